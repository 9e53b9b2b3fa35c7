/*
 * Holds the single-tap callback interface that PhotoDraweeView calls after a confirmed single tap.
 */
package com.evdanix.duiba.kjb_lib.view.PhotoVraiewDraweeview;

/**
 * 看大图控件的回调
 */
public class PhotoDraweeViewCallbacks {

    /** 单击图片 */
    public interface OnPhotoOneClickListener {
        void onOneClick();
    }
}
