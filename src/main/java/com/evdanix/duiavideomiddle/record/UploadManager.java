/*
 * Keeps per-lecture watch progress for the current user in a local store and syncs it with the
 * server in both directions. The save methods write an UploadBean per lecture and user, give it
 * the LOACAL status and set the shared "isUpdateUpload" preference flag. uploadVideoHistory2 later
 * sends every LOACAL record and, on success, clears the flag and marks the sent records UPLOADED.
 * downloadVideoHistory pulls records changed since a per-user time cursor kept in preferences,
 * stores them as DOWNLOAD, and keeps requesting while pages of 100 or more arrive. The query
 * methods read these records back and join them with course, chapter and lecture rows from
 * VideoListDao to build history entries and "last watched" labels. The download, save and upload
 * requests register their subscriptions with RxBus under fixed keys, and release() calls
 * RxBus.unSubscribe.
 */
package com.evdanix.duiavideomiddle.record;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.duiavideomiddle.base.RxBus;
import com.evdanix.duiavideomiddle.base.viewModel.BaseModle;
import com.evdanix.duiavideomiddle.bean.Chapters;
import com.evdanix.duiavideomiddle.bean.Course;
import com.evdanix.duiavideomiddle.bean.Lecture;
import com.evdanix.duiavideomiddle.bean.UploadBean;
import com.evdanix.duiavideomiddle.bean.VideoWatchHistory;
import com.evdanix.duiavideomiddle.dao.UploadBeanOprDao;
import com.evdanix.duiavideomiddle.dao.VideoListDao;
import com.evdanix.duiavideomiddle.hepler.VideoHelper;
import com.evdanix.duiavideomiddle.net.ApiService;
import com.evdanix.duiavideomiddle.net.DuaVideoApi;
import com.evdanix.duiavideomiddle.utils.TimeFormatUtils;
import com.evdanix.duiavideomiddle.utils.SpUtils;
import com.evdanix.duiavideomiddle.utils.DateUtils;
import com.evdanix.duiavideomiddle.utils.VideoProgressUtils;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.utils.CollectionUtils;

import apptype.AppTypeUtils;
import user.UserHelper2;
import userinfo.UserIdUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import v4.UploadSaveCallback;

public class UploadManager {
    /**
     * Holds the batch of LOACAL records loaded by the latest uploadVideoHistory2 call; each call
     * replaces it.
     */
    private List<UploadBean> uploadBeans;
    private long updateTime = 1;
    /**
     * Used for the sku id lookups in the save and upload methods; release() sets it to null.
     */
    private Context context;

    public UploadManager(Context context) {
        this.context = context;
    }

