/*
 * Routes public-class openings to LiveRouter. The enter and open methods call jumpLivingVod and
 * the two replay methods call jumpLivingReplay, each passing the activity and bean unchanged.
 * Methods in each group differ only in name, so a caller's choice between them changes nothing
 * here.
 */
package com.evdanix.ssx.app_ssx.navigation;

import android.app.Activity;

import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;

import app.live.LiveRouter;

/**
 * Opens a public class: its live room or its replay, for either operator (1 or 2) through the
 * live router.
 */
public class CourseNavigator {

    public static void enterLive(Activity activity, PubicClassBean bean) {
        LiveRouter.jumpLivingVod(activity, bean);
    }

    public static void enterPartnerLive(Activity activity, PubicClassBean bean) {
        LiveRouter.jumpLivingVod(activity, bean);
    }

    public static void openCourseOne(Activity activity, PubicClassBean bean) {
        LiveRouter.jumpLivingVod(activity, bean);
    }

    public static void openCourseTwo(Activity activity, PubicClassBean bean) {
        LiveRouter.jumpLivingVod(activity, bean);
    }

    public static void openReplayOne(Activity activity, PubicClassBean bean) {
        LiveRouter.jumpLivingReplay(activity, bean);
    }

    public static void openReplayTwo(Activity activity, PubicClassBean bean) {
        LiveRouter.jumpLivingReplay(activity, bean);
    }
}
