package com.evdanix.guide.activity;

/**
 * The first-run guide; T is whether the guide still runs (cleared when the user chooses to look
 * around without logging in).
 */
public class GuideActivity {
    public static boolean T = true;
}
