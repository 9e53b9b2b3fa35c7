/*
 * Shows a bottom popup listing a course's chapters and lectures in one of two modes fixed at
 * construction: a download mode, or a selection mode that highlights the current lecture. The
 * download mode has a download-all button, a cache manager button, a badge counting downloads and
 * a storage text. The constructor loads the course and chapters from VideoDownloadViewModel.
 * initView then inflates the layout and wires DownpopListAdapter, and setupWindow sizes the
 * window. In download mode a DownCallback is registered with DuiaDownManager under "AddVideo" to
 * refresh the badge and list; each dismiss removes it and show adds it back. Lecture taps go to
 * the PlayVideoListener.
 */
package com.evdanix.duiavideomodule.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.constraint.ConstraintLayout;

import com.evdanix.duiadown.DownCallback;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.duiavideomiddle.bean.Chapters;
import com.evdanix.duiavideomiddle.bean.Course;
import com.evdanix.duiavideomiddle.bean.Lecture;
import com.evdanix.duiavideomiddle.dao.VideoListDao;
import com.evdanix.duiavideomiddle.player.DuiaVideoPlayer;
import com.evdanix.duiavideomiddle.utils.VideoDownUtils;
import com.evdanix.duiavideomiddle.utils.StatusBarUtils;
import com.evdanix.duiavideomiddle.view.HeaderPinnedExpandableListView;
import com.evdanix.duiavideomodule.R;
import com.evdanix.duiavideomodule.adapter.DownpopListAdapter;
import com.evdanix.duiavideomodule.down.VideoCachManagerActivity;
import com.evdanix.duiavideomodule.viewmodel.VideoDownloadViewModel;
import com.evdanix.tool_core.base.ViewClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.videotransfer.entity.VideoCustomController;

import java.util.List;

/**
 * Description 视频多功能弹窗封装弹窗显示与各种状态
 */
public class VideoDownPopWindow extends PopupWindow implements ViewClickListener {

    /**
     * Set from the context cast in initView, so it is the same Activity the constructor receives;
     * it is used to read display metrics and to start the cache manager.
     */
    private Activity activity = null;
    private View rootView = null;
    private View anchorView = null;
    /**
     * Full physical display width from getRealMetrics, used as the popup width.
     */
    private int screenWidth = 0;
    /**
     * In download mode this ends up holding the status bar height plus the navigation bar height,
     * not the status bar alone; it stays 0 in selection mode.
     */
    private int statusBarHeight = 0;
    private int courseId;
    private List<Chapters> chapters;
    /**
     * Chapter of the lecture being played, found in initView for selection mode; it stays 0 if
     * lectureId is not in the list.
     */
    private long currentChapterId;
    private long lectureId;
    private DownpopListAdapter downAdapter;
    private HeaderPinnedExpandableListView listView;
    private ConstraintLayout popLayout, contentLayout;
    private PlayVideoListener playListener;
    private VideoDownloadViewModel viewModel;
    /**
     * Base window height in pixels; download mode adds the system bar heights to it.
     */
    private int popHeight;
    /**
     * Fixed for the life of the popup: true shows the download layout, false the lecture selection
     * layout.
     */
    private boolean downMode;
    /**
     * Loaded only in download mode, so it is null in selection mode, where the download-all button
     * that reads it is hidden.
     */
    private Course course;
    private DuiaVideoPlayer player;
    private int courseType;
    /**
     * Created only in download mode, so it stays null otherwise and show skips registering it.
     */
    private DownCallback downCallback;


    /**
     * 点击播放视频回调
     */
    public interface PlayVideoListener {
        /**
         * The popup passes the adapter's childId as the first argument.
         */
        void onClickPlayVideo(long chapterId, long lectureId);
    }

    public VideoDownPopWindow(Activity activity, int courseId,int courseType, int popHeight, boolean downMode,
                              VideoDownloadViewModel viewModel, long lectureId, DuiaVideoPlayer player) {
        this(activity, null,courseId, courseType, popHeight, downMode, viewModel, lectureId, player);
    }

