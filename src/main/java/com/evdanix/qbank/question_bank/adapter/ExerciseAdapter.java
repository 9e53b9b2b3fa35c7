/*
 * Lists papers, each with the user's state on it. The state is worked out in stateOf from the
 * signed-in user's stored sheets, and PaperListAdapter calls the same method so both lists word
 * the states alike. setData swaps in a new list and redraws it.
 */
package com.evdanix.qbank.question_bank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.bean.Paper;
import com.evdanix.qbank.question_bank.bean.UserPaper;
import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.db.UserPaperDao;

import java.util.List;

/**
 * 真题列表: each paper with the user's state on it (handed in with its score, begun, or not done yet).
 */
public class ExerciseAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final, so that setData can replace the list.
     */
    private List<Paper> papers;

    public ExerciseAdapter(Context context, List<Paper> papers) {
        this.context = context;
        this.papers = papers;
    }

    public void setData(List<Paper> papers) {
        this.papers = papers;
        // Makes the list ask again for the count and the rows, so the new papers appear.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return papers == null ? 0 : papers.size();
    }

    @Override
    public Object getItem(int position) {
        return papers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return papers.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.qbank_list_item, parent, false);
        }
        Paper paper = papers.get(position);
        ((TextView) convertView.findViewById(IdRes.item_title)).setText(paper.getPaperName());
        ((TextView) convertView.findViewById(IdRes.item_info)).setText(stateOf(paper.getId()));
        return convertView;
    }

    /** The user's state on a paper, as the lists show it. */
    static String stateOf(int paperId) {
        // Each row bind runs up to two queries for the current signed-in user.
        UserPaperDao dao = new UserPaperDao();
        UserPaper finished = dao.selectUserAnswerByPIdUid(paperId, QBankConfig.getUserId());
        // A handed-in sheet comes before a begun one and shows "已完成，得分" with the score rounded;
        // for example, 87.5 shows as 88. A null score shows as 0.
        if (finished != null) {
            return "已完成，得分" + Math.round(finished.getGetScore() == null ? 0 : finished.getGetScore());
        }
        // If there is no handed-in sheet, an unended sheet means the paper was begun ("未完成"); if
        // there is neither, the paper shows as "未做".
        return dao.selectUserAnswerByPIdUidNotEndStatus(paperId, QBankConfig.getUserId()) != null ? "未完成" : "未做";
    }
}
