package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * An EventBus message told apart by its what code (1003 closes the hub's sliding menu).
 */
public class MessageEvent {
    private int what;

    public MessageEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
