/*
 * Wraps a list of Paper items, each an int id and a name with getters only; the list has no
 * initializer and no setter, so getPapers returns null until the field is filled from outside.
 */
package com.evdanix.qbank_transfer.bean.list;

import java.util.List;

/**
 * A page of papers of a subject.
 */
public class PapersEntity {
    private List<Paper> papers;

    public List<Paper> getPapers() {
        return papers;
    }

    public static class Paper {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
