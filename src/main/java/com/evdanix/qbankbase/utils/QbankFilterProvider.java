package com.evdanix.qbankbase.utils;

import android.content.Context;

import com.evdanix.qbankbase.bean.QbankListFilterVo;

import java.util.Arrays;
import java.util.List;

/**
 * The filters of the user's lists: by paper type for wrong and collected questions, by time for
 * done papers.
 */
public class QbankFilterProvider {

    public static List<QbankListFilterVo.FilterItem> getFilterItems(Context context) {
        return Arrays.asList(
                new QbankListFilterVo.FilterItem(-1, "全部"),
                new QbankListFilterVo.FilterItem(1, "章节练习"),
                new QbankListFilterVo.FilterItem(16, "模拟考试"),
                new QbankListFilterVo.FilterItem(2, "历年真题"));
    }

    public static List<QbankListFilterVo.FilterItem> getTestRecordFilterItems(Context context) {
        return Arrays.asList(
                new QbankListFilterVo.FilterItem(12, "全部"),
                new QbankListFilterVo.FilterItem(1, "近一周"),
                new QbankListFilterVo.FilterItem(4, "近一个月"));
    }
}
