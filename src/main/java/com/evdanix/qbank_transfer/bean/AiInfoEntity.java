package com.evdanix.qbank_transfer.bean;

/**
 * The AI teacher's note on a question.
 */
public class AiInfoEntity {
    private long id;
    private String aiContent;

    public long getId() {
        return id;
    }

    public String getAiContent() {
        return aiContent;
    }
}
