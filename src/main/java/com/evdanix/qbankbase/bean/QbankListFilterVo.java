/*
 * Defines FilterItem, an immutable pair of an int type and a name fixed by its constructor; the
 * outer class itself holds no state.
 */
package com.evdanix.qbankbase.bean;

/**
 * Filters of the user's question lists.
 */
public class QbankListFilterVo {

    public static class FilterItem {
        private final int type;
        private final String name;

        public FilterItem(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
