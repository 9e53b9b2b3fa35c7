/*
 * On each start it reads all stored lessons and works out each start time. It asks NotifyUtils to
 * schedule a reminder for every lesson not ended and still in the future, then stops itself.
 */
package com.evdanix.zhibo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evdanix.zhibo.db.LivingInfoDao;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.evdanix.zhibo.utlis.NotifyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 按本地保存的直播列表设置提醒：已预约的在开始时提醒，未预约的在开始 5 分钟后提醒；已结束或已开始的不再设置
 */
public class NotifyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        List<VedioList> list = LivingInfoDao.getInstance().findAll(this);
        long now = System.currentTimeMillis();
        for (VedioList info : list) {
            long time = startMillis(info);
            // A start time that failed to parse is 0 and is skipped as past.
            if (info.getStates() == 2 || time <= now) {
                continue;
            }
            if (info.Getisyuyue()) {
                NotifyUtils.notifyYuyue(this, time, info.getTitle(), info.getId(), info);
            } else {
                NotifyUtils.notifyNoYuyue(this, time, info.getTitle(), info.getId(), info);
            }
        }
        // stopSelf(startId) stops only if no later start has arrived. START_NOT_STICKY keeps the
        // system from restarting the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** rightDate（当天毫秒数）加 startTime（HH:mm）；无法解析时为 0 */
    private static long startMillis(VedioList info) {
        try {
            // Keeps only the local calendar day of rightDate. For example, any instant on a day
            // plus startTime 19:30 gives 19:30 of that day in the device's time zone.
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(info.getRightDate())));
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day + " " + info.getStartTime()).getTime();
        } catch (ParseException | NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
