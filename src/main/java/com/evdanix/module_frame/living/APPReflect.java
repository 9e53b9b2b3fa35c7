package com.evdanix.module_frame.living;

import android.app.Application;

import java.util.HashMap;

import duia.living.sdk.core.helper.jump.LVDataTransfer;

/**
 * Reaches the live-room module by reflection, so the app builds without it: its activity
 * lifecycle watcher and its settings.
 */
public class APPReflect {

    /** The live module's lifecycle watcher for the given main screen; null when the module is absent. */
    public static Application.ActivityLifecycleCallbacks initLivingCycle(String mainActivity) {
        try {
            Class<?> type = Class.forName("duia.living.sdk.core.helper.LivingLifecycle");
            return (Application.ActivityLifecycleCallbacks) type.getConstructor(String.class).newInstance(mainActivity);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    /** Hands the app's settings (env, appType, channel, ...) to the live module. */
    public static void initLivingCreater(HashMap<String, Object> params) {
        LVDataTransfer.getInstance().getLvData().appParams.putAll(params);
    }

    /** Closes the live module's live room and replay before another player sounds; nothing when the module is absent. */
    public static void closeLivingAndRecord() {
        try {
            Class.forName("duia.living.sdk.core.helper.LivingLifecycle").getMethod("closeLivingAndRecord").invoke(null);
        } catch (ReflectiveOperationException e) {
            // the live module is not in the app
        }
    }
}
