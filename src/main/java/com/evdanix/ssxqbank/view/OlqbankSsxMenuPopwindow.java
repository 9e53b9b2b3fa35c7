/*
 * Subclass of the shared question-bank popup menu that sends its collection, unfinished and
 * wrong-question entries to this module's own activities. Each jump passes along the inherited
 * viewpager_index, then finishes the hosting screen when jump_close is true.
 */
package com.evdanix.ssxqbank.view;

import android.app.Activity;
import android.content.Context;

import com.evdanix.online_qbank.view.Online_qbank_menuPopwindow;
import com.evdanix.ssxqbank.ui.OlqbankSsxCollectActivity_;
import com.evdanix.ssxqbank.ui.OlqbankSsxNoFinishActivity_;
import com.evdanix.ssxqbank.ui.OlqbankSsxWrongActivity_;
import com.example.duia.olqbank.utils.ActivityUtils;

import java.util.ArrayList;

public class OlqbankSsxMenuPopwindow extends Online_qbank_menuPopwindow {

    public OlqbankSsxMenuPopwindow(Context context, ArrayList<Integer> StatusBarHeight_DisplayHeight, Boolean jump_close) {
        super(context, StatusBarHeight_DisplayHeight, jump_close);
    }

    @Override
    public void jump_collection() {
        // The constructor's context must be an Activity, since each jump casts it both to start
        // the next screen and, when jump_close is set, to finish the current one after the launch.
        ActivityUtils.startActivityForIntData((Activity) context, OlqbankSsxCollectActivity_.class, viewpager_index);
        if (jump_close) ((Activity) context).finish();
    }

    @Override
    public void jump_nofinsh() {
        ActivityUtils.startActivityForIntData((Activity) context, OlqbankSsxNoFinishActivity_.class, viewpager_index);
        if (jump_close) ((Activity) context).finish();
    }

    @Override
    public void jump_worng() {
        ActivityUtils.startActivityForIntData((Activity) context, OlqbankSsxWrongActivity_.class, viewpager_index);
        if (jump_close) ((Activity) context).finish();
    }
}
