/*
 * Builds the answer card of a report. initData reads title_type, and getValue then loads the
 * paper's questions, its user record and that record's saved answers. readyPaper groups the
 * questions into sections by type code, gives each question a state, and binds a ReadyPaperAdapter
 * whose taps open the analysis at that question. answerOf matches answers to questions by title
 * id, and wrongTitleIds uses it for the wrong-analysis button. Both analysis entry points start
 * OlqbankAnswerActivity with paperid and userPaperId, plus either a start index or a list of
 * question ids.
 */
package com.example.duia.olqbank.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.duia.olqbank.adapter.ReadyPaperAdapter;
import com.example.duia.olqbank.bean.ReadyPaper;
import com.example.duia.olqbank.bean.ReadyPaperMap;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.Parent_TitleDao;
import com.example.duia.olqbank.db.Title_Dao;
import com.example.duia.olqbank.db.UserPaperAnswer_Dao;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.ui.OlqbankAnswerActivity;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;
import com.example.olqbankbase.R;

import java.util.ArrayList;

/**
 * The answer card of the handed-in paper: every question coloured right, wrong or unanswered. A question opens its
 * analysis; the buttons open the analysis of all questions or of the wrong ones.
 */
public class OlqbankReportListFragment extends OlqbankBaseFragment {
    public int paperId;
    /**
     * Remains 0 when the paper has no user record.
     */
    public int userPaperId;
    public String paperType;
    public Userpaper userpaper;
    public ArrayList titlelist;
    /**
     * Holds UserPaperAnswer objects; it stays null without a user record, which answerOf treats as
     * no answers at all.
     */
    public ArrayList userpaperanswer;
    public ListView report_card;

    @Override
    public View initView() {
        view = View.inflate(context, R.layout.olqbank_report_list, null);
        report_card = (ListView) view.findViewById(R.id.report_card);
        view.findViewById(R.id.report_all_jiexi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump_OlqbankAnswerActivity(0);
            }
        });
        view.findViewById(R.id.report_wrong_jiexi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump_woring_OlqbankAnswerActivity(wrongTitleIds());
            }
        });
        return view;
    }

    @Override
    public void initData() {
        paperType = getActivity().getIntent().getStringExtra("title_type");
        getValue();
    }

    public void getValue() {
        paperId = getActivity().getIntent().getIntExtra("paperid", 0);
        userpaper = getUserpaper_Dao().findone_nan_pId(paperId);
        titlelist = (ArrayList) getTitle_Dao().getTitleListByPaperId(paperId);
        // Without a record, every question on the card is shown as unanswered and counts as wrong.
        if (userpaper != null) {
            userPaperId = userpaper.getId();
            userpaperanswer = (ArrayList) getUserPaperAnswer_Dao().findAll_By_UserpaperId(userPaperId);
        }
        readyPaper();
    }

    /**
     * Does a linear search that returns the first answer whose title id matches, or null if none
     * matches.
     */
    private UserPaperAnswer answerOf(Title title) {
        if (userpaperanswer != null) {
            for (Object o : userpaperanswer) {
                if (((UserPaperAnswer) o).getTitle_id() == title.getId()) {
                    return (UserPaperAnswer) o;
                }
            }
        }
        return null;
    }

    /**
     * A question counts as wrong unless its answer has is_right equal to 1, so unanswered
     * questions are included; for is_right values 1, 0 and none, the ids of the second and third
     * questions are returned.
     */
    private ArrayList<Integer> wrongTitleIds() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        if (titlelist != null) {
            for (Object o : titlelist) {
                UserPaperAnswer answer = answerOf((Title) o);
                if (answer == null || answer.getIs_right() != 1) {
                    ids.add(((Title) o).getId());
                }
            }
        }
        return ids;
    }

    /** Builds the card: one section per question type, in the paper's order. */
    public void readyPaper() {
        ArrayList<ReadyPaper> sections = new ArrayList<ReadyPaper>();
        if (titlelist != null) {
            for (int i = 0; i < titlelist.size(); i++) {
                Title title = (Title) titlelist.get(i);
                // Each question is compared only with the last section, so a type that comes back
                // after another type opens a new section; types A, A, B, A give three sections.
                ReadyPaper section = sections.isEmpty() ? null : sections.get(sections.size() - 1);
                if (section == null || section.getTypecode() != title.getType_code()) {
                    section = new ReadyPaper(title.getType_code());
                    sections.add(section);
                }
                UserPaperAnswer answer = answerOf(title);
                // The stored index i is the position within the whole paper, not within the
                // section; the state is 1 for right, 0 for answered but not right, and -1 for no
                // answer.
                section.getArr().add(new ReadyPaperMap(i, answer == null ? -1 : answer.getIs_right() == 1 ? 1 : 0));
            }
        }
        ReadyPaperAdapter adapter = new ReadyPaperAdapter(context, sections, 2, false);
        adapter.setChangeVpB(new ReadyPaperAdapter.setViewagerB() {
            @Override
            public void changeIndex(int index) {
                // The tapped question's paper-wide index becomes the reportIndex of the analysis.
                jump_OlqbankAnswerActivity(index);
            }
        });
        report_card.setAdapter(adapter);
    }

    public void jump_OlqbankAnswerActivity(int reportIndex) {
        // The all-analysis button passes reportIndex 0, so the analysis opens on the first
        // question.
        startActivity(new Intent(getActivity(), OlqbankAnswerActivity.class).putExtra("paperid", paperId).putExtra("userPaperId", userPaperId)
                .putExtra("reportIndex", reportIndex).putExtra("title_type", "jiexiall"));
    }

    public void jump_woring_OlqbankAnswerActivity(ArrayList<Integer> array) {
        // The id list is empty when every question was answered right.
        startActivity(new Intent(getActivity(), OlqbankAnswerActivity.class).putExtra("paperid", paperId).putExtra("userPaperId", userPaperId)
                .putExtra("title_type", "jiexiworng").putExtra("array", array));
    }

    /**
     * Each getter here creates a new DAO on the fragment's context for every call.
     */
    public Userpaper_Dao getUserpaper_Dao() {
        return new Userpaper_Dao(context);
    }

    public Title_Dao getTitle_Dao() {
        return new Title_Dao(context);
    }

    public Parent_TitleDao getParent_TitleDao() {
        return new Parent_TitleDao(context);
    }

    public UserPaperAnswer_Dao getUserPaperAnswer_Dao() {
        return new UserPaperAnswer_Dao(context);
    }
}
