package duia.a.a.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 把图片显示到 ImageView：网络地址由 Glide 加载，"drawable://名字" 为应用内的图
 */
public class a_2 {
    private static final String DRAWABLE = "drawable://";

    public static void a(String uri, ImageView view) {
        a(null, uri, view, null);
    }

    /**
     * @param options 显示参数，未用时为 null
     */
    public static void a(Object options, final String uri, final ImageView view, final ImageLoadingListener listener) {
        Context context = view.getContext();
        if (uri != null && uri.startsWith(DRAWABLE)) {
            int id = context.getResources().getIdentifier(uri.substring(DRAWABLE.length()), "drawable", context.getPackageName());
            view.setImageResource(id);
            return;
        }
        if (listener != null) {
            listener.onLoadingStarted(uri, view);
        }
        // Both callbacks return false so that Glide still does its own handling: it sets the
        // loaded bitmap, or its error drawable, on the view after the listener is told.
        Glide.with(context).asBitmap().load(uri).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadingFailed(uri, view, new FailReason(FailReason.FailType.UNKNOWN, e));
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadingComplete(uri, view, resource);
                }
                return false;
            }
        }).into(view);
    }
}
