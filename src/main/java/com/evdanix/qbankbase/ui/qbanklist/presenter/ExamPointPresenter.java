/*
 * Loads exam-point data for one view: the years exam points exist for, the exam-point list, and
 * the same list again as a check. Each call sends the common parameters and the caller's map as
 * separate maps, passes the lifecycle provider to the shared request helper, and answers the view
 * given at construction. Success goes to the view method that matches the call. On failure the
 * base callback's own handling runs first, and then the view is told.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter;

import com.evdanix.qbankbase.api.QbankApiRequest;
import com.evdanix.qbankbase.bean.ExamPointVo;
import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.net.QbankApi;
import com.evdanix.qbankbase.net.QbankCallback;
import com.evdanix.qbankbase.ui.qbanklist.contract.QbankListContract;
import com.evdanix.qbankbase.utils.QbankRequestParams;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.Map;

/**
 * Exam points (a sku, b subject, c parent point, d year, e level, f order) and their years
 * (a sku, b subject).
 */
public class ExamPointPresenter {
    private final QbankListContract.ExamPointView view;

    public ExamPointPresenter(QbankListContract.ExamPointView view) {
        this.view = view;
    }

    public void getListYear(LifecycleProvider<?> provider, Map<String, Object> params) {
        // A null body reaches the view as a null list, so the response is never unwrapped while it
        // is null.
        QbankApiRequest.load(provider, QbankApi.getInstance().fetchExamPointYears(QbankRequestParams.getCommonParams(), params), new QbankCallback<ListYearVo>(view) {
            @Override
            public void onSuccess(ListYearVo years) {
                view.getListYearSuccess(years == null ? null : years.getList());
            }

            @Override
            public void onFailure(int code, String message, String ssoUrl) {
                // The base callback's handling runs before the view hears of the failure, so both
                // always happen in this order.
                super.onFailure(code, message, ssoUrl);
                view.getListYearFailure();
            }
        });
    }

    public void getExamPointList(LifecycleProvider<?> provider, Map<String, Object> params) {
        // The list goes to the view as it arrived, null included.
        QbankApiRequest.load(provider, QbankApi.getInstance().fetchExamPoints(QbankRequestParams.getCommonParams(), params), new QbankCallback<List<ExamPointVo>>(view) {
            @Override
            public void onSuccess(List<ExamPointVo> points) {
                view.getExamPointListSuccess(points);
            }

            @Override
            public void onFailure(int code, String message, String ssoUrl) {
                super.onFailure(code, message, ssoUrl);
                view.getExamPointListFailure();
            }
        });
    }

    /** The same list, answered to the year probe. */
    public void checkList(LifecycleProvider<?> provider, Map<String, Object> params) {
        // This is the same request as getExamPointList. Only its success goes to a different view
        // method, while a failure reports through the plain list's failure method.
        QbankApiRequest.load(provider, QbankApi.getInstance().fetchExamPoints(QbankRequestParams.getCommonParams(), params), new QbankCallback<List<ExamPointVo>>(view) {
            @Override
            public void onSuccess(List<ExamPointVo> points) {
                view.checkListSuccess(points);
            }

            @Override
            public void onFailure(int code, String message, String ssoUrl) {
                super.onFailure(code, message, ssoUrl);
                view.getExamPointListFailure();
            }
        });
    }
}
