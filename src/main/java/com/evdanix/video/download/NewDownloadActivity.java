/*
 * Shows one row per download from the shared DownloadManager, with name, state and percentage. The
 * screen redraws whenever the manager runs the refresh listener, which is added in onCreate and
 * removed in onDestroy. A tap pauses a download that is waiting, started or loading, resumes one
 * that is cancelled or failed, and leaves a finished one alone. show rebuilds the rows from the
 * manager's list, so row positions follow that list's order.
 */
package com.evdanix.video.download;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evdanix.video.R;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在下载：每个下载一行（名字、状态、进度），点一行暂停或继续
 */
public class NewDownloadActivity extends Activity {
    private final List<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private DownloadManager downloadManager;
    /**
     * Kept in a field so that removeListener receives the same object that addListener received.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cache);
        downloadManager = DownloadService.getDownloadManager(this);
        ListView listView = (ListView) findViewById(R.id.lv_cache);
        adapter = new ArrayAdapter<String>(this, R.layout.study_lv_item, R.id.tv_study_item, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as the index into the manager's list.
                DownloadInfo info = downloadManager.getDownloadInfo(position);
                HttpHandler.State state = info.getState();
                if (state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED || state == HttpHandler.State.LOADING) {
                    downloadManager.stopDownload(info);
                } else if (state != HttpHandler.State.SUCCESS) {
                    downloadManager.resumeDownload(info);
                }
            }
        });
        downloadManager.addListener(refresh);
        show();
    }

    private void show() {
        rows.clear();
        for (DownloadInfo info : downloadManager.getDownloadInfoList()) {
            // A zero length gives 0% instead of dividing by zero; 3,000,000 of 12,000,000 bytes
            // gives 25.
            long percent = info.getFileLength() > 0 ? info.getProgress() * 100 / info.getFileLength() : 0;
            rows.add(info.getFileName() + "  " + stateText(info.getState()) + "  " + percent + "%");
        }
        adapter.notifyDataSetChanged();
    }

    private String stateText(HttpHandler.State state) {
        switch (state) {
            case SUCCESS:
                return getString(R.string.video_state_done);
            case CANCELLED:
                return getString(R.string.video_state_paused);
            case FAILURE:
                return getString(R.string.video_state_failed);
            default:
                // WAITING, STARTED and LOADING all show the loading text.
                return getString(R.string.video_state_loading);
        }
    }

    @Override
    protected void onDestroy() {
        // Without this removal, the manager would keep calling show on a destroyed activity.
        downloadManager.removeListener(refresh);
        super.onDestroy();
    }
}
