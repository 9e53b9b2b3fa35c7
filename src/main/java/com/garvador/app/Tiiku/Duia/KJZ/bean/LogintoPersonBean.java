package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * Posted on the EventBus after a login (or a read reply) so the "me" lists reload; currentindex names the tab.
 */
public class LogintoPersonBean {
    public boolean islogin;
    private int currentindex;

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    public int getCurrentindex() {
        return currentindex;
    }

    public void setCurrentindex(int currentindex) {
        this.currentindex = currentindex;
    }
}
