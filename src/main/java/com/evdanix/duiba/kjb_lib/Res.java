/*
 * Mirrors the forum library's R ids as constants in five nested classes, one per resource type:
 * layouts, view ids, strings, drawables and colors. Each field only copies the R field of the same
 * name, so the class adds no values. An id renamed in XML must be renamed here too, or this class
 * stops compiling. KJBR keeps an overlapping set under R-style group names, and both read the same
 * R fields, so either class gives the same value for a shared id.
 */
package com.evdanix.duiba.kjb_lib;

/**
 * 论坛库界面用到的资源 id，按类别分组（取自 R）
 */
public final class Res {

    /**
     * Layout ids for forum screens and list items. kjb_lib_activity_show_iocarray and
     * kjb_lib_shwoioc_item are also held in KJBR.layout, while KJBR's kjb_lib_activity_shaixuan
     * has no entry here.
     */
    public static final class LayoutRes {
        public static final int kjb_lib_activity_category_list = R.layout.kjb_lib_activity_category_list;
        public static final int kjb_lib_activity_custom_topic = R.layout.kjb_lib_activity_custom_topic;
        public static final int kjb_lib_activity_he_center = R.layout.kjb_lib_activity_he_center;
        public static final int kjb_lib_activity_luntan_home = R.layout.kjb_lib_activity_luntan_home;
        public static final int kjb_lib_activity_send_topic = R.layout.kjb_lib_activity_send_topic;
        public static final int kjb_lib_activity_show_iocarray = R.layout.kjb_lib_activity_show_iocarray;
        public static final int kjb_lib_activity_webview = R.layout.kjb_lib_activity_webview;
        public static final int kjb_lib_activity_xlistview = R.layout.kjb_lib_activity_xlistview;
        public static final int kjb_lib_item_mycollect = R.layout.kjb_lib_item_mycollect;
        public static final int kjb_lib_item_replymy = R.layout.kjb_lib_item_replymy;
        public static final int kjb_lib_news_list = R.layout.kjb_lib_news_list;
        public static final int kjb_lib_shwoioc_item = R.layout.kjb_lib_shwoioc_item;
    }

    /**
     * View ids, listed alphabetically. Nine of them also appear in KJBR.id and resolve to the same
     * R field: the three bar_* ids, kjb_title_layout, ioc, ioc_viewpager, backgroundimageview,
     * layout_main and viewGroup.
     */
    public static final class IdRes {
        public static final int againbutton = R.id.againbutton;
        public static final int backgroundimageview = R.id.backgroundimageview;
        public static final int bar_back = R.id.bar_back;
        public static final int bar_right = R.id.bar_right;
        public static final int bar_title = R.id.bar_title;
        public static final int cb_dialog_text_cancel = R.id.cb_dialog_text_cancel;
        public static final int cb_dialog_text_confirm = R.id.cb_dialog_text_confirm;
        /**
         * he_cennter_lv keeps the XML spelling, because the constant name must match the R field
         * it reads.
         */
        public static final int he_cennter_lv = R.id.he_cennter_lv;
        public static final int ioc = R.id.ioc;
        public static final int ioc_viewpager = R.id.ioc_viewpager;
        /**
         * isJingHua is camel-case, unlike its neighbors, because it copies the XML id exactly as
         * written.
         */
        public static final int isJingHua = R.id.isJingHua;
        public static final int item_collect_date_tv = R.id.item_collect_date_tv;
        public static final int item_collect_title_tv = R.id.item_collect_title_tv;
        public static final int item_mycollect_edit_iv = R.id.item_mycollect_edit_iv;
        public static final int item_mycollect_groupname_tv = R.id.item_mycollect_groupname_tv;
        public static final int item_mycollect_head_img_riv = R.id.item_mycollect_head_img_riv;
        public static final int item_mycollect_name_tv = R.id.item_mycollect_name_tv;
        public static final int item_mycollect_vip_itv = R.id.item_mycollect_vip_itv;
        public static final int item_reply_time_tv = R.id.item_reply_time_tv;
        public static final int item_replymy_content_tv = R.id.item_replymy_content_tv;
        public static final int item_replymy_headimg_riv = R.id.item_replymy_headimg_riv;
        public static final int item_replymy_isvip_itv = R.id.item_replymy_isvip_itv;
        public static final int item_replymy_name_tv = R.id.item_replymy_name_tv;
        public static final int kjb_activity_luntan_home_bar_back = R.id.kjb_activity_luntan_home_bar_back;
        public static final int kjb_activity_luntan_home_bar_right_tv = R.id.kjb_activity_luntan_home_bar_right_tv;
        public static final int kjb_activity_luntan_home_send_news_bt = R.id.kjb_activity_luntan_home_send_news_bt;
        public static final int kjb_activity_luntan_home_strip = R.id.kjb_activity_luntan_home_strip;
        public static final int kjb_activity_luntan_home_title_layout = R.id.kjb_activity_luntan_home_title_layout;
        public static final int kjb_activity_luntan_home_vp = R.id.kjb_activity_luntan_home_vp;
        public static final int kjb_activity_xlist_no_data_vs = R.id.kjb_activity_xlist_no_data_vs;
        public static final int kjb_category_list_lv = R.id.kjb_category_list_lv;
        public static final int kjb_custom_topic_xlv = R.id.kjb_custom_topic_xlv;
        public static final int kjb_lib_layout_no_date_tv = R.id.kjb_lib_layout_no_date_tv;
        public static final int kjb_title_layout = R.id.kjb_title_layout;
        public static final int kjb_webview = R.id.kjb_webview;
        public static final int layout_main = R.id.layout_main;
        public static final int news_lv = R.id.news_lv;
        public static final int nonetwork_layout = R.id.nonetwork_layout;
        public static final int send_news_pic_acc_face_fm_layout = R.id.send_news_pic_acc_face_fm_layout;
        public static final int send_topic_content_et = R.id.send_topic_content_et;
        public static final int send_topic_face_bt = R.id.send_topic_face_bt;
        public static final int send_topic_foot_layout = R.id.send_topic_foot_layout;
        public static final int send_topic_photo_bt_tip = R.id.send_topic_photo_bt_tip;
        public static final int send_topic_photo_layout = R.id.send_topic_photo_layout;
        public static final int send_topic_title_et = R.id.send_topic_title_et;
        public static final int send_topic_voice_bt_tip = R.id.send_topic_voice_bt_tip;
        public static final int send_topic_voice_layout = R.id.send_topic_voice_layout;
        public static final int viewGroup = R.id.viewGroup;
        public static final int webview_qq_iv = R.id.webview_qq_iv;
        public static final int xlistView_xlv = R.id.xlistView_xlv;
    }

