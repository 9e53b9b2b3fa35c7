/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.evdanix.ssx.lib_common.utils;

public final class CacheHolder {
}
