/*
 * Maps a row of ti_paper through the xUtils DbUtils annotations and implements Serializable; every
 * field is a primitive or a String, so the whole object can go through Java serialization as it
 * stands. totalcount and answer_date have only getters, so they cannot be changed through this
 * class's methods.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import java.io.Serializable;

/**
 * A paper of the question bank (chapter, real exam or homework paper); need_getpaper 1 asks for a fresh download.
 */
@Table(name = "ti_paper")
public class Paper implements Serializable {
    @NoAutoIncrement
    private int id;
    private String name;
    private int sku_code;
    private int subject_code;
    /**
     * A plain int with no range check here; setType stores any value unchanged.
     */
    private int type;
    private int chapter_id;
    private int totalcount;
    private int answer_date;
    private double score;
    /**
     * Kept as a String, so comparing two update times is text comparison unless a caller parses
     * them.
     */
    private String update_time;
    /**
     * An int read and written through getNeed_getpaper and setNeed_getpaper; an object built
     * without setting it holds 0.
     */
    private int need_getpaper;
    private int serial;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSku_code() {
        return sku_code;
    }

    public void setSku_code(int sku_code) {
        this.sku_code = sku_code;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public int getAnswer_date() {
        return answer_date;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getNeed_getpaper() {
        return need_getpaper;
    }

    public void setNeed_getpaper(int need_getpaper) {
        this.need_getpaper = need_getpaper;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }
}
