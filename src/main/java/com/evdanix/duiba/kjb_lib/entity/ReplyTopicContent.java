/*
 * Mutable reply draft holding text, an optional LuYin recording and picture paths; nothing is
 * initialized, so each part is null until its setter runs.
 */
package com.evdanix.duiba.kjb_lib.entity;

import java.util.ArrayList;

/**
 * 一条未发出的回复草稿：文字、录音与图片
 */
public class ReplyTopicContent {
    private String content;
    private LuYin luYin;
    private ArrayList<String> picPaths;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public LuYin getLuYin() {
        return luYin;
    }

    public void setLuYin(LuYin luYin) {
        this.luYin = luYin;
    }

    public ArrayList<String> getPicPaths() {
        return picPaths;
    }

    public void setPicPaths(ArrayList<String> picPaths) {
        this.picPaths = picPaths;
    }
}
