/*
 * Keeps one answer session's state in public fields that the screen reads, and fills them from the
 * launching intent. loadPaper stores the fetched paper and its key in the PaperManager singleton
 * and redraws the view. submit sends that stored paper back and, depending on the reply, leaves,
 * redraws with a waiting dialog, or opens the report. initIntent must run before loadPaper,
 * because params() reads the fields it sets. The view is cast to LifecycleProvider for every
 * request and to Activity for the report, so it must be both.
 */
package com.evdanix.qbankbase.ui.answer.presenter;

import android.app.Activity;
import android.content.Intent;

import com.evdanix.qbankbase.api.QbankApiRequest;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.config.QbankSubjectConfig;
import com.evdanix.qbankbase.net.QbankApi;
import com.evdanix.qbankbase.net.QbankCallback;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.evdanix.qbankbase.ui.answer.contract.AnswerContract;
import com.evdanix.qbankbase.utils.PaperManager;
import com.evdanix.qbankbase.utils.QbankRequestParams;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;

/**
 * Drives the answer screen: reads what to answer from the intent, loads the paper into
 * PaperManager, and hands it in.
 * paperMode: 1 practice (answers show at once), 3 exam (timed, QBANK_IS_BROWSE false), 4 browse
 * (QBANK_IS_BROWSE true), 5 the analysis of a handed-in paper (QBANK_IS_REPORT_ANALYSIS).
 * paperState follows the paper: 0 new, 2 begun, 4 waiting for evaluation, 100 finished.
 * submit: 2 keep the answers and leave (back key), 3 hand in, 4 hand in the evaluation. Errors:
 * code 2 the paper was handed in already (dialog 6), 3 the paper is gone (dialog 11), no network
 * (dialog 7, which submits again).
 */
public class AnswerPresenter {
    /**
     * Overwritten by initIntent; 1 is only the value before that call.
     */
    public int paperMode = 1;
    public int paperState;
    public int paperSource;
    /**
     * Set from each loaded paper; it is false when the paper is null.
     */
    public boolean isReAnswer;
    public boolean isReportAnalysis;
    public boolean seekEnabled = true;
    public long reportId;
    public long startTime;

    private final AnswerContract.View view;
    private String primaryKey;
    private int listType;
    private int classId;
    private long examId;
    private long topicId;
    private int chapterType;

    public AnswerPresenter(AnswerContract.View view) {
        this.view = view;
    }

    /**
     * Missing extras fall back to 0, false or null. paperState is only set here for report
     * analysis; otherwise it keeps its current value, which is 0 on a new presenter.
     */
    public void initIntent(Intent intent) {
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", 0);
        primaryKey = intent.getStringExtra("QBANK_PRIMARY_KEY");
        isReportAnalysis = intent.getBooleanExtra("QBANK_IS_REPORT_ANALYSIS", false);
        listType = intent.getIntExtra("QBANK_LIST_TYPE", 0);
        classId = intent.getIntExtra("QBANK_CLASS_ID", 0);
        examId = intent.getLongExtra("QBANK_EXAM_ID", 0L);
        topicId = intent.getLongExtra("QBANK_TOPIC_ID", 0L);
        chapterType = intent.getIntExtra("QBANK_CHAPTER_TYPE", 0);
        reportId = intent.getLongExtra("QBANK_REPORT_ID", 0L);
        // Report analysis wins over browse: with QBANK_IS_REPORT_ANALYSIS true the mode is 5
        // whatever QBANK_IS_BROWSE holds. Otherwise the presence of QBANK_IS_BROWSE picks 3 or 4
        // by its value; for example, an extra set to false gives 3, and no extra at all gives 1.
        if (isReportAnalysis) {
            paperMode = 5;
            paperState = 100;
        } else if (intent.hasExtra("QBANK_IS_BROWSE")) {
            paperMode = intent.getBooleanExtra("QBANK_IS_BROWSE", false) ? 4 : 3;
        } else {
            paperMode = 1;
        }
    }

