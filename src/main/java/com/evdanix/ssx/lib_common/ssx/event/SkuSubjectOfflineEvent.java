/*
 * Carries a sku id and a subject id, both final and set once in the constructor; the subject id is
 * not checked and may be null.
 */
package com.evdanix.ssx.lib_common.ssx.event;

/**
 * The chosen sku's subject went offline.
 */
public class SkuSubjectOfflineEvent {
    private final int skuId;
    private final String subjectId;

    public SkuSubjectOfflineEvent(int skuId, String subjectId) {
        this.skuId = skuId;
        this.subjectId = subjectId;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getSubjectId() {
        return subjectId;
    }
}
