/*
 * Builds one row per blank of a fill-in title, labelled with its 1-based number, so position 0
 * shows 第1空. Each field is filled first from the page's tianKongEdMap and otherwise from the saved
 * answer at the same index. Every later edit is written back into the map under the row's
 * position.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.bean.Item;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswerItem;

import java.util.List;

/**
 * The blanks of a fill-in title on its answer page, each with what was typed before; typing goes to the page's
 * tianKongEdMap (blank index -> text), which the page stores when left.
 */
class AnswerTianKongAdapter extends BaseAdapter {
    private final QBankAnswerFragment fragment;
    private final List<Item> items;
    private final List<UserPaperAnswerItem> answers;

    AnswerTianKongAdapter(QBankAnswerFragment fragment, List<Item> items, List<UserPaperAnswerItem> answers) {
        this.fragment = fragment;
        this.items = items;
        this.answers = answers;
    }

    @Override
    public int getCount() {
        // A null item list shows no blanks.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated anew instead of reusing convertView, so each field carries only the
        // one watcher added below for its own position.
        View row = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.qbank_tiankong_item, parent, false);
        ((TextView) row.findViewById(IdRes.tiankong_no)).setText("第" + (position + 1) + "空");
        EditText input = (EditText) row.findViewById(IdRes.tiankong_et);
        // Edits made during this visit win over the saved answer, so text typed into a row
        // survives the row being scrolled away and rebuilt. A saved list shorter than the items,
        // or a null saved answer, leaves the field empty.
        if (fragment.tianKongEdMap.containsKey(position)) {
            input.setText(fragment.tianKongEdMap.get(position));
        } else if (answers != null && answers.size() > position && answers.get(position).getAnswer() != null) {
            input.setText(answers.get(position).getAnswer());
        }
        // The watcher is added after the field is filled, so the prefill itself is not written
        // into the map.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                fragment.tianKongEdMap.put(position, s.toString());
            }
        });
        return row;
    }
}
