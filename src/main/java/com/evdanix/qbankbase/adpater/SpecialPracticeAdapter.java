/*
 * Feeds a two-level expandable list in which each group is a SpecialPracticeLev0, named by its
 * getSpecialPracticealVo(), and each child is a PaperListItem stored on that group. setData
 * replaces all groups, and addChildren fills one group's children later; both redraw the list.
 * Rows are plain TextViews built in code. Children are indented further than groups. Tapping a
 * child starts QbankSpecialPracticeLiv2Activity with that child's paper number and name.
 */
package com.evdanix.qbankbase.adpater;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.SpecialPracticeLev0;
import com.evdanix.qbankbase.ui.qbanklist.QbankSpecialPracticeLiv2Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Special-practice groups, each opening to its parts; a tap on a part opens its papers.
 */
public class SpecialPracticeAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private List<SpecialPracticeLev0> data = new ArrayList<>();

    public SpecialPracticeAdapter(Activity activity) {
        this.activity = activity;
    }

    public List<SpecialPracticeLev0> getData() {
        return data;
    }

    public void setData(List<SpecialPracticeLev0> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** The parts of a group, as loaded. */
    public void addChildren(int groupPosition, List<PaperList.PaperListItem> children) {
        // A position at or past the current group count is ignored, so children that arrive after
        // setData has shrunk the list are dropped instead of throwing.
        if (groupPosition < data.size()) {
            data.get(groupPosition).setChildren(children);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children have not been loaded yet (null) reports zero children, so it can
        // be expanded empty before addChildren runs.
        List<PaperList.PaperListItem> children = data.get(groupPosition).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Relies on getChildrenCount reporting 0 for a null child list, so the list never asks for
        // a child of an unloaded group.
        return data.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. That is why hasStableIds returns false: after setData or
        // addChildren the same id can name a different item.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private TextView row(View convertView, int paddingLeft) {
        // A recycled view is reused only when it is a TextView. Padding is set on every call, so a
        // reused view gets this row's left indent (96 for groups, 144 for children) and 28 on the
        // other sides.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        view.setPadding(paddingLeft, 28, 28, 28);
        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = row(convertView, 96);
        view.setTextSize(16);
        view.setText(data.get(groupPosition).getSpecialPracticealVo().getPaperName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The listener is attached again on every bind and captures this child, so a recycled row
        // opens the paper it now shows.
        final PaperList.PaperListItem child = data.get(groupPosition).getChildren().get(childPosition);
        TextView view = row(convertView, 144);
        view.setTextSize(15);
        view.setText(child.getPaperName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The child's paper number is passed as the father-id extra, the key the next
                // screen gets for this part, and its name is passed as the screen title.
                activity.startActivity(new Intent(activity, QbankSpecialPracticeLiv2Activity.class)
                        .putExtra(QbankSpecialPracticeLiv2Activity.Companion.getFatherIdExtra(), child.getPaperNumber())
                        .putExtra(QbankSpecialPracticeLiv2Activity.Companion.getTitleExtra(), child.getPaperName()));
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
