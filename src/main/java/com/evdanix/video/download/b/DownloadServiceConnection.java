package com.evdanix.video.download.b;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import duia.com.ssx.application.SoftApplication;

/**
 * The video module's connection to its download service, held on the application context: unbind() lets it go when
 * the hub closes. Unbinding a connection the service does not hold throws IllegalArgumentException.
 */
public class DownloadServiceConnection {
	private static final DownloadServiceConnection INSTANCE = new DownloadServiceConnection();

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	public static DownloadServiceConnection getInstance() {
		return INSTANCE;
	}

	public void unbind() {
		try {
			SoftApplication.instance.unbindService(connection);
		} catch (IllegalArgumentException e) {
			// the connection is not bound; nothing to release
		}
	}
}
