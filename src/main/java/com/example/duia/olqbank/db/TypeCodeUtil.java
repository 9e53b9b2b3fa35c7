package com.example.duia.olqbank.db;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.api.Constants;
import com.example.duia.olqbank.bean.TypeCodeSort;

/**
 * The name of a question type code, from the type names of Constants.addTitleCode.
 */
public class TypeCodeUtil {

    public String getTypeByTypeCode(int typeCode) {
        for (TypeCodeSort sort : new Constants().addTitleCode(Cache.getContext())) {
            if (sort.getTypeValue() == typeCode) {
                return sort.getName();
            }
        }
        return "";
    }
}
