/*
 * Builds the whole page in code on each onCreateView: a ScrollView around a vertical LinearLayout
 * that every helper appends to. The question is fetched from the PaperManager singleton by the
 * index in the arguments. Answers are written directly onto that Title object. bindTitle recurses
 * into material sub-questions and, for each question, adds option boxes, a text box or a hint,
 * then the answer block when it is shown. answered either redraws this page or asks
 * QbankAnswerActivity to move on.
 */
package com.evdanix.qbankbase.ui.answer;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.utils.PaperManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of the answer screen's pager: its text, its options (or a box for a written
 * answer, or its sub-questions for material). While the paper is answered (state 0 or 2, modes
 * 1 to 3) the choice is kept on the question: a single choice moves on to the next question, in
 * practice mode (1) after showing whether it was right. In browse and analysis (mode 4, 5, state
 * 100) the right answer and the analysis show and nothing can be changed.
 */
public class QbankAnswerFragment extends QbankBaseFragment {
    /**
     * Read once from the arguments and consulted by every binding helper through editable and
     * showsAnswer.
     */
    private int paperState;
    private int paperMode;
    private int titleIndex;
    /**
     * The container every helper appends to; answered clears and refills it.
     */
    private LinearLayout content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be set before the view is created. A missing key reads as 0, which gives
        // mode 0, and editable is then false.
        Bundle args = getArguments();
        paperState = args.getInt("QBANK_PAPER_STATE");
        paperMode = args.getInt("QBANK_PAPER_MODE");
        titleIndex = args.getInt("QBANK_TITLE_INDEX");
        ScrollView scroll = new ScrollView(mContext);
        content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes pixels, so these are not scaled for screen density.
        content.setPadding(32, 32, 32, 32);
        scroll.addView(content);
        Title title = PaperManager.getInstance().getTitle(titleIndex);
        // When getTitle returns null, the page stays empty.
        if (title != null) {
            // Numbering is one-based: index 0 shows as "1. ".
            addText((titleIndex + 1) + ". " + title.getTitleDes(), 17);
            bindTitle(title, null);
        }
        return scroll;
    }

    /**
     * Example: state 2 with mode 3 is editable; state 100, or mode 4 or 5, is not.
     */
    private boolean editable() {
        return (paperState == 0 || paperState == 2) && paperMode >= 1 && paperMode <= 3;
    }

    private boolean showsAnswer(Title title) {
        // In practice mode (1) the answer appears as soon as the question is answered; this is
        // what reveals the result after a single choice.
        return paperMode == 4 || paperMode == 5 || paperState == 100 || (paperMode == 1 && title.isAnswered());
    }

    /**
     * Appends to the end of content and returns the view so the caller can style it further.
     */
    private TextView addText(String text, int size) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextSize(size);
        view.setPadding(0, 8, 0, 8);
        content.addView(view);
        return view;
    }

    /** A material question (parent set) lists its sub-questions, each answered like a question of its own. */
    private void bindTitle(final Title title, Title parent) {
        // A material question without dataTitles falls through and, being neither a choice nor
        // template 9, gets a text box.
        if (title.getTitleTemplate() == 4 && title.getDataTitles() != null) {
            for (int i = 0; i < title.getDataTitles().size(); i++) {
                Title sub = title.getDataTitles().get(i);
                addText("(" + (i + 1) + ") " + sub.getTitleDes(), 16);
                // Passing the material question as parent lets a choice inside a sub-question
                // report the whole material question to answered.
                bindTitle(sub, title);
            }
            return;
        }
        // A choice template without options also ends in bindWords, since the else-if excludes
        // only template 9.
        if (title.isChoice() && title.getOptions() != null) {
            bindOptions(title, parent);
        } else if (title.getTitleTemplate() != 9) {
            bindWords(title);
        } else if (!showsAnswer(title)) {
            addText("点右侧按钮作答", 14);
        }
        // Checked after the inputs are added, so the answer and the analysis appear below them.
        if (showsAnswer(title)) {
            TextView answer = addText("正确答案：" + (title.getRightAnswer() == null ? "" : title.getRightAnswer())
                    + "    你的答案：" + (TextUtils.isEmpty(title.getUserAnswer()) ? "未作答" : title.getUserAnswer()), 15);
            // Green only when the two strings are exactly equal. For example, right "AB" with user
            // "BA", or a null user answer, shows red.
            answer.setTextColor(isRight(title) ? Color.rgb(0x2E, 0x9D, 0x5B) : Color.rgb(0xD9, 0x3B, 0x3B));
            if (!TextUtils.isEmpty(title.getAnalyze())) {
                addText("解析：" + title.getAnalyze(), 15);
            }
        }
    }

    private static boolean isRight(Title title) {
        return title.getRightAnswer() != null && title.getRightAnswer().equals(title.getUserAnswer());
    }

    private void bindOptions(final Title title, final Title parent) {
        // Templates 2 and 10 let several boxes stay checked; other choice templates act like radio
        // buttons.
        final boolean multiple = title.getTitleTemplate() == 2 || title.getTitleTemplate() == 10;
        final List<android.widget.CheckBox> boxes = new ArrayList<>();
        for (final Title.Option option : title.getOptions()) {
            final android.widget.CheckBox box = new android.widget.CheckBox(mContext);
            box.setText(option.getKey() + ". " + option.getText());
            box.setTag(option.getKey());
            // Checked by a substring test on the stored answer. Example: with answer "AC", boxes A
            // and C start checked.
            box.setChecked(title.getUserAnswer() != null && title.getUserAnswer().contains(option.getKey()));
            // In practice mode a single choice locks once it is answered, while multiple choices
            // stay editable. Example: mode 1, template 1, answer "B" disables every box.
            box.setEnabled(editable() && !(paperMode == 1 && title.isAnswered() && !multiple));
            // The listener is attached after setChecked, so restoring the saved answer does not
            // fire it.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking the other boxes re-enters this listener once for each of them;
                    // those calls rebuild the answer but skip answered, because isChecked is
                    // false.
                    if (!multiple && isChecked) {
                        for (android.widget.CheckBox other : boxes) {
                            if (other != box && other.isChecked()) other.setChecked(false);
                        }
                    }
                    StringBuilder answer = new StringBuilder();
                    // The answer is the keys of the checked boxes joined in option order; boxes A
                    // and C give "AC".
                    for (android.widget.CheckBox b : boxes) {
                        if (b.isChecked()) answer.append(b.getTag());
                    }
                    title.setUserAnswer(answer.toString());
                    // An emptied answer goes back to state 0; any answer sets 3, to be graded
                    // later.
                    title.setTitleState(answer.length() == 0 ? 0 : 3);
                    if (!multiple && isChecked) {
                        // A sub-question reports its parent, so the isAnswered check in answered
                        // requires every sub-question of the material to be answered.
                        answered(parent == null ? title : parent);
                    }
                }
            });
            boxes.add(box);
            content.addView(box);
        }
    }

    private void bindWords(final Title title) {
        // Used for worded templates, and also for choice templates that have no options.
        EditText input = new EditText(mContext);
        input.setHint("请输入答案");
        // The saved text is set before the watcher is attached, so restoring it does not write
        // back to the title.
        input.setText(title.getUserAnswer());
        input.setEnabled(editable());
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                title.setUserAnswer(s.toString());
                // Clearing the box resets the state to 0; any text sets 3.
                title.setTitleState(s.length() == 0 ? 0 : 3);
            }
        });
        content.addView(input);
    }

    /** A single choice was made: practice shows the result, an exam moves on. */
    private void answered(Title title) {
        // Practice redraws the page from the start, so showsAnswer now holds and the single-choice
        // boxes come back disabled.
        if (paperMode == 1) {
            // Drops the old views along with their listeners before the page is rebuilt.
            content.removeAllViews();
            addText((titleIndex + 1) + ". " + title.getTitleDes(), 17);
            bindTitle(title, null);
        } else if (getActivity() instanceof QbankAnswerActivity && title.isAnswered()) {
            ((QbankAnswerActivity) getActivity()).nextPage(titleIndex);
        }
    }
}
