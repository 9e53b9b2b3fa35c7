package com.evdanix.solrozo;

/**
 * The special area's current sku.
 */
public class SolroZoHelper {
    private static int skuId;

    public static void setSkuId(int id) {
        skuId = id;
    }
}
