/*
 * Gathers the question bank's colour resource ids in one holder, so screens name colours through
 * ColorRes instead of R. Each field copies its value from the generated R when the class loads.
 * The private constructor keeps the class from being instantiated.
 */
package com.evdanix.qbank.question_bank;

/**
 * The question bank's colours (white is the platform's), as the generated R holds them.
 */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int beijing_green = R.color.beijing_green;
    public static final int beijing_red = R.color.beijing_red;
    public static final int blood_oxygen_bg_color = R.color.blood_oxygen_bg_color;
    public static final int dack_gray = R.color.dack_gray;
    public static final int driver_color = R.color.driver_color;
    public static final int Lightblue = R.color.Lightblue;
    public static final int nofinish = R.color.nofinish;
    public static final int qbank_greeen = R.color.qbank_greeen;
    public static final int qbank_green1 = R.color.qbank_green1;
    public static final int red = R.color.red;
    public static final int text = R.color.text;
    public static final int text2 = R.color.text2;
    public static final int text_default = R.color.text_default;
    public static final int text_green = R.color.text_green;
    public static final int text_red = R.color.text_red;
    public static final int text_red2 = R.color.text_red2;
    /**
     * Taken from the platform's android.R, not the module's R; white1 below is a separate colour
     * of the module.
     */
    public static final int white = android.R.color.white;
    public static final int white1 = R.color.white1;
    public static final int yello_l = R.color.yello_l;
}
