/*
 * Subclasses RequestBuilder so that the chained calls it overrides keep the static type
 * GlideRequestBuilder instead of falling back to the base type. Each override passes its arguments
 * unchanged to the superclass method of the same name and casts the returned object to this class.
 * The class adds no state and no logic of its own. A cast holds only while the superclass returns
 * an object of this class at runtime; otherwise it throws ClassCastException.
 */
package app.config2;

import android.content.Context;
import android.graphics.Bitmap;

import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.j_2;
import com.bumptech.glide.load.resource.bitmap.k_2;

import e1.g_2;

import m0.l_2;

/**
 * Request builder whose methods return this type for chaining.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private, so instances can be created only by code in app.config2. All four arguments
     * go straight to RequestBuilder.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * CheckResult makes lint flag callers that drop the returned builder, since the chained value
     * is the one to keep using.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> a(@NonNull e1.a_2<?> options) {
        // Casting to the raw GlideRequestBuilder and returning it as
        // GlideRequestBuilder<TranscodeType> is an unchecked conversion. The type argument is not
        // checked at runtime.
        return (GlideRequestBuilder) super.a(options);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> d() {
        return (GlideRequestBuilder) super.d();
    }

    /**
     * The copy keeps this type only if the superclass clone creates an object of this runtime
     * class; otherwise the cast fails.
     */
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> h(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder) super.h(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> i(@NonNull j_2 strategy) {
        return (GlideRequestBuilder) super.i(strategy);
    }

    /**
     * Not an override: exposes super.j() under its own name and, like the overrides, narrows the
     * return type with a cast.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> withoutAnimation(){
        return (GlideRequestBuilder) super.j();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> k(@NonNull k_2 strategy) {
        return (GlideRequestBuilder) super.k(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> l(@DrawableRes int resourceId) {
        return (GlideRequestBuilder) super.l(resourceId);
    }

    /**
     * The Integer may be null, as its annotation allows, and is forwarded as is.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> f1(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder) super.f1(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> g1(@Nullable Object model) {
        return (GlideRequestBuilder) super.g1(model);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> h1(@Nullable String string) {
        return (GlideRequestBuilder) super.h1(string);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> P() {
        return (GlideRequestBuilder) super.P();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> Q() {
        return (GlideRequestBuilder) super.Q();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> R() {
        return (GlideRequestBuilder) super.R();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> V(int width, int height) {
        return (GlideRequestBuilder) super.V(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> z0(@DrawableRes int resourceId) {
        return (GlideRequestBuilder) super.z0(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> A0(@NonNull com.bumptech.glide.Priority priority) {
        return (GlideRequestBuilder) super.A0(priority);
    }

    /**
     * Y ties the value's type to the option's type argument, so a mismatched pair fails to
     * compile.
     */
    @Override
    @NonNull
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> F0(@NonNull m0.h_2<Y> option, @NonNull Y value) {
        return (GlideRequestBuilder) super.F0(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> G0(@NonNull m0.f_2 key) {
        return (GlideRequestBuilder) super.G0(key);
    }

    /**
     * The float is annotated to lie between 0.0 and 1.0. Only lint tools check that range; this
     * method forwards the value unchanged.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> H0(@FloatRange(from = 0.0D, to = 1.0D) float value) {
        return (GlideRequestBuilder) super.H0(value);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> I0(boolean flag) {
        return (GlideRequestBuilder) super.I0(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> L0(@NonNull l_2<Bitmap> transformation) {
        return (GlideRequestBuilder) super.L0(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> P0(boolean flag) {
        return (GlideRequestBuilder) super.P0(flag);
    }

    /**
     * The listener's type argument must match TranscodeType. Null is allowed by the annotation and
     * forwarded as is.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> Q0(@Nullable g_2<TranscodeType> listener) {
        return (GlideRequestBuilder) super.Q0(listener);
    }

    /**
     * Same listener type rule as Q0: the type argument must match TranscodeType, and null passes
     * through.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> d1(@Nullable g_2<TranscodeType> listener) {
        return (GlideRequestBuilder) super.d1(listener);
    }

    /**
     * Accepts a nullable Bitmap and forwards it without inspecting it.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> e1(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder) super.e1(bitmap);
    }
}
