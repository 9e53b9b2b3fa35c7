/*
 * Gathers the question bank's drawable ids in one holder; the collect screens set
 * qbank_answer_callect_v1 on their collect icons once a title is stored.
 */
package com.evdanix.qbank.question_bank;

/**
 * The question bank's drawables, as the generated R holds them.
 */
public final class DrawableRes {
    /**
     * Only a namespace for constants; it is never instantiated.
     */
    private DrawableRes() {
    }

    public static final int duiaapp_bg_pay = R.drawable.duiaapp_bg_pay;
    public static final int qbank_answer_callect_v1 = R.drawable.qbank_answer_callect_v1;
    public static final int qbank_answer_callect_v2 = R.drawable.qbank_answer_callect_v2;
    public static final int qbank_jxsc = R.drawable.qbank_jxsc;
    public static final int qbank_jxtb = R.drawable.qbank_jxtb;
    public static final int qbank_tkmisdake = R.drawable.qbank_tkmisdake;
    public static final int qbank_tkmore = R.drawable.qbank_tkmore;
    public static final int qbank_topzt = R.drawable.qbank_topzt;
    public static final int qbank_voice1 = R.drawable.qbank_voice1;
}
