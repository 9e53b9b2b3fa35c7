/*
 * Gathers the question bank's layout ids, each copied from the generated R when the class loads,
 * so screens and adapters inflate layouts through LayoutRes. A field name must match its R entry
 * exactly, so renaming or deleting a layout file stops this class compiling until the field is
 * changed too.
 */
package com.evdanix.qbank.question_bank;

/**
 * The question bank's layouts, as the generated R holds them.
 */
public final class LayoutRes {
    /**
     * Only a namespace for constants; it is never instantiated.
     */
    private LayoutRes() {
    }

    public static final int activity_jtzy_ = R.layout.activity_jtzy_;
    public static final int activity_send_news = R.layout.activity_send_news;
    public static final int qbank_activity_answer = R.layout.qbank_activity_answer;
    public static final int qbank_activity_answer_card = R.layout.qbank_activity_answer_card;
    public static final int qbank_activity_my = R.layout.qbank_activity_my;
    public static final int qbank_activity_my_menu = R.layout.qbank_activity_my_menu;
    public static final int qbank_activity_selution = R.layout.qbank_activity_selution;
    public static final int qbank_activity_tukuzone = R.layout.qbank_activity_tukuzone;
    public static final int qbank_answer_fenlu_lv_footer = R.layout.qbank_answer_fenlu_lv_footer;
    public static final int qbank_answer_report_activity = R.layout.qbank_answer_report_activity;
    public static final int qbank_answer_scp_fm = R.layout.qbank_answer_scp_fm;
    public static final int qbank_answer_submit_pop = R.layout.qbank_answer_submit_pop;
    public static final int qbank_fenlu_item = R.layout.qbank_fenlu_item;
    public static final int qbank_fragment_jt1 = R.layout.qbank_fragment_jt1;
    public static final int qbank_fragment_main = R.layout.qbank_fragment_main;
    public static final int qbank_fragment_zj = R.layout.qbank_fragment_zj;
    public static final int qbank_fragment_zt = R.layout.qbank_fragment_zt;
    /**
     * AnswerCardAdapter inflates this layout for each row of the answer card. It looks up
     * item_title and item_info in it, so both ids must stay in the layout.
     */
    public static final int qbank_list_item = R.layout.qbank_list_item;
    public static final int qbank_listview_head = R.layout.qbank_listview_head;
    public static final int qbank_mydialog = R.layout.qbank_mydialog;
    public static final int qbank_mydialog_litem = R.layout.qbank_mydialog_litem;
    public static final int qbank_option_item = R.layout.qbank_option_item;
    public static final int qbank_popwindow = R.layout.qbank_popwindow;
    public static final int qbank_selution_fm = R.layout.qbank_selution_fm;
    public static final int qbank_tiankong_item = R.layout.qbank_tiankong_item;
}