    /**
     * Turns stored progress records into VideoWatchHistory entries by looking up each record's
     * course, lecture and chapter in VideoListDao. A record is dropped when its course or lecture
     * is not found, so the result can be shorter than limit.
     */
    private List<VideoWatchHistory> buildWatchHistory(List<UploadBean> upload, int limit) {
        List<VideoWatchHistory> videoWatchHistorys = new ArrayList<>();
        // A limit of 0, or one larger than the list, means "all records": with 5 records, limit 0
        // gives 5 iterations and limit 3 gives 3.
        if (limit == 0 || limit > upload.size()) {
            limit = upload.size();
        }
        UploadBean uploadBean;
        for (int i = 0; i < limit; i++) {
            uploadBean = upload.get(i);
            Log.e("UploadManager", "str1:" + uploadBean.getLectureId() + " courseId" + uploadBean.getCourseId());
            Course course = VideoListDao.getInstence(AppContextHolder.getContext()).getCourseById(uploadBean.getCourseId());
            if (course != null) {
                Log.e("UploadManager", "str1:" + course.getTitle() + " courseId" + course.getId());
                VideoWatchHistory halfActivity = new VideoWatchHistory();
                halfActivity.setCoverUrl(course.getImage());
                halfActivity.setTitle(course.getTitle());
                halfActivity.setCourseId(course.getId());
                Lecture lecture = VideoListDao.getInstence(AppContextHolder.getContext()).getLectureByLectureId(uploadBean.getLectureId());
                Chapters chapter = VideoListDao.getInstence(AppContextHolder.getContext()).getChapterByLectureId(AppContextHolder.getContext(), uploadBean.getLectureId());
                // The chapter is optional: without it the entry is still added, but the chart
                // title, chapter order and chapter name are left unset.
                if (lecture != null) {
                    if (chapter != null) {
                        halfActivity.setChartTitle("第" + chapter.getChapterOrder() + "部分/讲座" + lecture.getLectureOrder() + ":" + lecture.getLectureName());
                        halfActivity.setChapterOrder(chapter.getChapterOrder());
                        halfActivity.setChapterName(chapter.getChapterName());
                    }
                    halfActivity.setChapterId(lecture.getChapterId());
                    halfActivity.setLectureId(lecture.getId());
                    halfActivity.setLectureName(lecture.getLectureName());
                    halfActivity.setLectureOrder(lecture.getLectureOrder());
                    // The watch time comes back in milliseconds: it is stored as the duration as
                    // is, and divided by 1000 for display.
                    int timeProgress = VideoProgressUtils.getInstance().getLectureWatchTime(lecture, uploadBean);
                    halfActivity.setDuration(timeProgress);
                    // A progress string of exactly "100" shows the completed label instead of a
                    // time. Otherwise, for example, 95999 ms becomes formatSeconds(95) through
                    // integer division.
                    halfActivity.setWatchTime(uploadBean.getProgress().equals("100") ? "已学习完成" : TimeFormatUtils.formatSeconds(timeProgress / 1000));
                    videoWatchHistorys.add(halfActivity);
                }
            }

        }
        return videoWatchHistorys;
    }


