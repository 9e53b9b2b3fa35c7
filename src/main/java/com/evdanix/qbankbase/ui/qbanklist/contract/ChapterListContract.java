package com.evdanix.qbankbase.ui.qbanklist.contract;

import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.ui.base.QbankBaseView;

/**
 * Paper lists: a level of papers (chapters, special practice, real papers) and, for lists with a
 * second level, the papers under one of them.
 */
public interface ChapterListContract {

    interface ChapterListView extends QbankBaseView {
        void pagerListSuccess(PaperList paperList);
    }

    interface View2 extends ChapterListView {
        /** The papers under the group last asked for; lists without a second level keep it empty. */
        default void sepecialPracticeScuccess(PaperList list) {
        }
    }
}
