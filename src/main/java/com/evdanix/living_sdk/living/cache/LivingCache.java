/*
 * Process-wide holder that the live module reads for the current user and the VIP flag; the user
 * stays null and vip false until the host sets them.
 */
package com.evdanix.living_sdk.living.cache;

/**
 * 宿主 App 交给直播 SDK 的当前用户与 VIP 状态
 */
public class LivingCache {
    private static LivingCache instance;
    private UserCache userCache;
    private boolean vip;

    /**
     * Lazily creates the single instance; synchronized, so two threads calling it first at once
     * can't make two.
     */
    public static synchronized LivingCache getInstance() {
        if (instance == null) {
            instance = new LivingCache();
        }
        return instance;
    }

    public UserCache getUserCache() {
        return userCache;
    }

    public void setUserCache(UserCache userCache) {
        this.userCache = userCache;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
