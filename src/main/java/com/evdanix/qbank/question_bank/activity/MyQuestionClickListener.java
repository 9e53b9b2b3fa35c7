/*
 * Handles clicks on the user's-lists screen. Back closes the screen and the menu button drops down
 * the popup. Each of the popup's four entries restarts this screen on its list type, keeping the
 * same subject and closing the current instance.
 */
package com.evdanix.qbank.question_bank.activity;

import android.content.Intent;
import android.view.View;

import com.evdanix.qbank.question_bank.IdRes;

/**
 * Clicks of the user's-lists screen: back, the menu, and the menu's four lists (each opens in place of this one).
 */
class MyQuestionClickListener implements View.OnClickListener {
    private final MyQuestionActivity activity;

    MyQuestionClickListener(MyQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The views are told apart by their resource ids. The branches cover six ids, and any
        // other id does nothing.
        int id = v.getId();
        if (id == IdRes.bar_back) {
            activity.finish();
        } else if (id == IdRes.my_menu) {
            // The popup may not exist yet, so the menu only opens once it has been built.
            if (activity.popupWindow != null) {
                activity.popupWindow.showAsDropDown(v);
            }
        } else if (id == IdRes.nofinish) {
            // The menu types are 1 for unfinished, 2 for finished, 3 for wrong and 4 for
            // collected. The new screen reads them back from "my_menu_type".
            open(1);
        } else if (id == IdRes.finish) {
            open(2);
        } else if (id == IdRes.wrong) {
            open(3);
        } else if (id == IdRes.collection) {
            open(4);
        }
    }

    private void open(int menuType) {
        // The popup is dismissed before this screen finishes.
        activity.popupWindow.dismiss();
        Intent intent = new Intent(activity, MyQuestionActivity.class);
        intent.putExtra("my_menu_type", menuType);
        intent.putExtra("kemu", activity.subjectId);
        intent.putExtra("kemu_name", activity.KemuName);
        // The subject travels under "kemu" and "kemu_name", the same keys the chapter screen's
        // TabClickListener uses, so both ways of opening the list agree.
        activity.startActivity(intent);
        // Finishing here replaces the screen instead of stacking one copy per menu switch, so back
        // leaves the lists altogether.
        activity.finish();
    }
}
