/*
 * Shows the score block of the report. initData reads title_type and paperid from the host intent,
 * loads the paper's user record through a new Userpaper_Dao, rounds its score, fills the
 * right-answer line, and then calls the two hooks show_getscore and onlineqbank_updateview. The
 * again button starts OlqbankAnswerActivity for the same paper, with the type mapped by
 * get_typeNew, and the share view calls fenxiang. initView has to run before initData, since
 * initData writes into the views that initView looks up.
 */
package com.example.duia.olqbank.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.ui.OlqbankAnswerActivity;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;
import com.example.olqbankbase.R;

/**
 * The score of the handed-in paper ("paperid", "title_type" of the screen's intent), its right answers, and the
 * buttons to answer it again and to ask for advice.
 */
public class OlqbankReportFragment extends OlqbankBaseFragment {
    /**
     * Holds null when no record exists for the paper; initData then stops before touching the
     * views.
     */
    public Userpaper userpaper;
    public String paperType;
    /**
     * Holds the rounded score, for example 87.5 becomes 88 and 87.4 becomes 87; it stays 0 when no
     * record was found.
     */
    public int scoreAll;
    public TextView report_score, report_fen, report_right, online_tishi;
    public View olqbank_tiku_weixin_shear, online_tishi_layout;

    @Override
    public View initView() {
        view = View.inflate(context, R.layout.olqbank_report_fragment, null);
        report_score = (TextView) view.findViewById(R.id.report_score);
        report_fen = (TextView) view.findViewById(R.id.report_fen);
        report_right = (TextView) view.findViewById(R.id.report_right);
        online_tishi = (TextView) view.findViewById(R.id.online_tishi);
        online_tishi_layout = view.findViewById(R.id.online_tishi_layout);
        olqbank_tiku_weixin_shear = view.findViewById(R.id.olqbank_tiku_weixin_shear);
        view.findViewById(R.id.report_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump_answerActivity(get_typeNew(paperType));
            }
        });
        olqbank_tiku_weixin_shear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fenxiang();
            }
        });
        return view;
    }

    @Override
    public void initData() {
        // paperType is set here and read later by the again button's click handler.
        paperType = getActivity().getIntent().getStringExtra("title_type");
        userpaper = getUserpaper_Dao().findone_nan_pId(getActivity().getIntent().getIntExtra("paperid", 0));
        // With no record, the views keep their layout defaults and neither hook is called.
        if (userpaper == null) {
            return;
        }
        // Math.round on a double returns a long, so the result is cast to int before it is stored.
        scoreAll = (int) Math.round(userpaper.getGetScore());
        // Eight right answers out of ten questions gives "答对8/10题".
        report_right.setText("答对" + userpaper.getRight_count() + "/" + userpaper.getTitle_count() + "题");
        show_getscore(paperType);
        // The rounded score is passed to the hook so that a subclass can adjust the tips and the
        // share view from it.
        onlineqbank_updateview(scoreAll);
    }

    public void show_getscore(String type) {
        report_score.setText(scoreAll + "");
    }

    /** Adjusts the tips and the share offer to the score; nothing here. */
    public void onlineqbank_updateview(int scoreAll) {
    }

    /** Shares the result; the host app supplies it. */
    public void fenxiang() {
    }

    /**
     * Uses the same mapping as the report screen: the two "xiaomiewrong" types fall back to
     * "chapter" or "topic".
     */
    public String get_typeNew(String type) {
        if (type.equals("chapter_xiaomiewrong")) {
            return "chapter";
        } else if (type.equals("topic_xiaomiewrong")) {
            return "topic";
        }
        // Any other type is read again from the intent, so it is the same value as paperType.
        return getActivity().getIntent().getStringExtra("title_type");
    }

    public void jump_answerActivity(String type) {
        startActivity(new Intent(getActivity(), OlqbankAnswerActivity.class).putExtra("paperid", getActivity().getIntent().getIntExtra("paperid", 0))
                .putExtra("title_type", type));
    }

    public Userpaper_Dao getUserpaper_Dao() {
        // Each call creates a fresh DAO on the fragment's context.
        return new Userpaper_Dao(context);
    }
}
