package com.example.duia.olqbank.bean;

/**
 * One cell of the answer card: the question's place in the paper (posit) and its state (ifDo 1 right, 0 wrong or
 * answered, -1 not answered).
 */
public class ReadyPaperMap {
    private int posit;
    private int ifDo;

    public ReadyPaperMap(int posit, int ifDo) {
        this.posit = posit;
        this.ifDo = ifDo;
    }

    public int getPosit() {
        return posit;
    }

    public int getIfDo() {
        return ifDo;
    }
}
