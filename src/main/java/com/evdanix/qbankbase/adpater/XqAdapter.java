/*
 * Binds each AsBeanX group to the qbank_item_xq layout: the group name, then one TextView per XqVo
 * planet added to the planets LinearLayout, showing getB() above a star string derived from
 * getE(). A planet whose getCanDo() is false is drawn light grey and only shows a toast when
 * tapped. An open planet starts QbankAnswerActivity with source 1 and its getA() as the key.
 */
package com.evdanix.qbankbase.adpater;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.qbankbase.QbankConfig;
import com.evdanix.qbankbase.bean.XqListVo;
import com.evdanix.qbankbase.bean.XqVo;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;

/**
 * The star map: a row per group with its planets and their stars (30, 60, 90 points earn one, two,
 * three). An open planet is practised (source 1), in test mode as a timed exam; a closed one
 * waits for the planet before it.
 */
public class XqAdapter extends BaseQuickAdapter<XqListVo.AsBeanX, BaseViewHolder> {
    /**
     * Read when a planet is tapped, not when it is bound, so a change reaches every row's listener
     * at once.
     */
    private boolean testMode;

    public XqAdapter(boolean testMode) {
        super(QbankConfig.layout.qbank_item_xq);
        this.testMode = testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
        notifyDataSetChanged();
    }

    private static String stars(int score) {
        // Thresholds are checked from the top down, so 75 gives ★★☆, 29 gives ☆☆☆, and any score
        // of 90 or more gives ★★★.
        return score >= 90 ? "★★★" : score >= 60 ? "★★☆" : score >= 30 ? "★☆☆" : "☆☆☆";
    }

    @Override
    protected void convert(BaseViewHolder helper, XqListVo.AsBeanX item) {
        helper.setText(QbankConfig.id.qbank_item_xq_name, item.getA());
        LinearLayout planets = helper.getView(QbankConfig.id.qbank_item_xq_planets);
        // Planet views are rebuilt on every bind because the row may have been recycled from
        // another group.
        planets.removeAllViews();
        if (item.getList() == null) {
            return;
        }
        for (final XqVo planet : item.getList()) {
            TextView view = new TextView(planets.getContext());
            view.setText(planet.getB() + "\n" + stars(planet.getE()));
            view.setPadding(24, 16, 24, 16);
            view.setTextColor(planet.getCanDo() ? Color.DKGRAY : Color.LTGRAY);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A closed planet stops here with the toast and never reaches the answer
                    // screen.
                    if (!planet.getCanDo()) {
                        Toast.makeText(v.getContext(), "先闯过前面的星球吧", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(v.getContext(), QbankAnswerActivity.class)
                            .putExtra("QBANK_PAPER_SOURCE", 1)
                            .putExtra("QBANK_PRIMARY_KEY", planet.getA());
                    // Outside test mode the browse extra is left unset, so the answer screen falls
                    // back to its own default.
                    if (testMode) {
                        intent.putExtra("QBANK_IS_BROWSE", false);
                    }
                    v.getContext().startActivity(intent);
                }
            });
            planets.addView(view);
        }
    }
}
