package com.evdanix.qbankbase.bean;

/**
 * A planet (a paper of the star map): a paper number, b name, e best score; canDo when it is open.
 */
public class XqVo {
    private String a;
    private String b;
    private int e;
    private boolean canDo;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public int getE() {
        return e;
    }

    public boolean getCanDo() {
        return canDo;
    }

    public void setCanDo(boolean canDo) {
        this.canDo = canDo;
    }
}
