/*
 * Declares the two outcomes a year list load reports to its screen: the list of ListYearVo.Year
 * entries, or a failure.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract;

import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.ui.base.QbankBaseView;

import java.util.List;

public interface PaperListYearContract {

    interface PaperListYearView extends QbankBaseView {
        void getPaperListYearSuccess(List<ListYearVo.Year> list);

        void getPaperListYearFailure();
    }
}
