/*
 * Maps a row of ti_title_item through the xUtils DbUtils annotations; nothing here makes title_id
 * unique, so several rows can carry the same one, each with its own answer, loan_type, item_name
 * and price.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * One line of a question's answer: a blank (answer) or a journal entry (loan_type, item_name, price).
 */
@Table(name = "ti_title_item")
public class Title_item {
    @NoAutoIncrement
    private int id;
    private int title_id;
    private String answer;
    /**
     * loan_type and item_name have getters only, so they are read but never changed through this
     * class's methods.
     */
    private String loan_type;
    private String item_name;
    private double price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getLoan_type() {
        return loan_type;
    }

    public String getItem_name() {
        return item_name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
