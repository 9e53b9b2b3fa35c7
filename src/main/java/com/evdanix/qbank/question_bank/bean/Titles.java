/*
 * Maps a row of the Titles table. Each column field is exposed only through a getter, with no
 * setters, so the values come from the database layer filling the fields from rows. Being
 * Serializable, a whole title can be put into an Intent extra or a Bundle.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 试题：a title of a paper. A child title (of a case or material title) carries the id of its parent in parentId;
 * a top-level title has none. answer is the key: option letters for choice titles, "正确"/"错误" for judge titles.
 */
@Table(name = "Titles")
public class Titles implements Serializable {
    /**
     * The id is stored as given rather than generated by the database.
     */
    @Column(column = "id")
    @NoAutoIncrement
    private int id;
    @Column(column = "paperId")
    private int paperId;
    /**
     * An Integer rather than an int so that a missing parent reads as null. Check for null before
     * unboxing it.
     */
    @Column(column = "parentId")
    private Integer parentId;
    @Column(column = "typeCode")
    private int typeCode;
    @Column(column = "des")
    private String des;
    @Column(column = "itemA")
    private String itemA;
    @Column(column = "itemB")
    private String itemB;
    @Column(column = "itemC")
    private String itemC;
    @Column(column = "itemD")
    private String itemD;
    @Column(column = "answer")
    private String answer;
    /**
     * The points this title is worth, as a double.
     */
    @Column(column = "score")
    private double score;
    @Column(column = "analyzeText")
    private String analyzeText;
    @Column(column = "analyzeVideoUrl")
    private String analyzeVideoUrl;
    @Column(column = "analyzeVoiceUrl")
    private String analyzeVoiceUrl;

    public int getId() {
        return id;
    }

    public int getPaperId() {
        return paperId;
    }

    public Integer getParentId() {
        return parentId;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getDes() {
        return des;
    }

    public String getItemA() {
        return itemA;
    }

    public String getItemB() {
        return itemB;
    }

    public String getItemC() {
        return itemC;
    }

    public String getItemD() {
        return itemD;
    }

    public String getAnswer() {
        return answer;
    }

    public double getScore() {
        return score;
    }

    public String getAnalyzeText() {
        return analyzeText;
    }

    public String getAnalyzeVideoUrl() {
        return analyzeVideoUrl;
    }

    public String getAnalyzeVoiceUrl() {
        return analyzeVoiceUrl;
    }
}
