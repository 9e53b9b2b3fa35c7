/*
 * A Fresco SimpleDraweeView for viewing a full-size image. Every touch event is fed to a
 * GestureDetector: a confirmed single tap calls the registered OnPhotoOneClickListener, and a
 * double tap toggles the view's own scale between 1 and 2. setImageSize sets the view's aspect
 * ratio from the loaded image's size.
 */
package com.evdanix.duiba.kjb_lib.view.PhotoVraiewDraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 看大图的图片控件：单击回调，双击在原大与两倍之间切换
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private PhotoDraweeViewCallbacks.OnPhotoOneClickListener oneClickListener;
    private final GestureDetector gestureDetector;

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (oneClickListener != null) {
                    oneClickListener.onOneClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale above 1 returns to 1, otherwise it doubles. The scaling is around the
                // view's pivot, its centre by default, and there is no panning.
                float scale = getScaleX() > 1f ? 1f : 2f;
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setOnPhotoDraweeViewOneClickListener(PhotoDraweeViewCallbacks.OnPhotoOneClickListener listener) {
        this.oneClickListener = listener;
    }

    /** 图片加载完成后的原始尺寸，按宽高比调整显示 */
    public void setImageSize(int width, int height) {
        // Zero or negative sizes are ignored and the previous ratio is kept; an 800 by 600 image
        // gives about 1.333.
        if (width > 0 && height > 0) {
            setAspectRatio((float) width / height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        // Always returning true keeps the rest of each gesture coming to this view, which the
        // detector needs to recognise single and double taps.
        return true;
    }
}
