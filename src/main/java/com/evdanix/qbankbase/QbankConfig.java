/*
 * Maps resource names onto the ids in the module's generated R class, grouped into nested classes
 * by resource type, so screens and adapters refer to QbankConfig instead of R. Some resource types
 * have two nested classes that differ only in case (Color and color, Id and id, Layout and
 * layout); each name sits in one of them, apart from the few that both repeat. Every field is
 * assigned from R when its nested class initialises, so it always equals the generated id. A
 * resource removed or renamed in R makes this class fail to compile.
 */
package com.evdanix.qbankbase;

/**
 * The question bank's resources under the names its screens use (layout and Layout, id and Id,
 * ...): each field hands on to the generated R.
 */
public final class QbankConfig {
    /**
     * Holds colour ids alongside the lower-case color class: qbank_daynight_group2 is only here,
     * while group1 and group12 are only in color, so look in both before adding or renaming a
     * colour.
     */
    public static final class Color {
        public static final int qbank_daynight_group2 = R.color.qbank_daynight_group2;
    }

    /**
     * Holds the four drawable ids; each value is an int resource id, so it has to go through
     * Resources or a view setter that takes an id before anything is drawn.
     */
    public static final class Drawable {
        public static final int qbank_bg_filter = R.drawable.qbank_bg_filter;
        public static final int qbank_ktxq_cg_cg = R.drawable.qbank_ktxq_cg_cg;
        public static final int qbank_ktxq_cg_lx = R.drawable.qbank_ktxq_cg_lx;
        public static final int qbank_tk_gd = R.drawable.qbank_tk_gd;
    }

    /**
     * Holds view ids for screens that use the capitalised classes; list_frame_content also appears
     * in the lower-case id class with the same R value, so either name finds the same view, and a
     * rename in R must be followed in both places.
     */
    public static final class Id {
        public static final int action_bar_back = R.id.action_bar_back;
        public static final int bar_title = R.id.bar_title;
        public static final int bottombtn = R.id.bottombtn;
        public static final int expandablelistview = R.id.expandablelistview;
        public static final int iv_bar_right = R.id.iv_bar_right;
        public static final int iv_state_icon = R.id.iv_state_icon;
        public static final int lianxiAgain = R.id.lianxiAgain;
        public static final int lianxiAgainLine = R.id.lianxiAgainLine;
        public static final int list_frame_content = R.id.list_frame_content;
        public static final int ll_advance = R.id.ll_advance;
        public static final int ll_back = R.id.ll_back;
        public static final int ll_bottom = R.id.ll_bottom;
        public static final int ll_collect = R.id.ll_collect;
        public static final int ll_error = R.id.ll_error;
        public static final int qbank_empty_view = R.id.qbank_empty_view;
        public static final int qbank_home_select_subject_no_net_iv = R.id.qbank_home_select_subject_no_net_iv;
        public static final int qbank_rc_real_question = R.id.qbank_rc_real_question;
        public static final int qbank_rc_special_practice_lev2 = R.id.qbank_rc_special_practice_lev2;
        public static final int qbank_real_line = R.id.qbank_real_line;
        public static final int qbank_real_vv_line = R.id.qbank_real_vv_line;
        public static final int qbank_report_back = R.id.qbank_report_back;
        public static final int qbank_tv_all_num = R.id.qbank_tv_all_num;
        public static final int qbank_vv_shade = R.id.qbank_vv_shade;
        public static final int rc_examination_sit = R.id.rc_examination_sit;
        public static final int renonetreport = R.id.renonetreport;
        public static final int report_listview = R.id.report_listview;
        public static final int report_title = R.id.report_title;
        public static final int rl_choic_city = R.id.rl_choic_city;
        public static final int rl_choic_year = R.id.rl_choic_year;
        public static final int rl_right = R.id.rl_right;
        public static final int rl_top = R.id.rl_top;
        public static final int rv_xq = R.id.rv_xq;
        public static final int share_report = R.id.share_report;
        public static final int toCheck = R.id.toCheck;
        public static final int tv_choice_city = R.id.tv_choice_city;
        public static final int tv_choice_year = R.id.tv_choice_year;
        public static final int tv_do_number = R.id.tv_do_number;
        public static final int tv_right_number = R.id.tv_right_number;
        public static final int tv_star_part = R.id.tv_star_part;
        public static final int tv_state_text = R.id.tv_state_text;
        public static final int v_shade = R.id.v_shade;
    }

