/*
 * Feeds the user's collected titles into rows of the shared list-item layout. Each row is filled
 * in getView: it loads the collected title by its id and the type name by the collected type code.
 * The top line is "【type】" followed by the title's description as plain text, and the line below
 * is the collect's subject. Both lookups run again each time a row is bound.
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
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.bean.UserTitleCollect;
import com.evdanix.qbank.question_bank.db.TitlesDao;
import com.evdanix.qbank.question_bank.db.TypeCodeUtil;
import com.evdanix.qbank.question_bank.util.HtmlUtil;

import java.util.ArrayList;

/**
 * 收藏的试题: each collected title's type and text.
 */
public class CollectTitleAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<UserTitleCollect> collects;

    public CollectTitleAdapter(Context context, ArrayList<UserTitleCollect> collects) {
        this.context = context;
        this.collects = collects;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem, getItemId and getView index the list directly, so
        // the list only reaches them when this count is above zero.
        return collects == null ? 0 : collects.size();
    }

    @Override
    public Object getItem(int position) {
        return collects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return collects.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and a layout is inflated only when none is given. attachToRoot
        // is false because the list attaches the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.qbank_list_item, parent, false);
        }
        UserTitleCollect collect = collects.get(position);
        // A fresh DAO runs a lookup on every bind. If no title matches, the top line keeps only
        // the type bracket with empty text after it.
        Titles title = new TitlesDao().getTitlesByTitleId(collect.getTitleId());
        String type = new TypeCodeUtil().getTypeByTypeCode(collect.getTitleType());
        ((TextView) convertView.findViewById(IdRes.item_title)).setText("【" + type + "】" + (title == null ? "" : HtmlUtil.toPlainText(title.getDes())));
        ((TextView) convertView.findViewById(IdRes.item_info)).setText(collect.getSubject());
        return convertView;
    }
}
