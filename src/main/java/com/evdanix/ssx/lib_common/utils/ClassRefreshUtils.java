package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;

import duia.duiaapp.login.core.helper.StudentInfoSync;

/**
 * Brings the user's classes up to date: the student record of a signed-in user is synced again.
 */
public class ClassRefreshUtils {

    public static void refresh(Context context) {
        if (SsxCommonHelper.isUserLoggedInAndReady()) {
            StudentInfoSync.syncStudentInfo(new StudentInfoSync.SyncCallback() {
                @Override
                public void onSyncFinished() {
                }
            });
        }
    }
}
