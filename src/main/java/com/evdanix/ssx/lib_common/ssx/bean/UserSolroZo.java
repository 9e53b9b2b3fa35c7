/*
 * Holds a list of boxed Integer sku ids; a null element would throw when unboxed to int.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import java.util.List;

public class UserSolroZo {
    private List<Integer> skuIds;

    public List<Integer> getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(List<Integer> skuIds) {
        this.skuIds = skuIds;
    }
}
