/*
 * Maps a row of user_title_collect through the xUtils DbUtils annotations. The no-argument
 * constructor leaves ints at 0 and Strings null; the long constructor fills every column but id.
 * is_del can be written but not read here, and collect_time, del_time and collect_source have no
 * accessors, so the long constructor is the only shown way to set those three.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A question the user collected; is_del 1 while collected, 0 once removed; sync "-1" until uploaded.
 */
@Table(name = "user_title_collect")
public class UserTitleCollect {
    @NoAutoIncrement
    private int id;
    private int sku_id;
    private String sku_name;
    private int subject_code;
    private int paper_id;
    private int user_id;
    private int title_id;
    private int type_code;
    private int status;
    /**
     * collect_time, update_time and del_time are Strings whose format this class neither checks
     * nor parses.
     */
    private String collect_time;
    /**
     * sync is a String here, unlike the int sync of UserPaperAnswer and UserTitleWrong, so a
     * marker such as "-1" must be compared as text, e.g. with equals, not ==.
     */
    private String sync;
    private String update_time;
    private int is_del;
    private String del_time;
    /**
     * exampoint1_id comes before exampoint2_id here, the reverse of UserTitleWrong's field and
     * constructor order, so code copying between the two must match them by name, not position.
     */
    private int exampoint1_id;
    private int exampoint2_id;
    private int diffculty_level;
    private String title_des;
    /**
     * A String set only through the long constructor, as its last argument.
     */
    private String collect_source;

    public UserTitleCollect() {
    }

    /**
     * Parameters run in field order after id, from sku_id to collect_source; paper_id, user_id,
     * title_id, type_code and status are five ints in a row, so swapping any two compiles without
     * error.
     */
    public UserTitleCollect(int sku_id, String sku_name, int subject_code, int paper_id, int user_id, int title_id, int type_code, int status, String collect_time, String sync, String update_time, int is_del, String del_time, int exampoint1_id, int exampoint2_id, int diffculty_level, String title_des, String collect_source) {
        this.sku_id = sku_id;
        this.sku_name = sku_name;
        this.subject_code = subject_code;
        this.paper_id = paper_id;
        this.user_id = user_id;
        this.title_id = title_id;
        this.type_code = type_code;
        this.status = status;
        this.collect_time = collect_time;
        this.sync = sync;
        this.update_time = update_time;
        this.is_del = is_del;
        this.del_time = del_time;
        this.exampoint1_id = exampoint1_id;
        this.exampoint2_id = exampoint2_id;
        this.diffculty_level = diffculty_level;
        this.title_des = title_des;
        this.collect_source = collect_source;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public int getExampoint1_id() {
        return exampoint1_id;
    }

    public void setExampoint1_id(int exampoint1_id) {
        this.exampoint1_id = exampoint1_id;
    }

    public int getExampoint2_id() {
        return exampoint2_id;
    }

    public void setExampoint2_id(int exampoint2_id) {
        this.exampoint2_id = exampoint2_id;
    }

    public int getDiffculty_level() {
        return diffculty_level;
    }

    public void setDiffculty_level(int diffculty_level) {
        this.diffculty_level = diffculty_level;
    }

    public String getTitle_des() {
        return title_des;
    }

    public void setTitle_des(String title_des) {
        this.title_des = title_des;
    }
}
