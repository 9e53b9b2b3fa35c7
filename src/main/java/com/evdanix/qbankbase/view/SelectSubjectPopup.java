/*
 * Fills a white vertical list from QbankFilterProvider each time it drops down, and colours the
 * current subject from QbankSubjectConfig green. A tap closes the popup, then stores the tapped
 * subject's code and name in QbankSubjectConfig, posts the change on the default EventBus and
 * calls QbankHelper.refresh(), in that order.
 */
package com.evdanix.qbankbase.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.qbankbase.api.QbankHelper;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.config.QbankSubjectConfig;
import com.evdanix.qbankbase.utils.QbankFilterProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The subjects of the sku under the home page's title (210dp wide); a tap makes that subject the
 * current one, tells the pages (SUBJECT_CHANGE) and reloads the home figures.
 */
public class SelectSubjectPopup extends PopupWindow {
    private final Activity activity;
    private final LinearLayout list;

    public SelectSubjectPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        // 210dp in pixels: at a density of 3 that is 630 px.
        setWidth((int) (210 * activity.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable and outside-touchable, so a tap outside or back closes it; the transparent
        // background is what PopupWindow needs on older Android versions to dismiss on those.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Rebuilt on each show, so the list and its green mark follow the subjects and the current
        // subject at that moment; a null list still shows, as an empty popup.
        list.removeAllViews();
        List<Subject> subjects = QbankFilterProvider.getSubjects(activity);
        if (subjects != null) {
            for (final Subject subject : subjects) {
                TextView item = new TextView(activity);
                item.setText(subject.getSubjectName());
                item.setTextSize(15);
                item.setPadding(40, 24, 40, 24);
                // Subjects are matched by code, so the one whose code equals the stored code is
                // green and all others dark gray.
                item.setTextColor(subject.getSubjectCode() == QbankSubjectConfig.getInstance().getSubjectCode() ? Color.rgb(0x2E, 0x9D, 0x5B) : Color.DKGRAY);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // Code and name are stored before the event is posted, so receivers that
                        // read QbankSubjectConfig already see the new subject.
                        QbankSubjectConfig.getInstance().setSubjectCode(subject.getSubjectCode());
                        QbankSubjectConfig.getInstance().setSubjectName(subject.getSubjectName());
                        EventBus.getDefault().post(new EventMsg<Object>(EventMsg.SUBJECT_CHANGE_MSG_CODE, null));
                        QbankHelper.refresh();
                    }
                });
                list.addView(item);
            }
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
