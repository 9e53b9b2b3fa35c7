/*
 * Pages through sub-points with a PagerAdapter, building each card in code from an ExamPointVo: an
 * 18sp title, a done/total line with a rate, and a start button. The card view itself serves as
 * the page key, so isViewFromObject compares by identity and destroyItem removes that same view
 * from the container.
 */
package com.evdanix.qbankbase.adpater;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.ExamPointVo;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-points of an exam point as cards; a card's button practises its paper (source 2).
 */
public class QbankExamPonitLev2Adapter extends PagerAdapter {
    private final Activity activity;
    /**
     * Starts as an empty list. setDateList must not be passed null, because getCount calls size on
     * the stored list.
     */
    private List<ExamPointVo> dateList = new ArrayList<>();

    public QbankExamPonitLev2Adapter(Activity activity) {
        this.activity = activity;
    }

    public void setDateList(List<ExamPointVo> dateList) {
        this.dateList = dateList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dateList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE tells the pager that every page is gone after
        // notifyDataSetChanged, so setDateList rebuilds all visible cards instead of keeping stale
        // ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ExamPointVo vo = dateList.get(position);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setBackgroundColor(Color.WHITE);
        TextView name = new TextView(activity);
        name.setText(vo.getB());
        name.setTextSize(18);
        TextView figures = new TextView(activity);
        // Reads 已做D/C题  正确率E%, so 4, 10 and 40 give 已做4/10题  正确率40%.
        figures.setText("已做" + vo.getD() + "/" + vo.getC() + "题  正确率" + vo.getE() + "%");
        TextView start = new TextView(activity);
        start.setText("开始练习");
        start.setPadding(32, 24, 32, 24);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts QbankAnswerActivity with source 2 and getF of this card's item as the
                // primary key; vo is final so that the listener keeps this page's item.
                activity.startActivity(new Intent(activity, QbankAnswerActivity.class)
                        .putExtra("QBANK_PAPER_SOURCE", 2)
                        .putExtra("QBANK_PRIMARY_KEY", vo.getF()));
            }
        });
        card.addView(name);
        card.addView(figures);
        card.addView(start);
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
