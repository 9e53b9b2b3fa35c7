package com.evdanix.ssx.lib_common.http;

/** 占位
 */
public final class HttpPlaceholder {
}
