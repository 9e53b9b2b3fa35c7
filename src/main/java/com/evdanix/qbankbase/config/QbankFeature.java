package com.evdanix.qbankbase.config;

/**
 * Parts of the question bank's screens that this app shows: the real-paper list's statistics head
 * and its bottom bar (wrong questions, collection).
 */
public enum QbankFeature {
    SHOW_RALE_QUESTION_HEAD(true),
    SHOW_RALE_QUESTION_BOTTOM(true);

    private final boolean enabled;

    QbankFeature(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
