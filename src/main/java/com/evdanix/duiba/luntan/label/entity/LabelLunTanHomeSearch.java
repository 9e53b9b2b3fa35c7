/*
 * Holds an int id and a String name with plain accessors that do no checks, so a new instance has
 * id 0 and a null name.
 */
package com.evdanix.duiba.luntan.label.entity;

public class LabelLunTanHomeSearch {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
