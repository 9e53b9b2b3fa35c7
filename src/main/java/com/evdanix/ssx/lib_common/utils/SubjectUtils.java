package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

import com.evdanix.ssx.lib_common.ssx.bean.SubjectVo;

import java.util.List;

/**
 * The subjects of the sku chosen on the picker (empty before a choice).
 */
public class SubjectUtils {

    public static List<SubjectVo> getSubjectList(Context context) {
        return SkuStorage.getSubjectRelation(context);
    }
}
