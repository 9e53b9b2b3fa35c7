/*
 * Read-only accessors for the signed-in user's session token, times, profile fields, login and VIP
 * state, and permission checks by code.
 */
package infoapi;

/**
 * The signed-in user as the modules read it.
 */
public interface LoginInfo {
    String getSessionToken();

    String getEmail();

    long getLoginTime();

    String getAvatarUrl();

    long getExpireTime();

    String getNickname();

    String getMobile();

    String getSchoolName();

    String getCityName();

    long getUserId();

    String getUserName();

    boolean isLogin();

    boolean isVip();

    boolean hasPermission(long code);

    long getSkuId();
}