    /**
     * Requests the user's progress records changed since the stored cursor and saves them locally.
     * Results and failures are reported to VideoHelper from a new thread, not on the caller's
     * thread.
     */
    public void downloadVideoHistory(Map<?, Integer> nidMap) {
        if (nidMap != null) {
            for (Map.Entry<?, Integer> entry : nidMap.entrySet()) {
                Objects.toString(entry.getValue());
            }
        }

        Observable<BaseModle<List<UploadBean>>> observable = null;
        // The cursor key includes the user id, so each user pages separately; 1 is the starting
        // value when nothing is stored yet.
        long updateTime = SpUtils.getLong(AppContextHolder.getContext(), "updatedowntime" + UserHelper2.getUserId(), 1L);
        com.tencent.mars.xlog.Log.e("UploadManager", "downloadVideoHistory  updateTime:" + this.updateTime + " type:3");
        // If building the request throws, observable stays null and the subscribe below is
        // skipped, so VideoHelper gets no callback for this call.
        try {
            observable = DuaVideoApi.Companion.getINSTANCE().getApi(ApiService.class).downloadTakingHistory((int) UserHelper2.getUserId(), updateTime, AppTypeUtils.getAppType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Observer<BaseModle<List<UploadBean>>> observer = new Observer<BaseModle<List<UploadBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                RxBus.getInstance().addSubscription("dowload", d);
            }

            @Override
            public void onNext(BaseModle<List<UploadBean>> value) {
                // The server's state decides the outcome: 0 is success and -1 is a server-side
                // error. Any other state is ignored and neither completion callback fires.
                switch (value.getState()) {
                    case 0: {
                        List<UploadBean> list = value.getResInfo();
                        // The "isUpdateDown" preference is set only when at least one record
                        // arrived, not on an empty successful page.
                        if (null != list && list.size() > 0) {
                            SpUtils.putBoolean(AppContextHolder.getContext(), "isUpdateDown", true);
                            for (UploadBean uploadBean : list) {
                                // Records are tagged with the DOWNLOAD ordinal so that
                                // uploadVideoHistory2, which selects only LOACAL, does not send
                                // them back.
                                uploadBean.setIsUpdate(UploadStatus.DOWNLOAD.ordinal());
                                uploadBean.setUserId((int) UserHelper2.getUserId());
                            }
                            UploadBeanOprDao.getInstance().saveData(AppContextHolder.getContext(), list);
                            // The last element's updateTime becomes the new cursor, so the next
                            // request starts after this page. It is saved before the follow-up
                            // request below reads it.
                            long updateTimen = list.get(list.size() - 1).getUpdateTime();
                            SpUtils.putLong(AppContextHolder.getContext(), "updatedowntime" + UserHelper2.getUserId(), updateTimen);
                        }

                        // 满100条时继续拉取
                        if (null != list && list.size() >= 100) {
                            // The recursive call reads the cursor just stored. For example, pages
                            // of 100, 100 and 40 records lead to three requests, and the chain
                            // stops on the page with fewer than 100.
                            downloadVideoHistory(nidMap);
                        }
                        // This runs for every successful page, including those that trigger
                        // another request, so VideoHelper can see several completions for one
                        // chain.
                        VideoHelper.getInstance().onCompletedDownload(true);
                        break;
                    }
                    case -1: {
                        if (!TextUtils.isEmpty(value.getStateInfo())) {
                            com.tencent.mars.xlog.Log.e("UploadManager", "downloadVideoHistory server exception:" + value.getStateInfo());
                        }
                        VideoHelper.getInstance().onCompletedDownload(false);
                        break;
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                VideoHelper.getInstance().onErrorDownload(t);
                com.tencent.mars.xlog.Log.e("UploadManager", "downloadVideoHistory onError:" + t.toString());
            }

            @Override
            public void onComplete() {
            }
        };
        if (observable != null) {
            // The network call runs on the io scheduler, and onNext and onError run on a newly
            // created thread.
            observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(observer);
        }
    }


    /**
     * Returns today's accumulated play time from preferences. If the stored "playvideoDate" is not
     * today, or reading throws, it returns 0. The date is read through the given context and the
     * time through the application context.
     */
    public long getPlayVideoTime(Context context) {
        try {
            long oldMill = SpUtils.getLong(context, "playvideoDate", 0L);
            if (DateUtils.isToday(oldMill)) {
                return SpUtils.getLong(AppContextHolder.getContext(), "playVideoTime", 0L);
            }
        } catch (Exception e) {

        }
        return 0L;
    }

    /**
     * A null list returns null without a query. Otherwise the latest record among the given ids
     * for the current user is mapped to its Lecture, which may itself be null.
     */
    public Lecture getLastLecture(List<?> nidList) {
        if (null != nidList) {
            UploadBean uploadBean = UploadBeanOprDao.getInstance().findLastOneByCourseId(AppContextHolder.getContext(), nidList, (int) UserHelper2.getUserId());
            if (null != uploadBean) {
                return VideoListDao.getInstence(AppContextHolder.getContext()).getLectureByLectureId(uploadBean.getLectureId());
            }
        }
        return null;
    }


    /**
     * Builds a "last watched" label for a course from its latest record, with one of three shapes.
     * If the record has a video length and a positive lecture order, the label is built from the
     * record's chapter order, the lecture's position within its chapter and the record's own watch
     * time. For example, chapter 2, position 3 and 95000 ms give "第2章第3节" followed by
     * formatSeconds(95).
     */
    public String getLastVideoInfo(Context context, int courseId) {
        UploadBean uploadBean = UploadBeanOprDao.getInstance().findLastOneByCourseId(AppContextHolder.getContext(), courseId);
        if (null != uploadBean) {
            if (!TextUtils.isEmpty(uploadBean.videoLength) && uploadBean.getLectureOrder() > 0) {
                String videoTime = TimeFormatUtils.formatSeconds(VideoProgressUtils.getInstance().getRecordWatchTime(uploadBean) / 1000);
                return "第" + uploadBean.getChapterOrder() + "章第" + VideoListDao.getInstence(context).getLectureInChapterOrder(uploadBean.getLectureId()) + "节" + videoTime;
            } else {
                Lecture lecture = VideoListDao.getInstence(context).getLectureByLectureId(uploadBean.getLectureId());
                if (lecture != null) {
                    int watchTime = VideoProgressUtils.getInstance().getLectureWatchTime(lecture, uploadBean);
                    String videoTime = TimeFormatUtils.formatSeconds(watchTime / 1000);
                    return VideoListDao.getInstence(AppContextHolder.getContext()).getChapterLectureTitle(context, lecture) + videoTime;
                }
                TimeFormatUtils.formatSeconds(VideoProgressUtils.getInstance().getRecordWatchTime(uploadBean) / 1000);
                return "第" + uploadBean.getChapterOrder() + "章 ";
            }
        }
        return null;
    }

    /**
     * Same three label shapes as getLastVideoInfo, but the latest record is looked up for the
     * given user instead of without a user filter.
     */
    public String getLastVideoInfoForUser(Context context, int courseId, int userId) {
        UploadBean uploadBean = UploadBeanOprDao.getInstance().findLastOneByCourseId(AppContextHolder.getContext(), courseId, userId);
        if (null != uploadBean) {
            com.tencent.mars.xlog.Log.e("UploadMannager", "getLastVideoInfobyCoureseId courseId:" + courseId + " userId:" + userId);
            if (!TextUtils.isEmpty(uploadBean.getVideoLength()) && uploadBean.getLectureOrder() > 0) {
                String videoTime = TimeFormatUtils.formatSeconds(VideoProgressUtils.getInstance().getRecordWatchTime(uploadBean) / 1000);
                return "第" + uploadBean.getChapterOrder() + "章第" + VideoListDao.getInstence(context).getLectureInChapterOrder(uploadBean.getLectureId()) + "节" + videoTime;
            } else {
                Lecture lecture = VideoListDao.getInstence(context).getLectureByLectureId(uploadBean.getLectureId());
                if (lecture != null) {
                    com.tencent.mars.xlog.Log.e("UploadMannager", "getLastVideoInfobyCoureseId courseId:" + courseId + " userId:" + userId);
                    int watchTime = VideoProgressUtils.getInstance().getLectureWatchTime(lecture, uploadBean);
                    String videoTime = TimeFormatUtils.formatSeconds(watchTime / 1000);
                    return VideoListDao.getInstence(context).getChapterLectureTitle(context, lecture) + videoTime;
                }
                TimeFormatUtils.formatSeconds(VideoProgressUtils.getInstance().getRecordWatchTime(uploadBean) / 1000);
                return "第" + uploadBean.getChapterOrder() + "章 ";
            }
        }
        return null;
    }

    public UploadBean getLastUploadBean(Context context, int courseId) {
        return UploadBeanOprDao.getInstance().findLastOneByCourseId(context, courseId);
    }


    /**
     * The date string comes from the same DateUtils.formatDate that both save methods use to stamp
     * watchDate, so the day passed in is matched in that format.
     */
    public int getWatchTodayVideoNum2(long mill) {
        String date = DateUtils.formatDate(mill);
        return UploadBeanOprDao.getInstance().getWatchTodayVideoNum(AppContextHolder.getContext(), date);
    }

    /**
     * Same as getWatchTodayVideoNum2, with the count narrowed to one course.
     */
    public int getWatchTodayVideoNumForCourse(long mill, int courdeId) {
        String date = DateUtils.formatDate(mill);
        return UploadBeanOprDao.getInstance().getWatchTodayVideoNum(AppContextHolder.getContext(), date, courdeId);
    }

    /**
     * Returns null, not an empty list, when no records exist for the class type; callers must
     * check for null.
     */
    public List<VideoWatchHistory> getWatchHistory(int classtype) {
        List<UploadBean> upLoadList = UploadBeanOprDao.getInstance().findAllUploadBean(AppContextHolder.getContext(), classtype);
        if (null != upLoadList && upLoadList.size() > 0) {
            return buildWatchHistory(upLoadList, 0);
        }
        return null;
    }

    /**
     * A userId of 0 selects the query without a user filter; any other value restricts it to that
     * user.
     */
    public List<UploadBean> getUploadBeans(int courseId, int userId) {
        if (userId == 0) {
            return UploadBeanOprDao.getInstance().findListUploadBean(AppContextHolder.getContext(), courseId);
        }
        return UploadBeanOprDao.getInstance().findListUploadBean(AppContextHolder.getContext(), courseId, userId);
    }

    /**
     * Same userId rule as getUploadBeans, with an extra filter on the sku id.
     */
    public List<UploadBean> getUploadBeansBySkuId(int courseId, int userId, int skuId) {
        if (userId == 0) {
            return UploadBeanOprDao.getInstance().findListUploadBeanBySkuId(AppContextHolder.getContext(), courseId, skuId);
        }
        return UploadBeanOprDao.getInstance().findListUploadBeanBySkuId(AppContextHolder.getContext(), courseId, userId, skuId);
    }

    /**
     * Restricted to the current user's records for the given lecture ids; returns null when none
     * are found.
     */
    public List<VideoWatchHistory> getWatchHistoryByLectures(List<Integer> lectures) {
        List<UploadBean> upLoadList = UploadBeanOprDao.getInstance().findAllUploadBean(AppContextHolder.getContext(), lectures, (int) UserHelper2.getUserId());
        if (null != upLoadList && upLoadList.size() > 0) {
            return buildWatchHistory(upLoadList, 0);
        }
        return null;
    }

    /**
     * Saves the lecture's position and progress to VideoListDao, then creates or updates the
     * user's UploadBean for that lecture. The callback's onSaved runs only after the record has
     * been added.
     */
    public void saveUploadData(Course course, Lecture lecture, long timeProgress, UploadSaveCallback callback) {
        Observable<Lecture> observable = Observable.create(new ObservableOnSubscribe<Lecture>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Lecture> emitter) throws Exception {
                // Emits the lecture exactly once and never calls onComplete; the observer does all
                // of the work in onNext.
                emitter.onNext(lecture);
            }
        });
        Observer<Lecture> observer = new Observer<Lecture>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                RxBus.getInstance().addSubscription("savedate", d);
            }

