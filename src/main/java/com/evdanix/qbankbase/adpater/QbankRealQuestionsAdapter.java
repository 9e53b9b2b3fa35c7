/*
 * Binds papers into qbank_item_paper rows showing their question count and score. A tap starts
 * QbankSelectExamModeActivity from the stored activity, not from the clicked view's context.
 */
package com.evdanix.qbankbase.adpater;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.qbankbase.QbankConfig;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.ui.qbanklist.QbankSelectExamModeActivity;

/**
 * Real papers (or internal papers) in two columns; a tap chooses between browsing and taking the
 * paper as an exam (source 13).
 */
public class QbankRealQuestionsAdapter extends BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder> {
    private final Activity activity;

    public QbankRealQuestionsAdapter(Activity activity, int paperType, FragmentManager fragmentManager) {
        super(QbankConfig.layout.qbank_item_paper);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PaperList.PaperListItem item) {
        helper.setText(QbankConfig.id.qbank_item_paper_name, item.getPaperName());
        // The info joins paramC with 题 and paramD with 分, so 100 and 150 give 100题 150分.
        helper.setText(QbankConfig.id.qbank_item_paper_info, item.getParamC() + "题 " + item.getParamD() + "分");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends source 13, the paper number as the primary key and the paper name as
                // QBANK_EXAM_NAME. The listener is replaced on every bind, so a recycled row opens
                // the item it currently shows.
                activity.startActivity(new Intent(activity, QbankSelectExamModeActivity.class)
                        .putExtra("QBANK_PAPER_SOURCE", 13)
                        .putExtra("QBANK_PRIMARY_KEY", item.getPaperNumber())
                        .putExtra("QBANK_EXAM_NAME", item.getPaperName()));
            }
        });
    }
}
