/*
 * Builds the option rows of a title on an analysis page from the options the page derives for that
 * title. Each row's value comes from OptionRows, and its color is chosen by comparing that value
 * with the key and with the user's answer.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evdanix.qbank.question_bank.ColorRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswer;

import java.util.List;

/**
 * The options of a title on its analysis page: the key's options in green, the user's other picks in red.
 */
class SCPOptionAdapter extends BaseAdapter {
    private final Context context;
    private final Titles titles;
    /**
     * Package-visible so the option click listener can write a practice pick into it. It may be
     * null, and then only the key is colored.
     */
    final UserPaperAnswer answer;
    private final List<String> options;

    SCPOptionAdapter(QBankSolutionFragment fragment, Context context, Titles titles, UserPaperAnswer answer) {
        this.context = context;
        this.titles = titles;
        this.answer = answer;
        this.options = fragment.initSCPOptions(titles);
    }

    String valueAt(int position) {
        return OptionRows.value(titles, options, position);
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.qbank_option_item, parent, false);
        }
        String value = valueAt(position);
        // Green wins over red, so a letter in both the key and the pick is green. Example, a
        // multiple-choice key "AC" and answer "AB": A and C are green, B is red, D stays the
        // default color.
        int color = ColorRes.text_default;
        if (OptionRows.picked(titles.getAnswer(), value, titles)) {
            color = ColorRes.qbank_greeen;
        } else if (answer != null && OptionRows.picked(answer.getAnswer(), value, titles)) {
            color = ColorRes.red;
        }
        OptionRows.bind(convertView, position, options.get(position), context.getResources().getColor(color));
        return convertView;
    }
}
