/*
 * Shows a subject's homework lessons, one row each. The top line is the lesson's name and the line
 * below is how many papers of homework the lesson holds; both are derived in getView from the
 * lesson object alone.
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
import com.evdanix.qbank.question_bank.bean.Kemu_jtzy_ResInfo;

import java.util.ArrayList;

/**
 * 家庭作业课程: the VIP lessons of a subject.
 */
public class CourseAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Kemu_jtzy_ResInfo> lessons;

    public CourseAdapter(Context context, ArrayList<Kemu_jtzy_ResInfo> lessons) {
        this.context = context;
        this.lessons = lessons;
    }

    @Override
    public int getCount() {
        return lessons == null ? 0 : lessons.size();
    }

    @Override
    public Object getItem(int position) {
        return lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return lessons.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.qbank_list_item, parent, false);
        }
        Kemu_jtzy_ResInfo lesson = lessons.get(position);
        // With no schedule object, the name falls back to the lesson's tscid; for example, tscid 3
        // gives "第3课".
        String name = lesson.getTsc() != null ? lesson.getTsc().getName() : "第" + lesson.getTscid() + "课";
        ((TextView) convertView.findViewById(IdRes.item_title)).setText(name);
        // A null course list counts as zero papers. Zero sets the info line to "" rather than
        // "作业0套", which also clears text left over from a recycled row. For example, 2 papers
        // gives "作业2套".
        int papers = lesson.getCourseList() != null ? lesson.getCourseList().size() : 0;
        ((TextView) convertView.findViewById(IdRes.item_info)).setText(papers > 0 ? "作业" + papers + "套" : "");
        return convertView;
    }
}
