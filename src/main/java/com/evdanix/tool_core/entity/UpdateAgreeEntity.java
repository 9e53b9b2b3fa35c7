package com.evdanix.tool_core.entity;

/**
 * An update of the privacy agreement: the time from which it takes effect.
 */
public class UpdateAgreeEntity {
    private long effectiveDate;

    public long getEffectiveDate() {
        return effectiveDate;
    }
}