    /**
     * String ids; of these, only kjb_lib_text_no_more_content is also in KJBR.string.
     * kjb_lib_loading, which BaseActivity's progress dialog uses, is read there straight from R
     * and has no entry here.
     */
    public static final class StringRes {
        public static final int kjb_lib_clear_all = R.string.kjb_lib_clear_all;
        /**
         * CancelCollectCallback takes this toast text from R.string directly rather than from this
         * constant; both give the same id.
         */
        public static final int kjb_lib_concel_collect_success = R.string.kjb_lib_concel_collect_success;
        public static final int kjb_lib_dont_reply_you = R.string.kjb_lib_dont_reply_you;
        public static final int kjb_lib_edit = R.string.kjb_lib_edit;
        public static final int kjb_lib_ic_share_03 = R.string.kjb_lib_ic_share_03;
        public static final int kjb_lib_my_collect = R.string.kjb_lib_my_collect;
        public static final int kjb_lib_my_reply = R.string.kjb_lib_my_reply;
        public static final int kjb_lib_my_topic = R.string.kjb_lib_my_topic;
        public static final int kjb_lib_quxiao = R.string.kjb_lib_quxiao;
        public static final int kjb_lib_reply_my = R.string.kjb_lib_reply_my;
        public static final int kjb_lib_send_message_warn = R.string.kjb_lib_send_message_warn;
        public static final int kjb_lib_text_can_ok = R.string.kjb_lib_text_can_ok;
        public static final int kjb_lib_text_category = R.string.kjb_lib_text_category;
        public static final int kjb_lib_text_finish = R.string.kjb_lib_text_finish;
        public static final int kjb_lib_text_he_center_page = R.string.kjb_lib_text_he_center_page;
        public static final int kjb_lib_text_issue = R.string.kjb_lib_text_issue;
        public static final int kjb_lib_text_look_big_pic = R.string.kjb_lib_text_look_big_pic;
        public static final int kjb_lib_text_luntan_home_page = R.string.kjb_lib_text_luntan_home_page;
        public static final int kjb_lib_text_no_more_content = R.string.kjb_lib_text_no_more_content;
        public static final int kjb_lib_text_send_topic = R.string.kjb_lib_text_send_topic;
        public static final int kjb_lib_text_send_topic_contant_alert = R.string.kjb_lib_text_send_topic_contant_alert;
        public static final int kjb_lib_text_submiting = R.string.kjb_lib_text_submiting;
        public static final int kjb_lib_text_title_lenght_lessthan_five = R.string.kjb_lib_text_title_lenght_lessthan_five;
        public static final int kjb_lib_text_title_not_contain = R.string.kjb_lib_text_title_not_contain;
        public static final int kjb_lib_text_webview_page = R.string.kjb_lib_text_webview_page;
        public static final int kjb_lib_text_whether_delete_topic = R.string.kjb_lib_text_whether_delete_topic;
        public static final int kjb_lib_text_write_content = R.string.kjb_lib_text_write_content;
        public static final int kjb_lib_you_dont_collect_topic = R.string.kjb_lib_you_dont_collect_topic;
        public static final int kjb_lib_you_dont_send_topic = R.string.kjb_lib_you_dont_send_topic;
    }

    /**
     * Drawable ids. kjb_lib_radio_bt_light1 is also in KJBR.drawable, and a kjb_lib_user constant
     * also exists in ExerciseDrawableIds, read through the everyday-exercise module's R.
     */
    public static final class DrawableRes {
        public static final int kjb_lib_radio_bt_light1 = R.drawable.kjb_lib_radio_bt_light1;
        public static final int kjb_lib_user = R.drawable.kjb_lib_user;
    }

    /**
     * Two kjb_lib color ids. The exercise module reaches other kjb_lib-prefixed colors through its
     * own R in ExerciseColorIds.
     */
    public static final class ColorRes {
        public static final int kjb_lib_ic_vip = R.color.kjb_lib_ic_vip;
        public static final int kjb_lib_luntan_home_stp_default = R.color.kjb_lib_luntan_home_stp_default;
    }
}
