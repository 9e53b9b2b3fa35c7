package com.evdanix.online_qbank.bean;

/**
 * The outcome of a sync, posted on EventBus: the sync type when it worked (3 wrong questions, 4 homework papers),
 * its negative when it failed.
 */
public class ResultEvent {
    private final int result;

    public ResultEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
