package com.evdanix.qbankbase.ui.qbanklist.contract;

import com.evdanix.qbankbase.bean.ExamPointVo;
import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.ui.base.QbankBaseView;

import java.util.List;

public interface QbankListContract {

    /** Exam points of a year, the years, and the probe that looks for the first year with points. */
    interface ExamPointView extends QbankBaseView {
        void getExamPointListSuccess(List<ExamPointVo> list);

        void getExamPointListFailure();

        void getListYearSuccess(List<ListYearVo.Year> list);

        void getListYearFailure();

        void checkListSuccess(List<ExamPointVo> list);
    }
}
