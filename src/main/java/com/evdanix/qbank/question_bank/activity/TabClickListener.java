/*
 * Dispatches clicks on the chapter screen by view id. The three tab titles select pager pages 0 to
 * 2, and the screen's PageChangeListener then sets type to page + 1 and highlights the tab. Back
 * closes the screen. The bar title, rl_more and my_sj open the subject dialog. The menu drops down
 * the popup, and its four entries open the user's lists on top of this screen.
 */
package com.evdanix.qbank.question_bank.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import com.evdanix.qbank.question_bank.IdRes;

/**
 * Clicks of the chapter screen: the three top titles pick their page, back closes, the title (or its arrow) opens
 * the subject list, the menu opens the popup of the user's lists, whose buttons open them.
 */
class TabClickListener implements View.OnClickListener {
    private final CourseCategoryActivity activity;

    TabClickListener(CourseCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The pager is looked up on every click, even for ids that do not use it.
        ViewPager pager = (ViewPager) activity.findViewById(IdRes.viewPager);
        // The zj_text, zt_text and jt_text tabs map to pages 0, 1 and 2.
        if (id == IdRes.zj_text) {
            pager.setCurrentItem(0);
        } else if (id == IdRes.zt_text) {
            pager.setCurrentItem(1);
        } else if (id == IdRes.jt_text) {
            pager.setCurrentItem(2);
        } else if (id == IdRes.bar_back) {
            activity.finish();
        } else if (id == IdRes.my_menu) {
            // Unlike the user's-lists screen, this does not check the popup for null first.
            activity.popupWindow.showAsDropDown(v);
        } else if (id == IdRes.bar_title || id == IdRes.rl_more || id == IdRes.my_sj) {
            // The dialog is placed at offset 0,0 of the window root with no gravity, so it anchors
            // at the window's top-left.
            activity.selectDialog.showAtLocation(v.getRootView(), Gravity.NO_GRAVITY, 0, 0);
        } else if (id == IdRes.nofinish) {
            // The menu types 1 to 4 match those used by MyQuestionClickListener.
            openMyQuestions(1);
        } else if (id == IdRes.finish) {
            openMyQuestions(2);
        } else if (id == IdRes.wrong) {
            openMyQuestions(3);
        } else if (id == IdRes.collection) {
            openMyQuestions(4);
        }
    }

    /**
     * Unlike MyQuestionClickListener.open, this does not finish the activity. The chapter screen
     * stays underneath, and back returns to it.
     */
    private void openMyQuestions(int menuType) {
        activity.popupWindow.dismiss();
        Intent intent = new Intent(activity, MyQuestionActivity.class);
        intent.putExtra("my_menu_type", menuType);
        intent.putExtra("kemu", activity.kemu);
        intent.putExtra("kemu_name", activity.kemu_name);
        // The "kemu" and "kemu_name" extras carry the subject, and the list screen passes them on
        // again when it switches type.
        activity.startActivity(intent);
    }
}
