package com.evdanix.duiba.base_core.global.config;

/**
 * The forum module's user: id, password and whether the user bought the current sku.
 */
public final class UserHelper {
    public static final UserHelper INSTANCE = new UserHelper();
    private int USERID;
    private String PASSWORD;
    private boolean USER_IS_SKUVIP;

    public int getUSERID() {
        return USERID;
    }

    public void setUSERID(int value) {
        USERID = value;
    }

    public String getPASSWORD() {
        return PASSWORD;
    }

    public void setPASSWORD(String value) {
        PASSWORD = value;
    }

    public boolean getUSER_IS_SKUVIP() {
        return USER_IS_SKUVIP;
    }

    public void setUSER_IS_SKUVIP(boolean value) {
        USER_IS_SKUVIP = value;
    }
}
