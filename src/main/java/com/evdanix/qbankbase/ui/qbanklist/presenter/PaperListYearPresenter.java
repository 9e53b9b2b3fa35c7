/*
 * Loads the years for which papers of a type exist, and hands the view given at construction
 * either the year list or a failure.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter;

import com.evdanix.qbankbase.api.QbankApiRequest;
import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.net.QbankApi;
import com.evdanix.qbankbase.net.QbankCallback;
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListYearContract;
import com.evdanix.qbankbase.utils.QbankRequestParams;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

/**
 * The years papers of a type exist for (a sku, b subject, c paper type).
 */
public class PaperListYearPresenter {
    private final PaperListYearContract.PaperListYearView view;

    public PaperListYearPresenter(PaperListYearContract.PaperListYearView view) {
        this.view = view;
    }

    public void load(LifecycleProvider<?> provider, Map<String, Object> params) {
        // The common parameters and the caller's filters go as two separate maps, along with the
        // lifecycle provider the helper receives.
        QbankApiRequest.load(provider, QbankApi.getInstance().fetchPaperYears(QbankRequestParams.getCommonParams(), params), new QbankCallback<ListYearVo>(view) {
            @Override
            public void onSuccess(ListYearVo years) {
                // A null body is passed on as a null list instead of being unwrapped.
                view.getPaperListYearSuccess(years == null ? null : years.getList());
            }

            @Override
            public void onFailure(int code, String message, String ssoUrl) {
                // The base callback's handling comes first, then the view's own failure method.
                super.onFailure(code, message, ssoUrl);
                view.getPaperListYearFailure();
            }
        });
    }
}