    /**
     * A new map on each call, so submit can overwrite d, e and f without changing what loadPaper
     * sends.
     */
    private HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", QbankSubjectConfig.getInstance().getSkuCode());
        params.put("b", QbankSubjectConfig.getInstance().getSubjectCode());
        params.put("c", paperSource);
        params.put("d", primaryKey);
        params.put("e", isReportAnalysis);
        params.put("f", listType);
        return params;
    }

    public void loadPaper() {
        view.showProgressDialog();
        QbankApiRequest.load((LifecycleProvider<?>) view, QbankApi.getInstance().fetchPaper(QbankRequestParams.getCommonParams(), params()),
                new QbankCallback<Paper<TitleGroup>>(view) {
                    @Override
                    public void onSuccess(Paper<TitleGroup> paper) {
                        view.dismissProgressDialog();
                        // A null paper reads as not re-answering and is still stored below, so
                        // PaperManager may hold null; submit then just closes the screen.
                        isReAnswer = paper != null && paper.isReAnswer();
                        PaperManager.getInstance().setPaper(paper);
                        // A missing primary key is stored as an empty string rather than null, and
                        // submit later sends this stored key as d instead of the field.
                        PaperManager.getInstance().setPaperKey(primaryKey == null ? "" : primaryKey);
                        // The view is reset before initData shows the newly stored paper.
                        view.viewReset();
                        view.initData();
                    }

                    @Override
                    public void onError(int errorCode, String exceptionName, String errorMessage) {
                        super.onError(errorCode, exceptionName, errorMessage);
                        // Loading treats only code 3 specially; any other error, code 2 included,
                        // falls to the view's noNetwork, and no reload is started here.
                        if (errorCode == 3) {
                            view.showMessageDialog(11);
                        } else {
                            view.noNetwork();
                        }
                    }
                });
    }

    /** The hand-in button: asks to confirm, naming what is left undone. */
    public void requestSubmit() {
        // While the paper waits for evaluation (state 4), the unanswered count is not read and
        // dialog 1 is shown at once.
        if (paperState == 4) {
            view.showMessageDialog(1);
            return;
        }
        int unanswered = PaperManager.getInstance().getUnansweredCount();
        // Example: 0 unanswered gives dialog 1, 1 gives dialog 4, 7 gives dialog 5.
        view.showMessageDialog(unanswered == 0 ? 1 : unanswered == 1 ? 4 : 5);
    }

    public void submit(final int eventCode) {
        final Paper<TitleGroup> paper = PaperManager.getInstance().getPaper();
        // With no stored paper there is nothing to send, so the screen just closes and no request
        // is made.
        if (paper == null) {
            view.thisFinish();
            return;
        }
        HashMap<String, Object> params = params();
        params.put("d", PaperManager.getInstance().getPaperKey());
        // The event becomes the flag sent as e: event 2 sends 0, event 3 sends 1, and any other
        // event, 4 included, sends 2.
        params.put("e", eventCode == 2 ? 0 : eventCode == 3 ? 1 : 2);
        // f now carries the whole stored paper instead of the list type.
        params.put("f", paper);
        view.showProgressDialog();
        QbankApiRequest.load((LifecycleProvider<?>) view, QbankApi.getInstance().submitPaper(QbankRequestParams.getCommonParams(), params),
                new QbankCallback<Paper<TitleGroup>>(view) {
                    @Override
                    public void onSuccess(Paper<TitleGroup> result) {
                        view.dismissProgressDialog();
                        // Event 2 closes the screen on any successful reply, and this is checked
                        // before result is read.
                        if (eventCode == 2) {
                            view.thisFinish();
                        } else if (result.getPaperState() == 4) {
                            PaperManager.getInstance().setPaper(result);
                            view.initData();
                            view.showMessageDialog(paperMode == 3 ? 8 : 9);
                        } else {
                            // Any other reply state counts as finished and goes to the report.
                            openReport(result);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String exceptionName, String errorMessage) {
                        super.onError(errorCode, exceptionName, errorMessage);
                        if (errorCode == 2) {
                            view.showMessageDialog(6);
                        } else if (errorCode == 3) {
                            view.showMessageDialog(11);
                        } else {
                            // Dialog 7 receives eventCode, so its resubmission repeats the same
                            // kind of hand-in.
                            view.showMessageDialog(7, eventCode);
                        }
                    }
                });
    }

    /**
     * Passes the reply's user paper number and paper type, plus the ids kept from the intent, to
     * the report screen, then finishes this screen.
     */
    private void openReport(Paper<TitleGroup> result) {
        Activity activity = (Activity) view;
        Intent intent = new Intent(activity, QbankAnswerReportActivity.class)
                .putExtra("QBANK_USERPAPERNUMBER", result.getUserPaperNumber())
                .putExtra("QBANK_PAPERTYPE", result.getPaperType())
                .putExtra("QBANK_PAPER_SOURCE", paperSource)
                .putExtra("QBANK_CLASS_ID", classId)
                .putExtra("QBANK_EXAM_ID", examId)
                .putExtra("QBANK_TOPIC_ID", topicId)
                .putExtra("QBANK_CHAPTER_TYPE", chapterType);
        activity.startActivity(intent);
        view.thisFinish();
    }
}
