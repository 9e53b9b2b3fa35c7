/*
 * Stores the reply box's text, after every edit, as the content of the draft for the activity's
 * current replyId, so each replyId keeps its own text.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 回复框的文字随时存为当前回复对象的草稿
 */
class ReplyTextWatcher implements TextWatcher {
    private final NewsDetailActivity activity;

    ReplyTextWatcher(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The draft is fetched anew on each edit, so the text goes to whichever replyId is current
        // at that moment.
        activity.getReplyTopicContent(activity.replyId).setContent(s.toString());
    }
}
