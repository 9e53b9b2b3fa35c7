/*
 * Gives the module's layout, view, string, colour and drawable ids names grouped by resource kind,
 * each constant copied from the R of this package. The values are read from R when each nested
 * class is first used. Renaming or removing one of these resources stops this class from
 * compiling, and a new resource can be reached here only once a line is added for it.
 */
package com.evdanix.ssx.app_ssx;

/**
 * The module's resources by kind, as the generated R holds them.
 */
public final class AppResources {

    /**
     * Layout ids, each meant for an inflater or setContentView(); every constant is a plain int,
     * so passing an id of another kind compiles and only fails at run time with a resource error.
     */
    public static final class LayoutIds {
        public static final int ssx_activity_video_list = R.layout.ssx_activity_video_list;
        public static final int ssx_fragment_special_area = R.layout.ssx_fragment_special_area;
        public static final int ssx_load_net_error_view = R.layout.ssx_load_net_error_view;
        public static final int ssx_my_question_bank = R.layout.ssx_my_question_bank;
        public static final int ssx_new_welcome_activity = R.layout.ssx_new_welcome_activity;
        public static final int ssx_qb_tab_indicator = R.layout.ssx_qb_tab_indicator;
        public static final int ssx_qb_type_filter = R.layout.ssx_qb_type_filter;
        public static final int ssx_select_sku_type_activity = R.layout.ssx_select_sku_type_activity;
        public static final int ssx_select_sku_type_item = R.layout.ssx_select_sku_type_item;
        public static final int ssx_welcome_lock_fragment = R.layout.ssx_welcome_lock_fragment;
        public static final int ssx_welcome_time_fragment = R.layout.ssx_welcome_time_fragment;
    }

    /**
     * View ids, for finding views in an inflated layout; an id finds a view only in a layout that
     * declares it, and findViewById returns null otherwise, so a lookup against the wrong layout
     * fails later on first use.
     */
    public static final class ViewIds {
        public static final int all = R.id.all;
        public static final int fl_close_selecttype = R.id.fl_close_selecttype;
        public static final int iv_gwy_sku = R.id.iv_gwy_sku;
        public static final int listView_sku = R.id.listView_sku;
        public static final int ll_gwy_selectsku = R.id.ll_gwy_selectsku;
        public static final int ll_gwy_selectsku_prompt = R.id.ll_gwy_selectsku_prompt;
        public static final int rv_video_list = R.id.rv_video_list;
        public static final int select_sku_nonet_iv = R.id.select_sku_nonet_iv;
        public static final int ss_bar_title = R.id.ss_bar_title;
        public static final int ssx_bar_action = R.id.ssx_bar_action;
        public static final int ssx_bar_back = R.id.ssx_bar_back;
        public static final int ssx_cover_gray = R.id.ssx_cover_gray;
        public static final int ssx_fragment_placeholder = R.id.ssx_fragment_placeholder;
        public static final int ssx_free_register = R.id.ssx_free_register;
        public static final int ssx_go_login = R.id.ssx_go_login;
        public static final int ssx_ll_time = R.id.ssx_ll_time;
        public static final int ssx_look_around = R.id.ssx_look_around;
        public static final int ssx_net_error_img = R.id.ssx_net_error_img;
        public static final int ssx_net_error_msg = R.id.ssx_net_error_msg;
        public static final int ssx_num_b = R.id.ssx_num_b;
        public static final int ssx_num_d = R.id.ssx_num_d;
        public static final int ssx_num_h = R.id.ssx_num_h;
        public static final int ssx_qb_sliding_tabs = R.id.ssx_qb_sliding_tabs;
        public static final int ssx_qb_viewpager = R.id.ssx_qb_viewpager;
        public static final int ssx_rv_qb_filter = R.id.ssx_rv_qb_filter;
        public static final int ssx_time_type = R.id.ssx_time_type;
        public static final int ssx_video_list_content_fl = R.id.ssx_video_list_content_fl;
        public static final int ssx_video_list_srl_list = R.id.ssx_video_list_srl_list;
        public static final int ssx_welcome_content = R.id.ssx_welcome_content;
        public static final int ssx_welcome_title = R.id.ssx_welcome_title;
        public static final int tv_choice_sku = R.id.tv_choice_sku;
        public static final int tv_english = R.id.tv_english;
        public static final int tv_local = R.id.tv_local;
        public static final int tv_subname = R.id.tv_subname;
    }

    /**
     * String ids, resolved to text through a Context or Resources, for example getString();
     * handing one of these ints to a call that takes text shows the number, not the string.
     */
    public static final class StringIds {
        public static final int ssx_my_subject = R.string.ssx_my_subject;
        public static final int ssx_welcome_lock_content = R.string.ssx_welcome_lock_content;
        public static final int ssx_welcome_lock_title = R.string.ssx_welcome_lock_title;
        public static final int ssx_welcome_time_content = R.string.ssx_welcome_time_content;
        public static final int ssx_welcome_time_title = R.string.ssx_welcome_time_title;
        public static final int video_novip_dialog_content = R.string.video_novip_dialog_content;
        public static final int video_novip_dialog_right = R.string.video_novip_dialog_right;
        public static final int video_vip_dialog_content = R.string.video_vip_dialog_content;
        public static final int video_vip_dialog_right = R.string.video_vip_dialog_right;
        public static final int video_vip_dialog_title = R.string.video_vip_dialog_title;
    }

    /**
     * Colour ids; the colour value itself comes from Resources or ContextCompat, so passing the id
     * where a colour int is expected gives a wrong colour without any error.
     */
    public static final class ColorIds {
        public static final int main_theme_color = R.color.main_theme_color;
    }

    /**
     * Drawable ids, for setImageResource() or a drawable lookup through Resources or
     * ContextCompat.
     */
    public static final class DrawableIds {
        public static final int ssx_nav_ic_help_default = R.drawable.ssx_nav_ic_help_default;
    }
}
