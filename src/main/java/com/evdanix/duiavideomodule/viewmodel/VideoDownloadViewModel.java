/*
 * Reads the locally stored course and chapters for the download popup and refreshes in-memory
 * download states from the DAO. It also writes the cached-size and free-space text. Cached size is
 * the recursive byte total of the external video folder, the folder where VideoDownUtils places
 * its files.
 */
package com.evdanix.duiavideomodule.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.widget.TextView;

import com.evdanix.duiavideomiddle.bean.Chapters;
import com.evdanix.duiavideomiddle.bean.Course;
import com.evdanix.duiavideomiddle.bean.Lecture;
import com.evdanix.duiavideomiddle.dao.VideoListDao;
import com.evdanix.duiavideomodule.R;
import com.evdanix.videotransfer.entity.VideoCustomController;

import java.io.File;
import java.util.List;

/**
 * 下载弹窗的数据：本地的课程、章节与讲的下载状态，已缓存大小与剩余空间
 */
public class VideoDownloadViewModel extends ViewModel {
    private final Context context;

    public VideoDownloadViewModel(Context context) {
        // Keeps only the application context, so the ViewModel holds no activity.
        this.context = context.getApplicationContext();
    }

    public Course getCourse(int courseId) {
        return VideoListDao.getInstence(context).getCourseById(courseId);
    }

    public List<Chapters> getChaptersList(int courseId) {
        return VideoListDao.getInstence(context).getData(new VideoCustomController(courseId, 0, 0));
    }

    public List<Chapters> getChaptersList(int courseId, long lectureId) {
        return getChaptersList(courseId);
    }

    /** 把本地最新的下载状态写进 chapters，有变化时为 true */
    public boolean changeVideoDownState(int courseId, List<Chapters> chapters) {
        boolean changed = false;
        for (Chapters chapter : chapters) {
            for (Lecture lecture : chapter.lectures) {
                Lecture stored = VideoListDao.getInstence(context).getLectureByLectureId(lecture.id);
                // Lectures missing from storage keep their state; changed becomes true if any one
                // differs.
                if (stored != null && !stored.downState.equals(lecture.downState)) {
                    // Updates the objects in place, so an adapter holding the same list sees the
                    // new state after a notify.
                    lecture.downState = stored.downState;
                    changed = true;
                }
            }
        }
        return changed;
    }

    /** “已缓存 x，剩余 y” */
    public void setCacheSizeAndTotalSize(TextView textView) {
        long cached = size(new File(context.getExternalFilesDir(null), "video"));
        File root = Environment.getExternalStorageDirectory();
        // Free space is measured on the external storage root and shown as 0 when the root is
        // absent.
        long free = root.exists() ? new StatFs(root.getPath()).getAvailableBytes() : 0;
        textView.setText(context.getString(R.string.video_cache_space, Formatter.formatFileSize(context, cached),
                Formatter.formatFileSize(context, free)));
    }

    /**
     * A file counts its length and a directory sums its children; a missing or unreadable
     * directory counts 0.
     */
    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }
}
