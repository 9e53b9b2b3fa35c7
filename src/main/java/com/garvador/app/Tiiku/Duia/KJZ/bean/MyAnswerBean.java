package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * A row of the home answer list: type 0 is a question without answers, 1 one with answers.
 */
public class MyAnswerBean {
    private int type;
    private AnswerBean bean;

    public int getType() {
        return type;
    }

    public AnswerBean getBean() {
        return bean;
    }
}
