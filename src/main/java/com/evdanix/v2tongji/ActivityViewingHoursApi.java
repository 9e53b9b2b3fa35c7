/*
 * Registers lifecycle callbacks on the application that time each page from resume to pause and
 * add the milliseconds to a static total per scene. A page's scene comes from sceneMap by full
 * class name, or else from pageMap by simple name; pages in neither map are not timed. Call init
 * only once, because each call registers another set of callbacks whose pauses are added again.
 */
package com.evdanix.v2tongji;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Time spent on the app's pages: pages named in the maps (activity class names, or simple names)
 * are timed from resume to pause under their scene label.
 */
public class ActivityViewingHoursApi {
    public static final Companion Companion = new Companion();
    private static final HashMap<String, String> DISTINCT_ACTIVITY_MAP = new HashMap<>();
    private static final Map<String, Long> totals = new HashMap<>();

    public static final class Companion {
        public HashMap<String, String> getDISTINCT_ACTIVITY_MAP() {
            return DISTINCT_ACTIVITY_MAP;
        }
    }

    public void init(Application application, final HashMap<String, String> sceneMap, final HashMap<String, String> pageMap) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // One start time is shared by all activities; pause still pairs with the right resume
            // because Android pauses the leaving activity before it resumes the next one.
            private long resumedAt;

            private String scene(Activity activity) {
                String scene = sceneMap.get(activity.getClass().getName());
                return scene != null ? scene : pageMap.get(activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedAt = SystemClock.elapsedRealtime();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                String scene = scene(activity);
                if (scene != null) {
                    // elapsedRealtime ignores wall-clock changes; resuming at 10000 and pausing at
                    // 13500 adds 3500 ms to the scene.
                    long spent = SystemClock.elapsedRealtime() - resumedAt;
                    Long total = totals.get(scene);
                    // A scene seen for the first time starts from 0.
                    totals.put(scene, (total == null ? 0 : total) + spent);
                    Log.d("ViewingHours", scene + " +" + spent + "ms");
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
