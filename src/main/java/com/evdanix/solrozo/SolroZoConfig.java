package com.evdanix.solrozo;

/**
 * The special area's settings for the chosen sku: its sku, its key and the query its pages get.
 */
public class SolroZoConfig {
    private static int sku;
    private static String key;
    private static String param;

    public static void init(int skuCode, String solroZoKey) {
        sku = skuCode;
        key = solroZoKey;
    }

    public static void setParam(String query) {
        param = query;
    }
}
