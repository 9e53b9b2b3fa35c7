package com.evdanix.qbank.question_bank.bean;

/**
 * The class schedule (课次) a homework lesson belongs to.
 */
public class Tsc {
    private int id;
    private String name;

    public String getName() {
        return name;
    }
}
