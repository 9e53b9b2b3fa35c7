/*
 * Fills each qbank_item_paper row from an ExamPointVo, with getB as the row title; no click
 * listener is set, so these rows only display.
 */
package com.evdanix.qbankbase.adpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.qbankbase.QbankConfig;
import com.evdanix.qbankbase.bean.ExamPointVo;

/**
 * The exam points of a year: name, questions done of all, correct rate.
 */
public class QbankExamPointAdapter extends BaseQuickAdapter<ExamPointVo, BaseViewHolder> {

    public QbankExamPointAdapter() {
        super(QbankConfig.layout.qbank_item_paper);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamPointVo item) {
        helper.setText(QbankConfig.id.qbank_item_paper_name, item.getB());
        // The info reads D/C题  正确率E%, so D 3, C 10 and E 30 give 3/10题  正确率30%; the rate is shown
        // as given and is not computed here.
        helper.setText(QbankConfig.id.qbank_item_paper_info, item.getD() + "/" + item.getC() + "题  正确率" + item.getE() + "%");
    }
}
