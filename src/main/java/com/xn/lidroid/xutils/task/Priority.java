/*
 * Lists seven priority levels in declaration order, from UI_TOP first to BG_LOW last.
 */
package com.xn.lidroid.xutils.task;

public enum Priority {
    UI_TOP, UI_NORMAL, UI_LOW, DEFAULT, BG_TOP, BG_NORMAL, BG_LOW
}
