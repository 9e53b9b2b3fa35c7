/*
 * One handler serves two screens. Which branch runs depends on which constructor was used. For the
 * report screen, ERRORDATA is folded into the request it names, so a failed server call runs the
 * same steps as a successful one. The first step loads the latest ended sheet from the database.
 * The second step grades every title against that sheet's stored answers and shows the report. For
 * the homework screen, the paper list arrives in msg.obj and is shown, and a failure shows a
 * toast.
 */
package com.evdanix.qbank.question_bank.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdanix.qbank.question_bank.bean.Paper;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswer;
import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.db.TitlesDao;
import com.evdanix.qbank.question_bank.db.UserPaperAnswerDao;
import com.evdanix.qbank.question_bank.db.UserPaperDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Report screen: once the server's result is in (or could not be had), the report lists each title of the paper
 * with how the sheet answered it (the grading done on the device). Homework screen: the lesson's papers are listed.
 */
class PaperHandler extends Handler {
    /**
     * Exactly one of the two activity fields is set. The other stays null and selects the branch.
     */
    private final AnswerReportActivity reportActivity;
    private final HomeworkListActivity homeworkActivity;

    PaperHandler(AnswerReportActivity activity) {
        reportActivity = activity;
        homeworkActivity = null;
    }

    PaperHandler(HomeworkListActivity activity) {
        reportActivity = null;
        homeworkActivity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // The flag names the request whether it succeeded or failed. For example, ERRORDATA with
        // arg1 set to GETANSWERRESULTSUCCESS gives flag GETANSWERRESULTSUCCESS.
        int flag = msg.what == QBankConfig.ERRORDATA ? msg.arg1 : msg.what;
        if (reportActivity != null) {
            AnswerReportActivity a = reportActivity;
            // The sheet is only looked up while none is held, so a repeated reply does not replace
            // it.
            if (flag == QBankConfig.GETUSERANSWERSSUCCESS && a.userPaper == null) {
                // The sheet is the latest ended one for this paper in the local database. It is
                // loaded here and the report waits for the answer-result reply.
                a.userPaper = new UserPaperDao().getLatestEndedUserPaper(a.paperId);
            } else if (flag == QBankConfig.GETANSWERRESULTSUCCESS && a.userPaper != null) {
                // The result step runs only once a sheet is known. Grading is read from the local
                // answers, so it works even when the server call failed.
                a.resultList = results(a.paperId, a.userPaper.getId());
                a.showResult();
            }
            return;
        }
        // The homework branch tests msg.what and not flag, so an error is reported only as a toast
        // and never taken as papers.
        if (msg.what == QBankConfig.GETHOMEWORKPAPERSSUCCESS) {
            homeworkActivity.papers = (ArrayList<Paper>) msg.obj;
            homeworkActivity.showPapers(homeworkActivity.papers);
        } else if (msg.what == QBankConfig.ERRORDATA) {
            Toast.makeText(homeworkActivity, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** One map per title: typeCode, titleId and isRight (1 right, 0 wrong, -1 not answered). */
    private static ArrayList<Map> results(int paperId, int userPaperId) {
        // Titles of type codes 4, 5, 11 and 12 get no entry, so the result list can be shorter
        // than the paper.
        ArrayList<Map> results = new ArrayList<Map>();
        List<Titles> titles = new TitlesDao().getTitlesAll(paperId);
        // A null title list gives an empty result rather than failing.
        if (titles == null) return results;
        UserPaperAnswerDao answerDao = new UserPaperAnswerDao();
        for (Titles title : titles) {
            if (title.getTypeCode() == 4 || title.getTypeCode() == 5 || title.getTypeCode() == 11 || title.getTypeCode() == 12) {
                continue;
            }
            // Each title's answer is looked up by the sheet id and the title id.
            UserPaperAnswer answer = answerDao.selectUserSCPAnswerByQuestionId(userPaperId, title.getId());
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("typeCode", title.getTypeCode());
            result.put("titleId", title.getId());
            // No answer gives -1. An isRight of 1 gives 1. Null or any other value gives 0, so a
            // stored isRight of 2 counts as wrong.
            result.put("isRight", answer == null ? -1 : answer.getIsRight() != null && answer.getIsRight() == 1 ? 1 : 0);
            results.add(result);
        }
        return results;
    }
}
