package com.evdanix.qbankbase.ui.qbanklist.presenter;

import com.evdanix.qbankbase.api.QbankApiRequest;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.net.QbankApi;
import com.evdanix.qbankbase.net.QbankCallback;
import com.evdanix.qbankbase.ui.qbanklist.contract.ChapterListContract;
import com.evdanix.qbankbase.utils.QbankRequestParams;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

/**
 * Loads paper lists (a sku, b subject, c paper type, d parent paper or year, e city) for the
 * list screens; a failed load leaves the list as it is and shows the no-network hint.
 */
public class ChapterTestPresenter {
    private final ChapterListContract.ChapterListView view;

    public ChapterTestPresenter(ChapterListContract.ChapterListView view) {
        this.view = view;
    }

    public void loadPaperList(LifecycleProvider<?> provider, Map<String, Object> params) {
        QbankApiRequest.load(provider, QbankApi.getInstance().fetchPaperList(QbankRequestParams.getCommonParams(), params), new QbankCallback<PaperList>(view) {
            @Override
            public void onSuccess(PaperList paperList) {
                view.pagerListSuccess(paperList);
            }

            @Override
            public void onFailure(int code, String message, String ssoUrl) {
                super.onFailure(code, message, ssoUrl);
                view.noNetwork();
            }
        });
    }

    public void loadPagerList(LifecycleProvider<?> provider, Map<String, Object> params) {
        loadPaperList(provider, params);
    }

    public void load(LifecycleProvider<?> provider, Map<String, Object> params) {
        loadPaperList(provider, params);
    }

    /** The papers under one group (d); they go to the view's second level. */
    public void loadSpecialLev2List(LifecycleProvider<?> provider, Map<String, Object> params) {
        QbankApiRequest.load(provider, QbankApi.getInstance().fetchPaperList(QbankRequestParams.getCommonParams(), params), new QbankCallback<PaperList>(view) {
            @Override
            public void onSuccess(PaperList paperList) {
                ((ChapterListContract.View2) view).sepecialPracticeScuccess(paperList);
            }

            @Override
            public void onFailure(int code, String message, String ssoUrl) {
                super.onFailure(code, message, ssoUrl);
                view.noNetwork();
            }
        });
    }
}
