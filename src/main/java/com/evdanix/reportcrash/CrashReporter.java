package com.evdanix.reportcrash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Crash detection (debug builds): an uncaught exception is written to crash/ in the app's files
 * folder, then handed to the handler that was there before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

	private static final CrashReporter instance = new CrashReporter();
	private Thread.UncaughtExceptionHandler previous;
	private File dir;

	private CrashReporter() {
	}

	public static CrashReporter getInstance() {
		return instance;
	}

	public void init(Context context) {
		dir = new File(context.getFilesDir(), "crash");
		previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		try {
			dir.mkdirs();
			PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".txt")));
			out.println(thread.getName());
			error.printStackTrace(out);
			out.close();
		} catch (Exception e) {
			Log.e("CrashReporter", "can't write the crash report", e);
		}
		if (previous != null) {
			previous.uncaughtException(thread, error);
		}
	}
}
