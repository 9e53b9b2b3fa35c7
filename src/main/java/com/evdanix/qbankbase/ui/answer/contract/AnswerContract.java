package com.evdanix.qbankbase.ui.answer.contract;

import com.evdanix.qbankbase.ui.base.QbankBaseView;

/**
 * The answer screen as its presenter drives it.
 */
public interface AnswerContract {

    interface View extends QbankBaseView {
        /** The paper in PaperManager changed: show it. */
        void initData();

        void viewReset();

        void pageEmpty();

        void showMessageDialog(int modelType);

        void showMessageDialog(int modelType, int eventCode);

        void thisFinish();
    }
}
