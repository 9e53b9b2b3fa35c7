/*
 * Shows a full-screen popup that lists a course's lectures, optionally grouped under chapter
 * headers, and queues a tapped lecture for offline download. The host activity is either
 * VideoPlayActivity or NewHasCacheActivity, chosen by whereFrom, and every cast in the file
 * assumes the matching host. That host supplies the SD-card flag, the DAOs, the chapter and course
 * fields, and the storage-choice dialog. The constructor builds the view and then runs initDB and
 * initData, which flatten the chapters into lists whose indexes equal list rows. A tap passes
 * header, wifi and storage checks; downloadVideo then hands the lecture to the DownloadManager,
 * records it in the download table and refreshes the adapter, which re-reads each lecture's state
 * from that table.
 */
package com.evdanix.video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.cache.NewHasCacheActivity;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoListDao;
import com.evdanix.video.download.DownloadManager;
import com.evdanix.video.download.DownloadService;
import com.evdanix.video.http.HttpAsyncUtil;
import com.evdanix.video.utils.MyToast;
import com.evdanix.video.utils.SDcardUtil;
import com.evdanix.video.utils.SSXPathUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.GetSharesUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.SSXUtils;
import com.evdanix.video.utils.VideoUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class Pop_download extends PopupWindow {
    // 是否SDCard可,true为可用，false为不可用
    private boolean hassd = false;
    private Context context;
    private MyAdapter adapter;
    public RelativeLayout dload_delete;// 下载里面的删除
    public ListView lv_download_video;
    /**
     * Rows whose download the DownloadManager accepted with result 1; downloadVideo appends to
     * this list and nothing in this class removes entries.
     */
    public List<Integer> positionList = new ArrayList<Integer>();
    private DownloadManager downloadManager;
    private Context mAppContext;
    /**
     * Chapters to show: every chapter returned for the user, or only the result of
     * getChapterByChapterId when chapterId is nonzero.
     */
    private List<Video.Chapters> videoList;
    /**
     * One lecture per list row. When chapter names are shown, each chapter adds its first lecture
     * as a filler for its header row and then all its lectures, so an index here equals an adapter
     * position and getView and downloadVideo can index by position directly.
     */
    private List<Video.Lecture> newLecturesList;
    /**
     * One title of the form 第n章：name per chapter, in chapter order; its size is the number of
     * header rows.
     */
    private List<String> titleList;
    // 记录lecture的个数
    private int count;
    // 用来记录总列表
    private List<Integer> countList;
    /**
     * Must be "VideoPlay" for a VideoPlayActivity host; any other value makes the code cast the
     * context to NewHasCacheActivity.
     */
    private String whereFrom;
    private View downloadView;
    /**
     * Copied from the host in initData; 0 means all chapters are listed.
     */
    public int chapterId;
    // 用来记录当前编码
    private int diccodeId;
    private UserVideoInfo userVideoInfo;
    private int user_Id;
    /**
     * 视频章节DAO
     */
    private VideoListDao videoListDao;
    /**
     * 缓存视频DAO
     */
    private DownLoadVideoDao downLoadVideoDao;
    private RelativeLayout rl_my_cache;
    private RelativeLayout rl_show_choose;
    private int courseId;
    private int sku;
    private String diccodeName;
    private String coursepicurl;
    /**
     * Copied from the host in initData; when it is not null, getView writes it over the text of
     * every header row.
     */
    public String chapterRank;
    private String chapterName;

    /**
     * The context must be the host activity that matches whereFrom. itemsOnClick receives the
     * clicks on the delete, my-cache and storage-choice views, so the host does that handling.
     */
    public Pop_download(Activity context, View.OnClickListener itemsOnClick,
                        String whereFrom) {
        super(context);
        this.context = context;
        this.whereFrom = whereFrom;
        mAppContext = context.getApplicationContext();
        downloadManager = DownloadService.getDownloadManager(mAppContext);
        newLecturesList = new ArrayList<Video.Lecture>();
        titleList = new ArrayList<String>();
        countList = new ArrayList<Integer>();
        // 得到LayoutInfalter对象
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        downloadView = inflater.inflate(R.layout.download_pop, null);
        // 拿到控件对象
        dload_delete = (RelativeLayout) downloadView
                .findViewById(R.id.dload_delete);
        lv_download_video = (ListView) downloadView
                .findViewById(R.id.lv_download_video);
        rl_my_cache = (RelativeLayout) downloadView
                .findViewById(R.id.rl_my_cache);
        rl_show_choose = (RelativeLayout) downloadView
                .findViewById(R.id.rl_show_choose);
        // 设置控件监听
        dload_delete.setOnClickListener(itemsOnClick);
        rl_my_cache.setOnClickListener(itemsOnClick);
        rl_show_choose.setOnClickListener(itemsOnClick);
        // whereFrom.equals throws on null, unlike the "VideoPlay".equals form used elsewhere. The
        // my-cache entry is visible only when the popup is opened from the player.
        if (whereFrom.equals("VideoPlay")) {
            rl_my_cache.setVisibility(View.VISIBLE);
            hassd = ((VideoPlayActivity) context).hasExtSDCard;
        } else {
            rl_my_cache.setVisibility(View.GONE);
            hassd = ((NewHasCacheActivity) context).hasExtSDCard;
        }

        // 设置PopupWindow的View
        this.setContentView(downloadView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // With focus, outside touch and the background drawable set below, PopupWindow can be
        // dismissed by the back key or by touches outside it.
        this.setOutsideTouchable(true);
        // 设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.popupAnimation);
        // 设置PopupWindow弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 0xB0000000 is black with alpha 0xB0 (176 of 255), which dims what lies behind the list.
        this.setBackgroundDrawable(dw);
        // initDB must run before initData, because the adapter and the click path use both DAOs.
        // Both methods read public fields of the host, so the host must set those fields before it
        // builds the popup.
        initDB();
        initData();
    }

    private void initDB() {
        if ("VideoPlay".equals(whereFrom)) {
            downLoadVideoDao = ((VideoPlayActivity) context).downLoadVideoDao;
            videoListDao = ((VideoPlayActivity) context).videoListDao;
        } else {
            downLoadVideoDao = ((NewHasCacheActivity) context).downLoadVideoDao;
            videoListDao = ((NewHasCacheActivity) context).videoListDao;
        }
    }

    // 填充Listview的数据
    public void initData() {
        // The user's id is read straight away, so getUser must return a record here.
        userVideoInfo = UserVideoInfoDao.getInstence().getUser(context);
        user_Id = userVideoInfo.getUserId();
        adapter = new MyAdapter();
        if ("VideoPlay".equals(whereFrom)) {
            // chapterId and chapterRank are read from the host on each call, so they reflect the
            // host's state at the time of that call.
            chapterId = ((VideoPlayActivity) context).chapterId;
            chapterRank = ((VideoPlayActivity) context).chapterRank;
        } else {
            chapterId = ((NewHasCacheActivity) context).chapterId;
            chapterRank = ((NewHasCacheActivity) context).chapterRank;
        }
        videoList = new ArrayList<Video.Chapters>();
        videoList = VideoListDao.getInstence().getData(context, userVideoInfo)
                .getChapters();
        // A nonzero chapterId replaces the full course list fetched above with the result of
        // getChapterByChapterId.
        if (chapterId != 0) {
            videoList = VideoListDao.getInstence().getChapterByChapterId(
                    context, chapterId);
        }
        // 得到多少集
        count = 0;

        /**
         * 章、节、课 相关数据 结构：章 节 节 课
         */
        for (int i = 0; i < videoList.size(); i++) {
            // 用来记录总列表
            count = count + videoList.get(i).lectures.size();
            // countList[i] is the header row of chapter i+2, at i + 1 + count. Example with
            // chapters of 3 and 2 lectures: count goes 3 then 5, and countList becomes [4, 7]. The
            // rows are header 0, lectures 1-3, header 4, lectures 5-6, so the last entry equals
            // getCount and matches no row.
            countList.add(i + 1 + count);
            // 测试
            for (int j = 0; j < videoList.get(i).lectures.size(); j++) {
                String lectureName = videoList.get(i).lectures.get(j).lectureName;
                // Logs each lecture name at error level; it has no effect on the lists.
                LogUtils.e("lectureName +++++++++++++:" + lectureName);
            }

            // 格式 ：     第*章 ： *****
            titleList.add("第" + (i + 1) + "章：" + videoList.get(i).chapterName);
            // 如果显示章的名字，就给填入第几称 在填入第一课
            if (userVideoInfo != null) {
                if (userVideoInfo.isShowChapterName()) {
                    // Filler entry for the chapter's header row, which keeps later indexes equal
                    // to positions. With chapter names on, each chapter must have at least one
                    // lecture for get(0) to succeed.
                    newLecturesList.add(videoList.get(i).lectures.get(0));
                }
            }
            // 记录每一章的没一课
            newLecturesList.addAll(videoList.get(i).lectures);
        }

        // The adapter is attached only after the loop, when count, titleList and countList are
        // complete, because getCount and getItemViewType read them.
        lv_download_video.setAdapter(adapter);

        lv_download_video
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // 点击下载视频上传列表
                        // 判断课程名称是否判断了 判断是否在章/节的位置上
                        if (userVideoInfo != null) {
                            if (userVideoInfo.isShowChapterName()) {
                                // Header rows, meaning position 0 and every countList entry, are
                                // not downloadable and are ignored; this is the same rule
                                // getItemViewType uses.
                                if (position == 0) {
                                    return;
                                } else {
                                    for (int i = 0; i < countList.size(); i++) {
                                        if (countList.get(i) == position) {
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        // A download starts only over wifi; downloadVideo then checks general
                        // connectivity again before adding the task.
                        if (!SSXUtils.hasWifiConnection(context)) {
                            Toast.makeText(context, "非wifi暂不提供下载", Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            // 如果sd可用
                            if (hassd) {
                                // A saved storage choice picks SD or internal storage. Without
                                // one, the host shows its choice dialog and this tap does not call
                                // downloadVideo.
                                boolean has_show_choose = GetSharesUtils.hasShowChoose(context);
                                if (has_show_choose) {
                                    boolean downloadChoose = GetSharesUtils.getDownloadChoose(context);
                                    if (downloadChoose) {
                                        downloadVideo(position, "true");
                                    } else {
                                        downloadVideo(position, "false");
                                    }
                                } else {
                                    if ("VideoPlay".equals(whereFrom)) {
                                        ((VideoPlayActivity) context).showChooseDialog();
                                    } else {
                                        ((NewHasCacheActivity) context).showChooseDialog();
                                    }
                                }
                            } else {
                                // 如果sd不可用
                                downloadVideo(position, "false");
                            }
                        }
                    }
                });
    }

    /**
     * 点击视频列表，把视频添加到下载列表
     *
     * @param is_SDCard 用来判断该视频是否保存在SD上
     */
    private void downloadVideo(int position, String is_SDCard) {

        // The course fields are re-read from the host on every download, not cached from
        // construction.
        if ("VideoPlay".equals(whereFrom)) {
            diccodeId = ((VideoPlayActivity) context).diccodeId;
            courseId = ((VideoPlayActivity) context).courseId;
            sku = ((VideoPlayActivity) context).sku;
            diccodeName = ((VideoPlayActivity) context).diccodeName;
            coursepicurl = ((VideoPlayActivity) context).coursepicurl;
        } else {
            courseId = ((NewHasCacheActivity) context).courseId;
            diccodeId = ((NewHasCacheActivity) context).diccodeId;
            sku = ((NewHasCacheActivity) context).sku;
            diccodeName = ((NewHasCacheActivity) context).diccodeName;
            coursepicurl = ((NewHasCacheActivity) context).coursepicurl;
        }
        // 获取版权信息
        if (VideoUtils.getInstence().isAllowDown(context, diccodeId, courseId)) {
            // first:得到需要下载视频lecture
            Video.Lecture lecture = newLecturesList.get(position);
            // position indexes newLecturesList directly because that list lines up with the rows;
            // the click listener has already filtered out header rows.
            String videoId = String.valueOf(lecture.id);
            // 视频原始url
            String videoDownloadUrl = lecture.videoUrl;
            // 乐视视频的唯一标示
            String uu = lecture.getLsUuId();
            String vu = lecture.getLsVideoId();
            // The rewritten path is what gets downloaded (url_video), while the lecture's original
            // videoUrl is what gets stored in the DownLoadVideo row.
            String newPath = SSXPathUtils.changePath(videoDownloadUrl);
            String lectureName = lecture.lectureName;
            MyToast.showToast(context, "点击的条目名字是：" + lectureName, 0);
            // 获得改好的url
            String url_video = newPath;
            // Lecture page url made of getLectureHtml followed by courseId, chapterId and
            // lectureId query parameters; it goes both to the download task and to the stored row.
            String url_lecture = HttpAsyncUtil.newInstance().getLectureHtml()
                    + "courseId=" + lecture.courseId + "&chapterId="
                    + lecture.chapterId + "&lectureId=" + lecture.id;
            String videoSize = lecture.videoSize;
            // 用于插入数据库的课id
            int db_video_id = lecture.id;
            // 用于插入数据库，得到该课的章节id
            int myChapterId = videoListDao.getMyChapterIdByChapterId(lecture,
                    context);
            // The chapter name is looked up by lecture id and saved in the row along with
            // myChapterId.
            chapterName = videoListDao.getChapterByLectureId(context,
                    db_video_id).getChapterName();
            // 判断当前网络状态是否有网
            if (SSXUtils.hasNetWorkConection(context)) {

                // Only the string "true" selects SD storage; any other value keeps the file off
                // the SD card.
                boolean is_Save_SD = false;
                if ("true".equals(is_SDCard)) {
                    is_Save_SD = true;
                }
                // 拼接视频的存储路径，参数是一个lecture实体类
                String str_download = SSXPathUtils.getVideoPath(context,
                        lecture, is_Save_SD)
                        + "/" + videoId + ".mp4";
                // 创建该视频的文件夹
                SSXPathUtils.createPath(str_download);

                // isD stays 0 if addNewDownload throws DbException, and 0 falls through to the
                // generic failure toast.
                int isD = 0;
                try {
                    // videoId is passed as both of the first two arguments. The result codes
                    // handled below are 1 for a newly added task, 2 for one already cached, and
                    // anything else for a failure.
                    isD = downloadManager.addNewDownload(videoId, videoId,
                            url_video, lectureName, str_download, true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                            false, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                            null, url_lecture, String.valueOf(diccodeId), sku,
                            diccodeId, courseId, diccodeName, coursepicurl,
                            videoSize);
                } catch (DbException e) {
                    LogUtils.e(e.getMessage(), e);
                }

                if (isD == 1) {
                    MyToast.showToast(context, "成功添加到缓存列表~", 0);
                    // A row is inserted only when none exists for this lecture id, so a repeated
                    // add keeps the first row.
                    boolean isExist = downLoadVideoDao.findBoolean(Integer
                            .valueOf(videoId));
                    if (!isExist) {
                        // 将数据库实体的vide表中的数据加入
                        DownLoadVideo downLoadVideo = new DownLoadVideo();
                        // The row is saved with downloadState "false", which getView shows as the
                        // 离线中 badge until the state becomes "true" (已离线).
                        downLoadVideo.setDuiaId(db_video_id);
                        downLoadVideo.setTitle(lectureName);

                        // 新加url
                        downLoadVideo.setSkuId(sku);
                        downLoadVideo.setDiccodeId(diccodeId);
                        downLoadVideo.setDiccodeName(diccodeName);
                        downLoadVideo.setVideoSize(videoSize);
                        downLoadVideo.setVideoPath(videoDownloadUrl);
                        downLoadVideo.setLecturePath(url_lecture);
                        downLoadVideo.setUserId(user_Id);
                        downLoadVideo.setIsSavedSD(is_Save_SD);
                        downLoadVideo.setFilePath(str_download);
                        // 存储乐视的唯一标识码
                        downLoadVideo.setUu(uu);
                        downLoadVideo.setVu(vu);
                        // 标记是否可以继续走逻辑下载~
                        downLoadVideo.setDownloadState("false");
                        // 加入章节id
                        downLoadVideo.setChapterId(lecture.getChapterId());
                        downLoadVideo.setChapterName(chapterName);
                        downLoadVideo.setCoursePicPath(coursepicurl);
                        downLoadVideo.setMyChapterId(myChapterId);
                        downLoadVideoDao.add(downLoadVideo);
                    }
                    // Only accepted downloads are recorded; an already-cached lecture or a failure
                    // leaves positionList unchanged.
                    positionList.add(position);
                } else if (isD == 2) {
                    MyToast.showToast(context,
                            context.getString(R.string.cache_video_exits), 0);
                } else {
                    MyToast.showToast(context,
                            context.getString(R.string.cache_video_exception),
                            0);
                }
                // 判断SD剩余内存大小，如果小于500M给予提示
                if (SDcardUtil.getSDCardFreeSize() < 500) {
                    // The free-space warning reads getSDCardFreeSize even when the file goes to
                    // internal storage, and it is shown whatever addNewDownload returned.
                    MyToast.showToast(context,
                            context.getString(R.string.cache_size_less_500), 1);
                }

                // 刷新列表
                adapter.notifyDataSetChanged();
            } else {
                // 当前无网络连接
                MyToast.showToast(context, context
                        .getResources().getString(
                                R.string.ssx_no_net), 0);
            }

        }
    }

    /**
     * Public refresh hook for the host; redrawing makes getView read each lecture's state from
     * downLoadVideoDao again.
     */
    public void listviewUpdata() {

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds two kinds of row, chapter headers (SECTION) and lectures (ITEM);
     * PinnedSectionListView pins the header rows through isItemViewTypePinned.
     */
    private class MyAdapter extends BaseAdapter implements
            PinnedSectionListView.PinnedSectionListAdapter {
        private LayoutInflater mInflater;

        public MyAdapter() {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {

            // With chapter names on, each chapter adds one header row: for chapters of 3 and 2
            // lectures, this gives 5 + 2 = 7 rows.
            if (userVideoInfo != null) {
                if (userVideoInfo.isShowChapterName()) {
                    return count + titleList.size();
                } else {
                    return count;
                }
            } else {
                return count;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the lecture; rows look up their lecture in
            // newLecturesList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == SECTION;
        }


        @Override
        public int getItemViewType(int position) {

            // A row is a header only when chapter names are shown and the row is 0 or equals a
            // countList entry; any other row is a lecture.
            if (userVideoInfo != null) {
                if (userVideoInfo.isShowChapterName()) {
                    if (position == 0) {
                        return SECTION;
                    } else {
                        for (int i = 0; i < countList.size(); i++) {
                            if (position == countList.get(i)) {
                                return SECTION;
                            }
                        }
                    }
                }
            }

            return ITEM;
        }

        @Override
        public int getViewTypeCount() {
            // Declaring two view types makes ListView recycle header views only into header rows
            // and lecture views only into lecture rows, so the getTag casts below always get the
            // right holder class.
            return 2;
        }

        private final static int SECTION = 0;
        private final static int ITEM = 1;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder_Title holder_title = null;
            ViewHolder_Content holder_content = null;
            // 得到当前类型
            int type = getItemViewType(position);

            // A new view gets a holder for its type, stored as the tag; a recycled view of the
            // same type reuses that holder.
            if (convertView == null) {
                switch (type) {
                    case ITEM:// 当是章、节、课的数据
                        holder_content = new ViewHolder_Content();
                        convertView = mInflater.inflate(
                                R.layout.download_lv_item, parent, false);
                        holder_content.tv_video_title = (TextView) convertView
                                .findViewById(R.id.tv_video_title);
                        holder_content.tv_show_downloadCacheState = (TextView) convertView
                                .findViewById(R.id.tv_show_downloadCacheState);
                        convertView.setTag(holder_content);

                        break;
                    case SECTION:// 当是章的标题名次的时候调用写的数据

                        holder_title = new ViewHolder_Title();
                        convertView = mInflater.inflate(
                                R.layout.download_title_lv_item, parent, false);
                        holder_title.tv_video_title = (TextView) convertView
                                .findViewById(R.id.tv_video_title);
                        convertView.setTag(holder_title);
                        break;
                    default:
                        break;
                }
            } else {
                switch (type) {
                    case ITEM:// 当是章、节、课的数据
                        holder_content = (ViewHolder_Content) convertView
                                .getTag();
                        break;
                    case SECTION:// 当是章的标题名次的时候调用写的数据
                        holder_title = (ViewHolder_Title) convertView.getTag();
                        break;
                    default:
                        break;
                }
            }

            switch (type) {
                case ITEM:// 当是章、节、课的数据
                    holder_content.tv_video_title.setText((newLecturesList
                            .get(position).lectureName));

                    // find returns the stored state string for the lecture id: "" means no row
                    // exists, "true" means the file is cached, "false" means it is downloading,
                    // and "1" hides the badge.
                    String downloadState = downLoadVideoDao
                            .find(newLecturesList.get(position).getId());
                    if ("".equals(downloadState)) {
                        // 如果视频数据库查找为空则表示未下载状态
                        holder_content.tv_show_downloadCacheState
                                .setVisibility(View.INVISIBLE);
                        holder_content.tv_video_title
                                .setTextColor(Color.parseColor("#434343"));
                    } else if ("true".equals(downloadState)) {
                        holder_content.tv_show_downloadCacheState
                                .setVisibility(View.VISIBLE);
                        holder_content.tv_show_downloadCacheState
                                .setBackgroundResource(R.drawable.cache_state_bg);
                        holder_content.tv_show_downloadCacheState.setText("已离线");
                    } else if ("false".equals(downloadState)) {
                        holder_content.tv_show_downloadCacheState
                                .setVisibility(View.VISIBLE);
                        holder_content.tv_show_downloadCacheState
                                .setBackgroundResource(R.drawable.cache_state_dowing_bg);
                        holder_content.tv_show_downloadCacheState.setText("离线中");
                    } else if ("1".equals(downloadState)) {
                        // 如果状态为 1：表示当前再播放，所以所有状态都有隐藏
                        holder_content.tv_show_downloadCacheState
                                .setVisibility(View.INVISIBLE);
                    }


                    adapter.notifyDataSetChanged();



                    break;
                case SECTION:// 当是章的标题名次的时候调用写的数据

                    // Headers are matched to titleList by position for every chapter. The
                    // chain stops at the first match, so countList is never read past the matching
                    // entry.
                    if (position == 0) {
                        // Row 0 is the first chapter's header, and countList[k] is the header row
                        // of chapter k+2, so a match at index k shows titleList.get(k+1).
                        holder_title.tv_video_title.setText(titleList.get(0));
                    } else if (position == countList.get(0)) {
                        holder_title.tv_video_title.setText(titleList.get(1));
                    } else if (position == countList.get(1)) {
                        holder_title.tv_video_title.setText(titleList.get(2));
                    } else if (position == countList.get(2)) {
                        holder_title.tv_video_title.setText(titleList.get(3));
                    } else if (position == countList.get(3)) {
                        holder_title.tv_video_title.setText(titleList.get(4));
                    } else if (position == countList.get(4)) {
                        holder_title.tv_video_title.setText(titleList.get(5));
                    } else if (position == countList.get(5)) {
                        holder_title.tv_video_title.setText(titleList.get(6));
                    } else if (position == countList.get(6)) {
                        holder_title.tv_video_title.setText(titleList.get(7));
                    } else if (position == countList.get(7)) {
                        holder_title.tv_video_title.setText(titleList.get(8));
                    } else if (position == countList.get(8)) {
                        holder_title.tv_video_title.setText(titleList.get(9));
                    } else {
                        // Covers chapters after the tenth with the same rule. The bound i + 1 <
                        // titleList.size() keeps i within countList and i + 1 within titleList.
                        for (int i = 9; i + 1 < titleList.size(); i++) {
                            if (position == countList.get(i)) {
                                holder_title.tv_video_title.setText(titleList.get(i + 1));
                            }
                        }
                    }
                    // Overrides the computed title, so while the host's chapterRank is set every
                    // header shows that same text.
                    if (chapterRank != null){
                        holder_title.tv_video_title.setText(chapterRank);
                    }
                    break;
                default:
                    break;
            }
            return convertView;
        }
    }

    /**
     * Caches the two TextViews of a lecture row so that reused rows skip findViewById.
     */
    private class ViewHolder_Content {
        TextView tv_video_title;
        TextView tv_show_downloadCacheState;
    }

    private class ViewHolder_Title {
        TextView tv_video_title;
    }
}
