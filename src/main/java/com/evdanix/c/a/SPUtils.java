/*
 * Reads and writes typed preference values through SpHelper, choosing the type at run time.
 */
package com.evdanix.c.a;

import android.content.Context;

import prefs.SpHelper;

/**
 * Typed values in a named preferences file; the type follows the default (or the value) given.
 */
public class SPUtils {

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String file, String key, T def) {
        // The type comes from def's runtime class, e.g. a default of 0L reads a long. A null
        // default takes the string path, while another type such as a Float fails the (String)
        // cast with ClassCastException.
        if (def instanceof Integer) return (T) Integer.valueOf(SpHelper.getInt(context, file, key, (Integer) def));
        if (def instanceof Boolean) return (T) Boolean.valueOf(SpHelper.getBoolean(context, file, key, (Boolean) def));
        if (def instanceof Long) return (T) Long.valueOf(SpHelper.getLong(context, file, key, (Long) def));
        return (T) SpHelper.getString(context, file, key, (String) def);
    }

    public static void put(Context context, String file, String key, Object value) {
        // Other types are stored as their String.valueOf text, e.g. 1.5f becomes "1.5", which get
        // reads back only with a String default; null is stored as null.
        if (value instanceof Integer) SpHelper.putInt(context, file, key, (Integer) value);
        else if (value instanceof Boolean) SpHelper.putBoolean(context, file, key, (Boolean) value);
        else if (value instanceof Long) SpHelper.putLong(context, file, key, (Long) value);
        else SpHelper.putString(context, file, key, value == null ? null : String.valueOf(value));
    }
}
