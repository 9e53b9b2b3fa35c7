// Stand-in for the class module's players (recorded classes, open classes, mock lives, audio) and its record store, which are not in the tree: play requests are logged; courseware records are kept in memory.
package com.evdanix.module_frame.ai_class;

import android.util.Log;

import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.tool_core.entity.OpenClassesEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The class module's entry: the app's callback (set at start), its players and its study records.
 */
public class TormeVelFrameHelper {
    private static final TormeVelFrameHelper INSTANCE = new TormeVelFrameHelper();
    private static final Map<String, CoursewareRecordBean> pdfRecords = new HashMap<>();
    private CustomHomeCallBack callBack;

    public static TormeVelFrameHelper getInstance() {
        return INSTANCE;
    }

    public void init(CustomHomeCallBack callBack) {
        this.callBack = callBack;
    }

    private static void play(String what) {
        Log.i("TormeVelFrameHelper", "play " + what);
    }

    public static void playOciRecord(OpenClassesEntity entity) {
        play("open class record " + entity.getId());
    }

    public static void playOciLiving(OpenClassesEntity entity) {
        play("open class living " + entity.getId());
    }

    public static void playCourseRecord(boolean isClassArg, int classId, int classScheduleId, int courseId, String className,
                                        String chapterName, String courseName, String teacherName, String teacherId, int groupId,
                                        boolean isOffline, int videoType, boolean isDownload, String filePath,
                                        CourseExtraInfoBean extraInfo, int skuId, String from) {
        play("course record " + courseId + " " + filePath);
    }

    public static void playAudioCache(ClassDownedBean bean) {
        play("audio " + bean.getFilePath());
    }

    public static void playMockLiving(String guest, String token, int currentPosition, long lessonId, int courseId, String courseName,
                                      String userId, String liveToken, String chapterName, int liveType, String startTime,
                                      String endTime, int isSinginAndSignOut, boolean isPlayBack, int guestType, int fromType) {
        play("mock living " + lessonId);
    }

    public static void playMockRecord(String guest, String token, int currentPosition, long lessonId, int courseId, String courseName,
                                      String teacherId, String videoId, String information, String chapterName,
                                      String totalTimeLength, int countDown, String actualTimeLength, String actualTimeType,
                                      boolean isPlayBack, int navigationBarVisibility, boolean isLandscape, String from) {
        play("mock record " + lessonId);
    }

    /** The watched state of a class's video; null when none was recorded. */
    public static VideoRecordingBean getVideoRecordById(int skuId, long vipClassId, int courseId) {
        return null;
    }

    /** The reading state of a class's courseware; null when none was recorded. */
    public static CoursewareRecordBean getPdfRecordById(int skuId, int id, int classId) {
        return pdfRecords.get(id + "_" + classId);
    }

    public static void uploadPdfRecord(int userId, CoursewareUploadEntity upload, String url, String userPicUrl) {
        CoursewareRecordBean record = new CoursewareRecordBean();
        record.setId(upload.getId());
        record.setClassId(upload.getClassId());
        record.setClassScheduleCourseId(upload.getClassScheduleCourseId());
        record.setProgress(upload.getProgress());
        record.setTotalLenght(upload.getTotalLenght());
        record.setStudentId(upload.getStudentId());
        record.setUpdateTime(System.currentTimeMillis());
        pdfRecords.put(upload.getId() + "_" + upload.getClassId(), record);
    }
}
