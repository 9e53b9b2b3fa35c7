package com.evdanix.solrozo.model.bean;

/**
 * The signed-in user as the study state and the special area know it.
 */
public class UserBean {
    private final int id;
    private final String name;
    private final String picUrl;

    public UserBean(int id, String name, String picUrl) {
        this.id = id;
        this.name = name;
        this.picUrl = picUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
