/*
 * A singleton that keeps a list of timed tips and shows them one at a time. Each tip is due at its
 * real time minus its delayed time, measured by ServerTimeSync's clock. addTimers merges entries
 * and calls sortTimers, which orders the list by due time, drops entries already due and calls
 * scheduleNextTimer to arm an Rx delay and an alarm for the head entry. When the delay fires,
 * showTimerTip hands the entry to the callback or shows a dialog on the top activity. A minute
 * later the entry is removed and the next one is scheduled.
 */
package com.evdanix.tool_core.helper;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.evdanix.tool_core.api.TimerCallBack;
import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.base.ViewClickListener;
import com.evdanix.tool_core.dialog.OpenClassDialog;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evernote.android.job.JobManager;
import com.tencent.mars.xlog.Log;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dialogs.DialogConfig;
import dialogs.DialogManager;
import dialogs.DialogPriority;

public class TimerManager {
    /**
     * Kept sorted by due time (real time minus delayed time) once sortTimers runs;
     * removeExpiredTimers swaps in a new list rather than editing this one.
     */
    private volatile List<TimeMangerEntity> timers;
    /**
     * Handle of the pending Rx delay; it is disposed before a new one is armed or when the list is
     * empty, so at most one delay is pending.
     */
    private Disposable disposable;
    private TimerCallBack callback;
    /**
     * Created once and reused for every shown tip, with its texts and click listener replaced each
     * time.
     */
    private OpenClassDialog dialog;

    private TimerManager() {
    }

    /**
     * Counts the leading entries whose due time is at or before now and keeps the rest in a new
     * ArrayList. It depends on the list being sorted, since it stops at the first entry still in
     * the future. Example: due times now−5 s, now−1 s and now+10 s give index 2, leaving only the
     * last entry; if every entry is due, index equals the size and the list becomes empty.
     */
    private synchronized void removeExpiredTimers() {
        if (timers == null || timers.size() == 0) {
            return;
        }
        List<TimeMangerEntity> delete = new ArrayList<>();
        int index = 0;
        for (TimeMangerEntity timeMangerEntity : timers) {
            index++;
            if (timeMangerEntity.getRealTime() > ServerTimeSync.getCurrentTime() + timeMangerEntity.getDelayedTime()) {
                index--;
                break;
            }
        }
        List<TimeMangerEntity> temp = timers.subList(index, timers.size());
        delete.addAll(temp);
        timers = delete;
    }

    private volatile static TimerManager instance;

