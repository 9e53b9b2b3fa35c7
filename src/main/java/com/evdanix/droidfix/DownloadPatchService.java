package com.evdanix.droidfix;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Fetches one patch named by the online config (the name is where it is fetched from) into its
 * local path, and tells OnlinePatchManager whether that worked.
 */
public class DownloadPatchService extends IntentService {

	public DownloadPatchService() {
		super("DownloadPatchService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String patchName = intent.getStringExtra(OnlinePatchManager.KEY_PATCH_NAME);
		String localPath = intent.getStringExtra(OnlinePatchManager.KEY_PATCH_LOCAL_PATH);
		File target = new File(localPath);
		try {
			InputStream in = new URL(patchName).openStream();
			OutputStream out;
			try {
				out = new FileOutputStream(target);
			} catch (Exception e) {
				in.close();
				throw e;
			}
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			OnlinePatchManager.getInstance().downloadPatchSuccess(this, patchName);
		} catch (Exception e) {
			target.delete();
			OnlinePatchManager.getInstance().downloadPatchFail(this, patchName);
		}
	}
}
