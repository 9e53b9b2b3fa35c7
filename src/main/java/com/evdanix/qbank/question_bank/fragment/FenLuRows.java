/*
 * Builds and edits the rows of accounting-entry forms for the pages' adapters, which implement
 * Page so that one row builder serves the answer, redo and analysis pages. count sums the rows of
 * all groups, and row binds one flattened position and sends each edit back through Page.
 * addOrDrop grows or shrinks the group map, which the adapters then redraw.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.bean.FenLuItem;

import java.util.HashMap;
import java.util.List;

/**
 * The rows of an accounting-entry form: 借/贷 (a tap switches it), the subject and the amount of each row, over the
 * page's groupOrNum (group 1..n -> its rows). The page's setters take the edits.
 */
final class FenLuRows {
    /**
     * What a row needs from its page: the item at a position counted across all groups, and a
     * setter for each of the row's three edited fields.
     */
    interface Page {
        FenLuItem item(int position);

        void jieDai(int position, String value);

        void subject(int position, String value);

        void money(int position, double value);
    }

    private FenLuRows() {
    }

    static int count(HashMap<Integer, List<FenLuItem>> groups) {
        int count = 0;
        // For example, groups {1: two rows, 2: one row} give 3, and an empty map gives 0.
        for (List<FenLuItem> rows : groups.values()) count += rows.size();
        return count;
    }

    static View row(ViewGroup parent, final int position, final Page page, String placeholder) {
        View row = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.qbank_fenlu_item, parent, false);
        FenLuItem item = page.item(position);
        final TextView jieDai = (TextView) row.findViewById(IdRes.fenlu_jiedai);
        EditText subject = (EditText) row.findViewById(IdRes.fenlu_subject);
        EditText money = (EditText) row.findViewById(IdRes.fenlu_money);
        jieDai.setText(item.getJieDai());
        // A subject still equal to the placeholder is left empty so the hint shows instead;
        // likewise, an amount of zero stays blank.
        if (!placeholder.equals(item.getSubjectName())) subject.setText(item.getSubjectName());
        subject.setHint(placeholder);
        if (item.getMoney() != 0d) money.setText(String.valueOf(item.getMoney()));
        // Fields are filled before the listeners are added, so the prefill sends nothing back to
        // the page.
        jieDai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any text other than 借, including empty text, switches to 借.
                String next = "借".equals(jieDai.getText().toString()) ? "贷" : "借";
                jieDai.setText(next);
                page.jieDai(position, next);
            }
        });
        subject.addTextChangedListener(new After() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is passed as null, which the adapters turn into the placeholder.
                page.subject(position, s.length() == 0 ? null : s.toString());
            }
        });
        money.addTextChangedListener(new After() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Unparsable text such as "-" or "1.2.3" stores 0, as an empty field does,
                    // while "12.5" stores 12.5.
                    page.money(position, s.length() == 0 ? 0d : Double.parseDouble(s.toString()));
                } catch (NumberFormatException e) {
                    page.money(position, 0d);
                }
            }
        });
        return row;
    }

    /** Adds a group with one empty row (add), or drops the last group while more than one is left. */
    static void addOrDrop(boolean add, HashMap<Integer, List<FenLuItem>> groups, String placeholder) {
        if (add) {
            List<FenLuItem> rows = new java.util.ArrayList<FenLuItem>();
            rows.add(new FenLuItem(1, "借", placeholder, 0d));
            // Relies on the keys running 1..n: with keys 1, 2 and 3, an add puts key 4 and a drop
            // removes key 3, and a lone group is never dropped.
            groups.put(groups.size() + 1, rows);
        } else if (groups.size() > 1) {
            groups.remove(groups.size());
        }
    }

    private abstract static class After implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
