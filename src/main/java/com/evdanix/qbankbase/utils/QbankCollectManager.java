/*
 * Keeps the ids of collected questions in memory for the app's lifetime, adding or removing one id
 * at a time.
 */
package com.evdanix.qbankbase.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * The questions the user collected, as the server last answered.
 */
public class QbankCollectManager {
    private static final QbankCollectManager INSTANCE = new QbankCollectManager();
    private final Set<Integer> collected = new HashSet<>();

    public static QbankCollectManager getInstance() {
        return INSTANCE;
    }

    public boolean isCollected(int titleId) {
        return collected.contains(titleId);
    }

    /**
     * Adding an id twice, or removing one that is absent, leaves the set unchanged.
     */
    public void setCollected(int titleId, boolean isCollected) {
        if (isCollected) {
            collected.add(titleId);
        } else {
            collected.remove(titleId);
        }
    }
}
