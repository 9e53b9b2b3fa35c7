/*
 * Maps a row of ti_title through the xUtils DbUtils annotations and implements Serializable; every
 * field is a primitive or a String, so the whole question serializes as it stands. The four
 * analysis and video fields have getters only, while the rest also have setters.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import java.io.Serializable;

/**
 * A question: its type code, text (des), answer, analysis and difficulty (10 to 50).
 */
@Table(name = "ti_title")
public class Title implements Serializable {
    @NoAutoIncrement
    private int id;
    private int paper_id;
    private int parent_id;
    private int type_code;
    private String des;
    private String answer;
    private String analyze_text;
    private String analyze_video_url;
    /**
     * letv_uu_id and letv_vu_id are Strings with getters only, so they cannot be changed through
     * this class's methods.
     */
    private String letv_uu_id;
    private String letv_vu_id;
    /**
     * setDiffculty_level stores whatever int it is given; no bounds are applied in this class.
     */
    private int diffculty_level;
    /**
     * A double, so a fractional score such as 2.5 is held exactly, while a value like 0.1 is
     * stored as the nearest binary fraction.
     */
    private double score;
    private int serial;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getType_code() {
        return type_code;
    }

    public void setType_code(int type_code) {
        this.type_code = type_code;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnalyze_text() {
        return analyze_text;
    }

    public String getAnalyze_video_url() {
        return analyze_video_url;
    }

    public String getLetv_uu_id() {
        return letv_uu_id;
    }

    public String getLetv_vu_id() {
        return letv_vu_id;
    }

    public int getDiffculty_level() {
        return diffculty_level;
    }

    public void setDiffculty_level(int diffculty_level) {
        this.diffculty_level = diffculty_level;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }
}
