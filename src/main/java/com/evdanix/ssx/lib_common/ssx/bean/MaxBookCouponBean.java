package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * The largest book coupon of a user for a sku; it expires at endDate.
 */
public class MaxBookCouponBean {
    public long endDate;
}
