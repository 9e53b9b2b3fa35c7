package com.evdanix.qbank.question_bank.lib.model;

/**
 * How the host app runs the question bank: its type/code/name ("app_ssx" gets the ssx title bar and skips the
 * answer sync), the progress style ("progress_duia" or "progress_ssx") and the mode ("2" keeps collects local).
 */
public class LibModel {
    private final String type;
    private final String progressStyle;
    private final String mode;

    public LibModel(String type, String progressStyle, String mode) {
        this.type = type;
        this.progressStyle = progressStyle;
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return type;
    }

    public String getAppType() {
        return type;
    }

    public String getAppName() {
        return type;
    }

    public String getProgressStyle() {
        return progressStyle;
    }

    public String getMode() {
        return mode;
    }
}
