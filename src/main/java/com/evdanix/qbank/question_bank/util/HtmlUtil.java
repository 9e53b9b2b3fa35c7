package com.evdanix.qbank.question_bank.util;

import android.text.Html;

/**
 * Question texts come as HTML; these give their plain text (tags dropped, entities decoded, "" for null).
 */
public class HtmlUtil {

    public static String toPlainText(String html) {
        return html == null ? "" : Html.fromHtml(html).toString();
    }

    public static String filterHtml(String html) {
        return toPlainText(html);
    }

    public static String htmlToText(String html) {
        return toPlainText(html);
    }
}
