/*
 * Loads the star-map list of a subject and passes the whole response object to the view; the view
 * sees any failure as having no network.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter;

import com.evdanix.qbankbase.api.QbankApiRequest;
import com.evdanix.qbankbase.bean.XqListVo;
import com.evdanix.qbankbase.net.QbankApi;
import com.evdanix.qbankbase.net.QbankCallback;
import com.evdanix.qbankbase.ui.qbanklist.contract.XqContract;
import com.evdanix.qbankbase.utils.QbankRequestParams;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

/**
 * The star map of a subject (a sku, b subject, c paper type).
 */
public class XqPresenter {
    private final XqContract.XqView view;

    public XqPresenter(XqContract.XqView view) {
        this.view = view;
    }

    public void requestXqList(LifecycleProvider<?> provider, Map<String, Object> params) {
        // The response is handed over without unwrapping, so a null body reaches getXqListSuccess
        // as null.
        QbankApiRequest.load(provider, QbankApi.getInstance().fetchXqList(QbankRequestParams.getCommonParams(), params), new QbankCallback<XqListVo>(view) {
            @Override
            public void onSuccess(XqListVo list) {
                view.getXqListSuccess(list);
            }

            @Override
            public void onFailure(int code, String message, String ssoUrl) {
                // Every failure code, not only a connection failure, ends in noNetwork after the
                // base callback's handling.
                super.onFailure(code, message, ssoUrl);
                view.noNetwork();
            }
        });
    }
}
