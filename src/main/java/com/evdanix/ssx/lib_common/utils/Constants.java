/*
 * Declares a final class with no members.
 */
package com.evdanix.ssx.lib_common.utils;

public final class Constants {
}
