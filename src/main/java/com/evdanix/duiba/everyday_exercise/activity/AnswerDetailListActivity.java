/*
 * Holds only two int source codes, 1 and 2. The private constructor prevents instances.
 */
package com.evdanix.duiba.everyday_exercise.activity;

/**
 * 另一个应用的答题详情列表，ResultPublishActivity 的“看题目”指向它；本应用没有这个界面（未在清单中注册，打开会失败），只有来源值
 */
final class AnswerDetailListActivity {
    static final int WHERE_LISTEN_EXERCISE = 1;
    static final int WHERE_WORD_EXERCISE = 2;

    private AnswerDetailListActivity() {
    }
}
