/*
 * Builds an Intent for XiaomieSyncService carrying the sync type under "sync_type", and starts it
 * when the string comparison in startService holds.
 */
package com.evdanix.online_qbank.service;

import android.content.Context;
import android.content.Intent;

/**
 * 服务管理类
 */
public class ServiceHelper {
    /**
     * 启动Service
     */
    public static void startService(Context mContext, int mSyncType) {
        if ("ssx_tiku".equals("duia_tiku")) {
            Intent intent = new Intent(mContext, XiaomieSyncService.class);
            intent.putExtra("sync_type", mSyncType);
            mContext.startService(intent);
        }
    }
}
