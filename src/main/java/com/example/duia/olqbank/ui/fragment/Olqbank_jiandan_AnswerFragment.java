/*
 * Shows the options of one choice question and turns each tap into an answer string. onCreateView
 * builds the options, either the two fixed words or one entry per title item. It sets choose as
 * the tap handler, and for a chapter paper that already has an answer it calls
 * online_qbank_zhangjie. choose builds the answer, grades it in graded paper types, stores it
 * under the question id, and redraws the list. It then hands off to jump_title, which moves on for
 * the two auto-jump types. OptionAdapter reads the same answer to mark which options are chosen.
 */
package com.example.duia.olqbank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.duia.olqbank.api.Constants;
import com.example.duia.olqbank.bean.Title_item;
import com.example.duia.olqbank.config.TitleTypeCodes;
import com.example.olqbankbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice question (single, multiple, true/false, indefinite). The options are the question's lines (A, B, C...)
 * or 正确/错误; the answer is the letters chosen ("A", "AC") or the word. In a paper to hand in the choice is graded
 * at once; single choice and true/false then move on by themselves.
 */
public class Olqbank_jiandan_AnswerFragment extends OlqbankBaseAnsFragment {
    /**
     * Cleared and filled again on every onCreateView, so a rebuilt view does not repeat options.
     */
    protected final List<String> options = new ArrayList<String>();
    private OptionAdapter optionAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutView = inflater.inflate(R.layout.olqbank_answer_fragment, container, false);
        baseInjectView();
        options.clear();
        if (title_typeCode == Constants.TYPE_CODE_panduan) {
            options.add("正确");
            options.add("错误");
        } else {
            for (Title_item item : getTitleitem_Dao().getTitlitemBytId(title.getId())) {
                options.add(item.getAnswer());
            }
        }
        optionAdapter = new OptionAdapter();
        fenlu_listivew.setAdapter(optionAdapter);
        fenlu_listivew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        baseInitView();
        if (paperType.equals("chapter") && userPaperAnswer != null) {
            online_qbank_zhangjie();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private String value(int position) {
        // True/false uses the option word as its value. Other types use a letter by position: 0
        // gives "A" and 2 gives "C".
        return title_typeCode == Constants.TYPE_CODE_panduan ? options.get(position) : String.valueOf((char) ('A' + position));
    }

    private boolean multiple() {
        return title_typeCode == Constants.TYPE_CODE_duoxuan || title_typeCode == Constants.TYPE_CODE_budingxiang;
    }

    /** Takes a choice into the answer, grades it in a paper to hand in and moves on where the type does. */
    public void choose(int position) {
        if (userPaperAnswer == null) {
            init_answer();
        }
        String answer = value(position);
        if (multiple()) {
            StringBuilder letters = new StringBuilder();
            String old = userPaperAnswer.getAnswer() == null ? "" : userPaperAnswer.getAnswer();
            // Walks every option in order and keeps each letter already chosen, except the tapped
            // one, which is flipped. With old "AC", a tap on B gives "ABC", and a further tap on C
            // gives "AB". Letters always come out in option order, so the string can be compared
            // exactly.
            for (int i = 0; i < options.size(); i++) {
                String letter = value(i);
                if (old.contains(letter) != (i == position)) {
                    letters.append(letter);
                }
            }
            answer = letters.toString();
        }
        userPaperAnswer.setAnswer(answer);
        if (paperType.equals("chapter") || paperType.equals("topic") || paperType.equals("4")) {
            // An exact match with the trimmed key is needed: "CA" would not match "AC", but the
            // ordering above prevents that.
            int right = answer.equals(title.getAnswer().trim()) ? 1 : 0;
            userPaperAnswer.setIs_right(right);
            userPaperAnswer.setSecond_is_right(right);
        }
        // The answer is stored under the question id before the redraw and the possible move to
        // the next question.
        userPaperAnswerList.put(title.getId(), userPaperAnswer);
        optionAdapter.notifyDataSetChanged();
        jump_title(titleId);
    }

    /** Single choice and true/false go on by themselves: to the next question, or in practice to the analysis. */
    public void jump_title(int currentId) {
        // The codes are compared through intValue. Only these two types move on; the others wait
        // for more taps.
        if (title_typeCode == TitleTypeCodes.AUTO_JUMP_TYPE.intValue() || title_typeCode == TitleTypeCodes.AUTO_JUMP_ALT_TYPE.intValue()) {
            if (paperType.equals("chapter") || paperType.equals("topic") || paperType.equals("4")) {
                // Graded paper types go to the next question through the host activity. Practice
                // ("testing") goes on through jiandan_next instead, and any other paper type stays
                // put.
                olqbankAnswerActivity.next_title(currentId);
            } else if (paperType.equals("testing")) {
                jiandan_next();
            }
        }
    }

    /** Called when a chapter paper comes back with its answer given. */
    public void online_qbank_zhangjie() {
    }

    private class OptionAdapter extends BaseAdapter {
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
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.olqbank_option_item, parent, false);
            }
            TextView label = (TextView) convertView.findViewById(R.id.option_label);
            TextView text = (TextView) convertView.findViewById(R.id.option_text);
            String value = value(position);
            // The number badge is left blank for true/false because the option text already is the
            // value.
            label.setText(title_typeCode == Constants.TYPE_CODE_panduan ? "" : value);
            text.setText(options.get(position));
            String answer = userPaperAnswer == null ? null : userPaperAnswer.getAnswer();
            // Multiple types mark every letter that appears in the answer, while single types need
            // an exact match.
            boolean chosen = answer != null && (multiple() ? answer.contains(value) : answer.equals(value));
            convertView.setSelected(chosen);
            text.setTextColor(mcontext.getResources().getColor(chosen ? R.color.orange : R.color.olqbank_text3_color));
            return convertView;
        }
    }
}
