/*
 * Converts stored answer text into zero-based option positions. Single letters A to D become 0 to
 * 3, the two judgement strings become 0 and 1, and a multi-letter answer becomes a set of
 * positions. Text that is not recognised gives -1 in the single-value forms and is skipped in the
 * set form.
 */
package com.example.duia.olqbank.utils;

import android.text.TextUtils;

import java.util.HashSet;

/**
 * @Description:答案格式转换的工具类
 */
public class AnswerUtils {
    /**
     * 单选题答案转换成数字
     */
    public static int formatSelectAnswerToNum(String selectAnswer) {
        // -1 is returned for anything other than exactly one of "A" to "D"; for example "AB" fails
        // the length test and lowercase "a" matches no branch.
        int pos = -1;
        if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.length() == 1) {
            if ("A".equals(selectAnswer)) {
                pos = 0;
            } else if ("B".equals(selectAnswer)) {
                pos = 1;
            } else if ("C".equals(selectAnswer)) {
                pos = 2;
            } else if ("D".equals(selectAnswer)) {
                pos = 3;
            }
        }
        return pos;
    }

    /**
     * 判断题答案转换成数字
     */
    public static int formatSelectAnswerPToNum(String selectAnswer) {
        // Only the two exact strings are matched; null, empty or any other text returns -1.
        int pos = -1;
        if (!TextUtils.isEmpty(selectAnswer)) {
            if ("正确".equals(selectAnswer)) {
                pos = 0;
            } else if ("错误".equals(selectAnswer)) {
                pos = 1;
            }
        }
        return pos;
    }

    /**
     * 多选题答案转换成数字集合
     */
    public static HashSet<Integer> formatSelectAnswerToSet(String selectAnswer) {
        HashSet<Integer> hashSet = new HashSet<Integer>();
        // selectAnswer must not be null. For example "ACA" gives {0, 2}, because the set drops the
        // repeated A and any character outside A to D is ignored.
        char[] selectArr = selectAnswer.toCharArray();
        for (int i = 0; i < selectArr.length; i++) {
            char currSele = selectArr[i];
            if ('A' == currSele) {
                hashSet.add(0);
            } else if ('B' == currSele) {
                hashSet.add(1);
            } else if ('C' == currSele) {
                hashSet.add(2);
            } else if ('D' == currSele) {
                hashSet.add(3);
            }
        }
        return hashSet;
    }
}
