/*
 * Groups resource ids from the forum library's R into nested classes named after R's own groups
 * (layout, id, string and drawable), so callers write KJBR.id.x much as they would write R.id.x. R
 * is in the same package and needs no import. Res mirrors an overlapping set under different group
 * names, and both read the same R fields, so a shared id has the same value through either class.
 */
package com.evdanix.duiba.kjb_lib;

/**
 * 论坛库界面用到的资源 id（取自 R）
 */
public final class KJBR {

    /**
     * Three layout ids; kjb_lib_activity_show_iocarray and kjb_lib_shwoioc_item also appear in
     * Res.LayoutRes, while kjb_lib_activity_shaixuan does not.
     */
    public static final class layout {
        public static final int kjb_lib_activity_shaixuan = R.layout.kjb_lib_activity_shaixuan;
        public static final int kjb_lib_activity_show_iocarray = R.layout.kjb_lib_activity_show_iocarray;
        public static final int kjb_lib_shwoioc_item = R.layout.kjb_lib_shwoioc_item;
    }

    /**
     * Nine of these ids also appear in Res.IdRes; the kjzx_sift_teacher_* and shaixuan_* ids are
     * found only here.
     */
    public static final class id {
        public static final int backgroundimageview = R.id.backgroundimageview;
        public static final int bar_back = R.id.bar_back;
        public static final int bar_right = R.id.bar_right;
        public static final int bar_title = R.id.bar_title;
        public static final int ioc = R.id.ioc;
        public static final int ioc_viewpager = R.id.ioc_viewpager;
        public static final int kjb_title_layout = R.id.kjb_title_layout;
        public static final int kjzx_sift_teacher_iv = R.id.kjzx_sift_teacher_iv;
        public static final int kjzx_sift_teacher_tv = R.id.kjzx_sift_teacher_tv;
        public static final int layout_main = R.id.layout_main;
        public static final int shaixuan_news_foot = R.id.shaixuan_news_foot;
        public static final int shaixuan_select_tv = R.id.shaixuan_select_tv;
        public static final int shaixuan_teacher_layout = R.id.shaixuan_teacher_layout;
        public static final int shaixuan_xlv = R.id.shaixuan_xlv;
        public static final int viewGroup = R.id.viewGroup;
    }

    /**
     * String ids; of these, only kjb_lib_text_no_more_content is also mirrored in Res.StringRes.
     */
    public static final class string {
        public static final int kjb_lib_jiatingzuoye = R.string.kjb_lib_jiatingzuoye;
        public static final int kjb_lib_text_fenxiang = R.string.kjb_lib_text_fenxiang;
        public static final int kjb_lib_text_look_local_big_pic = R.string.kjb_lib_text_look_local_big_pic;
        public static final int kjb_lib_text_no_more_content = R.string.kjb_lib_text_no_more_content;
        public static final int kjb_lib_text_qiuzhu = R.string.kjb_lib_text_qiuzhu;
        public static final int kjb_lib_text_shaizheng = R.string.kjb_lib_text_shaizheng;
        public static final int kjb_lib_text_topic_list_page = R.string.kjb_lib_text_topic_list_page;
        public static final int kjb_lib_text_tucao = R.string.kjb_lib_text_tucao;
        public static final int kjb_lib_zhentihuiyi = R.string.kjb_lib_zhentihuiyi;
    }

    /**
     * Drawable ids; only kjb_lib_radio_bt_light1 is also mirrored in Res.DrawableRes.
     */
    public static final class drawable {
        public static final int kjb_lib_radio_bt_light1 = R.drawable.kjb_lib_radio_bt_light1;
        public static final int kjb_lib_send_topic_bt_fabu = R.drawable.kjb_lib_send_topic_bt_fabu;
        public static final int kjb_lib_send_topic_bt_shaizheng = R.drawable.kjb_lib_send_topic_bt_shaizheng;
        public static final int kjb_lib_send_topic_bt_share = R.drawable.kjb_lib_send_topic_bt_share;
        public static final int kjb_lib_send_topic_bt_submit = R.drawable.kjb_lib_send_topic_bt_submit;
        public static final int kjb_lib_send_topic_bt_tucao = R.drawable.kjb_lib_send_topic_bt_tucao;
    }
}
