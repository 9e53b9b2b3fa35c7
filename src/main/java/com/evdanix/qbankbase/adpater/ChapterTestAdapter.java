/*
 * Binds each PaperListItem into the shared qbank_item_paper row: the paper name, plus 共, getParamC
 * and 题 as the info. This adapter sets no click handler, so tap handling is left to whoever owns
 * the adapter.
 */
package com.evdanix.qbankbase.adpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.qbankbase.QbankConfig;
import com.evdanix.qbankbase.bean.PaperList;

/**
 * The chapters of a subject: name and number of questions.
 */
public class ChapterTestAdapter extends BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder> {

    public ChapterTestAdapter() {
        super(QbankConfig.layout.qbank_item_paper);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaperList.PaperListItem item) {
        helper.setText(QbankConfig.id.qbank_item_paper_name, item.getPaperName());
        helper.setText(QbankConfig.id.qbank_item_paper_info, "共" + item.getParamC() + "题");
    }
}
