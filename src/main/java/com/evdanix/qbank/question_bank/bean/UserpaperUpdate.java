/*
 * Wraps a list of string-to-integer maps under one getter and setter pair, with nothing else
 * stored.
 */
package com.evdanix.qbank.question_bank.bean;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.HashMap;
import java.util.List;

public class UserpaperUpdate {
    /**
     * Starts as null until setLsitmap is called.
     */
    private List<HashMap<String, Integer>> lsitmap;

    public UserpaperUpdate() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public List<HashMap<String, Integer>> getLsitmap() {
        return lsitmap;
    }

    public void setLsitmap(List<HashMap<String, Integer>> lsitmap) {
        this.lsitmap = lsitmap;
    }
}
