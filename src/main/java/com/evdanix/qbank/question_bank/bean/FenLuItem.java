/*
 * Holds one row of an accounting entry. All fields are set through the constructor and can be
 * changed later with the setters.
 */
package com.evdanix.qbank.question_bank.bean;

/**
 * 会计分录的一行：the order of the row in its group, 借 or 贷, the subject and the amount.
 */
public class FenLuItem {
    private int order;
    private String jieDai;
    private String subjectName;
    /**
     * Boxed, but the constructor and setter take only a primitive double, so getMoney never
     * returns null for values set here.
     */
    private Double money;

    public FenLuItem(int order, String jieDai, String subjectName, double money) {
        this.order = order;
        this.jieDai = jieDai;
        this.subjectName = subjectName;
        this.money = money;
    }

    public String getJieDai() {
        return jieDai;
    }

    public void setJieDai(String jieDai) {
        this.jieDai = jieDai;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
