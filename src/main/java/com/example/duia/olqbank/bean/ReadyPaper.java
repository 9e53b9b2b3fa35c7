package com.example.duia.olqbank.bean;

import java.util.ArrayList;

/**
 * One section of the answer card: the questions of one type code.
 */
public class ReadyPaper {
    private int typecode;
    private ArrayList<ReadyPaperMap> arr = new ArrayList<ReadyPaperMap>();

    public ReadyPaper() {
    }

    public ReadyPaper(int typecode) {
        this.typecode = typecode;
    }

    public int getTypecode() {
        return typecode;
    }

    public ArrayList<ReadyPaperMap> getArr() {
        return arr;
    }
}
