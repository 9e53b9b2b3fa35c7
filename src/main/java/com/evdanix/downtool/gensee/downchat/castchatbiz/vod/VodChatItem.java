package com.evdanix.downtool.gensee.downchat.castchatbiz.vod;

/**
 * One message of a recorded class's chat: when it was sent (ms, as text), its markup and its type.
 */
public class VodChatItem {
    private String time;
    private String msg;
    private int chatType;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }
}
