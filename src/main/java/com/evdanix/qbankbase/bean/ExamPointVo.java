package com.evdanix.qbankbase.bean;

/**
 * An exam point: a id, b name, c questions, d questions done, e correct rate in percent, f the
 * paper that practises it.
 */
public class ExamPointVo {
    private long a;
    private String b;
    private int c;
    private int d;
    private int e;
    private String f;

    public long getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public int getC() {
        return c;
    }

    public int getD() {
        return d;
    }

    public int getE() {
        return e;
    }

    public String getF() {
        return f;
    }
}
