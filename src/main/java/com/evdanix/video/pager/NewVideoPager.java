/*
 * A pager page that lists a course's lectures in a ListView, optionally grouped under pinned
 * chapter headers, and switches the host VideoPlayActivity's video when a row is clicked. initView
 * loads the user and the download DAO, then initData flattens videoList into parallel lists in
 * which header rows and lecture rows share one index space. MyAdapter renders from those lists,
 * marking the playing row, finished lectures and chapters, and each lecture's cache state. context
 * must be a VideoPlayActivity, which supplies the current video id, playback position and DAO and
 * receives the new selection.
 */
package com.evdanix.video.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.video.BasePager;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.PlayState;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.db.PlayStateDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.utils.MyToast;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ShareUtil;
import com.evdanix.video.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class NewVideoPager extends BasePager {
    public MyAdapter adapter;
    private View view;
    /**
     * Rows indexed like list positions. When headers are shown, each header position holds a copy
     * of that chapter's first lecture, so the header row can look up its chapter id.
     */
    public List<Video.Lecture> newLecturesList;
    /**
     * One header title per chapter, in videoList order.
     */
    public List<String> titleList;
    /**
     * Entry i is the list position of the header for chapter i+1, and the last entry points one
     * past the end. Example: chapters with 3 and 2 lectures give [4, 7], meaning header 0,
     * lectures 1-3, header 4, lectures 5-6.
     */
    public List<Integer> countList;
    public List<String> watchedTitles;
    public String video_Id;
    /**
     * Position, in both the list and newLecturesList, of the lecture now playing.
     */
    public int position_current;
    /**
     * Number of lectures across all chapters, not counting header rows.
     */
    public int count;
    public boolean is_login;
    private UserVideoInfo userInfo;
    private ListView lv_video;
    /**
     * Time of the last accepted click, used by the 2-second guard in the click listener.
     */
    private long clickTime = 0;

    //缓存视频
    public DownLoadVideoDao downLoadVideoDao;


    public NewVideoPager(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        // initDB runs first because initData and the adapter read userInfo and downLoadVideoDao,
        // and the view is inflated before initData because initData needs lv_video.
        initDB();
        view = View.inflate(context, R.layout.viewpager_video2, null);
        lv_video = (ListView) view.findViewById(R.id.lv_video);
        newLecturesList = new ArrayList<>();
        titleList = new ArrayList<>();
        countList = new ArrayList<>();
        watchedTitles = new ArrayList<>();
        watchedTitles.clear();
        initData();
        return view;
    }

    public void listViewUpdate() {
        // Does nothing until initView has created the adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Skipped until the adapter exists. After refreshVideoList, initData rebuilds the lists
        // from videoList before the redraw.
        if (adapter != null) {
            refreshVideoList();
            initData();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps a row's child views in its tag so that getView avoids repeated findViewById calls.
     */
    private class ViewHolder_Content {
        TextView tv_video_title;
        ImageView iv_show;
        TextView tv_show_videoCacheState;
    }

    private class ViewHolder_Title {
        TextView tv_video_title;
        ImageView iv_show_chapter;
    }

    /**
     * 播放其他视频
     *
     * @param position
     */
    public void playOtherVideo(int position) {
        // Saves the activity's playback position into the outgoing lecture before position_current
        // changes, so that lecture resumes there later. The incoming lecture's saved position is
        // then handed to the activity.
        newLecturesList.get(position_current).videoPosition = ((VideoPlayActivity) context).video_position;
        position_current = position;
        Video.Lecture lec = newLecturesList.get(position);

        ((VideoPlayActivity) context).video_Id = String.valueOf(lec.id);
        ((VideoPlayActivity) context).int_id = lec.id;
        ((VideoPlayActivity) context).videoName = lec.lectureName;
        ((VideoPlayActivity) context).lecture_Position = position;
        ((VideoPlayActivity) context).lsUuId = lec.lsUuId;
        ((VideoPlayActivity) context).lsVideoId = lec.lsVideoId;
        ((VideoPlayActivity) context).videoIndex = 0;
        ((VideoPlayActivity) context).video_position = lec.videoPosition;
        ((VideoPlayActivity) context).playDuiaVideo(String.valueOf(lec.id));
        ((VideoPlayActivity) context).rollPinnerListView();

        // Redraws so the highlight moves to the new row, then scrolls that row into view.
        adapter.notifyDataSetChanged();
        rollPosition();
    }

    @Override
    public void initData() {
        // Rebuilds every list from scratch, so repeated calls never accumulate rows.
        count = 0;
        titleList = new ArrayList<>();
        countList = new ArrayList<>();
        newLecturesList = new ArrayList<>();
        for (int i = 0; i < videoList.size(); i++) {
            count = count + videoList.get(i).lectures.size();
            // i + 1 counts the headers up to and including the next chapter's, plus all lectures
            // so far, which gives that next header's position.
            countList.add(i + 1 + count);
            titleList.add("第" + (i + 1) + "章：" + videoList.get(i).chapterName);
            // With headers shown, the chapter's first lecture is added once more as the header's
            // placeholder, which requires each chapter to have at least one lecture.
            if (null != userInfo && userInfo.isShowChapterName()) {
                newLecturesList.add(videoList.get(i).lectures.get(0));
            }
            newLecturesList.addAll(videoList.get(i).lectures);
        }
        // This id must be non-null, because equals is called on it below.
        video_Id = ((VideoPlayActivity) context).get_VideoId();

        // The loop overwrites on each match, so the later index wins. With headers that is the
        // real lecture row, not the header placeholder holding the same lecture. With no match,
        // position_current keeps its old value.
        for (int i = 0; i < newLecturesList.size(); i++) {
            if (video_Id.equals(String.valueOf(newLecturesList.get(i).id))) {
                position_current = i;
            }
        }

        // The adapter is made once. Later calls only notify it, since it reads the pager's list
        // fields, which were just replaced.
        if (adapter == null) {
            adapter = new MyAdapter();
            lv_video.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        rollPosition();

        // Each call installs a new listener, replacing the previous one.
        lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != userInfo && userInfo.isShowChapterName()) {
                    // With headers shown, clicks on the playing row, on the first header, or on
                    // any header position in countList are ignored. Without headers, every row,
                    // including the playing one, goes on to the click guard.
                    if (position_current == position || position == 0) {
                        return;
                    } else {
                        for (int i = 0; i < countList.size(); i++) {
                            if (countList.get(i) == position) {
                                return;
                            }
                        }
                    }
                }
                long currtTime = System.currentTimeMillis();
                long timesClick = currtTime - clickTime;

                // A click less than 2000 ms after the last accepted one only shows a toast.
                // clickTime changes only on accepted clicks, so fast taps keep being refused until
                // 2 seconds have passed since the last play.
                if (timesClick < 2000) {
                    MyToast.showToast(context, "别着急，别点那么快...", 0);
                } else {
                    clickTime = currtTime;
                    playOtherVideo(position);
                }
            }
        });
    }

    /**
     * 滚动播放列表，使当前播放项可见
     */
    public void rollPosition() {
        // Selects the row above the playing one so it stays visible too, for example the chapter
        // header when a chapter's first lecture plays. Position 0 is skipped because no row lies
        // above it.
        if (adapter != null && position_current > 0) {
            lv_video.setSelection(position_current - 1);
        }
    }

    private void initDB() {
        // userInfo may be null. The adapter and the click listener treat a null user as headers
        // off and no finished marks.
        userInfo = UserVideoInfoDao.getInstence().getUser(context);
        is_login = ShareUtil.getBooleanData(context, "is_login", false);
        // Reuses the activity's DAO instance instead of opening one of its own.
        downLoadVideoDao = ((VideoPlayActivity) context).downLoadVideoDao;
    }

    /**
     * Reads the pager's list fields directly, so list changes appear after notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
        private LayoutInflater mInflater;

        public MyAdapter() {
            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            //如果userInfo为空 默认去掉title
            if (null != userInfo && userInfo.isShowChapterName()) {
                // Adds one row per chapter for its header, so 5 lectures in 2 chapters give 7
                // rows.
                return count + titleList.size();
            } else {
                return count;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a chapter header, at position 0 or at any position in countList. Type 1 is
            // a lecture row.
            if (null != userInfo && userInfo.isShowChapterName()) {
                if (position == 0) {
                    return 0;
                } else {
                    for (int i = 0; i < countList.size(); i++) {
                        if (position == countList.get(i)) {
                            return 0;
                        }
                    }
                    return 1;
                }
            } else {
                return 1;
            }

        }

        @Override
        public int getViewTypeCount() {
            // Two types let the ListView recycle header and lecture views separately, so a
            // recycled convertView always matches the tag cast below.
            return 2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder_Content holder_content = null;
            ViewHolder_Title holder_title = null;
            int type = getItemViewType(position);
            if (convertView == null) {
                switch (type) {
                    case 0:
                        holder_title = new ViewHolder_Title();
                        convertView = mInflater.inflate(R.layout.videopager_title_lv_item, parent, false);
                        holder_title.tv_video_title = (TextView) convertView.findViewById(R.id.tv_video_title);
                        holder_title.iv_show_chapter = (ImageView) convertView.findViewById(R.id.iv_show_chapter);
                        convertView.setTag(holder_title);
                        break;
                    case 1:
                        holder_content = new ViewHolder_Content();
                        convertView = mInflater.inflate(R.layout.lv_videopager_item, parent, false);
                        holder_content.tv_video_title = (TextView) convertView.findViewById(R.id.tv_video_title);
                        holder_content.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
                        holder_content.tv_show_videoCacheState = (TextView) convertView.findViewById(R.id.tv_show_videoCacheState);
                        convertView.setTag(holder_content);
                        break;
                    default:
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        holder_title = (ViewHolder_Title) convertView.getTag();
                        break;
                    case 1:
                        holder_content = (ViewHolder_Content) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case 0:
                    // Position 0 shows the first chapter's title, and a position equal to
                    // countList[i] shows title i+1; in the [4, 7] example, position 4 shows the
                    // second title. The bound on i + 1 skips the final countList entry, which has
                    // no chapter after it.
                    if (position == 0) {
                        holder_title.tv_video_title.setText(titleList.get(0));
                    } else {
                        for (int i = 0; i + 1 < titleList.size() && i < countList.size(); i++) {
                            if (position == countList.get(i)) {
                                holder_title.tv_video_title.setText(titleList.get(i + 1));
                                break;
                            }
                        }
                    }
                    // A non-null chapterRank replaces the computed title on every header row.
                    if (null != chapterRank) {
                        holder_title.tv_video_title.setText(chapterRank);
                    }

                    // userInfo is non-null here, because header rows exist only when it is set.
                    // The chapter id comes from the placeholder lecture stored at this header's
                    // position.
                    if (userInfo.getUserId() > 0) {
                        PlayState.PlayStateChapterByUser plChapter = PlayStateDao.getInstence()
                                .getChapterState(context, newLecturesList.get(position).getChapterId());

                        if (plChapter != null && plChapter.getIsSeeFinish() == 1) {
                            holder_title.iv_show_chapter.setVisibility(View.VISIBLE);
                        } else {
                            holder_title.iv_show_chapter.setVisibility(View.GONE);
                        }
                    } else {
                        holder_title.iv_show_chapter.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    holder_content.tv_video_title.setText(newLecturesList.get(position).lectureName);
                    // The playing row always gets the playing icon and the highlight colour. Other
                    // rows get gray text, and the finished icon appears only for a logged-in user
                    // (userId > 0) whose saved state marks the lecture finished.
                    if (position == position_current) {
                        holder_content.iv_show.setVisibility(View.VISIBLE);
                        holder_content.iv_show.setImageResource(R.drawable.video_ssxnewzt2x);
                        holder_content.tv_video_title.setTextColor(context.getResources().getColor(R.color.video_textcolour_listselect));
                    } else {
                        holder_content.tv_video_title.setTextColor(context.getResources().getColor(R.color.text_gray));
                        if (userInfo != null && userInfo.getUserId() > 0) {
                            PlayState.PlayStateLectureByUser le = PlayStateDao.getInstence().getLectureState(context, newLecturesList.get(position));

                            // Every branch sets visibility explicitly because recycled rows keep
                            // the previous row's state. INVISIBLE keeps the icon's space so titles
                            // stay aligned.
                            if (le != null) {
                                if (le.getIsSeeFinish() == 1) {
                                    holder_content.iv_show.setVisibility(View.VISIBLE);
                                    holder_content.iv_show.setImageResource(R.drawable.video_ssxnewz2x);
                                } else {
                                    holder_content.iv_show.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                holder_content.iv_show.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            holder_content.iv_show.setVisibility(View.INVISIBLE);
                        }
                    }

                    //视频缓存情况
                    boolean isExist = downLoadVideoDao.findBoolean(newLecturesList.get(position).id);
                    // The DAO returns the state as text: "true" shows the downloaded badge and
                    // "false" the downloading badge. Any other value, or no record at all, hides
                    // the badge.
                    if (isExist) {
                        String downloadState = downLoadVideoDao.find(newLecturesList.get(position).id);
                        if (downloadState.equals("true")) {
                            holder_content.tv_show_videoCacheState.setVisibility(View.VISIBLE);
                            holder_content.tv_show_videoCacheState.setBackgroundResource(R.drawable.cache_state_bg);
                            holder_content.tv_show_videoCacheState.setText("已离线");
                        } else if (downloadState.equals("false")) {
                            holder_content.tv_show_videoCacheState.setVisibility(View.VISIBLE);
                            holder_content.tv_show_videoCacheState.setBackgroundResource(R.drawable.cache_state_dowing_bg);
                            holder_content.tv_show_videoCacheState.setText("离线中");
                        } else {
                            holder_content.tv_show_videoCacheState.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder_content.tv_show_videoCacheState.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not a lecture; lecture data has to be read from
            // newLecturesList.
            return position;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Header rows of type 0 are the ones that PinnedSectionListView keeps stuck at the top
            // while scrolling.
            return viewType == 0;
        }
    }

    public void refreshAdapter() {
        // Unlike listViewUpdate, this method has no null check, so call it only after initView.
        adapter.notifyDataSetChanged();
    }
}
