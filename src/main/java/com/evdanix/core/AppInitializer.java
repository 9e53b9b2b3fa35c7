package com.evdanix.core;

import android.content.Context;

// To be joined into its twin com.evdanix.ssx.lib_common.utils.AppInitializer once that class compiles.
/**
 * Start-up set-up of the shared modules, called from SoftApplication.onCreate. The modules it sets
 * up (lib_common's base config, users, downloads, ...) are not in the build yet, so there is
 * nothing to set up at start for the parts present.
 */
public class AppInitializer {

	public static void init(Context context) {
	}
}
