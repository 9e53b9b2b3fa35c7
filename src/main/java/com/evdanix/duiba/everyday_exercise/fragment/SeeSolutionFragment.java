/*
 * Shows the solution for one question of a paper. onCreate reads the index and the question list
 * from the arguments under exePaperIndex and exePaperarray. onCreateView inflates the layout and
 * calls showQuestion, which fills the title, options, the correct answer with the user's answer,
 * and the analysis. showQuestion is public, so it can be called again later once the view exists.
 */
package com.evdanix.duiba.everyday_exercise.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.entity.Question;
import com.evdanix.duiba.everyday_exercise.utils.TextFormatter;
import com.evdanix.duiba.everyday_exercise.view.ListViewForScrollView;
import com.evdanix.duiba.kjb_lib.fragment.BaseFragmentObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看解析的一页：题干、选项、正确答案、我的答案与解析
 */
public class SeeSolutionFragment extends BaseFragmentObject {

    private int position;
    private List<Question> questions;
    private View fragmentView;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("exePaperIndex");
        questions = (List<Question>) getArguments().getSerializable("exePaperarray");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.kjb_exe_fragment_see_solution, container, false);
        showQuestion();
        return fragmentView;
    }

    public int getPosition() {
        return position;
    }

    /** 显示本页的题目（界面尚未建好时不做） */
    public void showQuestion() {
        // An index at or past the end of the list, or a view not yet created, leaves the page as
        // it is.
        if (fragmentView == null || questions == null || position >= questions.size()) {
            return;
        }
        Question question = questions.get(position);
        // Type 2 is multiple choice and type 3 is true/false; any other value is shown as single
        // choice.
        int type = question.getTypeCode() == 2 ? R.string.kjb_exe_multiple_choice_questions
                : question.getTypeCode() == 3 ? R.string.kjb_exe_true_or_false_questions : R.string.kjb_exe_single_choice_questions;
        ((TextView) fragmentView.findViewById(R.id.see_solution_fg_title_tv)).setText(
                (position + 1) + "/" + questions.size() + getString(type) + " " + TextFormatter.format(question.getDes()));
        // The title reads as position plus one over the total, followed by the type text and the
        // question. Example: position 0 of 5 questions starts with "1/5".
        List<String> options = new ArrayList<String>();
        // True/false questions always get the two fixed options A and B, and itemA to itemD are
        // ignored for them.
        if (question.getTypeCode() == 3) {
            options.add("A  " + getString(R.string.kjb_exe_ture_text));
            options.add("B  " + getString(R.string.kjb_exe_false_text));
        } else {
            String[] items = {question.getItemA(), question.getItemB(), question.getItemC(), question.getItemD()};
            // Empty items are skipped, but letters follow the item index, so if itemC is empty,
            // itemD is still labelled D.
            for (int i = 0; i < items.length; i++) {
                if (!TextUtils.isEmpty(items[i])) {
                    options.add((char) ('A' + i) + "  " + items[i]);
                }
            }
        }
        ((ListViewForScrollView) fragmentView.findViewById(R.id.see_solution_fg_options_lv)).setAdapter(
                new ArrayAdapter<String>(context, R.layout.kjb_exe_item_see_solution_option, options));
        // An empty or null answer shows the no-answer text; the correct answer and this value fill
        // the format string that follows.
        String mine = TextUtils.isEmpty(question.getSelectAnswer()) ? getString(R.string.kjb_exe_text_no_answer) : question.getSelectAnswer();
        ((TextView) fragmentView.findViewById(R.id.see_solution_fg_answer_tv)).setText(
                getString(R.string.kjb_exe_text_right_answer, question.getAnswer(), mine));
        ((TextView) fragmentView.findViewById(R.id.see_solution_fg_analysis_tv)).setText(TextFormatter.format(question.getAnalysis()));
    }
}
