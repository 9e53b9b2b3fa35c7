/*
 * Keeps the download list in memory, mirrored in the DownloadInfo table, and runs xUtils HttpUtils
 * downloads for it. The constructor loads saved rows. addNewDownload rejects a videoId that is
 * already listed, creates the row, records the course in DownLoadCourse when findBoolean reports
 * none, and then starts the download. start and the request callbacks write state changes through
 * save, which also runs every registered listener. On success, the DownLoadVideo row is marked
 * "true" and the caller's callback, if one was given, receives the video id. The constructor is
 * package-private, and DownloadService hands out one instance.
 */
package com.evdanix.video.download;

import android.content.Context;

import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.db.DownLoadCourseDao;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.db.SQLiteHelperOrm;
import com.evdanix.video.interfaces.DownloadInterface;
import com.j256.ormlite.dao.Dao;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频的离线下载：下载列表存在 DownloadInfo 表中，下载完成时把 DownLoadVideo 记为已下载（"true"）
 */
public class DownloadManager {
    private final Context context;
    /**
     * Rows are kept in load and add order, and screens index into this list by row position.
     */
    private final List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
    /**
     * Argument-free Runnables; each reads the list itself when run.
     */
    private final List<Runnable> listeners = new ArrayList<Runnable>();
    private final HttpUtils http = new HttpUtils();
    private Dao<DownloadInfo, Integer> dao;

    @SuppressWarnings("unchecked")
    DownloadManager(Context appContext) {
        context = appContext;
        try {
            // If the query fails, the list stays empty, and dao is left unset when getDao itself
            // fails.
            dao = SQLiteHelperOrm.getHelper(appContext).getDao(DownloadInfo.class);
            downloadInfoList.addAll(dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see later changes and must not modify
     * it.
     */
    public List<DownloadInfo> getDownloadInfoList() {
        return downloadInfoList;
    }

    /** 第 index 个下载，没有时为 null */
    public DownloadInfo getDownloadInfo(int index) {
        // An out-of-range index, including a negative one, gives null instead of throwing.
        return index >= 0 && index < downloadInfoList.size() ? downloadInfoList.get(index) : null;
    }

    /** 下载列表有变化（状态、进度）时通知 */
    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    /**
     * 加入下载并开始
     * @return 1：新加入；2：已在下载列表中
     */
    public int addNewDownload(String videoId, String fileName, String url, String name, String target, boolean autoResume,
                              boolean autoRename, DownloadInterface callback, String lectureUrl, String diccode, int sku,
                              int diccodeId, int courseId, String diccodeName, String coursePicUrl, String videoSize) throws DbException {
        // Linear scan by videoId: adding "42" twice creates one row, and the second call returns 2
        // without starting a new request.
        for (DownloadInfo info : downloadInfoList) {
            if (info.getVideoId().equals(videoId)) {
                return 2;
            }
        }
        DownloadInfo info = new DownloadInfo();
        info.setVideo(videoId, url, name, target, autoResume, autoRename);
        info.setCourse(lectureUrl, sku, diccodeId, courseId, diccodeName, coursePicUrl, videoSize);
        try {
            // The row is created before it joins the list and starts, so its generated id exists
            // before save calls update.
            dao.create(info);
        } catch (SQLException e) {
            throw new DbException(e);
        }
        downloadInfoList.add(info);
        DownLoadCourseDao courseDao = new DownLoadCourseDao(context);
        // A DownLoadCourse is added only when findBoolean(diccodeId) is false, so repeated
        // downloads from one course do not add it again.
        if (!courseDao.findBoolean(diccodeId)) {
            DownLoadCourse course = new DownLoadCourse();
            course.setDiccodeId(diccodeId);
            course.setCourseId(courseId);
            course.setSkuId(sku);
            course.setDiccodeName(diccodeName);
            course.setPicpath(coursePicUrl);
            courseDao.add(course);
        }
        start(info, callback);
        return 1;
    }

    /** 继续一个暂停或失败的下载 */
    public void resumeDownload(DownloadInfo info) {
        // Restarts with no callback, so when a resumed download succeeds the video is marked but
        // no caller is notified.
        start(info, null);
    }

    /** 暂停一个下载（已下载的部分留着，继续时接着下） */
    public void stopDownload(DownloadInfo info) {
        // A started request is cancelled through its handler. A row with no handler has not been
        // started in this process, so its state is set to CANCELLED and saved here.
        if (info.handler != null) {
            info.handler.cancel();
        } else {
            info.setState(HttpHandler.State.CANCELLED);
            save(info);
        }
    }

    public void stopAllDownload() throws DbException {
        for (DownloadInfo info : downloadInfoList) {
            // Finished downloads are skipped; every other state goes through stopDownload.
            if (info.getState() != HttpHandler.State.SUCCESS) {
                stopDownload(info);
            }
        }
    }

    /** App 启动时继续所有未完成的下载 */
    public void appStartAll() {
        for (DownloadInfo info : downloadInfoList) {
            // Starts unfinished rows that have no request yet, or whose request was cancelled or
            // failed. A request still in another state is left alone, so it is not started twice.
            if (info.getState() != HttpHandler.State.SUCCESS
                    && (info.handler == null || info.handler.getState() == HttpHandler.State.CANCELLED
                    || info.handler.getState() == HttpHandler.State.FAILURE)) {
                start(info, null);
            }
        }
    }

    private void start(final DownloadInfo info, final DownloadInterface callback) {
        // WAITING is saved before the request begins, so listeners and the table show the download
        // at once.
        info.setState(HttpHandler.State.WAITING);
        save(info);
        // The handler is kept on info, so stopDownload and appStartAll can reach this request
        // later.
        info.handler = http.download(info.getDownloadUrl(), info.getFileSavePath(), info.isAutoResume(), info.isAutoRename(),
                new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                        info.setState(HttpHandler.State.STARTED);
                        save(info);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // Progress is not written to the table here; only listeners are told. The
                        // stored progress catches up at the next save.
                        info.setState(HttpHandler.State.LOADING);
                        info.setProgress(current, total);
                        changed();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // The stored path is replaced with the path of the result file.
                        info.setFileSavePath(responseInfo.result.getPath());
                        info.setState(HttpHandler.State.SUCCESS);
                        save(info);
                        // videoId must be a decimal integer string here, or parseInt throws.
                        new DownLoadVideoDao(context).changeStateById(Integer.parseInt(info.getVideoId()), "true");
                        if (callback != null) {
                            callback.callBackByDownload(info.getVideoId());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        info.setState(HttpHandler.State.FAILURE);
                        save(info);
                    }

                    @Override
                    public void onCancelled() {
                        info.setState(HttpHandler.State.CANCELLED);
                        save(info);
                    }
                });
    }

    private void save(DownloadInfo info) {
        try {
            dao.update(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        changed();
    }

    private void changed() {
        // Iterates a copy, so a listener that adds or removes a listener while it runs does not
        // disturb the loop.
        for (Runnable listener : new ArrayList<Runnable>(listeners)) {
            listener.run();
        }
    }
}
