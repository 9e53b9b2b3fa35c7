/*
 * Forwards onZanClick from one NewsFragment to every page of kjbActivityLuntanHomeVp. For each
 * page that already has a list adapter, it calls updateTopicListZan with that topic id and page
 * index.
 */
package com.evdanix.duiba.kjb_lib.activity;

import com.evdanix.duiba.kjb_lib.adapter.LunTanVPAdapter;
import com.evdanix.duiba.kjb_lib.fragment.NewsFragment;

/**
 * 某个板块中点赞后，其他已显示的板块里的同一话题也记为已赞
 */
class LunTanPageListener implements NewsFragment.TopicZanListener {
    private final LunTanHomeActivity activity;

    LunTanPageListener(LunTanHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onZanClick(int topicId) {
        LunTanVPAdapter adapter = (LunTanVPAdapter) activity.kjbActivityLuntanHomeVp.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The cast assumes every page from adapter.getItem is a NewsFragment. Pages whose list
            // adapter is still null are skipped.
            if (((NewsFragment) adapter.getItem(i)).getAdapter() != null) {
                activity.updateTopicListZan(topicId, i);
            }
        }
    }
}
