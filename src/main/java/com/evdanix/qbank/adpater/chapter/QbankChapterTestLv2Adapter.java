/*
 * BaseQuickAdapter that binds each PaperListItem to qbank_item_paper, setting the name and a
 * status line. A click on the whole row starts QbankAnswerActivity with the item's paper number as
 * its primary key.
 */
package com.evdanix.qbank.adpater.chapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.qbank.R;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;

/**
 * The papers of a chapter in two columns; a tap practises the paper (source 5).
 */
public class QbankChapterTestLv2Adapter extends BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder> {

    public QbankChapterTestLv2Adapter() {
        super(R.layout.qbank_item_paper);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PaperList.PaperListItem item) {
        helper.setText(R.id.qbank_item_paper_name, item.getPaperName());
        // A state of 100 shows the completed label, and any other state shows the question count.
        // For example, paramC 20 gives 共20题.
        helper.setText(R.id.qbank_item_paper_info, item.getPagerState() == 100 ? "已完成" : "共" + item.getParamC() + "题");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context comes from the clicked view, so the adapter holds no context of its
                // own.
                v.getContext().startActivity(new Intent(v.getContext(), QbankAnswerActivity.class)
                        .putExtra("QBANK_PAPER_SOURCE", 5)
                        .putExtra("QBANK_PRIMARY_KEY", item.getPaperNumber()));
            }
        });
    }
}
