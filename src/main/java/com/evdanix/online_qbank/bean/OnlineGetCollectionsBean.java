package com.evdanix.online_qbank.bean;

/**
 * getCollections: the answer of the server (state 0 when done).
 */
public class OnlineGetCollectionsBean {
    private int state;
    private String stateInfo;
}
