package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * Posted on the EventBus to ask the hub to close its sliding menu.
 */
public class CloseSLBean {
    private boolean close;

    public CloseSLBean(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
