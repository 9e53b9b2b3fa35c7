package com.evdanix.qbank.question_bank;

/**
 * The question bank's menus, as the generated R holds them.
 */
public final class MenuRes {
    private MenuRes() {
    }

    public static final int my = R.menu.my;
}
