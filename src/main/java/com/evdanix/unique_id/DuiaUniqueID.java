/*
 * Returns one random 32-character hex id per app install. It is created on the first request by
 * removing the four dashes from a UUID and is kept in private preferences. Every later call, from
 * any instance, reads the same id back.
 */
package com.evdanix.unique_id;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.tool_core.helper.AppContextHolder;

import java.util.UUID;

/**
 * The device's id for the app: made once and kept in the "unique_id" preferences.
 */
public class DuiaUniqueID {
    public static final Companion Companion = new Companion();
    private static final DuiaUniqueID INSTANCE = new DuiaUniqueID();

    public String getUniqueID() {
        SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences("unique_id", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes to disk in the background, but the in-memory preferences already return
            // the id.
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }

    public static final class Companion {
        public DuiaUniqueID getINSTANCE() {
            return INSTANCE;
        }
    }
}
