/*
 * Stores string values as UTF-8 files named by the decimal hashCode of their key, so each key has
 * one file that put overwrites.
 */
package com.evdanix.living_sdk.living.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 直播间的小文件缓存（如敏感词），存放在应用缓存目录的 ACache 下
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * Makes a new instance on each call; mkdirs in the constructor leaves an existing directory as
     * is.
     */
    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        try {
            Files.write(new File(dir, String.valueOf(key.hashCode())).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A write failure is only printed, so the value is simply not cached.
            e.printStackTrace();
        }
    }

    /** 没有缓存时为 null */
    public String getAsString(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read error returns null, the same as a missing entry.
            return null;
        }
    }
}