    /**
     * Holds layout ids alongside the lower-case layout class; activity_qbank_list_frame is in both
     * with the same R value, so the two names inflate the same layout.
     */
    public static final class Layout {
        public static final int activity_examination_site_practice = R.layout.activity_examination_site_practice;
        public static final int activity_qbank_list_frame = R.layout.activity_qbank_list_frame;
        public static final int qbank_activity_answer_report = R.layout.qbank_activity_answer_report;
        public static final int qbank_activity_real_qestions = R.layout.qbank_activity_real_qestions;
        public static final int qbank_activity_special_practice = R.layout.qbank_activity_special_practice;
        public static final int qbank_activity_special_practice_lev2 = R.layout.qbank_activity_special_practice_lev2;
        public static final int qbank_activity_xq = R.layout.qbank_activity_xq;
        public static final int qbank_item_real_head = R.layout.qbank_item_real_head;
        public static final int qbank_list_empty_view = R.layout.qbank_list_empty_view;
    }

    /**
     * Holds the three slide animation ids, with names spelled exactly as the resources are, since
     * each field must match an R.anim entry to compile.
     */
    public static final class anim {
        public static final int qbank_anim_slide_enpty = R.anim.qbank_anim_slide_enpty;
        public static final int qbank_anim_slide_enter = R.anim.qbank_anim_slide_enter;
        public static final int qbank_anim_slide_exit = R.anim.qbank_anim_slide_exit;
    }

    /**
     * Holds the colour ids not found in Color; the values are resource ids, not ARGB ints, so they
     * need a Resources lookup before they can be used as a colour.
     */
    public static final class color {
        public static final int qbank_daynight_group1 = R.color.qbank_daynight_group1;
        public static final int qbank_daynight_group12 = R.color.qbank_daynight_group12;
    }

    /**
     * Holds view ids used with the lower-case layouts. The list adapters read
     * qbank_item_paper_name and qbank_item_paper_info from here to fill qbank_item_paper rows, so
     * both ids must exist in that layout for their setText calls to find a view.
     */
    public static final class id {
        public static final int dialog_set_target_score_close_iv = R.id.dialog_set_target_score_close_iv;
        public static final int dialog_set_target_score_complete_tv = R.id.dialog_set_target_score_complete_tv;
        public static final int dialog_set_target_score_edit = R.id.dialog_set_target_score_edit;
        public static final int fl_videoView_parent = R.id.fl_videoView_parent;
        public static final int img_recoderfinishBack = R.id.img_recoderfinishBack;
        public static final int list_frame_content = R.id.list_frame_content;
        public static final int qbank_home_activity_content_fl = R.id.qbank_home_activity_content_fl;
        public static final int qbank_home_page_chapter = R.id.qbank_home_page_chapter;
        public static final int qbank_home_page_day_fl = R.id.qbank_home_page_day_fl;
        public static final int qbank_home_page_day_num_tv = R.id.qbank_home_page_day_num_tv;
        public static final int qbank_home_page_day_tv = R.id.qbank_home_page_day_tv;
        public static final int qbank_home_page_inner = R.id.qbank_home_page_inner;
        public static final int qbank_home_page_point = R.id.qbank_home_page_point;
        public static final int qbank_home_page_rate_fl = R.id.qbank_home_page_rate_fl;
        public static final int qbank_home_page_real = R.id.qbank_home_page_real;
        public static final int qbank_home_page_score_num_tv = R.id.qbank_home_page_score_num_tv;
        public static final int qbank_home_page_set_day_ll = R.id.qbank_home_page_set_day_ll;
        public static final int qbank_home_page_set_day_tv = R.id.qbank_home_page_set_day_tv;
        public static final int qbank_home_page_set_target_score_ll = R.id.qbank_home_page_set_target_score_ll;
        public static final int qbank_home_page_special = R.id.qbank_home_page_special;
        public static final int qbank_home_page_xq = R.id.qbank_home_page_xq;
        public static final int qbank_item_paper_info = R.id.qbank_item_paper_info;
        public static final int qbank_item_paper_name = R.id.qbank_item_paper_name;
        public static final int qbank_item_xq_name = R.id.qbank_item_xq_name;
        public static final int qbank_item_xq_planets = R.id.qbank_item_xq_planets;
        public static final int qbank_slide_analyze_qav = R.id.qbank_slide_analyze_qav;
        public static final int qbank_slide_fenlu_no_editable_qfv = R.id.qbank_slide_fenlu_no_editable_qfv;
        public static final int qbank_slide_fenlu_qfv = R.id.qbank_slide_fenlu_qfv;
        public static final int qbank_slide_jiaojuan_iv = R.id.qbank_slide_jiaojuan_iv;
        public static final int qbank_slide_liaoyiliao_sdv = R.id.qbank_slide_liaoyiliao_sdv;
        public static final int qbank_slide_pingjia_guide_v = R.id.qbank_slide_pingjia_guide_v;
        public static final int qbank_slide_question_tv = R.id.qbank_slide_question_tv;
        public static final int qbank_slide_return_iv = R.id.qbank_slide_return_iv;
        public static final int qbank_slide_tab_nts = R.id.qbank_slide_tab_nts;
        public static final int qbank_slide_vp = R.id.qbank_slide_vp;
        public static final int recodefinidh_starplay = R.id.recodefinidh_starplay;
        public static final int relative_recoder_notwifiplay = R.id.relative_recoder_notwifiplay;
        public static final int text_againplay4g = R.id.text_againplay4g;
        public static final int text_cancelplay1 = R.id.text_cancelplay1;
        public static final int videoView_finish = R.id.videoView_finish;
    }

