/*
 * Wraps Glide so a caller can chain the model, options and target in one expression. with() binds
 * a RequestManager to a Context or Fragment, and load() or asGif() starts a Request. The Request
 * gathers its option calls into one RequestOptions and applies it only when preload() or into()
 * runs, so options may be chained before or after load and listener.
 */
package com.evdanix.ssx.lib_common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * The module's image loading on Glide, with the request options chained on the request.
 */
public class ImageLoader {
    private final RequestManager manager;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(Glide.with(fragment));
    }

    /**
     * Decodes as a Drawable, with the model already set.
     */
    public Request<Drawable> load(Object model) {
        return new Request<>(manager.asDrawable()).load(model);
    }

    /**
     * Decodes as a GIF but sets no model, so the caller chains load() before into() or preload().
     */
    public Request<GifDrawable> asGif() {
        return new Request<>(manager.asGif());
    }

    /**
     * Keeps the builder and the options apart until the end; each setter stores what the builder
     * or options call returns and hands back this Request for chaining.
     */
    public static class Request<T> {
        private RequestBuilder<T> builder;
        private RequestOptions options = new RequestOptions();

        Request(RequestBuilder<T> builder) {
            this.builder = builder;
        }

        public Request<T> load(Object model) {
            builder = builder.load(model);
            return this;
        }

        public Request<T> listener(RequestListener<T> listener) {
            builder = builder.listener(listener);
            return this;
        }

        public Request<T> centerCrop() {
            options = options.centerCrop();
            return this;
        }

        public Request<T> dontAnimate() {
            options = options.dontAnimate();
            return this;
        }

        public Request<T> error(int resourceId) {
            options = options.error(resourceId);
            return this;
        }

        public Request<T> placeholder(int resourceId) {
            options = options.placeholder(resourceId);
            return this;
        }

        /**
         * Fetches the image into Glide's caches without a view, with the gathered options applied.
         */
        public void preload() {
            builder.apply(options).preload();
        }

        /**
         * Applies the gathered options and starts loading into the view, tied to the lifecycle of
         * the Context or Fragment given to with().
         */
        public void into(ImageView view) {
            builder.apply(options).into(view);
        }
    }
}
