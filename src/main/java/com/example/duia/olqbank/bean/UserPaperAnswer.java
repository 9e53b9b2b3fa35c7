/*
 * Maps a row of user_paper_answer through the xUtils DbUtils annotations and implements
 * Serializable, with only primitives and Strings as fields. The no-argument constructor leaves
 * every number at 0 and every String null; the long constructor fills all columns except id.
 * answer_time and answer_source have no accessors, so the long constructor is the only shown way
 * to set them.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import java.io.Serializable;

/**
 * One answer the user gave: is_right -1 unanswered, 0 wrong, 1 right; second_is_right is the result of a retry.
 */
@Table(name = "user_paper_answer")
public class UserPaperAnswer implements Serializable {
    @NoAutoIncrement
    private int id;
    private int user_paper_id;
    private int title_id;
    private int type_code;
    private String answer;
    /**
     * An int, so a freshly built object reads 0 here until a value is passed in or set.
     */
    private int is_right;
    /**
     * Times are Strings, so their format is whatever the caller writes; this class neither parses
     * nor checks them.
     */
    private String answer_time;
    private String update_time;
    private int use_time;
    /**
     * A double score; adding many of these across answers can pick up small binary rounding, e.g.
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double get_score;
    private int second_is_right;
    private String sync_time;
    private String title_des;
    private int diffculty_level;
    private int exampoint_id;
    private String answer_source;
    /**
     * Written only through the constructor or setFirst_exampoint_id; no getter is declared.
     */
    private int first_exampoint_id;
    /**
     * An int here, unlike the String sync of UserTitleCollect, so code that moves sync values
     * between the two must convert them.
     */
    private int sync;
    private int subject_code;

    /**
     * The no-argument form lets code create an empty object and fill it field by field.
     */
    public UserPaperAnswer() {
    }

    /**
     * Parameters follow the field order after id, user_paper_id first and subject_code last;
     * user_paper_id, title_id and type_code are three ints in a row, and answer_time and
     * update_time two Strings in a row, so swapping either pair still compiles but stores values
     * in the wrong columns.
     */
    public UserPaperAnswer(int user_paper_id, int title_id, int type_code, String answer, int is_right, String answer_time, String update_time, int use_time, double get_score, int second_is_right, String sync_time, String title_des, int diffculty_level, int exampoint_id, String answer_source, int first_exampoint_id, int sync, int subject_code) {
        this.user_paper_id = user_paper_id;
        this.title_id = title_id;
        this.type_code = type_code;
        this.answer = answer;
        this.is_right = is_right;
        this.answer_time = answer_time;
        this.update_time = update_time;
        this.use_time = use_time;
        this.get_score = get_score;
        this.second_is_right = second_is_right;
        this.sync_time = sync_time;
        this.title_des = title_des;
        this.diffculty_level = diffculty_level;
        this.exampoint_id = exampoint_id;
        this.answer_source = answer_source;
        this.first_exampoint_id = first_exampoint_id;
        this.sync = sync;
        this.subject_code = subject_code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_paper_id() {
        return user_paper_id;
    }

    public void setUser_paper_id(int user_paper_id) {
        this.user_paper_id = user_paper_id;
    }

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

    public int getType_code() {
        return type_code;
    }

    public void setType_code(int type_code) {
        this.type_code = type_code;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getIs_right() {
        return is_right;
    }

    public void setIs_right(int is_right) {
        this.is_right = is_right;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public double getGet_score() {
        return get_score;
    }

    public void setGet_score(double get_score) {
        this.get_score = get_score;
    }

    public int getSecond_is_right() {
        return second_is_right;
    }

    public void setSecond_is_right(int second_is_right) {
        this.second_is_right = second_is_right;
    }

    public String getSync_time() {
        return sync_time;
    }

    public void setSync_time(String sync_time) {
        this.sync_time = sync_time;
    }

    public String getTitle_des() {
        return title_des;
    }

    public void setTitle_des(String title_des) {
        this.title_des = title_des;
    }

    public int getDiffculty_level() {
        return diffculty_level;
    }

    public void setDiffculty_level(int diffculty_level) {
        this.diffculty_level = diffculty_level;
    }

    public int getExampoint_id() {
        return exampoint_id;
    }

    public void setExampoint_id(int exampoint_id) {
        this.exampoint_id = exampoint_id;
    }

    public void setFirst_exampoint_id(int first_exampoint_id) {
        this.first_exampoint_id = first_exampoint_id;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }
}
