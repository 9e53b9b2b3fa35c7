package com.evdanix.qbank.question_bank.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswer;
import com.evdanix.qbank.question_bank.bean.UserTitleWrong;
import com.evdanix.qbank.question_bank.bean.Wrong_PaperAnswer;
import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.db.ChildsDao;

import java.util.ArrayList;
import java.util.List;

/**
 * An option picked. On an answer page the sheet's answer keeps the pick (after a single pick the screen goes on to
 * the next title). On a redo page the pick is kept too; a single pick (or 查看答案 for a multiple one) shows the
 * result: a right answer takes the title out of the wrong book, a wrong one counts once more in it.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final QBankAnswerFragment answerFragment;
    private final QBankWrongQuesFragment wrongFragment;

    ItemClickListener(QBankAnswerFragment fragment) {
        answerFragment = fragment;
        wrongFragment = null;
    }

    ItemClickListener(QBankWrongQuesFragment fragment) {
        answerFragment = null;
        wrongFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (answerFragment != null) {
            AnswerSCPOptionAdapter adapter = answerFragment.answerSCPOptionAdapter;
            UserPaperAnswer answer = adapter.userPaperAnswer;
            answer.setAnswer(OptionRows.pick(answer.getAnswer(), adapter.valueAt(position), adapter.titles));
            answer.setEndTime(System.currentTimeMillis());
            answerFragment.userPaperAnswerDao.saveOrUpdateUserPaperAnswer(answer);
            adapter.notifyDataSetChanged();
            if (!OptionRows.multiple(adapter.titles)) {
                answerFragment.prevHandler.sendEmptyMessage(QBankConfig.NEXTTITLE);
            }
            return;
        }
        QBankWrongQuesFragment f = wrongFragment;
        if (f.isClickChaKanDaAn) return;
        AnswerOptionAdapter adapter = f.answerSCPOptionAdapter;
        f.userPaperAnswer.setAnswer(OptionRows.pick(f.userPaperAnswer.getAnswer(), adapter.valueAt(position), f.titles));
        f.userPaperAnswerDao.saveOrUpdateWrong_PaperAnswer(f.userPaperAnswer);
        adapter.notifyDataSetChanged();
        if (!OptionRows.multiple(f.titles)) {
            judge(f);
        }
    }

    /**
     * Shows the key and the analysis; a choice, judge or indefinite title is graded first (its answer shown,
     * right or wrong, and the wrong book updated).
     */
    static void judge(QBankWrongQuesFragment f) {
        f.isClickChaKanDaAn = true;
        Wrong_PaperAnswer answer = f.userPaperAnswer;
        Titles titles = f.titles;
        String given = answer == null || answer.getAnswer() == null ? "" : answer.getAnswer().trim();
        if (f.answerSCPOptionAdapter == null) {
            // blanks, entries and short answers are not graded here
        } else if (!given.isEmpty()) {
            boolean right = given.equals(titles.getAnswer() == null ? "" : titles.getAnswer().trim());
            answer.setIsRight(right ? 1 : 0);
            answer.setEndTime(System.currentTimeMillis());
            f.userPaperAnswerDao.saveOrUpdateWrong_PaperAnswer(answer);
            List<String> picks = new ArrayList<String>();
            if (OptionRows.multiple(titles)) {
                for (char c : given.toCharArray()) picks.add(String.valueOf(c));
            } else {
                picks.add(given);
            }
            f.youanswer(picks);
            f.isrightTitle(answer.getIsRight());
            if (right) {
                if (f.userTitleWrong != null) {
                    for (UserTitleWrong wrong : f.userTitleWrong) {
                        wrong.setStatus(-1);
                        wrong.setIsSyn(0);
                        f.userTitleWrongDao.saveWrongTitle(wrong);
                    }
                }
            } else if (f.paper != null) {
                f.userTitleWrongDao.saveWrongTitle(new UserTitleWrong(f.userTitleWrongDao.minUserTitleWrongId() - 1,
                        f.paper.getSkuCode(), new ChildsDao().getSbjNameBySbjId(f.paper.getSubjectCode()), f.paper.getSubjectCode(), f.paperId, QBankConfig.getUserId(),
                        titles.getId(), titles.getTypeCode(), System.currentTimeMillis(), given, 1));
            }
        } else {
            f.nofinish();
        }
        f.rightanswer.setVisibility(View.VISIBLE);
        f.linear2.setVisibility(View.VISIBLE);
        f.linearLayout_jiexi.setVisibility(View.VISIBLE);
        f.button_watch_jx.setVisibility(View.GONE);
        if (f.answerSCPOptionAdapter != null) {
            f.answerSCPOptionAdapter.notifyDataSetChanged();
        }
    }
}
