package com.evdanix.solrozo.model.bean;

/**
 * The signed-in user as the study-state report names them.
 */
public class UserBean {
    private long userId;
    private String userName;
    private String picUrl;

    public UserBean(long userId, String userName, String picUrl) {
        this.userId = userId;
        this.userName = userName;
        this.picUrl = picUrl;
    }

    public long getUserId() {
        return userId;
    }
}
