// Stand-in for the maker's new-user welfare module: the event its dialog posts when the user asks for the welfare.
package com.evdanix.puwmanager.newuserwelfare.bean;

/** Carries the Xiaoneng setting id of the consultant who hands out the welfare. */
public class OnClickNewUserWelfareEvent {
    private final String xiaoNengId;

    public OnClickNewUserWelfareEvent(String xiaoNengId) {
        this.xiaoNengId = xiaoNengId;
    }

    public String getXiaoNengId() {
        return xiaoNengId;
    }
}
