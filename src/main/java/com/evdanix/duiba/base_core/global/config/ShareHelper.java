/*
 * Stores one static boolean behind the Companion accessors. It is false until set, and every
 * Companion instance reads and writes the same field.
 */
package com.evdanix.duiba.base_core.global.config;

/**
 * Whether the forum module offers sharing.
 */
public final class ShareHelper {
    public static final Companion Companion = new Companion();
    private static boolean IS_NEAD_SHARE;

    public static final class Companion {
        public boolean getIS_NEAD_SHARE() {
            return IS_NEAD_SHARE;
        }

        public void setIS_NEAD_SHARE(boolean value) {
            IS_NEAD_SHARE = value;
        }
    }
}
