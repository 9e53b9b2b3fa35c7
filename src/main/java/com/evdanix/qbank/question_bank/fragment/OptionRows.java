package com.evdanix.qbank.question_bank.fragment;

import android.view.View;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.constant.QuestionTypeCode;

import java.util.List;

/**
 * How the option pages read and write answers: a choice answer is its letters in order ("A", "AC"), a judge
 * answer is the option's text ("正确" or "错误"), as the keys are written.
 */
final class OptionRows {
    private static final String LETTERS = "ABCDEFGH";

    private OptionRows() {
    }

    static String value(Titles titles, List<String> options, int position) {
        return titles.getTypeCode() == QuestionTypeCode.judge ? options.get(position) : String.valueOf(LETTERS.charAt(position));
    }

    static boolean multiple(Titles titles) {
        return titles.getTypeCode() == QuestionTypeCode.multiChoice || titles.getTypeCode() == QuestionTypeCode.uncertain;
    }

    static boolean picked(String answer, String value, Titles titles) {
        if (answer == null || answer.isEmpty()) return false;
        return multiple(titles) ? answer.contains(value) : answer.equals(value);
    }

    /** The answer after picking value: it replaces a single answer, and toggles a letter of a multiple one. */
    static String pick(String answer, String value, Titles titles) {
        if (!multiple(titles)) return value;
        String old = answer == null ? "" : answer;
        StringBuilder next = new StringBuilder();
        for (int i = 0; i < LETTERS.length(); i++) {
            String letter = String.valueOf(LETTERS.charAt(i));
            boolean has = old.contains(letter);
            if (letter.equals(value) ? !has : has) next.append(letter);
        }
        return next.toString();
    }

    static void bind(View row, int position, String text, int color) {
        TextView letter = (TextView) row.findViewById(IdRes.option_letter);
        TextView option = (TextView) row.findViewById(IdRes.option_text);
        letter.setText(String.valueOf(LETTERS.charAt(position)));
        option.setText(text);
        letter.setTextColor(color);
        option.setTextColor(color);
    }
}
