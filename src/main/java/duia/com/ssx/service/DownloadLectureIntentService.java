/*
 * IntentService handles its intents one at a time on a worker thread. Each one downloads a lecture
 * document over HttpURLConnection into a temporary file and renames it to the target only after
 * the whole body is written. A broadcast restricted to this package reports the outcome for the
 * chapter, whether it succeeded or failed.
 */
package duia.com.ssx.service;

import android.app.IntentService;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.utils.CachePathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a chapter's lecture document (extras download_lecture_url, download_ppt_chapter_Name
 * and download_fileName, the course's folder) to {lecture root}/{course}/{chapter}.docx, then
 * broadcasts "duia.com.ssx.LectureReceiver" with download_finished "finish" (or "fail") and the
 * chapter_Name.
 */
public class DownloadLectureIntentService extends IntentService {

	public static final String ACTION_LECTURE = "duia.com.ssx.LectureReceiver";

	public DownloadLectureIntentService() {
		super("DownloadLectureIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent.getStringExtra("download_lecture_url");
		String chapterName = intent.getStringExtra("download_ppt_chapter_Name");
		// The folder is the lecture root joined with the download_fileName extra.
		String folder = CachePathUtils.getLectureRootPath() + "/" + intent.getStringExtra("download_fileName");
		File target = new File(folder, chapterName + ".docx");
		// Writing to the .docx.tmp file means the target name appears only once the body is
		// complete.
		File part = new File(folder, chapterName + ".docx.tmp");
		boolean done = false;
		HttpURLConnection connection = null;
		try {
			new File(folder).mkdirs();
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 leaves done false and ends in a "fail" broadcast.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();
				FileOutputStream out = new FileOutputStream(part);
				try {
					// Copies the body in 8 KB chunks until read returns -1.
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					// The streams are closed before the rename, so the file is flushed when it
					// takes the target name.
					out.close();
					in.close();
				}
				// done is true only when the rename succeeds.
				done = part.renameTo(target);
			}
		} catch (IOException e) {
			LogUtils.e(e.getMessage(), e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			// After a failure, this removes any partial file; after a successful rename, nothing
			// is left under that name to delete.
			part.delete();
		}
		Intent finished = new Intent(ACTION_LECTURE);
		// setPackage limits delivery of the broadcast to this app's receivers.
		finished.setPackage(getPackageName());
		finished.putExtra("download_finished", done ? "finish" : "fail");
		finished.putExtra("chapter_Name", chapterName);
		sendBroadcast(finished);
	}
}
