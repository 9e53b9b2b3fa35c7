package com.evdanix.qbank.question_bank;

/**
 * The question bank's strings, as the generated R holds them.
 */
public final class StringRes {
    private StringRes() {
    }

    public static final int cancel_collect_sucess = R.string.cancel_collect_sucess;
    public static final int connect_time_out = R.string.connect_time_out;
    public static final int cuoWu = R.string.cuoWu;
    public static final int send_forbidden = R.string.send_forbidden;
    public static final int zhengQue = R.string.zhengQue;
}
