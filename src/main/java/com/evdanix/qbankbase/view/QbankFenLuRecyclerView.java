/*
 * A vertical RecyclerView whose rows pair a group name with a multi-line EditText. Binding fills
 * the text from the group's items and attaches a watcher. On every edit the watcher rewrites those
 * items from the text and passes the whole group list to the listener. The groups are edited in
 * place, so the list given to setFenLuData is both the one that changes and the one reported.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.Title;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The answer sheet of a classification (journal entry) question: one row per group (借, 贷, ...)
 * where the user writes its entries, one per line; each change is reported with all groups.
 */
public class QbankFenLuRecyclerView extends RecyclerView {

    public interface Listener {
        void onAnswerChanged(List<Title.FenluGroup> groups);
    }

    private List<Title.FenluGroup> groups = new ArrayList<>();
    private Listener listener;

    public QbankFenLuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.addView(new TextView(parent.getContext()));
                row.addView(new EditText(parent.getContext()));
                // Match-parent width makes the row, and the EditText inside it, span the list
                // instead of wrapping their content.
                row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                final Title.FenluGroup group = groups.get(position);
                LinearLayout row = (LinearLayout) holder.itemView;
                ((TextView) row.getChildAt(0)).setText(group.getName());
                EditText input = (EditText) row.getChildAt(1);
                // The watcher from the holder's previous binding is kept in the tag and removed
                // first; otherwise the setText below, and later typing, would rewrite the group
                // that row showed before it was recycled.
                Object old = input.getTag();
                if (old instanceof TextWatcher) input.removeTextChangedListener((TextWatcher) old);
                // Runs before the new watcher is added, so filling in the text does not report a
                // change.
                input.setText(TextUtils.join("\n", group.getItems()));
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Items are rebuilt from the text each time: lines are trimmed and blank
                        // ones dropped, so the lines A, an empty line and ' B ' give the items A
                        // and B. group.getItems() must return a mutable list.
                        group.getItems().clear();
                        for (String line : Arrays.asList(s.toString().split("\n"))) {
                            if (!line.trim().isEmpty()) group.getItems().add(line.trim());
                        }
                        // Reports on every keystroke with the full list, not just this group.
                        if (listener != null) listener.onAnswerChanged(groups);
                    }
                };
                input.setTag(watcher);
                input.addTextChangedListener(watcher);
            }

            @Override
            public int getItemCount() {
                return groups.size();
            }
        });
    }

    public void setFenLuData(List<Title.FenluGroup> groups) {
        this.groups = groups == null ? new ArrayList<Title.FenluGroup>() : groups;
        // Rebinds every row, replacing each EditText's text and watcher.
        getAdapter().notifyDataSetChanged();
    }

    public void setOnUserFenLuAnswerChangeListener(Listener listener) {
        this.listener = listener;
    }
}