    public VideoDownPopWindow(Activity activity, AttributeSet attrs,int courseId,int courseType, int popHeight,
                              boolean downMode, VideoDownloadViewModel viewModel, long lectureId, DuiaVideoPlayer player) {
        this(activity, attrs, 0,courseId,courseType, popHeight, downMode, viewModel, lectureId, player);
    }

    public VideoDownPopWindow(Activity activity, AttributeSet attrs, int defStyleAttr,
                              int courseId, int courseType, int popHeight, boolean downMode,
                              VideoDownloadViewModel viewModel, long lectureId, DuiaVideoPlayer player) {
        super(activity, attrs, defStyleAttr);
        // Fields are assigned before initView because initView and the callbacks it builds read
        // downMode, course, chapters and lectureId. setupWindow runs last because it needs
        // this.activity and the views that initView sets.
        this.courseId = courseId;
        this.viewModel = viewModel;
        this.popHeight = popHeight;
        this.downMode = downMode;
        this.player = player;
        this.lectureId = lectureId;
        this.courseType = courseType;
        VideoListDao.getInstence(activity).getData(new VideoCustomController(courseId,courseType,0));
        if(downMode){
            course = viewModel.getCourse(courseId);
        }
        // This lookup also takes lectureId, while setCourseId and show reload with the
        // one-argument overload.
        chapters = viewModel.getChaptersList(courseId,lectureId);
        initView(activity);
        setupWindow(activity);

    }


    private TextView titleText;
    private TextView projectTitleText;
    private  FrameLayout closeContainer;
    private TextView allDownButton;
    private TextView managerButton;
    private TextView managerNumText;
    private TextView spaceText;
    private ImageView titleLine;
    private ImageView divider;
    private ImageView titleLineAlt;
    private ImageView placeholderImage;
    private ImageView placeholderImage1;

