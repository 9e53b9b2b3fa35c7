/*
 * Reads stored Video.Course rows through the DbHelper singleton, matching either the "id" or the
 * "dicCodeId" column and returning the first match or null. The instance is built on the first
 * getInstance call, and recoverInstance drops it so that the next call creates a new one.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.Video;

import java.util.ArrayList;

public class CourseDao {

    private static CourseDao instance;

    public static CourseDao getInstance() {
        if (instance == null) {
            instance = new CourseDao();
        }
        return instance;
    }


    /**
     * 恢复instance
     */
    public static void recoverInstance() {
        instance = null;
    }


    /**
     * 根据courseId 获取课程
     *
     * @param context
     * @param courseId
     * @return
     */
    public Video.Course getCourseByCourseId(
            Context context, int courseId) {
        // A query failure in DbHelper gives an empty list, so it also ends in null here.
        ArrayList<Video.Course> list = (ArrayList<Video.Course>) DbHelper.getInstence()
                .queryForEq(Video.Course.class, "id", courseId, context);
        Video.Course ap = null;
        if (list != null && list.size() > 0) {
            ap = list.get(0);
        }
        return ap;
    }


    /**
     * 根据DicCodeID科目下的课程
     *
     * @param context
     * @param dicCodeId
     * @return
     */
    public Video.Course getCourseByDicCodeId(Context context,
                                        int dicCodeId) {
        // If several courses share this dicCodeId, only the first row in query order is returned.
        ArrayList<Video.Course> list = (ArrayList<Video.Course>) DbHelper.getInstence()
                .queryForEq(Video.Course.class, "dicCodeId", dicCodeId, context);
        Video.Course ap = null;
        if (list != null && list.size() > 0) {
            ap = list.get(0);
        }
        return ap;
    }
}
