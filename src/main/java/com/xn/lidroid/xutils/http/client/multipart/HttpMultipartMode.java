/*
 * Enumerates two multipart modes, STRICT and BROWSER_COMPATIBLE, for callers to choose between.
 */
package com.xn.lidroid.xutils.http.client.multipart;

public enum HttpMultipartMode {
    STRICT,
    BROWSER_COMPATIBLE
}
