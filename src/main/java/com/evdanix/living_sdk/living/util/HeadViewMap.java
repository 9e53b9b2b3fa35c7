/*
 * Hands out the default heads round-robin, in the order nicknames first appear, and remembers each
 * choice for the life of the process.
 */
package com.evdanix.living_sdk.living.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天中没有头像的用户按昵称分配一个默认头像，同一昵称始终得到同一个
 */
public class HeadViewMap {
    private static HeadViewMap instence;
    private static final String[] HEADS = {"drawable://living_head_1", "drawable://living_head_2", "drawable://living_head_3"};
    private final Map<String, String> map = new HashMap<String, String>();

    public static synchronized HeadViewMap getInstence() {
        if (instence == null) {
            instence = new HeadViewMap();
        }
        return instence;
    }

    public synchronized String getImage(String name) {
        // A null name shares the "" entry, so every nameless user gets the same head.
        String key = name == null ? "" : name;
        String image = map.get(key);
        if (image == null) {
            // The index is the count of names seen so far: the 1st name gets head 1, and the 4th
            // wraps back to head 1.
            image = HEADS[map.size() % HEADS.length];
            map.put(key, image);
        }
        return image;
    }
}
