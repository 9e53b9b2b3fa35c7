/*
 * Declares the single callback through which a screen receives a loaded XqListVo.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract;

import com.evdanix.qbankbase.bean.XqListVo;
import com.evdanix.qbankbase.ui.base.QbankBaseView;

public interface XqContract {

    interface XqView extends QbankBaseView {
        void getXqListSuccess(XqListVo t);
    }
}
