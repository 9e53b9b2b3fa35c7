/*
 * Carries a QR bitmap from MockRankShareView's background thread to the main thread. There,
 * mainThreadCallBack builds a Glide request for the owner's qrImage, with a u_2 built from 6 dp
 * converted to pixels.
 */
package app.share;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.u_2;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.CollectionUtils;

import e1.h_2;

class ShareBitmapCallback implements BindingClickHelper.MainThreadCallback {
    final MockRankShareView owner;
    final Bitmap bitmap;

    ShareBitmapCallback(MockRankShareView owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void mainThreadCallBack(int i) {
        Glide.with(owner.context).j(bitmap).a(h_2.Q0(new u_2(CollectionUtils.dpToPx(6.0F)))).b1(owner.qrImage);
    }
}
