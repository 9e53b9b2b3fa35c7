package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * The years papers or exam points exist for; a is the year (-1 stands for all years).
 */
public class ListYearVo {
    private List<Year> list;

    public List<Year> getList() {
        return list;
    }

    public static class Year {
        private int a;

        public Year(int a) {
            this.a = a;
        }

        public int getA() {
            return a;
        }
    }
}
