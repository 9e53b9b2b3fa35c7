/*
 * Fresco listener for one page of ShowImageArrayActivity's image pager. When the final image is
 * set, it hands the image info, its view and a file path built from the page's URL to the
 * activity's loadSuccsess.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.graphics.drawable.Animatable;

import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.view.PhotoVraiewDraweeview.PhotoDraweeView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 大图加载完成后按图片尺寸显示，并可长按保存
 */
class ImageLoadListener extends BaseControllerListener<ImageInfo> {
    private final PhotoDraweeView draweeView;
    private final int position;

    ImageLoadListener(Object pagerAdapter, PhotoDraweeView draweeView, int position) {
        this.draweeView = draweeView;
        this.position = position;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        // The activity comes from the view's context, so the view has to live in a
        // ShowImageArrayActivity or the cast throws. position has to be a valid index into
        // imgUriArray.
        ShowImageArrayActivity activity = (ShowImageArrayActivity) draweeView.getContext();
        activity.loadSuccsess(imageInfo, draweeView, HttpAsyncUtil.getCurrentFilepath(activity, activity.imgUriArray.get(position), ""));
    }
}
