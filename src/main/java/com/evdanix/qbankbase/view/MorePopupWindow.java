/*
 * A focusable, outside-touchable popup with one text item that toggles the collected state of the
 * question passed to show. show reads the current state from both the question and the local
 * collect manager and labels the item to match. A tap passes a login check, then sends the
 * opposite state to the server on the io scheduler. Only a reply with state 0, handled on the main
 * thread, updates the question and the manager and shows a toast.
 */
package com.evdanix.qbankbase.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.config.QbankSubjectConfig;
import com.evdanix.qbankbase.net.QbankApi;
import com.evdanix.qbankbase.utils.PaperManager;
import com.evdanix.qbankbase.utils.QbankCollectManager;
import com.evdanix.qbankbase.utils.QbankRequestParams;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The answer screen's "more" menu: collect the current question, or take it out of the collection
 * (a question, b collect, c subject, d paper source, e the paper).
 */
public class MorePopupWindow extends PopupWindow {
    private final Activity activity;
    private final TextView collect;

    public MorePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        collect = new TextView(activity);
        collect.setTextSize(15);
        collect.setPadding(40, 24, 40, 24);
        collect.setBackgroundColor(Color.WHITE);
        setContentView(collect);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View anchor, final Title title, final int paperSource, int paperMode) {
        if (title == null) {
            return;
        }
        // Either source marking the question collected counts, so the item offers removal; this
        // captured value decides both the request and the toast.
        final boolean collected = title.isCollected() || QbankCollectManager.getInstance().isCollected(title.getTitleId());
        collect.setText(collected ? "取消收藏" : "收藏");
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu before the login check, so a logged-out user just sees the
                // toast.
                dismiss();
                if (!QbankSubjectConfig.isLogin()) {
                    Toast.makeText(activity, "登录后才能收藏", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("a", title.getTitleId());
                // Sends the target state: true asks to collect, false asks to remove.
                params.put("b", !collected);
                params.put("c", QbankSubjectConfig.getInstance().getSubjectCode());
                params.put("d", paperSource);
                params.put("e", PaperManager.getInstance().getPaperKey());
                QbankApi.getInstance().collectTitle(QbankRequestParams.getCommonParams(), params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> {
                            // A nonzero state changes nothing locally and shows no message; a
                            // network error shows a generic toast instead.
                            if (model.getState() == 0) {
                                title.setCollected(!collected);
                                // Keeps the manager in step so the next show of this question
                                // reads the new state.
                                QbankCollectManager.getInstance().setCollected(title.getTitleId(), !collected);
                                Toast.makeText(activity, collected ? "已取消收藏" : "已收藏", Toast.LENGTH_SHORT).show();
                            }
                        }, error -> Toast.makeText(activity, "网络不给力", Toast.LENGTH_SHORT).show());
            }
        });
        showAsDropDown(anchor);
    }
}
