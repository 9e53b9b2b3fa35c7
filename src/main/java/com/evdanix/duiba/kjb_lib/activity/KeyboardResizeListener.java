/*
 * Swaps the bottom bars of NewsDetailActivity as the soft keyboard opens and closes. It also
 * records isShowKeyBord and keyboardHeight on the activity.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.view.View;

import com.evdanix.duiba.base_core.customview.SoftKeyboardHightRelativeLayout;

/**
 * 键盘弹出时显示回复栏；收起时若允许（且不是试卷讨论）则换回点赞、收藏、回复栏
 */
class KeyboardResizeListener implements SoftKeyboardHightRelativeLayout.OnKeyBoardSwitchListener {
    private final NewsDetailActivity activity;

    KeyboardResizeListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(int keyBoardHeight) {
        activity.isShowKeyBord = true;
        activity.keyboardHeight = keyBoardHeight;
        activity.newDetailOprationLayout.setVisibility(View.GONE);
        activity.newsDetailReplyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        activity.isShowKeyBord = false;
        // The reply bar stays up when isAllowHideReplyEt is false, when paperId is non-zero, or
        // while newsDetailFaceVpLayput or newsDetailSelPicAccLayout is visible. Only when none of
        // these holds does the operation bar come back.
        if (activity.isAllowHideReplyEt && activity.paperId == 0
                && activity.newsDetailFaceVpLayput.getVisibility() != View.VISIBLE
                && activity.newsDetailSelPicAccLayout.getVisibility() != View.VISIBLE) {
            activity.newsDetailReplyLayout.setVisibility(View.GONE);
            activity.newDetailOprationLayout.setVisibility(View.VISIBLE);
        }
    }
}
