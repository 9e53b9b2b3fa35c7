/*
 * Wraps a list of AsBeanX groups, each pairing a String a with its own list of XqVo items; every
 * field is only read through its getter.
 */
package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * The star map: groups (a name) of planets.
 */
public class XqListVo {
    private List<AsBeanX> list;

    public List<AsBeanX> getList() {
        return list;
    }

    public static class AsBeanX {
        private String a;
        private List<XqVo> list;

        public String getA() {
            return a;
        }

        public List<XqVo> getList() {
            return list;
        }
    }
}
