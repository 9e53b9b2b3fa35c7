package com.evdanix.qbankbase.ui.answer.contract;

import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.ui.base.QbankBaseView;

/**
 * The report of a handed-in paper, shown by the report screen and the answer card.
 */
public interface AnswerCardContract {

    interface ReportView extends QbankBaseView {
        void receiveFail();

        void receiveTitleStatisticReport(TitlesStatistic<TitleGroup> titleStatistic, TitlesReport report);
    }
}
