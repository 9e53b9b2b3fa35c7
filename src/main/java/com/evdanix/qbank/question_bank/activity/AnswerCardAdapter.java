/*
 * Lists the titles of the answer card in page order, reading the answer screen's titlesList live.
 * Each row shows its 1-based number, the title's type name and 已答 or 未答. The answered state is
 * looked up in the local database on every getView, so the card always reflects what is stored.
 */
package com.evdanix.qbank.question_bank.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.ColorRes;
import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswer;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswerItem;
import com.evdanix.qbank.question_bank.db.TypeCodeUtil;
import com.evdanix.qbank.question_bank.db.UserPaperAnswerDao;
import com.evdanix.qbank.question_bank.db.UserPaperAnswerItemDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 答题卡: each title of the sheet in page order, answered or not (an answer, or for blank and entry titles an
 * item with content).
 */
class AnswerCardAdapter extends BaseAdapter {
    private final QBankAnswerActivity activity;
    private final Context context;
    private final int userPaperId;

    AnswerCardAdapter(QBankAnswerActivity activity, Context context, ArrayList<Map> listmap, int userPaperId, int paperId) {
        this.activity = activity;
        this.context = context;
        this.userPaperId = userPaperId;
    }

    @Override
    public int getCount() {
        // The count follows the activity's list directly, so notifyDataSetChanged picks up any
        // change to it.
        return activity.titlesList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.titlesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are title ids, not positions.
        return activity.titlesList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and both text views are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.qbank_list_item, parent, false);
        }
        Titles title = activity.titlesList.get(position);
        boolean answered = answered(title);
        ((TextView) convertView.findViewById(IdRes.item_title)).setText((position + 1) + ". " + new TypeCodeUtil().getTypeByTypeCode(title.getTypeCode()));
        TextView state = (TextView) convertView.findViewById(IdRes.item_info);
        state.setText(answered ? "已答" : "未答");
        // Green for answered and the nofinish colour otherwise; both are set every time, so a
        // recycled row never keeps its old colour.
        state.setTextColor(context.getResources().getColor(answered ? ColorRes.qbank_green1 : ColorRes.nofinish));
        return convertView;
    }

    /**
     * Decides from the stored record of this paper attempt. A non-empty answer string counts at
     * once. Otherwise the items, used by blank and entry titles, count if any item has text or a
     * non-zero money value. For example, an empty answer with one item whose money is 5 counts as
     * answered.
     */
    private boolean answered(Titles title) {
        UserPaperAnswer answer = new UserPaperAnswerDao().selectUserSCPAnswerByQuestionId(userPaperId, title.getId());
        // No record at all means the title was never touched.
        if (answer == null) return false;
        if (answer.getAnswer() != null && !answer.getAnswer().isEmpty()) return true;
        List<UserPaperAnswerItem> items = new UserPaperAnswerItemDao().getUPAIByAnswerId(answer.getId());
        // A record with an empty answer and no items is unanswered.
        if (items == null) return false;
        for (UserPaperAnswerItem item : items) {
            if ((item.getAnswer() != null && !item.getAnswer().isEmpty()) || item.getMoney() != 0) return true;
        }
        return false;
    }
}
