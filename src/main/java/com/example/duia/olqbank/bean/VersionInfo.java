/*
 * Process-wide holder for the current sku, subject and difficulty; it has no table annotation, so
 * it lives only in memory. getInstance creates it lazily, and every field starts at 0 or null
 * until a setter runs.
 */
package com.example.duia.olqbank.bean;

import android.content.Context;

/**
 * The bank the user works in: the sku, the current subject and the chosen difficulty. One per process.
 */
public class VersionInfo {
    private static VersionInfo instance;

    private int skuCode;
    private String skuName;
    private int subjectCode;
    private String subjectName;
    private int difficultyCode;

    /**
     * Synchronized so that two threads making the first call cannot each create an instance; later
     * calls return the same object.
     */
    public static synchronized VersionInfo getInstance(Context context) {
        if (instance == null) {
            instance = new VersionInfo();
        }
        return instance;
    }

    public int getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(int skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(int subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getDifficultyCode() {
        return difficultyCode;
    }
}
