package com.evdanix.qbank.question_bank;

/**
 * The question bank's styles, as the generated R holds them.
 */
public final class StyleRes {
    private StyleRes() {
    }

    public static final int dialog = R.style.dialog;
}
