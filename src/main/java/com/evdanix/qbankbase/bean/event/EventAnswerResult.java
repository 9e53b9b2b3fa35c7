package com.evdanix.qbankbase.bean.event;

/**
 * Sent to the answer screen: 1 go to the question titleId, 2 hand in, 3 the time is up.
 */
public class EventAnswerResult {
    public int eventCode;
    public int titleId;
}
