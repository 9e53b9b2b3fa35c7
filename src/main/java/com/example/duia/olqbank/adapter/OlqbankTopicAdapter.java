/*
 * Fills list rows with one Paper each: its name, question count and answer time, with a start
 * label in the status slot. For every bind, an AsyncTask reads the user's saved record for that
 * paper through a new Userpaper_Dao. When the result comes back, it replaces the status with a
 * continue label, or with the score and time used for a finished paper. It writes only if the row
 * still shows the same paper, which the holder's boundPaper field records.
 */
package com.example.duia.olqbank.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.olqbankbase.R;

import java.util.ArrayList;

public class OlqbankTopicAdapter extends BaseAdapter {


    /**
     * Returns a new DAO on every call; the background task in getView calls it once per row bind.
     */
    public Userpaper_Dao getUserpaper_Dao() {
        return new Userpaper_Dao(mContext);
    }

    public OlqbankTopicAdapter(Context ctx, ArrayList data) {
        super(ctx, data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TopicHolder holder = null;
        if (view == null) {
            holder = new TopicHolder();
            // View.inflate is static, so calling it through the null view reference is legal Java.
            view = view.inflate(mContext, R.layout.item_olqbank_home_topic, null);
            holder.tv_olqbank_paper_name = (TextView) view.findViewById(R.id.tv_olqbank_paper_name);
            holder.tv_olqbank_status = (TextView) view.findViewById(R.id.tv_olqbank_status);
            holder.tv_olqbank_title_num = (TextView) view.findViewById(R.id.tv_olqbank_title_num);
            holder.tv_olqbank_time = (TextView) view.findViewById(R.id.tv_olqbank_time);
            view.setTag(holder);
        } else {
            holder = (TopicHolder) view.getTag();
        }
        final Paper paper = (Paper) list.get(i);
        holder.tv_olqbank_paper_name.setText(paper.getName());
        // Reset to the start label before the lookup so a recycled row does not keep the status of
        // the paper it showed before.
        holder.tv_olqbank_status.setText(mContext.getString(R.string.start));
        holder.tv_olqbank_title_num.setText("本卷共" + paper.getTotalcount() + "题");
        holder.tv_olqbank_time.setText(paper.getAnswer_date() + " '");
        final TopicHolder h = holder;
        // Records which paper this holder now shows; onPostExecute compares against it before
        // writing.
        h.boundPaper = paper;
        new AsyncTask<View, View, Userpaper>() {

            @Override
            protected Userpaper doInBackground(View... params) {
                return getUserpaper_Dao().findone_nan_pId(paper.getId());
            }

            @Override
            protected void onPostExecute(Userpaper userpaper) {
                // A null record leaves the start label, and a result for a row since rebound to
                // another paper is dropped.
                if (userpaper != null && h.boundPaper == paper) {
                    // Status codes other than 1, 2 and 3 leave the defaults set above.
                    switch (userpaper.getStatus()) {
                        case 1:
                        case 2:
                            h.tv_olqbank_status.setText(mContext.getString(R.string.next));
                            break;
                        case 3:
                            h.tv_olqbank_status.setText((int) userpaper.getGetScore() + " 分");
                            // 用时（毫秒）换算为秒
                            long getJian_time = ((long) userpaper.getUse_time()) / 1000L;
                            String miao = "";
                            // Example: use_time 125000 ms gives 125 s, so minutes "2 ' " and
                            // seconds "5 '' " show as " 2 ' 5 '' "; 120000 ms shows only the
                            // minutes, and under 1000 ms both parts stay empty.
                            if (getJian_time % 60L != 0) {
                                miao = (getJian_time % 60L) + " '' ";
                            }
                            String jian = "";
                            if (getJian_time / 60L != 0) {
                                jian = (getJian_time / 60L) + " ' ";
                            }
                            h.tv_olqbank_time.setText(" " + jian + miao);
                            break;
                    }
                }
            }
        }.execute();
        return view;
    }

    /**
     * Holds a row's four TextViews and the Paper last bound to it.
     */
    class TopicHolder {
        TextView tv_olqbank_paper_name;
        TextView tv_olqbank_status;
        TextView tv_olqbank_title_num;
        TextView tv_olqbank_time;
        Paper boundPaper;
    }
}