    private void initView(Context context) {
        activity = (Activity) context;
        rootView = LayoutInflater.from(context).inflate(R.layout.video_downpop_view, null);
        titleText = rootView.findViewById(R.id.video_tv_downpop_title);
        projectTitleText = rootView.findViewById(R.id.video_tv_projectpop_title);
        closeContainer = rootView.findViewById(R.id.fl_downpopo_close);
        listView = rootView.findViewById(R.id.exlt_downpop_listview);
        allDownButton = rootView.findViewById(R.id.tv_downpop_all);
        managerButton = rootView.findViewById(R.id.tv_downpop_manager);
        managerNumText = rootView.findViewById(R.id.tv_downpop_managernum);
        spaceText = rootView.findViewById(R.id.tv_downpop_space);
        titleLine = rootView.findViewById(R.id.iv_downpop_titleline);
        titleLineAlt = rootView.findViewById(R.id.iv_downpop_titlelinep);
        divider = rootView.findViewById(R.id.iv_downpop_line);
        placeholderImage = rootView.findViewById(R.id.video_iv_zhanwei);
        placeholderImage1 = rootView.findViewById(R.id.video_iv_zhanwei1);
        popLayout = rootView.findViewById(R.id.video_downpop);
        contentLayout = rootView.findViewById(R.id.layout);
        downAdapter = new DownpopListAdapter(chapters, course, downMode, lectureId, listView);
        listView.setAdapter(downAdapter);
        BindingClickHelper.bindClickListener(closeContainer, this);
        BindingClickHelper.bindClickListener(allDownButton, this);
        BindingClickHelper.bindClickListener(managerButton, this);

        if (downMode) {
            // Runs on DuiaDownManager events and refreshes the badge. It redraws the pinned header
            // and the list only when changeVideoDownState reports a change.
            downCallback = new DownCallback() {
                @Override
                public void callback() {
                    if (managerNumText != null) {
                        refreshDownNum();
                    }
                    if (viewModel.changeVideoDownState(courseId, chapters)) {
                        listView.refreshHeader();
                        downAdapter.notifyDataSetChanged();

                    }
                }
            };
            // The dismiss listener removes the callback by this same key.
            DuiaDownManager.getInstance().addCallback("AddVideo", downCallback);
            listView.setIsNeedGroupListener(false);
            showDownMode();
            viewModel.setCacheSizeAndTotalSize(spaceText);
            refreshDownNum();
        } else {
            listView.setIsNeedGroupListener(true);
            // Both positions start at 0, so a lecture not found in the list selects the first
            // lecture of the first chapter.
            int childPosition = 0;
            int groupPosition = 0;
            // 查找当前课节所在的章节与位置
            for (int i = 0; i < this.chapters.size(); i++) {
                for (int j = 0; j < this.chapters.get(i).lectures.size(); j++) {
                    if (this.chapters.get(i).lectures.get(j).id == lectureId) {
                        currentChapterId = this.chapters.get(i).id;
                        childPosition = j;
                        groupPosition = i;
                        // This break leaves only the inner loop and the outer loop keeps scanning,
                        // so if lectureId appears in several chapters the last match sets the
                        // positions.
                        break;
                    }
                }
            }
            downAdapter.setCurrentChapterId(currentChapterId);
            listView.selectPosition(groupPosition, childPosition);
            showSelectMode();

        }

        downAdapter.setOnChildItemFinishListener(new DownpopListAdapter.OnChildItemClick() {
            @Override
            public void onChildItemClick(long groupId, long childId, long lectureId, boolean isFinish) {

                // playListener is used without a null check, so setPlayListener must be called
                // before a lecture can be tapped; the popup closes only when the adapter reports
                // isFinish.
                playListener.onClickPlayVideo(childId, lectureId);
                if (isFinish) {
                    dismiss();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Pairs with the addCallback in initView and show, so the popup stops refreshing
                // while it is hidden.
                DuiaDownManager.getInstance().removeCallback("AddVideo");
            }
        });


    }

    /**
     * Shows the download count from VideoDownUtils on the manager badge: 0 or below hides it, 7
     * shows "7" and 150 shows "99+".
     */
    private void refreshDownNum() {
        int normalNum = VideoDownUtils.INSTANCE.getCurrentDownNormalVideoNum();
        if (normalNum <= 0) {
            managerNumText.setVisibility(View.GONE);
            managerNumText.setText("0");
        } else {
            managerNumText.setVisibility(View.VISIBLE);
            String displayText = normalNum > 99 ? "99+" : String.valueOf(normalNum);
            managerNumText.setText(displayText);
        }
    }


    /**
     * 设置弹窗基本参数
     */
    private void setupWindow(Activity activity) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics measures the whole display including the system bars, so the width spans
        // the full screen.
        this.activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        int height;
        if (downMode) {
            statusBarHeight = CollectionUtils.getStatusBarHeight();
            boolean hasNotchScreen = StatusBarUtils.hasNotch(this.activity.getWindow());
            boolean hasNavigationBar = StatusBarUtils.hasNavigationBar(this.activity);
            // In download mode the height is popHeight plus the status bar and navigation bar
            // heights.
            statusBarHeight = statusBarHeight + CollectionUtils.getNavigationBarHeight(this.activity);
            placeholderImage.setVisibility(View.VISIBLE);
            if (hasNavigationBar || hasNotchScreen) {
                placeholderImage1.setVisibility(View.VISIBLE);
            }
            contentLayout.setBackground(new ColorDrawable(this.activity.getResources().getColor(R.color.downpop_bg)));
            // For example, a popHeight of 1000 with a 60 px status bar and a 120 px navigation bar
            // gives 1180.
            height = popHeight + statusBarHeight;
        } else {
            height = popHeight;
        }

        setHeight(height);
        setContentView(rootView);
        setWidth(screenWidth);
        // With clipping off, the taller download-mode window may extend past the screen bounds.
        setClippingEnabled(false);
        setAnimationStyle(R.style.DownloadPopAnimStyle);
        // Outside taps dismiss the popup, which fires the dismiss listener and unregisters the
        // download callback.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));
    }


