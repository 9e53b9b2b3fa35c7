/*
 * Fresco listener for one pager page that passes the final image's width and height to its
 * PhotoDraweeView through setImageSize. A null imageInfo is skipped and leaves the view unchanged.
 * Nothing from the pagerAdapter or position arguments is stored.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.graphics.drawable.Animatable;

import com.evdanix.duiba.kjb_lib.view.PhotoVraiewDraweeview.PhotoDraweeView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 本地图片加载完成后按图片尺寸显示
 */
class PicLoadCallback extends BaseControllerListener<ImageInfo> {
    private final PhotoDraweeView draweeView;

    PicLoadCallback(Object pagerAdapter, PhotoDraweeView draweeView, int position) {
        this.draweeView = draweeView;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        if (imageInfo != null) {
            draweeView.setImageSize(imageInfo.getWidth(), imageInfo.getHeight());
        }
    }
}
