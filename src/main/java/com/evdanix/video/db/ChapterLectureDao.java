/*
 * Keeps the stored ChaptersLecture rows for one dicCode value in step with a freshly supplied
 * list, and reads single rows or whole groups back, doing every query, write and delete through
 * the DbHelper singleton. saveData runs only when UserVideoInfoDao returns a user for the context.
 * It then inserts or updates each non-null entry under the given dicCode and deletes the rows
 * stored under that dicCode whose id is absent from the new list. The lookups match on dicCodeId
 * or on id, and the single-row methods take the first match.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.ChaptersLecture;
import com.evdanix.video.bean.UserVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChapterLectureDao {

    /**
     * Built on the first getInstence call; recoverInstence clears it so that the next call builds
     * a new one.
     */
    private static ChapterLectureDao instence;

    public static ChapterLectureDao getInstence() {
        if (instence == null) {
            instence = new ChapterLectureDao();
        }
        return instence;
    }

    public static void recoverInstence() {
        instence = null;
    }
    //data
    ArrayList<ChaptersLecture> arr;

    public void saveData(Context context, List<ChaptersLecture> list,
                         int dicCode) {
        UserVideoInfo uvi = UserVideoInfoDao.getInstence().getUser(context);
        if (uvi != null) {
            // Keyed by each new entry's id; the pruning step below only tests whether an id is
            // present.
            HashMap<Integer, Object> hashMap = new HashMap<>();
            if (list != null && list.size() > 0) {
                for (ChaptersLecture cp : list) {
                    if (cp != null) {
                        hashMap.put(cp.getId(), cp.getChapterName());
                        // Saved rows take the dicCode argument, the same key the pruning selects
                        // rows by.
                        cp.setDicCodeId(dicCode);
                        DbHelper.getInstence().createOrupdate(cp, context);
                    }
                }
            }
            // Reread after the upserts so the pruning step sees the old rows and the newly written
            // ones under this dicCode.
            arr = (ArrayList<ChaptersLecture>) DbHelper.getInstence().queryForEq(
                    ChaptersLecture.class, "dicCodeId", dicCode, context);
            // remove stored chapters that are no longer in the new list
            if (arr != null && list != null) {
                // Example: stored ids {1,2,3} and new ids {2,3,4} leave rows 1 to 4 after the
                // upserts, and this loop deletes row 1. A non-null empty list leaves the map
                // empty, so every row under dicCode is deleted; a null list skips pruning
                // entirely.
                for (ChaptersLecture cp : arr) {
                    if (hashMap.get(cp.getId()) == null) {
                        DbHelper.getInstence().remove(cp, context);
                    }
                }
            }
            // Final reread, so arr ends up holding exactly the rows left under dicCode.
            arr = (ArrayList<ChaptersLecture>) DbHelper.getInstence().queryForEq(
                    ChaptersLecture.class, "dicCodeId", dicCode, context);
        }
    }

    /**
     * @param context
     * @param dicCodeId 该科目下的章节集合
     * @return
     */
    public List<ChaptersLecture> getData(Context context, int dicCodeId) {
        // DbHelper.queryForEq returns an empty list when the query throws SQLException, so callers
        // get an empty list rather than an exception.
        ArrayList<ChaptersLecture> list = (ArrayList<ChaptersLecture>) DbHelper
                .getInstence().queryForEq(ChaptersLecture.class, "dicCodeId",
                        dicCodeId, context);
        return list;
    }

    /**
     * 根据章节ID是否下载完成
     *
     * @param context
     * @param chapterLectureId
     */
    public void setDownFinishedById(Context context, int chapterLectureId) {
        // Only the first row with this id is flagged and written back; if no row matches, nothing
        // is written.
        ArrayList<ChaptersLecture> list = (ArrayList<ChaptersLecture>) DbHelper
                .getInstence().queryForEq(ChaptersLecture.class, "id",
                        chapterLectureId, context);
        if (list != null && list.size() > 0) {
            ChaptersLecture ap = list.get(0);
            ap.setIsDownloadFinish(true);
            DbHelper.getInstence().createOrupdate(ap, context);
        }
    }

    /**
     * 更具ID获取ChapterLecture
     *
     * @param context
     * @param chapterLectureId
     * @return
     */
    public ChaptersLecture getChapterLectureById(Context context,
                                                 int chapterLectureId) {
        // Returns null when no row has this id or the query returns null.
        ArrayList<ChaptersLecture> list = (ArrayList<ChaptersLecture>) DbHelper
                .getInstence().queryForEq(ChaptersLecture.class, "id",
                        chapterLectureId, context);
        ChaptersLecture ap = null;
        if (list != null && list.size() > 0) {
            ap = list.get(0);
        }
        return ap;
    }
}
