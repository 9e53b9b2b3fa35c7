/*
 * Fills rows with a chapter's papers and makes each row open QbankAnswerActivity. convert runs on
 * every bind, so both texts and the listener are reset for whatever item a recycled row now holds.
 */
package com.evdanix.qbankbase.adpater;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.qbankbase.QbankConfig;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;

/**
 * The papers of a chapter; a tap practises the paper (source 5).
 */
public class Lev2Adapter extends BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder> {

    public Lev2Adapter() {
        super(QbankConfig.layout.qbank_item_paper);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PaperList.PaperListItem item) {
        helper.setText(QbankConfig.id.qbank_item_paper_name, item.getPaperName());
        // A pager state of exactly 100 shows 已完成; any other value shows the question count, so
        // paramC 12 gives 共12题.
        helper.setText(QbankConfig.id.qbank_item_paper_info, item.getPagerState() == 100 ? "已完成" : "共" + item.getParamC() + "题");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes source 5, the paper number as the primary key and chapter type 2, all
                // taken from the item captured at this bind.
                v.getContext().startActivity(new Intent(v.getContext(), QbankAnswerActivity.class)
                        .putExtra("QBANK_PAPER_SOURCE", 5)
                        .putExtra("QBANK_PRIMARY_KEY", item.getPaperNumber())
                        .putExtra("QBANK_CHAPTER_TYPE", 2));
            }
        });
    }
}
