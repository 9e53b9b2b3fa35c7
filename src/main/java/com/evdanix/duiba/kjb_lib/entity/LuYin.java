/*
 * Serializable value made of a recording file path and a duration in whole seconds, set once in
 * the constructor and only read after that.
 */
package com.evdanix.duiba.kjb_lib.entity;

import java.io.Serializable;

/**
 * 一段录音：文件路径与时长（秒）
 */
public class LuYin implements Serializable {
    private String filePath;
    private int second;

    public LuYin(String filePath, int second) {
        this.filePath = filePath;
        this.second = second;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getSecond() {
        return second;
    }
}
