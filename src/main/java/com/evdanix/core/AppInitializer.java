package com.evdanix.core;

import android.app.Application;
import android.content.Context;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ServerTimeSync;

import app.config2.AppConfig;
import app.log.LogUploader;
import app.storage.AppUtils;

// To be joined into its twin com.evdanix.ssx.lib_common.utils.AppInitializer once that class compiles.
/**
 * Start-up set-up of the shared modules, called from SoftApplication.onCreate. The modules it sets
 * up (lib_common's base config, users, downloads, ...) are not in the build yet; of the parts
 * present, the shared helpers are set up here.
 */
public class AppInitializer {

	public static void init(Context context) {
		Application application = (Application) context.getApplicationContext();
		// The release servers, and the app type from the manifest's "appType" meta-data.
		AppConfig.getInstance().init(application, "release", AppUtils.getAppType(application));
		AppConfig.getInstance().setApplication(application);
		// As twin's initToolCore: the context holder first, then the server clock request.
		AppContextHolder.getInstance().init(application);
		ServerTimeSync.requestSystemTime();
		LogUploader.getInstance().init(application, application.getPackageName(), "nimbo-android");
	}
}
