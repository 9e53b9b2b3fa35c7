/*
 * Makes every Glide request typed as Request, so callers can chain the cache options on the
 * request itself. as() is overridden to build Request, and the other overrides narrow Glide's
 * return types to Request by casting what RequestManager builds. GeneratedAppGlideModuleImpl's
 * factory creates this manager.
 */
package app.config2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request manager: its requests take the request options (memory cache, disk cache)
 * on the request itself.
 */
public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode,
                               @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> Request<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Uses the glide and context fields inherited from RequestManager; the casts below rely on
        // RequestManager building its requests through as().
        return new Request<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public Request<GifDrawable> asGif() {
        return (Request<GifDrawable>) super.asGif();
    }

    @NonNull
    @Override
    public Request<Drawable> load(@Nullable Integer resourceId) {
        return (Request<Drawable>) super.load(resourceId);
    }

    /** A request of the app's request manager. */
    public static class Request<TranscodeType> extends RequestBuilder<TranscodeType> {

        /**
         * Package-private: only GlideRequestManager.as() creates these.
         */
        Request(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass,
                @NonNull Context context) {
            super(glide, requestManager, transcodeClass, context);
        }

        @NonNull
        @Override
        public Request<TranscodeType> load(@Nullable Integer resourceId) {
            // The casts hold because RequestBuilder's load and listener return the same builder.
            return (Request<TranscodeType>) super.load(resourceId);
        }

        @NonNull
        @Override
        public Request<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
            return (Request<TranscodeType>) super.listener(listener);
        }

        @NonNull
        public Request<TranscodeType> skipMemoryCache(boolean skip) {
            // apply merges a RequestOptions holding only this setting into the request, so options
            // set earlier stay.
            return (Request<TranscodeType>) apply(new RequestOptions().skipMemoryCache(skip));
        }

        @NonNull
        public Request<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
            // Same merge as skipMemoryCache; only the disk cache strategy changes.
            return (Request<TranscodeType>) apply(new RequestOptions().diskCacheStrategy(strategy));
        }
    }
}
