package com.evdanix.library.share;

import com.evdanix.library.share.selfshare.ShareResultListener;

/**
 * The share dialogs' listener for every share's result.
 */
public class ShareDialogBuilder {
    public static ShareResultListener defaultCallback;
}
