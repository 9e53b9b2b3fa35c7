package duia.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import duia.a.a.b.a.b_2;

/**
 * 图片加载过程的回调
 */
public interface a_2 {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, b_2 failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
