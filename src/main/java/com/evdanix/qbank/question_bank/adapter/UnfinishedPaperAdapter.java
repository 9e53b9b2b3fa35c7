/*
 * Lists the sheets not yet handed in. Paper names come from a parallel list of maps in which each
 * position must match its sheet. Each time a row is bound, the database is queried for that
 * sheet's answer rows with a non-empty answer, and the count is shown against the sheet's total
 * number of titles.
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
import com.evdanix.qbank.question_bank.bean.UserPaper;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswer;
import com.evdanix.qbank.question_bank.db.DB;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 未完成试卷: each sheet not handed in, with how many of its titles are answered.
 */
public class UnfinishedPaperAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<UserPaper> papers;
    /**
     * Runs parallel to papers and is read only by its "paperName" key. It must be at least as long
     * as papers.
     */
    private final List<Map> maps;

    public UnfinishedPaperAdapter(Context context, ArrayList<UserPaper> papers, List<Map> maps) {
        this.context = context;
        this.papers = papers;
        this.maps = maps;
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
        UserPaper sheet = papers.get(position);
        // Starting at 0 means that a failed query still shows the row, as "已答0/N题".
        int answered = 0;
        try {
            // Only answers of this sheet are counted, and rows whose answer is the empty string
            // are left out.
            List<UserPaperAnswer> answers = DB.getDB(context).findAll(Selector.from(UserPaperAnswer.class)
                    .where("userPaperId", "=", sheet.getId()).and("answer", "!=", ""));
            // For example, 7 answered titles on a sheet of 25 gives "已答7/25题".
            answered = answers.size();
        } catch (DbException e) {
            // A database error is only logged, and the row is still filled.
            e.printStackTrace();
        }
        ((TextView) convertView.findViewById(IdRes.item_title)).setText(String.valueOf(maps.get(position).get("paperName")));
        ((TextView) convertView.findViewById(IdRes.item_info)).setText("已答" + answered + "/" + sheet.getAllTitlesNumber() + "题");
        return convertView;
    }
}
