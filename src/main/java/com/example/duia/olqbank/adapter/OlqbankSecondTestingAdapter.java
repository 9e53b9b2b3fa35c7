/*
 * Builds each row from the database at bind time. The diamond count, the third-level points and
 * the right answers are queried fresh on every getView. A diamond count of 3 switches the row from
 * a start button to the again and next buttons. Each of these opens OlqbankAnswerActivity through
 * jump_OlqbankAnswerActivity with a point's id and name.
 */
package com.example.duia.olqbank.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.db.ExampointDao;
import com.example.duia.olqbank.db.SecondExampointDao;
import com.example.duia.olqbank.db.UserPaperAnswer_Dao;
import com.example.duia.olqbank.ui.OlqbankAnswerActivity;
import com.example.olqbankbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The second-level exam points of a first-level one: their third-level points, the questions answered right and
 * the diamonds earned. A point with three diamonds offers to practise it again or go on to the next.
 */
public class OlqbankSecondTestingAdapter extends BaseAdapter {
    /**
     * The same list the base class keeps as list, so getCount and this field stay in step.
     */
    public ArrayList<Exampoint> exampoints;

    public OlqbankSecondTestingAdapter(Context context, ArrayList<Exampoint> exampoints) {
        super(context, exampoints);
        this.exampoints = exampoints;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; every text, visibility and listener is set below, so nothing
        // from the row's earlier position remains.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_olqbank_second_testing, null);
        }
        Exampoint exampoint = exampoints.get(position);
        // Queried on every bind, as are the next two lines, so each shown row costs three database
        // reads.
        int diamonds = new SecondExampointDao(mContext).getSecondExampointDiamondNumById(exampoint.getId());
        List<Exampoint> third = getExampointByParentid_sanji(position);
        // A raw list whose size alone is used; null counts as 0 right answers.
        List right = getUserPaperDao().getTitleIdBySecondExampoint(exampoint.getId());
        ((TextView) convertView.findViewById(R.id.tv_second_testing_name)).setText(exampoint.getName());
        ((TextView) convertView.findViewById(R.id.tv_second_testing_info)).setText((third == null ? 0 : third.size()) + "个考点 · 已答对"
                + (right == null ? 0 : right.size()) + "题");
        ((TextView) convertView.findViewById(R.id.tv_diamond_num)).setText(diamonds + "/3");
        View again = convertView.findViewById(R.id.tv_second_testing_again);
        View next = convertView.findViewById(R.id.tv_second_testing_next);
        View start = convertView.findViewById(R.id.tv_second_testing_start);
        // Exactly 3 diamonds shows again and next and hides start; any other count, such as 2,
        // shows only start.
        again.setVisibility(diamonds == 3 ? View.VISIBLE : View.GONE);
        next.setVisibility(diamonds == 3 ? View.VISIBLE : View.GONE);
        start.setVisibility(diamonds == 3 ? View.GONE : View.VISIBLE);
        // Each listener captures this row's position, so rebinding a recycled view replaces it
        // with the new position.
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartTesting(position);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next_Testing(position);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump_OlqbankAnswerActivity(position);
            }
        });
        return convertView;
    }

    public void jump_OlqbankAnswerActivity(int position) {
        // The id and name both come from the same list entry, so the answer screen gets a matching
        // pair.
        mContext.startActivity(new Intent(mContext, OlqbankAnswerActivity.class).putExtra("second_exampoint_id", exampoints.get(position).getId())
                .putExtra("second_exampoint_name", exampoints.get(position).getName()).putExtra("title_type", "testing"));
    }

    /**
     * The point's id is used as the parent id, so the result is its third-level points.
     */
    public List<Exampoint> getExampointByParentid_sanji(int position) {
        return new ExampointDao(mContext).getExampointByParentid(exampoints.get(position).getId());
    }

    /** Goes on to the next point of the list. */
    public void next_Testing(int position) {
        // On the last row nothing happens. With 5 points, position 4 gives 5, which is not below
        // 5, so no screen opens.
        if (position + 1 < exampoints.size()) {
            jump_OlqbankAnswerActivity(position + 1);
        }
    }

    /** Practises the point again from the start. */
    public void restartTesting(int position) {
        // Diamonds and answers for the point are deleted before reopening, so a later bind shows
        // 0/3 and no right answers.
        new SecondExampointDao(mContext).deleteDiamondBySecondExampointId(exampoints.get(position).getId());
        getUserPaperDao().deleteAnswerBySecondExampointId(exampoints.get(position).getId());
        jump_OlqbankAnswerActivity(position);
    }

    /**
     * A new Dao is made on each call; nothing is kept between calls.
     */
    public UserPaperAnswer_Dao getUserPaperDao() {
        return new UserPaperAnswer_Dao(mContext);
    }
}