            @Override
            public void onNext(Lecture value) {
                // The lecture row is updated before the progress record is built, so both stores
                // hold the same position and progress for this save.
                VideoListDao.getInstence(AppContextHolder.getContext()).updateLectureVideoPosition(value.videoPosition, value.id, AppContextHolder.getContext());
                VideoListDao.getInstence(AppContextHolder.getContext()).updateLectureProgress(value.progress, value.id, AppContextHolder.getContext());
                Chapters chapter = VideoListDao.getInstence(AppContextHolder.getContext()).getChapterByLectureId(AppContextHolder.getContext(), value.getId());
                // A record is looked up by lecture id and the current user. When none is found, a
                // new one is filled with app type, lecture and user, so each user has a separate
                // record per lecture.
                UploadBean uploadBean = UploadBeanOprDao.getInstance().findUploadBeanByLectureId(value.getId(), (int) UserHelper2.getUserId(), AppContextHolder.getContext());
                // 没有记录时新建
                if (null == uploadBean) {
                    uploadBean = new UploadBean();
                    uploadBean.setAppType(AppTypeUtils.getAppType());
                    uploadBean.setLectureId(value.getId());
                    uploadBean.setUserId((int) UserHelper2.getUserId());
                }

                uploadBean.setProgress(String.valueOf(value.progress));
                uploadBean.setTimeProgress(String.valueOf(timeProgress));
                uploadBean.setUpdateTime(System.currentTimeMillis());
                uploadBean.setIsFinish(value.isFinish ? 1 : 0);
                // Descriptive fields are filled only while the title is empty, so the first save
                // fixes them. If course is null, the title stays empty and the next save fills them
                // again.
                if (TextUtils.isEmpty(uploadBean.getTitle())) {
                    if (chapter != null) {
                        uploadBean.setChapterName(chapter.getChapterName());
                        uploadBean.setChapterOrder(chapter.getChapterOrder());
                    }
                    uploadBean.setLectureOrder(value.getLectureOrder());
                    if (course != null) {
                        uploadBean.setTitle(course.getTitle());
                    }
                    uploadBean.setVideoLength(value.getVideoLength());
                    uploadBean.setLectureName(value.getLectureName());
                }
                // The sku id is written on every save, unlike saveLectureProgress, which sets it
                // only when it creates a new record.
                uploadBean.setSkuId((int) UserIdUtils.getSkuId(context));
                com.tencent.mars.xlog.Log.e("UploadManager", " onCreate watchtime： " + value.videoPosition + " isFinish：" + value.isFinish);

                //播放至2分钟,记录观看日期
                if (value.videoPosition >= 2 * 60 * 1000 && uploadBean.getWatchDate() == null) {
                    uploadBean.setWatchDate(DateUtils.formatDate(System.currentTimeMillis()));
                }
                uploadBean.setCourseId(value.getCourseId());
                // Setting the flag before the record is written makes the next uploadVideoHistory2
                // call query LOACAL records, including this one.
                SpUtils.putBoolean(AppContextHolder.getContext(), "isUpdateUpload", true);
                // The LOACAL status is set on every save, so even a record that was downloaded or
                // already uploaded is picked up for sending again.
                uploadBean.setIsUpdate(UploadStatus.LOACAL.ordinal());
                UploadBeanOprDao.getInstance().add(AppContextHolder.getContext(), uploadBean);
                callback.onSaved();
            }

