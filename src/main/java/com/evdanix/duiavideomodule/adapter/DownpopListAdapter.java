/*
 * Adapter for the chapter and lecture popup list, with a mode fixed at construction. In download
 * mode, a tap on a lecture whose downState is "0" queues it through VideoDownUtils. In the other
 * mode the tap goes to the OnChildItemClick listener. Rows mark the current chapter and lecture
 * through setSelected, and child rows show done, loading or download text from downState.
 * setUpdateData swaps the data and re-expands every chapter in the bound list view.
 */
package com.evdanix.duiavideomodule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evdanix.duiavideomiddle.bean.Chapters;
import com.evdanix.duiavideomiddle.bean.Course;
import com.evdanix.duiavideomiddle.bean.Lecture;
import com.evdanix.duiavideomiddle.utils.VideoDownUtils;
import com.evdanix.duiavideomiddle.view.HeaderPinnedExpandableListView;
import com.evdanix.duiavideomodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗里的章节列表：下载模式下点一讲加入下载，选课模式下点一讲播放它（当前讲高亮）
 */
public class DownpopListAdapter extends BaseExpandableListAdapter {
    /**
     * Never null: a null list from the constructor or from setUpdateData becomes empty.
     */
    private List<Chapters> chapters;
    private final Course course;
    private final boolean downMode;
    /**
     * The lecture highlighted as current; fixed for the adapter's life.
     */
    private final long lectureId;
    private final HeaderPinnedExpandableListView listView;
    /**
     * Defaults to 0, so no chapter is highlighted until it is set, unless a chapter has id 0.
     */
    private long currentChapterId;
    private OnChildItemClick listener;

    public interface OnChildItemClick {
        /**
         * groupId receives the group position and childId the chapter id, as getChildView passes
         * them.
         */
        void onChildItemClick(long groupId, long childId, long lectureId, boolean isFinish);
    }

    public DownpopListAdapter(List<Chapters> chapters, Course course, boolean downMode, long lectureId, HeaderPinnedExpandableListView listView) {
        this.chapters = chapters == null ? new ArrayList<Chapters>() : chapters;
        this.course = course;
        this.downMode = downMode;
        this.lectureId = lectureId;
        this.listView = listView;
    }

    public void setCurrentChapterId(long currentChapterId) {
        this.currentChapterId = currentChapterId;
    }

    public void setUpdateData(List<Chapters> chapters) {
        this.chapters = chapters == null ? new ArrayList<Chapters>() : chapters;
        notifyDataSetChanged();
        // Expansion is re-applied after the notify, so new chapters open too.
        listView.refreshHeader();
    }

    public void setOnChildItemFinishListener(OnChildItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Lecture> lectures = chapters.get(groupPosition).lectures;
        // A chapter with null lectures shows no rows.
        return lectures == null ? 0 : lectures.size();
    }

    @Override
    public Chapters getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public Lecture getChild(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).lectures.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return chapters.get(groupPosition).id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).id;
    }

    @Override
    public boolean hasStableIds() {
        // Chapter and lecture ids serve as stable ids, which the list uses to keep state across
        // data changes.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and reused. Each bind sets every field, so no stale text is
            // left from a recycled row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.downpop_group_item, parent, false);
        }
        Chapters chapter = getGroup(groupPosition);
        TextView name = (TextView) convertView.findViewById(R.id.tv_downpop_group);
        name.setText("第" + chapter.getChapterOrder() + "章 " + chapter.getChapterName());
        name.setSelected(chapter.id == currentChapterId);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.downpop_child_item, parent, false);
        }
        final Chapters chapter = getGroup(groupPosition);
        final Lecture lecture = getChild(groupPosition, childPosition);
        TextView name = (TextView) convertView.findViewById(R.id.tv_downpop_child);
        TextView state = (TextView) convertView.findViewById(R.id.tv_downpop_child_state);
        name.setText(lecture.getLectureName());
        name.setSelected(lecture.id == lectureId);
        // downState "2" shows done and "1" loading; anything else, null included, shows the
        // download label.
        state.setText("2".equals(lecture.downState) ? R.string.video_state_done
                : "1".equals(lecture.downState) ? R.string.video_state_loading : R.string.video_download);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downMode) {
                    // Only lectures at "0" are queued. This row's lecture object is not changed
                    // here; addVideoDown writes the new state to storage.
                    if ("0".equals(lecture.downState)) {
                        // Fixed arguments: definition 3, then 1, 1 and 2 for download type, source
                        // and class type.
                        VideoDownUtils.INSTANCE.addVideoDown(course.getId(), course.getTitle(), course.getImage(), 3, chapter.id,
                                chapter.chapterName, chapter.chapterOrder, lecture.id, lecture.getLectureName(), lecture.getLectureOrder(), 1, 1, 2, null);
                    }
                } else if (listener != null) {
                    listener.onChildItemClick(groupPosition, chapter.id, lecture.id, true);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
