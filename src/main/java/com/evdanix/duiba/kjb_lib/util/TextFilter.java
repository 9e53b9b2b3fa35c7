/*
 * Prepares outgoing text for HTML display and turns face codes in incoming text into images.
 * filter escapes the three markup characters and turns newlines into <br/>. toFaceSpannable scans
 * for bracketed runs and attaches an ImageSpan wherever a run equals an entry of FACE_CODES, and
 * faceSpannable builds a single code with its image for the face panel. FACE_CODES and
 * FACE_DRAWABLES are paired by index, so the two arrays must keep the same length and order.
 */
package com.evdanix.duiba.kjb_lib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.evdanix.duiba.kjb_lib.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发出的文字转为网页可显示的内容（转义、换行），收到的文字中的表情码（如 [微笑]）显示为表情图
 */
public class TextFilter {

    /** 表情码与表情图，表情面板按此顺序排列 */
    public static final String[] FACE_CODES = {"[微笑]", "[大笑]", "[难过]", "[惊讶]", "[赞]", "[加油]", "[疑问]", "[再见]"};
    public static final int[] FACE_DRAWABLES = {R.drawable.kjb_lib_face_0, R.drawable.kjb_lib_face_1, R.drawable.kjb_lib_face_2,
            R.drawable.kjb_lib_face_3, R.drawable.kjb_lib_face_4, R.drawable.kjb_lib_face_5, R.drawable.kjb_lib_face_6,
            R.drawable.kjb_lib_face_7};

    /**
     * Matches "[" followed by one to four non-bracket characters and then "]": in "[[微笑]" only the
     * inner "[微笑]" matches, and matched runs that are not in FACE_CODES stay plain text.
     */
    private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

    /** 转义 &、<、>，换行变为 <br/> */
    public static String filter(String text) {
        if (text == null) {
            return "";
        }
        // & must be replaced first, otherwise the "&lt;" made by a later step would turn into
        // "&amp;lt;"; for example "a<b\n" becomes "a&lt;b<br/>". A "\r\n" keeps its "\r".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
    }

    public static String filterReplyText(String text) {
        return filter(text);
    }

    /** 文字中的表情码换成表情图 */
    public static SpannableString toFaceSpannable(Context context, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = FACE_PATTERN.matcher(spannable);
        while (matcher.find()) {
            // Face codes are all different, so each match gets at most one span.
            for (int i = 0; i < FACE_CODES.length; i++) {
                if (FACE_CODES[i].equals(matcher.group())) {
                    spannable.setSpan(faceSpan(context, i), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }

    public static SpannableString filter(Context context, String text) {
        return toFaceSpannable(context, text);
    }

    /** 一个表情码及其表情图 */
    public static SpannableString faceSpannable(Context context, int index) {
        SpannableString spannable = new SpannableString(FACE_CODES[index]);
        spannable.setSpan(faceSpan(context, index), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The drawable's bounds are set to 20dp square, so every face is drawn at that size whatever
     * the image's own size.
     */
    private static ImageSpan faceSpan(Context context, int index) {
        Drawable drawable = context.getResources().getDrawable(FACE_DRAWABLES[index]);
        int size = KJBUtils.dip2px(context, 20);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable);
    }
}
