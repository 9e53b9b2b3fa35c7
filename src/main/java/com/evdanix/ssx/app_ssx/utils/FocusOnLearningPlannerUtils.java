package com.evdanix.ssx.app_ssx.utils;

import android.support.v4.app.FragmentActivity;

import com.evdanix.ssx.app_ssx.ui.dialog.NoticePermissionDialog;
import com.umeng.analytics.MobclickAgent;

import dialogs.DialogManager;

/**
 * After a booking: the dialog that asks to follow the learning planner (its reminders), counted
 * with its page-view event.
 */
public final class FocusOnLearningPlannerUtils {
    public static final FocusOnLearningPlannerUtils INSTANCE = new FocusOnLearningPlannerUtils();

    public void showDialog(FragmentActivity activity, String pvEvent, String buttonEvent) {
        MobclickAgent.onEvent(activity, pvEvent);
        DialogManager.getInstance().showDelayed(activity.getSupportFragmentManager(), new NoticePermissionDialog(),
                "FocusOnLearningPlanner", 0);
    }
}
