package com.evdanix.droidfix;

import android.app.IntentService;
import android.content.Intent;

/**
 * Looks up the online config for patches of this version (and this channel) that are not fetched
 * yet; OnlinePatchManager starts their download, and a finished one is taken at the next start.
 */
public class CheckPatchService extends IntentService {

	public CheckPatchService() {
		super("CheckPatchService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		DroidHotFix fix = DroidHotFix.getInstance();
		String version = fix.getVersion(this);
		OnlinePatchManager.getInstance().getPatchs(this, version);
		OnlinePatchManager.getInstance().getPatchs(this, version, fix.getChannel(this));
	}
}
