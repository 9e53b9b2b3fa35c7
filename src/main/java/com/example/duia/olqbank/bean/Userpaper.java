/*
 * Row bean for the user_paper table, mapped by xUtils DbUtils: each private field is stored under
 * a column of the same name, and the class only carries values between the database and callers
 * through its getters and setters, with no logic of its own.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A paper the user worked on: status 1 or 2 while answering, 3 handed in; sync -1 until uploaded.
 */
@Table(name = "user_paper")
public class Userpaper {
    /**
     * The id is not generated by the database, so it must be set before the bean is saved; two
     * papers given the same id share one row.
     */
    @NoAutoIncrement
    private int id;
    private int paper_id;
    private int sku_id;
    private int subject_code;
    private int user_id;
    private String userpaper_source;
    private int status;
    /**
     * Stored as given; nothing in the class derives it from right_count and title_count, so
     * whoever fills the bean must keep the three in step.
     */
    private double score_rate;
    /**
     * Named getScore, so its accessors become getGetScore and setGetScore and its column is
     * getScore; renaming the field renames the column.
     */
    private double getScore;
    private int use_time;
    private int title_count;
    private int right_count;
    /**
     * Both times are kept as text, so their format is whatever the writer chose, and ordering by
     * them is ordering by string.
     */
    private String begin_time;
    private String update_time;
    /**
     * Read and written as a plain int; the class itself never changes it when other fields change.
     */
    private int sync;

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

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUserpaper_source(String userpaper_source) {
        this.userpaper_source = userpaper_source;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getScore_rate() {
        return score_rate;
    }

    public void setScore_rate(double score_rate) {
        this.score_rate = score_rate;
    }

    public double getGetScore() {
        return getScore;
    }

    public void setGetScore(double getScore) {
        this.getScore = getScore;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public int getTitle_count() {
        return title_count;
    }

    public void setTitle_count(int title_count) {
        this.title_count = title_count;
    }

    public int getRight_count() {
        return right_count;
    }

    public void setRight_count(int right_count) {
        this.right_count = right_count;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }
}
