// Stand-in for xUtils 2 (written from the app's calls): result of BitmapUtils.display, on the main thread.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack<T extends View> {
    /** The callback shows the bitmap itself (BitmapUtils does not set it). */
    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from);

    /** drawable: the failure image, null as none is configured. */
    public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
