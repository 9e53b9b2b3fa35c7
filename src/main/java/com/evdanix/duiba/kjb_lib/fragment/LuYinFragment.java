/*
 * Press-and-hold recording panel: a touch down on the record button starts a MyRecorder that
 * writes a new .aac file named by timestamp, and lifting or cancelling the touch stops it and
 * measures the whole seconds elapsed. A recording under one second, or one whose file does not
 * exist, is deleted and shown as too short; otherwise it becomes the current LuYin and the
 * listener receives (true, luYin). The delete button removes the current file and reports (false,
 * null). showState keeps the label and the delete button matched to the current LuYin.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.entity.LuYin;
import com.evdanix.duiba.kjb_lib.util.FileUtil;
import com.evdanix.duiba.kjb_lib.util.MyRecorder;

import java.io.File;

/**
 * 录音面板：按住录音、松开结束，可删除；录好或删除后告诉所在界面
 */
public class LuYinFragment extends BaseFragmentObject {

    public interface VoiceRecordListener {
        /**
         * isChanged is true for a new recording and false after a deletion, when the LuYin
         * argument is null.
         */
        void luYinListenrt(boolean isChanged, LuYin luYin);
    }

    private VoiceRecordListener listener;
    private LuYin luYin;
    private TextView stateTv;
    private View deleteBt;
    private MyRecorder recorder;
    private String recordPath;
    private long startTime;

    public void setLuYinListener(VoiceRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Can be called before the view exists: showState returns early at that point, and
     * onCreateView calls it again later.
     */
    public void setLuYin(LuYin luYin) {
        this.luYin = luYin;
        showState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kjb_lib_fragment_luyin, container, false);
        stateTv = (TextView) view.findViewById(R.id.luyin_state_tv);
        deleteBt = view.findViewById(R.id.luyin_delete_bt);
        view.findViewById(R.id.luyin_record_bt).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecord();
                }
                // Returning true consumes the down event, so the matching UP or CANCEL is
                // delivered to this listener as well.
                return true;
            }
        });
        deleteBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (luYin != null) {
                    // Only the current recording's file is removed, and the result of delete is
                    // not checked.
                    new File(luYin.getFilePath()).delete();
                }
                setLuYin(null);
                listener.luYinListenrt(false, null);
            }
        });
        showState();
        return view;
    }

    private void startRecord() {
        // Each press gets a new file named by the current time in milliseconds under kjb_voice;
        // SDPATH_OtherApp already ends with a separator.
        recordPath = FileUtil.SDPATH_OtherApp(context) + "kjb_voice/" + System.currentTimeMillis() + ".aac";
        recorder = new MyRecorder(recordPath, context);
        recorder.start();
        // elapsedRealtime is monotonic, so changing the wall clock during a recording does not
        // distort the measured length.
        startTime = SystemClock.elapsedRealtime();
        stateTv.setText(R.string.kjb_lib_luyin_recording);
    }

    private void stopRecord() {
        // Ignores an UP or CANCEL that arrives when no recording is running.
        if (recorder == null) {
            return;
        }
        recorder.stop();
        // Clearing recorder makes any repeated UP or CANCEL return at the guard above.
        recorder = null;
        // Integer division truncates: 1999 ms gives 1 second and is kept, while 999 ms gives 0 and
        // is rejected as too short.
        int second = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        if (second < 1 || !new File(recordPath).exists()) {
            new File(recordPath).delete();
            stateTv.setText(R.string.kjb_lib_luyin_too_short);
            return;
        }
        setLuYin(new LuYin(recordPath, second));
        listener.luYinListenrt(true, luYin);
    }

    private void showState() {
        // stateTv is null until onCreateView runs, so a LuYin set earlier is displayed once the
        // view is built.
        if (stateTv == null) {
            return;
        }
        if (luYin == null) {
            stateTv.setText(R.string.kjb_lib_luyin_hold);
            deleteBt.setVisibility(View.GONE);
        } else {
            // The seconds are formatted into the done string; for example, a clip of 5 seconds
            // passes 5.
            stateTv.setText(getString(R.string.kjb_lib_luyin_done, luYin.getSecond()));
            deleteBt.setVisibility(View.VISIBLE);
        }
    }
}
