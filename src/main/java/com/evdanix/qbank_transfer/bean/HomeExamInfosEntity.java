/*
 * Holds four exam settings for the home screen: an int city code, an int type, a next-year flag
 * and a free-form ext string, each behind a plain getter and setter that store any value without
 * checks.
 */
package com.evdanix.qbank_transfer.bean;

public class HomeExamInfosEntity {
    private int cityCode;
    private int type;
    private boolean nextYear;
    private String ext;

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNextYear() {
        return nextYear;
    }

    public void setNextYear(boolean nextYear) {
        this.nextYear = nextYear;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
