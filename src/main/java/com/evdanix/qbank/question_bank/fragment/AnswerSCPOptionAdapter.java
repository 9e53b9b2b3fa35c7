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
 * The options of a choice, judge or indefinite title on its answer page (A, B, C, D, or 正确/错误), the ones the
 * answer holds marked.
 */
class AnswerSCPOptionAdapter extends BaseAdapter {
    final Titles titles;
    final UserPaperAnswer userPaperAnswer;
    private final Context context;
    private final List<String> options;

    AnswerSCPOptionAdapter(QBankAnswerFragment fragment, Context context, Titles titles, UserPaperAnswer userPaperAnswer) {
        this.context = context;
        this.titles = titles;
        this.userPaperAnswer = userPaperAnswer;
        this.options = fragment.initSCPOptions(titles);
    }

    /** The answer value of an option: its letter, or for a judge title its text. */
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
        boolean picked = OptionRows.picked(userPaperAnswer.getAnswer(), valueAt(position), titles);
        OptionRows.bind(convertView, position, options.get(position),
                context.getResources().getColor(picked ? ColorRes.qbank_green1 : ColorRes.text_default));
        return convertView;
    }
}
