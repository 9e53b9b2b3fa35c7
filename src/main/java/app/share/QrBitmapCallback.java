/*
 * Main-thread task that shows a finished QR bitmap in a ShareCardView.
 * ShareCardView.generateQrCode builds the bitmap on a background thread, then posts this callback
 * through BindingClickHelper.runOnMainThread.
 */
package app.share;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.u_2;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.CollectionUtils;

import app.image.ImageOptions;

class QrBitmapCallback implements BindingClickHelper.MainThreadCallback {
    final ShareCardView shareCardView;
    final Bitmap qrBitmap;

    QrBitmapCallback(ShareCardView shareCardView, Bitmap qrBitmap) {
        this.shareCardView = shareCardView;
        this.qrBitmap = qrBitmap;
    }

    @Override
    public void mainThreadCallBack(int state) {
        // The state argument is ignored. The Glide request uses only the card and bitmap captured
        // at construction and ends on shareCardView.qrImage, with a u_2 built from 6 dp converted
        // to pixels and wrapped by ImageOptions.withTransform.
        com.bumptech.glide.h_2 builder = (com.bumptech.glide.h_2) Glide.with(this.shareCardView.context).j(qrBitmap).d();
        u_2 transformation = new u_2(CollectionUtils.dpToPx(6.0F));
        builder.a(ImageOptions.withTransform(transformation)).b1(shareCardView.qrImage);
    }
}
