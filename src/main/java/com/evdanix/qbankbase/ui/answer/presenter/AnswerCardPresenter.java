/*
 * Sends the four report parameters through QbankApiRequest with the view's progress dialog
 * showing, then hands the statistic and its report to the view or calls receiveFail. titleData
 * starts as an empty TitlesReport and is replaced only by a report that is not null. So
 * getTitleData never returns null, and it keeps the last good report when a later load fails.
 */
package com.evdanix.qbankbase.ui.answer.presenter;

import android.content.Context;

import com.evdanix.qbankbase.api.QbankApiRequest;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.net.QbankApi;
import com.evdanix.qbankbase.net.QbankCallback;
import com.evdanix.qbankbase.ui.answer.contract.AnswerCardContract;
import com.evdanix.qbankbase.utils.QbankRequestParams;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;

/**
 * Loads the report of a handed-in paper (a the user's paper, b paper type, c mock, d source);
 * titleData keeps its head (the paper's name) for practising it again.
 */
public class AnswerCardPresenter {
    private final AnswerCardContract.ReportView view;
    /**
     * Starts as an empty object, so a caller that reads it before any successful load, or after
     * only failed loads, gets an empty report rather than null.
     */
    private TitlesReport titleData = new TitlesReport();

    public AnswerCardPresenter(AnswerCardContract.ReportView view, Context context) {
        this.view = view;
    }

    public TitlesReport getTitleData() {
        return titleData;
    }

    public void requesrReportS(LifecycleProvider<?> provider, String userPaperNumber, int paperType, int mokaoUnique, int paperSource) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", userPaperNumber);
        params.put("b", paperType);
        params.put("c", mokaoUnique);
        params.put("d", paperSource);
        view.showProgressDialog();
        QbankApiRequest.load(provider, QbankApi.getInstance().fetchReport(QbankRequestParams.getCommonParams(), params), new QbankCallback<TitlesStatistic<TitleGroup>>(view) {
            @Override
            public void onSuccess(TitlesStatistic<TitleGroup> statistic) {
                view.dismissProgressDialog();
                // A reply with no statistic, or a statistic without a report, counts as a failure,
                // so the view never receives a null report.
                if (statistic == null || statistic.getReport() == null) {
                    view.receiveFail();
                } else {
                    // Stored before the view is told, so the view can already read it through
                    // getTitleData from inside receiveTitleStatisticReport.
                    titleData = statistic.getReport();
                    view.receiveTitleStatisticReport(statistic, statistic.getReport());
                }
            }

            @Override
            public void onFailure(int code, String message, String ssoUrl) {
                // super.onFailure runs the base callback's own handling before the view hears
                // receiveFail.
                super.onFailure(code, message, ssoUrl);
                view.receiveFail();
            }
        });
    }
}
