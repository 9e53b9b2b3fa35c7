package com.evdanix.living_sdk;

/**
 * 直播 SDK 资源的别名（混淆后的 R）：每个字段交给生成的 R
 */
public final class a_2 {
    /** drawable */
    public static final class d_2 {
        public static final int duia_zb_liaotian_danren = R.drawable.duia_zb_liaotian_danren;
        public static final int duia_zb_liaotian_duoren5 = R.drawable.duia_zb_liaotian_duoren5;
    }

    /** id */
    public static final class e_2 {
        public static final int chatnametext = R.id.chatnametext;
    }

    /** string */
    public static final class h {
        public static final int liaotian_welcome = R.string.liaotian_welcome;
        public static final int liaotian_welcometxt = R.string.liaotian_welcometxt;
        public static final int liaotiankou = R.string.liaotiankou;
        public static final int liaotiankou1 = R.string.liaotiankou1;
        public static final int liaotiankou1_img = R.string.liaotiankou1_img;
        public static final int liaotiankou1_sys = R.string.liaotiankou1_sys;
        public static final int liaotiankou2 = R.string.liaotiankou2;
        public static final int liaotiankou2_img = R.string.liaotiankou2_img;
        public static final int moren_img = R.string.moren_img;
    }
}
