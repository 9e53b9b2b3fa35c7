/*
 * Persists a course, its chapters and their lectures to the local database through DbHelper, and
 * reads them back by either a dicCodeId or a course id. In both keys -1 marks an unset value, and
 * every lookup that accepts both checks dicCodeId first. saveData takes the key from the stored
 * UserVideoInfo, upserts the new tree and deletes stored chapters and lectures that the new tree
 * no longer contains. The read methods rebuild a Video or look up single courses, chapters and
 * lectures. The rank methods turn a lecture into the 1-based position of its chapter within its
 * course. One shared instance is handed out by getInstence until recoverInstence clears it.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoListDao {
    /**
     * Shared instance, created lazily by getInstence and dropped by recoverInstence so that the
     * next getInstence call builds a fresh one, which also discards chapters1 and lectures1.
     */
    private static VideoListDao instence;
    /**
     * Chapters and lectures already stored for the user's current selection. saveData loads them
     * at its start and uses them only to find rows to delete; each call overwrites them, and both
     * are null when the selection has neither key.
     */
    List<Video.Chapters> chapters1;
    List<Video.Lecture> lectures1;

    public static VideoListDao getInstence() {
        if (instence == null) {
            instence = new VideoListDao();
        }
        return instence;
    }

    /**
     * 恢复对象
     */
    public static void recoverInstence() {
        instence = null;
    }

    /**
     * 保存视频信息
     *
     * @param context 上下文
     * @param video   视频实体类
     */
    public void saveData(Context context, Video video) {
        Video.Course course = video.course;
        List<Video.Chapters> chapters = video.chapters;
        List<Video.Lecture> lectures = new ArrayList<>();

        // The stored user selection decides both which rows count as existing and which dicCodeId
        // the new rows are tagged with; without it nothing is written or removed.
        UserVideoInfo uvi = UserVideoInfoDao.getInstence().getUser(context);

        if (uvi == null) {
            return;
        }

        // Stored rows are loaded before any writing so the removal pass below compares the new
        // data with the previous contents; when both keys are -1 no old rows are loaded and
        // nothing is removed.
        if (uvi.getDicCodeId() != -1) {
            chapters1 = (List<Video.Chapters>) DbHelper.getInstence().queryForEq(Video.Chapters.class, "dicCodeId", uvi.getDicCodeId(), context);
            lectures1 = (List<Video.Lecture>) DbHelper.getInstence().queryForEq(Video.Lecture.class, "dicCodeId", uvi.getDicCodeId(), context);
        } else if (uvi.getCourseId() != -1) {
            chapters1 = (List<Video.Chapters>) DbHelper.getInstence().queryForEq(Video.Chapters.class, "courseId", uvi.getCourseId(), context);
            lectures1 = (List<Video.Lecture>) DbHelper.getInstence().queryForEq(Video.Lecture.class, "courseId", uvi.getCourseId(), context);
        } else {
            chapters1 = null;
            lectures1 = null;
        }

        HashMap<Integer, Object> hashMapChapter = new HashMap<Integer, Object>();
        HashMap<Integer, Object> hashMapLecture = new HashMap<Integer, Object>();

        // Lectures arrive nested in their chapters and are flattened into one list so they can be
        // written and tracked by id alongside the chapters.
        if (chapters != null) {
            for (Video.Chapters cp : chapters) {
                lectures.addAll(cp.lectures);
            }
        }

        // When course or chapters is missing nothing is written and both id maps stay empty, so
        // every stored chapter and lecture loaded above is deleted.
        if (course != null && chapters != null && lectures != null) {
            course.setDicCodeId(uvi.getDicCodeId());
            course.setIsAllowDownLoad(uvi.isAllowDownload());
            // The course type is copied onto the user record, which is persisted only because
            // createOrupdate(uvi) runs after this line.
            uvi.setIsVipCourse(course.getType());
            course.setLoginOfDownload(uvi.isLoginOfDownload());
            DbHelper.getInstence().createOrupdate(uvi, context);
            DbHelper.getInstence().createOrupdate(course, context);

            for (Video.Chapters cp : chapters) {
                // The map value only marks presence, tested below with get() != null. The object
                // itself is stored, so it is never null.
                hashMapChapter.put(cp.getId(), cp);
                // Each chapter and lecture is tagged with the user's dicCodeId so that later
                // dicCodeId queries, here and in getData, find it.
                cp.setDicCodeId(uvi.getDicCodeId());
                DbHelper.getInstence().createOrupdate(cp, context);
            }

            for (Video.Lecture le : lectures) {
                hashMapLecture.put(le.getId(), le);
                le.setDicCodeId(uvi.getDicCodeId());
                DbHelper.getInstence().createOrupdate(le, context);
            }
        }

        // 删除本地已不存在于新数据中的章节和讲
        if (chapters1 != null) {
            for (Video.Chapters vc : chapters1) {
                // Example: stored chapters with ids 1, 2 and 3 against new chapters 1 and 3 leave
                // only id 2 without a map entry, so only chapter 2 is removed; lectures follow the
                // same rule.
                if (hashMapChapter.get(vc.getId()) == null) {
                    DbHelper.getInstence().remove(vc, context);
                }
            }
        }
        if (lectures1 != null) {
            for (Video.Lecture vc : lectures1) {
                if (hashMapLecture.get(vc.getId()) == null) {
                    DbHelper.getInstence().remove(vc, context);
                }
            }
        }
    }

    /**
     * 根据条件获取视频（可以根据课程id查询也可以根据dicCode查询）
     *
     * @param context       上下文
     * @param userVideoInfo 查询条件
     * @return
     */
    public Video getData(Context context, UserVideoInfo userVideoInfo) {
        // Returns null only for a null selection. It returns an empty Video, with no course or
        // chapters set, when both keys are -1 or no course matches.
        if (userVideoInfo == null) {
            return null;
        }
        Video video = new Video();
        List<Video.Course> coursesArr = null;
        if (userVideoInfo.getDicCodeId() != -1) {
            // By dicCodeId the course is matched on its dicCodeId column, and by course id on its
            // own id column; only the first match is used.
            coursesArr = (ArrayList<Video.Course>) DbHelper.getInstence().queryForEq(Video.Course.class, "dicCodeId", userVideoInfo.getDicCodeId(), context);
        } else if (userVideoInfo.getCourseId() != -1) {
            coursesArr = (ArrayList<Video.Course>) DbHelper.getInstence().queryForEq(Video.Course.class, "id", userVideoInfo.getCourseId(), context);
        }

        if (coursesArr == null || coursesArr.size() < 1) {
            return video;
        }

        Video.Course course = coursesArr.get(0);

        List<Video.Chapters> chapters = null;
        // Chapters use the same key, and with a course id they are matched on their courseId
        // column. Each chapter then gets its lectures by chapterId, one query per chapter, so a
        // course with 8 chapters costs 8 lecture queries.
        if (userVideoInfo.getDicCodeId() != -1) {
            chapters = (ArrayList<Video.Chapters>) DbHelper.getInstence().queryForEq(Video.Chapters.class, "dicCodeId", userVideoInfo.getDicCodeId(), context);
        } else if (userVideoInfo.getCourseId() != -1) {
            chapters = (ArrayList<Video.Chapters>) DbHelper.getInstence().queryForEq(Video.Chapters.class, "courseId", userVideoInfo.getCourseId(), context);
        }
        if (chapters != null && chapters.size() >= 1) {
            for (Video.Chapters cp : chapters) {
                List<Video.Lecture> lectures = (ArrayList<Video.Lecture>) DbHelper.getInstence().queryForEq(Video.Lecture.class, "chapterId", cp.getId(), context);
                cp.setLectures(lectures);
            }
        }
        video.course = course;
        // chapters may be null or empty here when the course has none stored.
        video.setChapters(chapters);
        return video;
    }

    /**
     * 判断课程是否存在
     *
     * @param context
     * @param uvi
     * @return
     */

    public boolean isCourseExist(Context context, UserVideoInfo uvi) {
        // False for a null selection, when both keys are -1, or when the lookup returns no course
        // rows.
        if (uvi == null) {
            return false;
        } else {
            ArrayList<Video.Course> coursesArr = null;
            if (uvi.getDicCodeId() != -1) {
                coursesArr = (ArrayList<Video.Course>) DbHelper.getInstence().queryForEq(Video.Course.class, "dicCodeId", uvi.getDicCodeId(), context);
            } else if (uvi.getCourseId() != -1) {
                coursesArr = (ArrayList<Video.Course>) DbHelper.getInstence().queryForEq(Video.Course.class, "id", uvi.getCourseId(), context);
            }
            if (coursesArr != null && coursesArr.size() > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 根据课程id或dicCode获取课程
     *
     * @param context   上下文
     * @param dicCodeId dicCode
     * @param courseId  课程ID
     * @return
     */
    public Video.Course getCourseById(Context context, int dicCodeId, int courseId) {
        ArrayList<Video.Course> coursesArr = null;
        // dicCodeId takes precedence: with dicCodeId 4 and courseId 9 only dicCodeId 4 is
        // searched. Returns the first match, or null.
        if (dicCodeId != -1) {
            coursesArr = (ArrayList<Video.Course>) DbHelper.getInstence().queryForEq(Video.Course.class, "dicCodeId", dicCodeId, context);
        } else if (courseId != -1) {
            coursesArr = (ArrayList<Video.Course>) DbHelper.getInstence().queryForEq(Video.Course.class, "id", courseId, context);
        }
        if (coursesArr != null && coursesArr.size() > 0) {
            return coursesArr.get(0);
        } else {
            return null;
        }
    }

    /**
     * 获取第一个章节
     *
     * @param context 上下文
     * @param uvi     获取条件
     * @return
     */

    public Video.Chapters getChapterIdByCourseId(Context context, UserVideoInfo uvi) {
        if (uvi != null) {
            ArrayList<Video.Chapters> coursesArr = null;
            // Returns the whole first chapter row in the order the query yields, not just its id;
            // null when the selection is null, has both keys unset or has no chapters.
            if (uvi.getDicCodeId() != -1) {
                coursesArr = (ArrayList<Video.Chapters>) DbHelper.getInstence().queryForEq(Video.Chapters.class, "dicCodeId", uvi.getDicCodeId(), context);
            } else if (uvi.getCourseId() != -1) {
                coursesArr = (ArrayList<Video.Chapters>) DbHelper.getInstence().queryForEq(Video.Chapters.class, "courseId", uvi.getCourseId(), context);
            }
            if (coursesArr != null && coursesArr.size() > 0) {
                return coursesArr.get(0);
            }
        }
        return null;
    }

    /**
     * 根据章节Id获取章节
     *
     * @param context   上下文
     * @param chapterId 章节Id
     * @return
     */

    public ArrayList<Video.Chapters> getChapterByChapterId(Context context, int chapterId) {
        ArrayList<Video.Chapters> coursesArr = null;
        // Returns null rather than an empty list when no chapter has this id; every returned
        // chapter has its lectures loaded.
        coursesArr = (ArrayList<Video.Chapters>) DbHelper.getInstence().queryForEq(Video.Chapters.class, "id", chapterId, context);
        if (coursesArr != null && coursesArr.size() > 0) {
            for (Video.Chapters cp : coursesArr) {
                List<Video.Lecture> lectures = (ArrayList<Video.Lecture>) DbHelper.getInstence().queryForEq(Video.Lecture.class, "chapterId", cp.getId(), context);
                cp.setLectures(lectures);
            }
            return coursesArr;
        } else {
            return null;
        }
    }

    /**
     * 根据章节Id获取讲
     *
     * @param context   上下文
     * @param chapterId 章节Id
     * @return
     */
    public ArrayList<Video.Lecture> getLectureByChapterId(Context context, int chapterId) {
        ArrayList<Video.Lecture> coursesArr = null;
        // Also returns null instead of an empty list when the chapter has no lectures, so callers
        // must test for null.
        coursesArr = (ArrayList<Video.Lecture>) DbHelper.getInstence().queryForEq(Video.Lecture.class, "chapterId", chapterId, context);
        if (coursesArr != null && coursesArr.size() > 0) {
            return coursesArr;
        } else {
            return null;
        }
    }

    /**
     * 根据讲获取章节序号（第几章）
     *
     * @param idByLectureId
     * @param context
     * @return
     */

    public String getChapterRankByChapterId(Video.Lecture idByLectureId, Context context) {
        // The lecture's own dicCodeId or courseId locates its course; with only a course id, the
        // course is matched on a courseId column.
        int dicCodeId = idByLectureId.getDicCodeId();
        int courseId = idByLectureId.getCourseId();
        ArrayList<Video.Course> coursesArr = null;
        if (dicCodeId != -1) {
            coursesArr = (ArrayList<Video.Course>) DbHelper.getInstence().queryForEq(Video.Course.class, "dicCodeId", dicCodeId, context);
        } else if (courseId != -1) {
            coursesArr = (ArrayList<Video.Course>) DbHelper.getInstence().queryForEq(Video.Course.class, "courseId", courseId, context);
        }
        if (coursesArr != null && coursesArr.size() > 0) {
            ArrayList<Video.Chapters> chapterses = null;
            // The chapter list is then taken from the found course's keys, so the position counts
            // chapters of the whole course in query order.
            int dicCodeId2 = coursesArr.get(0).getDicCodeId();
            int courseId2 = coursesArr.get(0).getId();
            if (dicCodeId2 != -1) {
                chapterses = (ArrayList<Video.Chapters>) DbHelper.getInstence().queryForEq(Video.Chapters.class, "dicCodeId", dicCodeId2, context);
            } else if (courseId2 != -1) {
                chapterses = (ArrayList<Video.Chapters>) DbHelper.getInstence().queryForEq(Video.Chapters.class, "courseId", courseId2, context);
            }
            if (chapterses != null && chapterses.size() > 0) {
                int chapterId = idByLectureId.getChapterId();
                // Example: chapters with ids 10, 12 and 15 and a lecture in chapter 12 give i = 2
                // and the label 第2章. The result is null when the lecture's chapter is not in the
                // list or nothing is found.
                int i = 1;
                for (Video.Chapters cp : chapterses) {
                    if (cp.getId() == chapterId) {
                        return "第" + i + "章";
                    } else {
                        i++;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * 根据讲号获取章节
     *
     * @param lectureId 讲号
     * @param context   上下文
     * @return
     */

    public Video.Chapters getChapterByLectureId(Context context, int lectureId) {
        // Two lookups: the lecture by id, then the chapter named by its chapterId; null if either
        // finds nothing.
        ArrayList<Video.Lecture> lecturesArr = null;
        lecturesArr = (ArrayList<Video.Lecture>) DbHelper.getInstence().queryForEq(Video.Lecture.class, "id", lectureId, context);
        if (lecturesArr != null && lecturesArr.size() > 0) {
            ArrayList<Video.Chapters> chapterses = null;
            chapterses = (ArrayList<Video.Chapters>) DbHelper.getInstence().queryForEq(Video.Chapters.class, "id", lecturesArr.get(0).getChapterId(), context);
            if (chapterses != null && chapterses.size() > 0) {
                return chapterses.get(0);
            }
        }
        return null;
    }

    /**
     * 根据讲获取章节序号(第几章)
     *
     * @param idByLectureId
     * @param context
     * @return
     */
    public int getMyChapterIdByChapterId(Video.Lecture idByLectureId, Context context) {
        // Same walk as getChapterRankByChapterId, but it returns the number itself instead of a
        // label.
        int dicCodeId = idByLectureId.getDicCodeId();
        int courseId = idByLectureId.getCourseId();
        ArrayList<Video.Course> coursesArr = null;
        if (dicCodeId != -1) {
            coursesArr = (ArrayList<Video.Course>) DbHelper.getInstence().queryForEq(Video.Course.class, "dicCodeId", dicCodeId, context);
        } else if (courseId != -1) {
            coursesArr = (ArrayList<Video.Course>) DbHelper.getInstence().queryForEq(Video.Course.class, "courseId", courseId, context);
        }
        if (coursesArr != null && coursesArr.size() > 0) {
            ArrayList<Video.Chapters> chapterses = null;
            int dicCodeId2 = coursesArr.get(0).getDicCodeId();
            int courseId2 = coursesArr.get(0).getId();
            if (dicCodeId2 != -1) {
                chapterses = (ArrayList<Video.Chapters>) DbHelper.getInstence().queryForEq(Video.Chapters.class, "dicCodeId", dicCodeId2, context);
            } else if (courseId2 != -1) {
                chapterses = (ArrayList<Video.Chapters>) DbHelper.getInstence().queryForEq(Video.Chapters.class, "courseId", courseId2, context);
            }
            if (chapterses != null && chapterses.size() > 0) {
                int chapterId = idByLectureId.getChapterId();
                // When no chapter matches, the loop runs to the end and the result is one past the
                // count, for example 4 for three chapters; 1 is returned when the course or its
                // chapters are not found.
                int i = 1;
                for (Video.Chapters cp : chapterses) {
                    if (cp.getId() == chapterId) {
                        break;
                    } else {
                        i++;
                    }
                }
                return i;
            }
        }
        return 1;
    }

    /**
     * 根据videoID获取章号
     *
     * @param videoId
     * @param context
     * @return
     */
    public int getMyChapterIdByChapterId(int videoId, Context context) {
        ArrayList<Video.Lecture> lecturesArr = null;
        // The video id is looked up as a lecture id; 0 is returned when no lecture has it, which
        // callers can tell apart from the default 1 below.
        lecturesArr = (ArrayList<Video.Lecture>) DbHelper.getInstence().queryForEq(Video.Lecture.class, "id", videoId, context);
        Video.Lecture idByLectureId = null;
        if (lecturesArr != null && lecturesArr.size() > 0) {
            idByLectureId = lecturesArr.get(0);
        }
        if (idByLectureId == null) {
            return 0;
        }
        // From here the steps match the Lecture overload, including the count-plus-one result when
        // the chapter is absent.
        int dicCodeId = idByLectureId.getDicCodeId();
        int courseId = idByLectureId.getCourseId();
        ArrayList<Video.Course> coursesArr = null;
        if (dicCodeId != -1) {
            coursesArr = (ArrayList<Video.Course>) DbHelper.getInstence().queryForEq(Video.Course.class, "dicCodeId", dicCodeId, context);
        } else if (courseId != -1) {
            coursesArr = (ArrayList<Video.Course>) DbHelper.getInstence().queryForEq(Video.Course.class, "courseId", courseId, context);
        }
        if (coursesArr != null && coursesArr.size() > 0) {
            ArrayList<Video.Chapters> chapterses = null;
            int dicCodeId2 = coursesArr.get(0).getDicCodeId();
            int courseId2 = coursesArr.get(0).getId();
            if (dicCodeId2 != -1) {
                chapterses = (ArrayList<Video.Chapters>) DbHelper.getInstence().queryForEq(Video.Chapters.class, "dicCodeId", dicCodeId2, context);
            } else if (courseId2 != -1) {
                chapterses = (ArrayList<Video.Chapters>) DbHelper.getInstence().queryForEq(Video.Chapters.class, "courseId", courseId2, context);
            }
            if (chapterses != null && chapterses.size() > 0) {
                int chapterId = idByLectureId.getChapterId();
                int i = 1;
                for (Video.Chapters cp : chapterses) {
                    if (cp.getId() == chapterId) {
                        break;
                    } else {
                        i++;
                    }
                }
                return i;
            }
        }
        return 1;
    }
}
