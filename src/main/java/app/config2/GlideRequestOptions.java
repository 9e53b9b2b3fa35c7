/*
 * Extends h_2 so that chained calls made through the overrides keep returning GlideRequestOptions.
 * Each override forwards its arguments unchanged to the superclass method of the same name and
 * casts the result to this class, adding no fields and no logic. A cast throws ClassCastException
 * if the superclass hands back an object of another class.
 */
package app.config2;

import android.graphics.Bitmap;

import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.j_2;
import com.bumptech.glide.load.resource.bitmap.k_2;

import e1.h_2;

import m0.l_2;

/**
 * Request options whose methods return this type for chaining.
 */
public final class GlideRequestOptions extends h_2 {
    /**
     * Unlike GlideRequestBuilder, this class is final and not generic, so these casts carry no
     * type argument and are fully checked at runtime.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions a(@NonNull e1.a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    /**
     * Has no CheckResult, unlike most methods here, so lint does not flag a call whose result is
     * ignored.
     */
    @Override
    @NonNull
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions e() {
        return (GlideRequestOptions) super.e();
    }

    /**
     * Has no NonNull. The result keeps this type only if the superclass clone produces an object
     * of this runtime class.
     */
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions h(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.h(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions i(@NonNull j_2 strategy) {
        return (GlideRequestOptions) super.i(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions k(@NonNull k_2 strategy) {
        return (GlideRequestOptions) super.k(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions l(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.l(resourceId);
    }

    /**
     * Like b, carries no CheckResult.
     */
    @Override
    @NonNull
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions V(int width, int height) {
        return (GlideRequestOptions) super.V(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions z0(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.z0(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions A0(@NonNull com.bumptech.glide.Priority priority) {
        return (GlideRequestOptions) super.A0(priority);
    }

    /**
     * Y binds the value to the option's type argument, so a mismatched pair fails to compile.
     */
    @Override
    @NonNull
    @CheckResult
    public <Y> GlideRequestOptions F0(@NonNull m0.h_2<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.F0(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions G0(@NonNull m0.f_2 key) {
        return (GlideRequestOptions) super.G0(key);
    }

    /**
     * The 0.0 to 1.0 range is an annotation for lint only; no check happens here.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions H0(@FloatRange(from = 0.0D, to = 1.0D) float value) {
        return (GlideRequestOptions) super.H0(value);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions I0(boolean flag) {
        return (GlideRequestOptions) super.I0(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions L0(@NonNull l_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.L0(transformation);
    }

    /**
     * Final because SafeVarargs is allowed only on methods that cannot be overridden, such as
     * final ones. The array is handed to the superclass unchanged.
     */
    @Override
    @SafeVarargs
    @NonNull
    @CheckResult
    public final GlideRequestOptions N0(@NonNull l_2<Bitmap>... transformations) {
        return (GlideRequestOptions) super.N0(transformations);
    }

    /**
     * Marked Deprecated here as well, so callers of this override see the warning. In every other
     * respect it has the same shape as N0.
     */
    @Override
    @SafeVarargs
    @Deprecated
    @NonNull
    @CheckResult
    public final GlideRequestOptions O0(@NonNull l_2<Bitmap>... transformations) {
        return (GlideRequestOptions) super.O0(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions P0(boolean flag) {
        return (GlideRequestOptions) super.P0(flag);
    }
}
