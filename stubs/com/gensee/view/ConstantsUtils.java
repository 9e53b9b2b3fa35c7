// Stand-in for the Gensee live SDK: shared chat flags (the mute map stays null until something fills it).
package com.gensee.view;

import java.util.HashMap;

public class ConstantsUtils {
    public static HashMap<String, Object> isAllowMap;
    public static boolean isAllow;
}
