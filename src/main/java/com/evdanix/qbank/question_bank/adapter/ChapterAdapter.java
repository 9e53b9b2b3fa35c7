package com.evdanix.qbank.question_bank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.bean.Chapts;
import com.evdanix.qbank.question_bank.bean.UserPaper;
import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.db.UserPaperDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 章节练习列表: a chapter's name and title counts, with the user's record on it (average right share and number
 * of tries, from the server's chapter records) or else whether its exercise paper was handed in here.
 */
public class ChapterAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<Chapts> chapters;
    /** Position -> "正确率 n%，练习 m 次". */
    private final Map<Integer, String> records = new HashMap<Integer, String>();
    private final Map<Integer, String> done = new HashMap<Integer, String>();

    public ChapterAdapter(Context context, ArrayList<Chapts> chapters) {
        this.context = context;
        this.chapters = chapters;
        refreshData();
    }

    public void setData(ArrayList<Chapts> chapters) {
        this.chapters = chapters;
        records.clear();
        refreshData();
        notifyDataSetChanged();
    }

    /** A new try on the chapter: its last choice and judge results and their average. */
    public void updateItem(String papername, String judge, String choice, int position, int average, int choiceSize, int judgeSize) {
        records.put(position, "正确率" + average + "%，练习" + Math.max(choiceSize, judgeSize) + "次");
        notifyDataSetChanged();
    }

    public void updateItemScore(String papername, String score, int position, int choiceSize, int judgeSize) {
        records.put(position, "正确率" + score + "%，练习" + Math.max(choiceSize, judgeSize) + "次");
        notifyDataSetChanged();
    }

    /** Whether the exercise paper of each chapter was handed in here, read again from the database. */
    public void refreshData() {
        done.clear();
        if (chapters == null) return;
        UserPaperDao dao = new UserPaperDao();
        for (int i = 0; i < chapters.size(); i++) {
            String ids = chapters.get(i).getPaperIdList();
            if (ids == null || ids.isEmpty()) continue;
            UserPaper sheet = dao.selectUserAnswerByPIdUid(Integer.parseInt(ids.split(",")[0]), QBankConfig.getUserId());
            if (sheet != null) done.put(i, "已完成");
        }
    }

    @Override
    public int getCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.qbank_list_item, parent, false);
        }
        Chapts chapter = chapters.get(position);
        ((TextView) convertView.findViewById(IdRes.item_title)).setText(chapter.getName());
        String info = "单选" + chapter.getChoiceNum() + "题，判断" + chapter.getJudgeNum() + "题";
        if (records.containsKey(position)) {
            info = info + "  " + records.get(position);
        } else if (done.containsKey(position)) {
            info = info + "  " + done.get(position);
        }
        ((TextView) convertView.findViewById(IdRes.item_info)).setText(info);
        return convertView;
    }
}
