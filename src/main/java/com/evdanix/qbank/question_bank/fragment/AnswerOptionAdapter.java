/*
 * Draws the options of a redo-page title, coloured from the saved Wrong_PaperAnswer, the title's
 * key and the page's isClickChaKanDaAn flag. OptionRows turns each position into its answer value,
 * tests whether an answer holds it, and fills the row.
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
import com.evdanix.qbank.question_bank.bean.Wrong_PaperAnswer;

import java.util.List;

/**
 * The options of a title on its redo page: the picks marked; once the answer is shown, the key's options in green
 * and wrong picks in red.
 */
class AnswerOptionAdapter extends BaseAdapter {
    private final QBankWrongQuesFragment fragment;
    private final Context context;
    private final Titles titles;
    private final Wrong_PaperAnswer answer;
    private final List<String> options;

    AnswerOptionAdapter(QBankWrongQuesFragment fragment, Context context, Titles titles, Wrong_PaperAnswer answer) {
        this.fragment = fragment;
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
        boolean picked = OptionRows.picked(answer.getAnswer(), value, titles);
        int color = ColorRes.text_default;
        // Key options win: once the answer is shown, an option in the key is green even when it
        // was also picked. For example, with key A and pick B, the shown state gives A
        // qbank_greeen and B red. Before the answer is shown, only B is marked, with qbank_green1,
        // and A stays default.
        if (fragment.isClickChaKanDaAn && OptionRows.picked(titles.getAnswer(), value, titles)) {
            color = ColorRes.qbank_greeen;
        } else if (picked) {
            color = fragment.isClickChaKanDaAn ? ColorRes.red : ColorRes.qbank_green1;
        }
        // Text and colour are set on every call, so a recycled convertView never keeps the colour
        // of the row it showed before.
        OptionRows.bind(convertView, position, options.get(position), context.getResources().getColor(color));
        return convertView;
    }
}
