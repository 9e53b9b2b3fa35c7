package com.evdanix.qbank.question_bank.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.util.ToastUtils;

/**
 * Server replies of the chapter screen and of the answer screen.
 * Chapter screen: once the user's sheets are taken from the server (or that failed) the lists load; once the
 * four lists (chapters, past papers, lessons, subject count) are in, its pages show them again; lists and
 * records fetched again later refresh the page on show.
 * Answer screen: a downloaded paper is shown; a failed download shows the no-network bar.
 */
class ServerHandler extends Handler {
    private static final int LISTS = 4;
    private final CourseCategoryActivity categoryActivity;
    private final QBankAnswerActivity answerActivity;
    private int listsIn;

    ServerHandler(CourseCategoryActivity activity) {
        categoryActivity = activity;
        answerActivity = null;
    }

    ServerHandler(QBankAnswerActivity activity) {
        categoryActivity = null;
        answerActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (categoryActivity != null) {
            category(msg);
        } else {
            answer(msg);
        }
    }

    private void category(Message msg) {
        CourseCategoryActivity a = categoryActivity;
        int flag = msg.what == QBankConfig.ERRORDATA ? msg.arg1 : msg.what;
        if (msg.what == QBankConfig.ADDCHAPTANSWERYES || msg.what == QBankConfig.ADDCHAPTANSWERNO) {
            a.initPaperInfo();
        } else if (flag == QBankConfig.GETALLCHAPTSUCCESS || flag == QBankConfig.GETALLPAPERSSUCCESS
                || flag == QBankConfig.GETALLLESSONS_SUCCESS || flag == QBankConfig.GETSUBJECTCOUNTSUCCESS) {
            if (++listsIn == LISTS) {
                a.getPprogressBar().setVisibility(View.GONE);
                if (a.fragment_zj != null) a.fragment_zj.getdate();
                if (a.fragment_zt != null) a.fragment_zt.getdate();
                if (a.fragment_jt != null) a.fragment_jt.getdate();
            } else if (listsIn > LISTS && msg.what == flag) {
                a.updateView();
            }
        } else if (msg.what == QBankConfig.GETALLCHAPTANSWERSUCCESS) {
            a.updateView();
        }
    }

    private void answer(Message msg) {
        QBankAnswerActivity a = answerActivity;
        if (msg.what == QBankConfig.GETPAPERSUCCESS) {
            a.dismissProgressDialog();
            a.nodata.setVisibility(View.GONE);
            a.initOpration();
        } else if (msg.what == QBankConfig.ERRORDATA && msg.arg1 == QBankConfig.GETPAPERSUCCESS) {
            a.dismissProgressDialog();
            a.nodata.setVisibility(View.VISIBLE);
            ToastUtils.showToast(a, "没有该试卷");
        }
    }
}
