package com.evdanix.module_frame.living;

/**
 * A live or replay room to open, with the user and the sku; the action flags say which kind.
 */
public class APPLivingVodBean {
    public boolean isLogin;
    public int classID;
    public int id;
    public int courseId;
    public String liveId;
    public String startTime;
    public String endTime;
    public String vodPlayUrl;
    public String vodccRecordId;
    public String vodccLiveId;
    public String vodPostChatID;
    public String picUrl;
    public String username;
    public int userID;
    public String userPassWord;
    public int studentId;
    public String title;
    public int skuID;
    public String skuName;
    public String teacherName;
    public int teacherId;
    public int paperId;
    public int showRedpacket;
    private int action;

    /** Adds flags (bits) to the room's actions. */
    public void setAction(int... flags) {
        for (int flag : flags) {
            action |= flag;
        }
    }

    public boolean containAction(int flag) {
        return (action & flag) == flag;
    }
}
