/*
 * Holds a single int, signCount, with a plain getter and setter; it reads 0 until set.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

public class SignReturns {
    private int signCount;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }
}
