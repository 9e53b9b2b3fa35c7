/*
 * Holds only two int category codes, 1 and 2. The private constructor prevents instances.
 */
package com.evdanix.duiba.everyday_exercise.activity;

/**
 * 另一个应用（英语听力与单词练习）的主界面，ResultPublishActivity 引用了它的练习类别；本应用没有这个界面，只有这两个类别值
 */
final class MainActivity {
    static final int LEVEL_STATE_LISTEN = 1;
    static final int LEVEL_STATE_WORDS = 2;

    private MainActivity() {
    }
}
