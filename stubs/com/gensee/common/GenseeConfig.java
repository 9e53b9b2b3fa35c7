// Stand-in for the Gensee live SDK: global settings (the app name is only shown by Gensee's own screens).
package com.gensee.common;

public class GenseeConfig {
    public static void setAppName(String name) {
    }
}
