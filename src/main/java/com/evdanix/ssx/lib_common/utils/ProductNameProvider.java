/*
 * A singleton that hands out the current sku's entry from BigMainBeanManager and keeps each user's
 * booked public-class ids. The ids are stored as a Gson JSON set in the app's preferences. Each
 * addition reads the set, adds the id and writes it back.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.Set;

/**
 * The current sku's entry (BigMainBeanManager's) and the public classes a user has booked.
 */
public class ProductNameProvider {
    private static final ProductNameProvider INSTANCE = new ProductNameProvider();

    public static ProductNameProvider getInstance() {
        return INSTANCE;
    }

    public BigMainBean getCurrentBean(Context context) {
        return BigMainBeanManager.getInstance().getCurrentBean(context);
    }

    /**
     * This and getBigMainBean return the same entry as getCurrentBean.
     */
    public BigMainBean getCachedBean(Context context) {
        return getCurrentBean(context);
    }

    public BigMainBean getBigMainBean(Context context) {
        return getCurrentBean(context);
    }

    /** Ids of the public classes the user booked on this device. */
    public Set<Integer> getAppointedIds(Context context, String userId) {
        // The key is per user, e.g. user "42" uses "ssx_appointed_42", so one user's bookings do
        // not show for another on the same device.
        String json = SsxPreferences.getPreferences(context).getString("ssx_appointed_" + userId, "");
        if (TextUtils.isEmpty(json)) {
            // With nothing stored, a new empty set is returned, so the caller can add to it.
            return new HashSet<>();
        }
        return new Gson().fromJson(json, new TypeToken<HashSet<Integer>>() {
        }.getType());
    }

    public void addAppointedId(Context context, String userId, int id) {
        Set<Integer> ids = getAppointedIds(context, userId);
        // Adding an id already in the set leaves it unchanged, so a class booked twice is stored
        // once.
        ids.add(id);
        SsxPreferences.getPreferences(context).edit().putString("ssx_appointed_" + userId, new Gson().toJson(ids)).apply();
    }
}
