/*
 * Carries one sellable item's fields on top of BaseCourseBean, with a nested Teacher type for its
 * teacher list. It has getters only, so nothing in this class changes its values once they are in
 * place.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A system class (goods) on sale for a sku.
 */
public class GoodsBean extends BaseCourseBean {
    private int id;
    private String name;
    private double realPrice;
    private int respStuNum;
    private String description;
    private String descriptionTwo;
    private List<Teacher> teacherList = new ArrayList<>();

    public static class Teacher {
        private String userName;
        private String smallImg;

        public String getUserName() {
            return userName;
        }

        public String getSmallImg() {
            return smallImg;
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public int getRespStuNum() {
        return respStuNum;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionTwo() {
        return descriptionTwo;
    }

    /**
     * Falls back to a fresh empty list when the field is null, so callers never get null. That
     * fallback is not stored, so items added to it are lost.
     */
    public List<Teacher> getTeacherList() {
        return teacherList == null ? new ArrayList<Teacher>() : teacherList;
    }
}
