/*
 * A tap goes through the activity's onBackPressed, so closing follows the same path as the back
 * key, including any override there.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.view.View;

/**
 * 点击看图界面的空白处关闭
 */
class PicLayoutClickListener implements View.OnClickListener {
    private final ShowLocalPicListActivity activity;

    PicLayoutClickListener(ShowLocalPicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
