/*
 * Callbacks the mock-contest module needs from the host app: an install check, several share
 * routes, a mini-program jump, sku and class checks, reading, uploading and deleting PDF study
 * records, tracking, and opening live or recorded lessons. shareWeChat has two overloads: one
 * takes an int type and contest id, the other a path.
 */
package com.evdanix.module_frame.mock;

/**
 * What the mock-contest module asks of the app (sharing, mini programs, records, players).
 */
public interface MockCallBack {
    boolean isWXAppInstalled();

    void shareWeChat(int type, int openMockId);

    void mockToXcx(String industrySkuXcxPath);

    void shareMoment(String path);

    void shareWeChat(String path);

    int getMockHistoryPosterViewPosition();

    boolean hasClassBySku(long skuId);

    void resetTkSkuInfo();

    void jumpToGoodsList();

    MockPdfRecordBean getPdfRecord(int skuId, int id, int classId);

    void uploadRecord(MockPdfUploadEntity upload, String url, String userPicUrl);

    void delRecord(String record, int sku, int id, String title, String courseName);

    void trackLookOnlineMaterialAdd(int skuId, int classId, String classNo, int studentId, String teacherName);

    /**
     * toMockLiving and toMockRecord take long positional lists with many adjacent Strings, so
     * arguments swapped by mistake still compile.
     */
    void toMockLiving(String guest, String token, int currentPosition, long lessonId, int courseId, String courseName,
                      String userId, String liveToken, String chapterName, int liveType, String startTime, String endTime,
                      int isSinginAndSignOut, int guestType, int fromType);

    void toMockRecord(String guest, String token, int currentPosition, long lessonId, int courseId, String courseName,
                      String teacherId, String videoId, String information, String chapterName, String totalTimeLength,
                      int countDown, String actualTimeLength, String actualTimeType, int navigationBarVisibility);

    boolean isShowBaoBan();

    boolean hideShareDialog();
}
