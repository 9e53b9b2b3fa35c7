package com.example.duia.olqbank.bean;

/**
 * A question type name and its type code, as the answer card sorts them.
 */
public class TypeCodeSort {
    private String name;
    private int typeValue;

    public TypeCodeSort() {
    }

    public TypeCodeSort(String name, int typeValue) {
        this.name = name;
        this.typeValue = typeValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