            @Override
            public void onError(Throwable t) {
                com.tencent.mars.xlog.Log.e("UploadManager", "saveUploadData onError " + t.toString());
            }

            @Override
            public void onComplete() {

            }
        };
        // onNext runs on a new thread, so the database writes do not block the caller's thread.
        observable.observeOn(Schedulers.newThread()).subscribe(observer);
    }

    /**
     * 保存讲座的观看进度
     */
    public void saveLectureProgress(int courseId, long lectureId, int timeProgress, int dbProgress, int isFinish, int order, String lectureName, String videoLength, String courseTitle) {
        // Synchronous version of the save: it runs on the caller's thread, takes the values as
        // arguments and does not touch the lecture row in VideoListDao.
        Chapters chapter = VideoListDao.getInstence(AppContextHolder.getContext()).getChapterByLectureId(AppContextHolder.getContext(), lectureId);
        UploadBean uploadBean = UploadBeanOprDao.getInstance().findUploadBeanByLectureId(lectureId, (int) UserHelper2.getUserId(), AppContextHolder.getContext());
        // 没有记录时新建
        if (null == uploadBean) {
            uploadBean = new UploadBean();
            uploadBean.setAppType(AppTypeUtils.getAppType());
            uploadBean.setLectureId(lectureId);
            uploadBean.setUserId((int) UserHelper2.getUserId());
            uploadBean.setSkuId((int) UserIdUtils.getSkuId(context));
        }

        // Unlike the descriptive fields below, the course id, progress, time progress, update time
        // and finish flag are overwritten on every call.
        uploadBean.setCourseId(courseId);
        uploadBean.setProgress(String.valueOf(dbProgress));
        uploadBean.setTimeProgress(String.valueOf(timeProgress));
        uploadBean.setUpdateTime(System.currentTimeMillis());
        uploadBean.setIsFinish(isFinish);
        // When the record has no title yet, the descriptive fields are filled from the arguments.
        // If courseTitle is null or empty, the title stays empty and the next call fills them
        // again.
        if (TextUtils.isEmpty(uploadBean.getTitle())) {
            if (chapter != null) {
                uploadBean.setChapterName(chapter.getChapterName());
                uploadBean.setChapterOrder(chapter.getChapterOrder());
            }
            uploadBean.setLectureOrder(order);
            uploadBean.setTitle(courseTitle);
            uploadBean.setVideoLength(videoLength);
            uploadBean.setLectureName(lectureName);
        }

        //播放至2分钟,记录观看日期
        if (timeProgress >= 2 * 60 && uploadBean.getWatchDate() == null) {
            uploadBean.setWatchDate(DateUtils.formatDate(System.currentTimeMillis()));
        }
        // The flag is set before the add and the status is set to LOACAL, so this record is
        // included in the next upload pass.
        SpUtils.putBoolean(AppContextHolder.getContext(), "isUpdateUpload", true);
        uploadBean.setIsUpdate(UploadStatus.LOACAL.ordinal());
        UploadBeanOprDao.getInstance().add(AppContextHolder.getContext(), uploadBean);
    }

    /**
     * Clears the stored context and calls RxBus.unSubscribe, the counterpart of the
     * addSubscription calls made under "dowload", "savedate" and "upload" in this class.
     */
    public void release() {
        if (context != null) {
            context = null;
        }
        RxBus.getInstance().unSubscribe();
    }


    /**
     * Sends every LOACAL record to the server as one JSON array. The "isUpdateUpload" flag
     * defaults to true, so the first run with nothing stored still queries the database.
     */
    public void uploadVideoHistory2() {
        if (SpUtils.getBoolean(AppContextHolder.getContext(), "isUpdateUpload", true)) {
            // The query result is kept in the field, and the observer below uses that same list to
            // mark records as uploaded.
            uploadBeans = UploadBeanOprDao.getInstance().findAllUpdateData(AppContextHolder.getContext(), UploadStatus.LOACAL.ordinal());
            JSONArray records = new JSONArray();
            UploadBean uploadBean;
            for (int i = 0; i < uploadBeans.size(); i++) {
                uploadBean = uploadBeans.get(i);
                try {
                    // Records whose progress string is exactly "0" are left out of the request.
                    if (!uploadBean.getProgress().equals("0")) {
                        JSONObject object = new JSONObject();
                        object.put("userId", uploadBean.getUserId());
                        object.put("courseId", uploadBean.getCourseId());
                        object.put("lectureId", uploadBean.getLectureId());
                        object.put("appType", AppTypeUtils.getAppType());
                        object.put("timeProgress", uploadBean.getTimeProgress());
                        object.put("progress", uploadBean.getProgress());
                        object.put("isFinish", uploadBean.getIsFinish());
                        object.put("updateDate", uploadBean.getUpdateTime());
                        object.put("skuId", uploadBean.getSkuId());
                        // dataType 0 marks these progress records; uploadWatchRecord sends
                        // dataType 1 on the same endpoint.
                        object.put("dataType", 0);
                        records.put(object);
                    }
                } catch (Exception e) {
                }


            }
            int sourceType = VideoProgressUtils.getInstance().getSourceType(AppContextHolder.getContext());
            if (TextUtils.isEmpty(records.toString())) {
                return;
            }
            Log.e("VideoPlayerTimeTask", "meng upload:" + records.toString());
            // The channel falls back to a fixed string when AppTypeUtils has none, and the source
            // type is passed in the position where uploadWatchRecord passes its videoDefinition.
            Observable<BaseModle<Object>> observable = DuaVideoApi.Companion.getINSTANCE().getApi(ApiService.class).uploadVideoHistory((int) UserHelper2.getUserId(), records.toString(), CollectionUtils.isNotEmpty(AppTypeUtils.getChannel()) ? AppTypeUtils.getChannel() : "huawei", sourceType, DateUtils.getClientInfo(AppContextHolder.getContext()), 1);
            final List<UploadBean> sentBeans = uploadBeans;
            Observer<BaseModle<Object>> observer = new Observer<BaseModle<Object>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    RxBus.getInstance().addSubscription("upload", d);
                }

                @Override
                public void onNext(BaseModle<Object> value) {
                    // Only state 0 clears the flag and changes record status. On -1 or a network
                    // error the flag and the LOACAL status stay, so the next call sends the same
                    // records again.
                    switch (value.getState()) {
                        case 0: {
                            // The flag is cleared before the records are marked, and each record
                            // is updated by its lecture id together with the current user id.
                            SpUtils.putBoolean(AppContextHolder.getContext(), "isUpdateUpload", false);
                            // This iterates the whole uploadBeans list, so records skipped above
                            // are also marked UPLOADED. The list is captured when the request is
                            // built, so it is the one that was sent.
                            for (UploadBean uploadBean : sentBeans) {
                                UploadBeanOprDao.getInstance().updateUploadBean(uploadBean.getLectureId(), (int) UserHelper2.getUserId(), UploadStatus.UPLOADED.ordinal(), AppContextHolder.getContext());
                            }
                            VideoHelper.getInstance().onCompletedUpload(true);
                            break;
                        }
                        case -1: {
                            if (!TextUtils.isEmpty(value.getStateInfo())) {
                                com.tencent.mars.xlog.Log.e("UploadManager", "uploadVideoHistory  server exception:" + value.getStateInfo());
                            }
                            VideoHelper.getInstance().onCompletedUpload(false);
                            break;
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    t.printStackTrace();
                    VideoHelper.getInstance().onErrorUpload(t);
                    com.tencent.mars.xlog.Log.e("UploadManager", "uploadVideoHistory  onError:" + t.toString());
                }

                @Override
                public void onComplete() {
                }
            };
            observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(observer);
        }
    }

    /**
     * Stored by ordinal in each record's isUpdate field (0, 1, 2 in the order declared), so
     * reordering or inserting constants changes the meaning of rows already saved.
     */
    private enum UploadStatus {
        DOWNLOAD,//从云端下载的数据
        LOACAL,//本地正在提交的数据
        UPLOADED//已经提交的数据
    }

    /**
     * Sends a single watch record built from the arguments, as a one-element array with dataType
     * 1. Several arguments go under other keys: watchTime as timeProgress, videoTime as progress,
     * watchTime2 as updateDate, concurrentNum as videoTime and schedulePercentage as beginSign.
     */
    public void uploadWatchRecord(long courseCode, int Type, long chapterCode, long lectureCode, long watchRecordCode, int watchTime, int finish, int videoTime, long watchTime2, String taskCode, int classType, long concurrentNum, int schedulePercentage, int videoDefinition) {
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("userId", UserHelper2.getUserId());
            object.put("courseId", courseCode);
            object.put("chapterId", chapterCode);
            object.put("lectureId", lectureCode);
            object.put("appType", AppTypeUtils.getAppType());
            object.put("timeProgress", watchTime);
            object.put("isFinish", finish);
            object.put("progress", videoTime);
            object.put("updateDate", watchTime2);
            object.put("dataType", 1);
            object.put("serialNumber", taskCode);
            // courseType is the passed Type plus one; for example, Type 0 is sent as 1.
            object.put("courseType", 1 + Type);
            object.put("skuId", UserIdUtils.getSkuId(context));
            object.put("playType", 2);
            object.put("videoType", classType);
            object.put("videoTime", concurrentNum);
            object.put("beginSign", schedulePercentage);

            array.put(object);

            Log.e("VideoPlayerTimeTask", "yang upload:" + object.toString());
            // The videoDefinition argument goes into the same argument position that
            // uploadVideoHistory2 fills with the source type.
            DuaVideoApi.Companion.getINSTANCE().getApi(ApiService.class).uploadVideoHistory((int) UserHelper2.getUserId(),
                    array.toString(), CollectionUtils.isNotEmpty(AppTypeUtils.getChannel()) ? AppTypeUtils.getChannel() : "huawei", videoDefinition, DateUtils.getClientInfo(AppContextHolder.getContext()), 1)
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new Observer<BaseModle<Object>>() {
                // The Disposable is not handed to RxBus, unlike the download, save and upload
                // requests in this class.
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseModle<Object> value) {
                    // The response is only logged; neither the state nor an error is passed on,
                    // and JSON failures are caught silently by the outer catch.
                    com.tencent.mars.xlog.Log.e("UploadManager", "uploadVideoHistoryTj:" + value.getStateInfo());
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (Exception e) {
        }
    }


}
