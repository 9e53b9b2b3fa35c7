package com.evdanix.downtool.gensee.downchat.castchatbiz.vod;

import java.util.ArrayList;

/**
 * The chat of a recorded class: when the recording starts and its messages.
 */
public class VodChatRecord {
    private String startTime;
    private ArrayList<VodChatItem> list_vcmItem;

    public String getStartTime() {
        return startTime;
    }

    public ArrayList<VodChatItem> getList_vcmItem() {
        return list_vcmItem;
    }
}
