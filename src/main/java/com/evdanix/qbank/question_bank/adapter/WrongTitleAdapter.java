/*
 * Lists a summary of wrong titles per paper, read from a raw list whose elements are maps holding
 * "paperName", "wrongTitlecount" and "mostwrongtitlecount". No lookups run; each row only formats
 * its map.
 */
package com.evdanix.qbank.question_bank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;

import java.util.ArrayList;
import java.util.Map;

/**
 * 做错的试题: per paper, its wrong titles and those wrong more than once.
 */
public class WrongTitleAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A raw list: every element must be a Map, or the cast in getView fails.
     */
    private final ArrayList wrongs;

    public WrongTitleAdapter(Context context, ArrayList wrongs) {
        this.context = context;
        this.wrongs = wrongs;
    }

    @Override
    public int getCount() {
        return wrongs == null ? 0 : wrongs.size();
    }

    @Override
    public Object getItem(int position) {
        return wrongs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The maps carry no id, so the position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.qbank_list_item, parent, false);
        }
        // String concatenation prints a missing count as "null". For example, counts of 5 and 2
        // give "错题5道，多次错题2道".
        Map map = (Map) wrongs.get(position);
        ((TextView) convertView.findViewById(IdRes.item_title)).setText(String.valueOf(map.get("paperName")));
        ((TextView) convertView.findViewById(IdRes.item_info)).setText("错题" + map.get("wrongTitlecount") + "道，多次错题" + map.get("mostwrongtitlecount") + "道");
        return convertView;
    }
}
