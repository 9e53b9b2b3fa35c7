package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * The mp (bargain team) service's reply wrapper; nothing reads its fields yet.
 */
public class OrderBaseModel<T> {
}
