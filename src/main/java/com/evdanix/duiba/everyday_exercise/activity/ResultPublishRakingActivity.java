/*
 * Empty class whose only constructor is private, so no instances can be created.
 */
package com.evdanix.duiba.everyday_exercise.activity;

/**
 * 另一个应用的结果排行界面，ResultPublishActivity 的“求复仇”指向它；本应用没有这个界面（未在清单中注册，打开会失败）
 */
final class ResultPublishRakingActivity {

    private ResultPublishRakingActivity() {
    }
}
