/*
 * Copies layout, string and view ids from this package's generated R class into static int
 * constants, grouped by kind in nested classes. Each constant equals the R id of the same name.
 */
package com.evdanix.duiba.everyday_exercise;

/**
 * 每日一练界面用到的资源 id，按类别分组（取自 R）
 */
public final class ExerciseRes {

    /**
     * Only one layout is exposed: the answering screen's layout.
     */
    public static final class ExerciseLayoutIds {
        public static final int kjb_exe_activity_answer = R.layout.kjb_exe_activity_answer;
    }

    /**
     * Strings used around answering and giving up, each copied unchanged from R.string.
     */
    public static final class ExerciseStringIds {
        public static final int kjb_exe_answer = R.string.kjb_exe_answer;
        public static final int kjb_exe_answer_card = R.string.kjb_exe_answer_card;
        public static final int kjb_exe_give_up_answer = R.string.kjb_exe_give_up_answer;
        public static final int kjb_exe_give_up_answer_desc = R.string.kjb_exe_give_up_answer_desc;
        public static final int kjb_exe_text_evryday_exercis_answer = R.string.kjb_exe_text_evryday_exercis_answer;
        public static final int kjb_exe_text_submit_le = R.string.kjb_exe_text_submit_le;
    }

    /**
     * View ids for the title bar, the timer, the pager and the previous and next controls.
     * ClickListener compares click ids against R.id directly, not against these copies.
     */
    public static final class ExerciseViewIds {
        public static final int answer_next_layout = R.id.answer_next_layout;
        public static final int answer_timer_layout = R.id.answer_timer_layout;
        public static final int answer_timer_tv = R.id.answer_timer_tv;
        public static final int answer_up_layout = R.id.answer_up_layout;
        public static final int answer_vp = R.id.answer_vp;
        public static final int bar_back = R.id.bar_back;
        public static final int bar_right = R.id.bar_right;
        public static final int bar_title = R.id.bar_title;
        public static final int kjb_title_layout = R.id.kjb_title_layout;
    }
}