    public static TimerManager getInstance() {
        if (instance == null) {
            synchronized (TimerManager.class) {
                if (instance == null) {
                    instance = new TimerManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty list cancels any pending delay and schedules nothing; exceptions from
     * sorting, pruning or scheduling are logged and not rethrown.
     */
    private synchronized void sortTimers() {
        if (timers == null || timers.size() == 0) {
            if (disposable != null){
                disposable.dispose();
                disposable = null;
            }
            return;
        }
        try {
            Collections.sort(timers, new Comparator<TimeMangerEntity>() {
                @Override
                public int compare(TimeMangerEntity timeMangerEntity, TimeMangerEntity t1) {
                    long firstTimer = timeMangerEntity.getRealTime() - timeMangerEntity.getDelayedTime();
                    long secondTimer = t1.getRealTime() - t1.getDelayedTime();
                    if (firstTimer == secondTimer) {
                        // Ties on due time put the higher type first, since the two types are
                        // compared in reverse order.
                        return Integer.compare(t1.getType(), timeMangerEntity.getType());
                    }
                    return Long.compare(firstTimer, secondTimer);
                }
            });
            // Pruning must follow sorting, because removeExpiredTimers only trims a prefix.
            removeExpiredTimers();
            scheduleNextTimer();
        } catch (Throwable throwable) {
            Log.e("TimerMangerHelper", "定时器出现error" + throwable.getMessage());
        }
    }

    /**
     * Entries with noShowDialog go to the callback. Others show a dialog unless no activity is on
     * top, the entry is type 2 while the "class_tip" flag is false, or the top activity's simple
     * name is one of the four listed screens. The job whose id CommonPrefs holds is cancelled and
     * the id reset to 0 in the callback path and after a dialog is shown, but not when the dialog
     * is skipped.
     */
    private void showTimerTip(TimeMangerEntity entity) {
        if (entity.isNoShowDialog()) {//不需要显示弹窗
            if (instance.callback != null) {
                callback.onCustomTimeTip(entity);
            }
            try {
                JobManager.instance().cancel(CommonPrefs.getAppJobId(AppContextHolder.getApp(),0));
                CommonPrefs.setAppJobId(AppContextHolder.getApp(),0);
            } catch (Exception e) {
                Log.e("LG","TimerMangerHelper后台任务出错："+e.getMessage());
            }
        }else {
            FragmentActivity activity = TopActivityHolder.getInstance().getTopActivity();
            if (activity != null && !(!CommonPrefs.isAppClassTip(AppContextHolder.getApp(),true) && entity.getType() == 2)) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(activity.getClass().getSimpleName());
                if (!"VideoPlayActivity".equals(stringBuffer.toString()) && !"RecordPlayActivity".equals(stringBuffer.toString()) && !"LivingSDKActivity".equals(stringBuffer.toString()) && !"StudentActivity".equals(stringBuffer.toString())) {
                    if (dialog == null){
                        dialog = OpenClassDialog.newInstance(true,false,Gravity.CENTER,true);
                    }
                    dialog.setTitle(entity.getTitle())
                            .setAction(entity.getAction())
                            .setContent(entity.getContent())
                            .setShowTime(entity.getShowTime())
                            .setOnViewClickListener(new ViewClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (instance.callback != null) {
                                        TimerManager.this.callback.onDialogClick(entity);
                                    }
                                }
                            })
                            ;
                    // Handed to DialogManager with the ORDER_ADD_ADDRESS priority value and
                    // ANY_WHERE position rather than shown directly.
                    DialogManager.getInstance().show(activity.getSupportFragmentManager(), dialog
                            , "", DialogPriority.ORDER_ADD_ADDRESS.getmPriority(), DialogConfig.Position.ANY_WHERE);
                    try {
                        JobManager.instance().cancel(CommonPrefs.getAppJobId(AppContextHolder.getApp(),0));
                        CommonPrefs.setAppJobId(AppContextHolder.getApp(),0);
                    } catch (Exception e) {
                        Log.e("LG","TimerMangerHelper后台任务出错："+e.getMessage());
                    }
                }
            }
        }
        // One minute after any tip, the shown entry is removed and the next one is scheduled; the
        // shown entry is not removed before then. new Handler() needs a Looper on the calling
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                timers.remove(entity);
                scheduleNextTimer();
            }
        }, 60 * 1000);
    }

    private void scheduleNextTimer() {
        if (disposable != null){
            disposable.dispose();
            disposable = null;
        }
        if (timers.size() == 0) {
            return;
        }
        // The delay is in milliseconds until the head entry is due; RxDelayHelper receives it in
        // whole seconds, so 2,500 ms becomes 2 s.
        long delay = timers.get(0).getRealTime() - ServerTimeSync.getCurrentTime() - timers.get(0).getDelayedTime();
        RxDelayHelper.runDelayed(TimeUnit.SECONDS, delay / 1000, new RxDelayHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable d) {
                disposable = d;
            }
        }, new DelayCallback() {
            @Override
            public void onDelay(Long aLong) {
                // Reads the head at firing time; each change to the list reschedules through
                // sortTimers or the removal handler, and both dispose this delay first.
                showTimerTip(timers.get(0));
            }
        });
        // Also sets an alarm for the same head entry one second after the computed delay, passing
        // milliseconds rather than the seconds given to the Rx delay.
        CollectionUtils.setAlarm(timers.get(0), delay + 1000);
    }

    /**
     * The first call copies the whole list, even an empty one, without a duplicate check; later
     * calls add only entries not already present by equals. Every call then re-sorts, prunes and
     * reschedules.
     */
    public void addTimers(@NonNull List<TimeMangerEntity> entityList) {
        if (timers == null) {
            timers = new ArrayList<>();
            timers.addAll(entityList);
        } else if (CollectionUtils.isNotEmpty(entityList)) {
            for (TimeMangerEntity timeManger : entityList) {
                if (!timers.contains(timeManger)) {
                    timers.add(timeManger);
                }
            }
        }
        sortTimers();
    }

    /** Receives the tips of entries that show no dialog and the clicks on shown dialogs. */
    public void setCallback(TimerCallBack callback) {
        this.callback = callback;
    }
}