    /**
     * Holds the lower-case layout ids. qbank_item_paper is the row layout shared by
     * ChapterTestAdapter, Lev2Adapter, QbankExamPointAdapter and QbankRealQuestionsAdapter, so a
     * change to it alters all four lists.
     */
    public static final class layout {
        public static final int activity_qbank_home = R.layout.activity_qbank_home;
        public static final int activity_qbank_list_frame = R.layout.activity_qbank_list_frame;
        public static final int activity_qbank_slide = R.layout.activity_qbank_slide;
        public static final int dialog_recodervideofinish = R.layout.dialog_recodervideofinish;
        public static final int dialog_set_target_score = R.layout.dialog_set_target_score;
        public static final int fragment_home_day_score = R.layout.fragment_home_day_score;
        public static final int fragment_qbank_home_page = R.layout.fragment_qbank_home_page;
        public static final int fragment_slide_analyze = R.layout.fragment_slide_analyze;
        public static final int fragment_slide_enpty = R.layout.fragment_slide_enpty;
        public static final int fragment_slide_fenlu_answer = R.layout.fragment_slide_fenlu_answer;
        public static final int qbank_activity_playvide = R.layout.qbank_activity_playvide;
        public static final int qbank_guide_slide_pingjia = R.layout.qbank_guide_slide_pingjia;
        public static final int qbank_item_paper = R.layout.qbank_item_paper;
        public static final int qbank_item_xq = R.layout.qbank_item_xq;
    }

    /**
     * Holds four string ids; each is an int key, and the text comes from getString on a Context,
     * which also picks the translation for the device locale.
     */
    public static final class string {
        public static final int qbank_answer_analyze_video_fail = R.string.qbank_answer_analyze_video_fail;
        public static final int qbank_correctwrong171 = R.string.qbank_correctwrong171;
        public static final int qbank_correctwrong172 = R.string.qbank_correctwrong172;
        public static final int qbank_no_network = R.string.qbank_no_network;
    }

    /**
     * Holds the two style ids; as resource ids, they go wherever Android expects a style or theme
     * id.
     */
    public static final class style {
        public static final int LoadingDialog = R.style.LoadingDialog;
        public static final int OlqbankTheme = R.style.OlqbankTheme;
    }
}
