/*
 * Singleton store of the course catalogue (course, chapters, lectures) in VideoDbHelper's
 * database, along with each lecture's playback and download state. saveCourse writes a course tree
 * but keeps the playback and download fields of lectures already stored. getData reads a
 * controller's chapters back in order, with their lectures attached. The other methods look up
 * single rows, derive chapter and lecture numbers, or change one column with raw SQL. Each Dao is
 * fetched from VideoDbHelper on every call, and each SQLException comes out as
 * IllegalStateException.
 */
package com.evdanix.duiavideomiddle.dao;

import android.content.Context;

import com.evdanix.duiavideomiddle.bean.Chapters;
import com.evdanix.duiavideomiddle.bean.Course;
import com.evdanix.duiavideomiddle.bean.Lecture;
import com.evdanix.videotransfer.entity.VideoCustomController;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 课程、章、讲的本地数据（播放页取到课程后存入）
 */
public class VideoListDao {
    /**
     * Built once, on the application context.
     */
    private static VideoListDao instence;
    private final Context context;

    private VideoListDao(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VideoListDao getInstence(Context context) {
        if (instence == null) {
            instence = new VideoListDao(context);
        }
        return instence;
    }

    /** 存下一门课和它的章、讲（已有的讲保留播放位置、进度与下载状态） */
    public void saveCourse(Course course, List<Chapters> chapters) {
        // Rows are written one by one; if one write throws, the rows before it stay written.
        try {
            courses().createOrUpdate(course);
            for (Chapters chapter : chapters) {
                chapterDao().createOrUpdate(chapter);
                // chapter.lectures must be non-null, since the loop iterates it directly.
                for (Lecture lecture : chapter.lectures) {
                    // Reads the stored lecture first so the incoming catalogue data does not
                    // overwrite local state. For example, a stored videoPosition of 120000 and
                    // downState "2" survive a re-save from fresh data holding 0 and "0".
                    Lecture old = lectures().queryForId(lecture.id);
                    if (old != null) {
                        lecture.videoPosition = old.videoPosition;
                        lecture.progress = old.progress;
                        lecture.isFinish = old.isFinish;
                        lecture.downState = old.downState;
                    }
                    lectures().createOrUpdate(lecture);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 课程的章（按顺序），每章带上它的讲 */
    public List<Chapters> getData(VideoCustomController controller) {
        try {
            // Chapters of the controller's course, in ascending chapterOrder.
            List<Chapters> chapters = chapterDao().queryBuilder().orderBy("chapterOrder", true)
                    .where().eq("courseId", controller.getCourseId()).query();
            for (Chapters chapter : chapters) {
                // One query per chapter, ordered by lectureOrder; a chapter with no lectures gets
                // an empty list.
                chapter.lectures = lectures().queryBuilder().orderBy("lectureOrder", true).where().eq("chapterId", chapter.id).query();
            }
            return chapters;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public Course getCourseById(int courseId) {
        try {
            return courses().queryForId(courseId);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public Lecture getLectureByLectureId(long lectureId) {
        try {
            return lectures().queryForId(lectureId);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public Chapters getChapterByLectureId(Context context, long lectureId) {
        Lecture lecture = getLectureByLectureId(lectureId);
        try {
            // Returns null when the lecture or its chapter row is missing.
            return lecture == null ? null : chapterDao().queryForId(lecture.chapterId);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 讲在它那一章中的序号（从 1 起），找不到时为 0 */
    public int getLectureInChapterOrder(long lectureId) {
        Lecture lecture = getLectureByLectureId(lectureId);
        if (lecture == null) {
            return 0;
        }
        try {
            // The number counts positions from 1 in lectureOrder order, not the stored
            // lectureOrder value: for orders 10, 20 and 30, the lecture with 20 gets 2.
            List<Lecture> list = lectures().queryBuilder().orderBy("lectureOrder", true).where().eq("chapterId", lecture.chapterId).query();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id == lectureId) {
                    return i + 1;
                }
            }
            return 0;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** “第N章第M节” */
    public String getChapterLectureTitle(Context context, Lecture lecture) {
        Chapters chapter = getChapterByLectureId(context, lecture.id);
        // lecture must be non-null. A chapter with chapterOrder 3 and its second lecture give
        // 第3章第2节, while a lecture with no stored row gives 第0章第0节.
        return "第" + (chapter == null ? 0 : chapter.chapterOrder) + "章第" + getLectureInChapterOrder(lecture.id) + "节";
    }

    public void updateLectureVideoPosition(long videoPosition, long lectureId, Context context) {
        try {
            // Updates only this column and leaves the rest of the row. SQLite's type affinity
            // accepts the values bound as strings. If no row has that id, nothing changes and no
            // error is raised.
            lectures().updateRaw("UPDATE VideoLecture SET videoPosition = ? WHERE id = ?", String.valueOf(videoPosition), String.valueOf(lectureId));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void updateLectureProgress(int progress, long lectureId, Context context) {
        try {
            // The same one-column update, for progress.
            lectures().updateRaw("UPDATE VideoLecture SET progress = ? WHERE id = ?", String.valueOf(progress), String.valueOf(lectureId));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 讲的下载状态："0" 未下载，"1" 下载中，"2" 已下载 */
    public void updateLectureDownState(long lectureId, String downState) {
        try {
            // downState is stored as given, so callers must pass one of the listed codes;
            // getDownLectures treats any value other than "0" as in the download list.
            lectures().updateRaw("UPDATE VideoLecture SET downState = ? WHERE id = ?", downState, String.valueOf(lectureId));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 所有加入过下载的讲 */
    public List<Lecture> getDownLectures() {
        try {
            // Keeps "1", "2" and any other non-"0" value; rows with a NULL downState are left out
            // too, since SQL comparisons with NULL are not true.
            return lectures().queryBuilder().where().ne("downState", "0").query();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each accessor calls VideoDbHelper.getInstance again, so these keep working after
     * VideoDbHelper.release.
     */
    private Dao<Course, Integer> courses() {
        return VideoDbHelper.getInstance(context).dao(Course.class);
    }

    private Dao<Chapters, Long> chapterDao() {
        return VideoDbHelper.getInstance(context).dao(Chapters.class);
    }

    private Dao<Lecture, Long> lectures() {
        return VideoDbHelper.getInstance(context).dao(Lecture.class);
    }
}
