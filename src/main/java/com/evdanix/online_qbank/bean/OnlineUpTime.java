/*
 * Carries a single update time as a String, with no parsing or format check; it is null until
 * setUpdatetime is called.
 */
package com.evdanix.online_qbank.bean;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class OnlineUpTime {

    private String updatetime;

    public OnlineUpTime() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }


}