    /**
     * 设置下载模式样式
     */
    private void showDownMode() {
        titleText.setVisibility(View.VISIBLE);
        projectTitleText.setVisibility(View.INVISIBLE);
        allDownButton.setVisibility(View.VISIBLE);
        titleLine.setVisibility(View.VISIBLE);
        managerButton.setVisibility(View.VISIBLE);
        managerNumText.setVisibility(View.VISIBLE);
        spaceText.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        titleLineAlt.setVisibility(View.GONE);
    }

    /**
     * 设置选课模式样式
     */

    private void showSelectMode() {
        // The header views that are only for download mode are made INVISIBLE and keep their space
        // in the layout, while the download-all button and its title line are removed with GONE.
        titleText.setVisibility(View.INVISIBLE);
        allDownButton.setVisibility(View.GONE);
        titleLine.setVisibility(View.GONE);
        projectTitleText.setVisibility(View.VISIBLE);
        managerButton.setVisibility(View.INVISIBLE);
        managerNumText.setVisibility(View.INVISIBLE);
        spaceText.setVisibility(View.INVISIBLE);
        divider.setVisibility(View.INVISIBLE);
        titleLineAlt.setVisibility(View.VISIBLE);
    }

    /**
     * 空实现，不做处理
     */
    public void onOffsetChanged(int movOffSet) {
    }

    public void setPlayListener(PlayVideoListener playListener) {
        this.playListener = playListener;
    }

    /**
     * 重新设置数据时传课程id
     */
    public void setCourseId(int courseId) {
        // In selection mode only the id is stored, and show reloads the chapters from it; the
        // course itself is reloaded only in show.
        this.courseId = courseId;
        if (downMode) {
            chapters = viewModel.getChaptersList(courseId);
            downAdapter.setUpdateData(chapters);
            viewModel.setCacheSizeAndTotalSize(spaceText);
            refreshDownNum();
        }
    }

    /**
     * 显示弹窗
     */
    public void show(View anchorView) {
        this.anchorView = anchorView;
        // Chapters, and in download mode the course, storage text and badge, are reloaded on every
        // show, so changes made while the popup was hidden appear.
        chapters = viewModel.getChaptersList(courseId);
        if (downMode) {
            course = viewModel.getCourse(courseId);
            viewModel.setCacheSizeAndTotalSize(spaceText);
            refreshDownNum();
        }
        if (downAdapter != null) {
            downAdapter.setUpdateData(chapters);
        }
        // Dismissing must come before the addCallback below, because dismiss fires the listener
        // that removes the "AddVideo" callback and would otherwise unregister the one just added.
        if (isShowing()) dismiss();
        if (downMode && downCallback != null) {
            DuiaDownManager.getInstance().addCallback("AddVideo", downCallback);
        }
        // Placed at the bottom centre of the anchor view's window with no offset.
        showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_downpopo_close) {//关闭
            dismiss();

        } else if (v.getId() == R.id.tv_downpop_manager) {//管理
            // With no player the popup closes before the cache manager opens; with a player it
            // stays open behind the new activity.
            if(player == null){
                dismiss();

            }
            Intent intent = new Intent(activity, VideoCachManagerActivity.class);
            intent.putExtra("courseType",courseType);
            activity.startActivity(intent);
        } else if (v.getId() == R.id.tv_downpop_all) {//全部下载
            // Reachable only in download mode, since the button is GONE in selection mode, so
            // course is loaded here.
            DuiaDownManager.addDownToast = "全部课节已加入下载队列";
            ToastHelper.showCenterToast("全部课节已加入下载队列");
            for (Chapters chapter : chapters) {
                // Every chapter is marked isAllDown even when none of its lectures get queued.
                chapter.isAllDown = true;
                for (Lecture lecture : chapter.lectures) {
                    // Only lectures whose downState parses to 0 are queued; a non-numeric
                    // downState makes Integer.parseInt throw and stops the loop.
                    if (Integer.parseInt(lecture.downState) == 0) {
                        VideoDownUtils.INSTANCE.addVideoDown(courseId,course.getTitle(),
                                course.image,3,chapter.id,chapter.chapterName,
                                chapter.chapterOrder,lecture.id,lecture.getLectureName(),lecture.getLectureOrder(), 1, 1, 2,null);
                    }
                }
            }
        }
    }
}
