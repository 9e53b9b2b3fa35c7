/*
 * A long press opens the activity's dialog for this image, passing both the Fresco URI built from
 * the URL and the raw URL. Returning true consumes the event, so no click follows it.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.view.View;

import com.evdanix.duiba.kjb_lib.util.FrescoUtil;

/**
 * 长按大图弹出保存菜单
 */
class LongClickSaveListener implements View.OnLongClickListener {
    private final ShowImageArrayActivity activity;
    private final String url;

    LongClickSaveListener(ShowImageArrayActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.initDialog(activity, FrescoUtil.getUriByNetUrl(url), url);
        return true;
    }
}
