/*
 * Plays a replay from the PLAYMSG extra in a VideoView and shows the VODMSG chapter list in an
 * outline fragment; seekTo moves playback and recomputes every chapter's state. getRecordPlay
 * returns the instance last created, from a static field that its onDestroy clears.
 */
package com.evdanix.living_sdk.living;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.VideoView;

import com.evdanix.living_sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播回放：播放 PLAYMSG 给出的回放地址，下方是章节大纲（VODMSG 给出的章节列表），点章节跳到它的开始时间
 */
public class RecordPlayActivity extends FragmentActivity {
    private static RecordPlayActivity recordPlay;
    private VideoView videoView;
    private List<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
    private LivingOutLineFragment outLineFragment;

    /** 当前的回放界面 */
    public static RecordPlayActivity getRecordPlay() {
        return recordPlay;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.living_activity_record);
        recordPlay = this;
        videoView = (VideoView) findViewById(R.id.record_video);
        String url = getIntent().getStringExtra(LivingConstants.PLAYMSG);
        // Without a PLAYMSG url nothing plays, but the outline is still built.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
        ArrayList<ChapterInfo> list = (ArrayList<ChapterInfo>) getIntent().getSerializableExtra(LivingConstants.VODMSG);
        if (list != null) {
            chapters = list;
        }
        outLineFragment = LivingOutLineFragment.newInstance();
        // commitNow attaches the fragment before notifyData runs on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.record_outline, outLineFragment).commitNow();
        outLineFragment.notifyData(chapters);
    }

    /** 跳到 ms 处：之前的章节标为已播放，所在章节标为正在播放 */
    public void seekTo(long ms) {
        videoView.seekTo((int) ms);
        // Stays 0 when ms is before every start, so the first row is selected though all are NONE.
        int playing = 0;
        for (int i = 0; i < chapters.size(); i++) {
            ChapterInfo c = chapters.get(i);
            boolean started = c.getPageTimeStamp() <= ms;
            boolean next = i + 1 < chapters.size() && chapters.get(i + 1).getPageTimeStamp() <= ms;
            // Assumes chapters sorted by start time. Example with starts 0, 60000, 120000 and ms
            // 90000: the first becomes ALREADY, the second ING, the third NONE, and playing ends
            // at 1.
            c.setPlayState(!started ? LivingConstants.RECORDPLAY_NONE
                    : next ? LivingConstants.RECORDPLAY_ALREADY : LivingConstants.RECORDPLAY_ING);
            if (started) {
                playing = i;
            }
        }
        // Passes a copy of the list, so later seeks do not change the list the fragment holds; the
        // ChapterInfo objects are shared.
        outLineFragment.setSelectedPosition(playing, new ArrayList<ChapterInfo>(chapters));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already own the static field; only the current one clears it.
        if (recordPlay == this) {
            recordPlay = null;
        }
    }
}
