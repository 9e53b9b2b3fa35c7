/*
 * Edits one blank or journal-entry question as a list of lines and keeps a joined answer string in
 * step with them. onCreateView takes the lines from a per-answer cache, or creates them the first
 * time, so typed lines outlive the view. Each row of FenLuAdapter writes its edits into its own
 * line item and then calls update_answer. update_answer rebuilds the whole string, grades it when
 * the paper type grades, and stores the answer under the question id. The lines and the answer
 * object are shared through fields of the base answer fragment.
 */
package com.example.duia.olqbank.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.example.duia.olqbank.api.Constants;
import com.example.duia.olqbank.bean.UserPaperAnswerItem;
import com.example.olqbankbase.R;

import java.util.ArrayList;

/**
 * A blank (one line per blank) or journal-entry question (one line per entry: 借/贷, subject, amount). The lines are
 * kept as answer items; the answer is the lines joined with ";" ("借 银行存款 100.0;贷 实收资本 100.0").
 */
public class Olqbank_Fenlu_AnswerFragment extends OlqbankBaseAnsFragment {
    public ArrayList<UserPaperAnswerItem> fenlu_item_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutView = inflater.inflate(R.layout.olqbank_answer_fragment, container, false);
        baseInjectView();
        // The answer object must exist before it is used as the cache key below and as the parent
        // id of new lines.
        if (userPaperAnswer == null) {
            init_answer();
        }
        // The cache is keyed by the answer object, so a view built again for the same answer gets
        // back the lines the user already typed.
        fenlu_item_list = hanshList_userpaperanserItem.get(userPaperAnswer);
        if (fenlu_item_list == null) {
            fenlu_item_list = new ArrayList<UserPaperAnswerItem>();
            // One line per title item of the question, and never fewer than one: no items gives 1
            // line, 3 items give 3 lines.
            int lines = Math.max(1, getTitleitem_Dao().getTitlitemBytId(title.getId()).size());
            for (int i = 0; i < lines; i++) {
                // A new line starts on the debit side "借" with empty text and zero money, and
                // carries its index i as its order.
                fenlu_item_list.add(new UserPaperAnswerItem(title_typeCode, userPaperAnswer.getId(), i, "借", "", "", 0.0, "", 0.0, -1, "", "", userpaper_id));
            }
            hanshList_userpaperanserItem.put(userPaperAnswer, fenlu_item_list);
        }
        fenLuAdapter = new FenLuAdapter();
        fenlu_listivew.setAdapter(fenLuAdapter);
        baseInitView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** The answer from the lines, graded at once in a paper to hand in. */
    private void update_answer() {
        StringBuilder answer = new StringBuilder();
        for (UserPaperAnswerItem item : fenlu_item_list) {
            // For an entry line the money is a double, so 100 becomes "100.0". An empty line
            // therefore reads "借  0.0", because the empty subject leaves two spaces. For a blank,
            // the typed text is used; blanks "a" and "b" give "a;b".
            String line = title_typeCode == Constants.TYPE_CODE_fenlu
                    ? item.getDirection() + " " + item.getSubject_name() + " " + item.getMoney() : item.getAnswer();
            // The ";" is added only before lines after the first, so no separator leads the
            // string.
            answer.append(answer.length() == 0 ? "" : ";").append(line);
        }
        userPaperAnswer.setAnswer(answer.toString());
        if (paperType.equals("chapter") || paperType.equals("topic") || paperType.equals("4")) {
            // The match is exact, so spacing, order and the ".0" on amounts must agree with the
            // stored answer. The same 1 or 0 goes into both fields.
            int right = answer.toString().equals(title.getAnswer().trim()) ? 1 : 0;
            userPaperAnswer.setIs_right(right);
            userPaperAnswer.setSecond_is_right(right);
        }
        // The answer is stored again under the question id on every edit, replacing the earlier
        // entry.
        FenluUserPaperAnswerList.put(title.getId(), userPaperAnswer);
    }

    public class FenLuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return fenlu_item_list.size();
        }

        @Override
        public Object getItem(int position) {
            return fenlu_item_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final UserPaperAnswerItem item = fenlu_item_list.get(position);
            // Each call inflates a new row instead of reusing convertView. As a result, the
            // watchers added below only ever write to the one item captured for this position.
            View row = LayoutInflater.from(mcontext).inflate(R.layout.olqbank_fenlu_item, parent, false);
            final TextView direction = (TextView) row.findViewById(R.id.fenlu_direction);
            EditText subject = (EditText) row.findViewById(R.id.fenlu_subject);
            EditText money = (EditText) row.findViewById(R.id.fenlu_money);
            boolean entry = title_typeCode == Constants.TYPE_CODE_fenlu;
            direction.setVisibility(entry ? View.VISIBLE : View.GONE);
            money.setVisibility(entry ? View.VISIBLE : View.GONE);
            // Saved values are put into the fields before any watcher is added, so filling them
            // does not call update_answer.
            direction.setText(item.getDirection());
            subject.setText(entry ? item.getSubject_name() : item.getAnswer());
            // A zero amount leaves the field empty, so a new line shows no "0.0".
            if (entry && item.getMoney() != 0) {
                money.setText(String.valueOf(item.getMoney()));
            }
            subject.setEnabled(!is_hidder);
            money.setEnabled(!is_hidder);
            direction.setEnabled(!is_hidder);
            direction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any value other than "借" becomes "借", so the toggle returns to the debit
                    // side.
                    item.setDirection("借".equals(item.getDirection()) ? "贷" : "借");
                    direction.setText(item.getDirection());
                    update_answer();
                }
            });
            subject.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (title_typeCode == Constants.TYPE_CODE_fenlu) {
                        item.setSubject_name(s.toString().trim());
                    } else {
                        item.setAnswer(s.toString().trim());
                    }
                    update_answer();
                }
            });
            money.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // An empty field, or text that cannot be parsed such as "-" or ".", counts
                        // as 0.0 and does not stop the update.
                        item.setMoney(s.length() == 0 ? 0.0 : Double.parseDouble(s.toString()));
                    } catch (NumberFormatException e) {
                        item.setMoney(0.0);
                    }
                    update_answer();
                }
            });
            return row;
        }
    }

    /**
     * Leaves the two earlier callbacks empty, so each row watcher only has to give
     * afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
