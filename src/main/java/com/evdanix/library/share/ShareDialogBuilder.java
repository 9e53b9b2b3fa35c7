package com.evdanix.library.share;

import com.evdanix.library.share.selfshare.ShareResultListener;

/**
 * The share panel's settings; defaultCallback hears the outcome of every share.
 */
public class ShareDialogBuilder {
    public static ShareResultListener defaultCallback;
}
