/*
 * Wraps Glide.with for a context, view, fragment or activity and casts the returned request
 * manager to GlideRequestManager, so callers get the app's manager type without casting it
 * themselves. Each cast succeeds only if Glide hands out GlideRequestManager instances at runtime;
 * otherwise it throws ClassCastException.
 */
package app.config2;

import android.content.Context;
import android.view.View;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Glide entry points that return the app's request manager type.
 */

public final class GlideHelper {
    @NonNull
    public static GlideRequestManager withContext(@NonNull Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    @NonNull
    public static GlideRequestManager withView(@NonNull View view) {
        return (GlideRequestManager) Glide.with(view);
    }

    @NonNull
    public static GlideRequestManager withFragment(@NonNull Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequestManager withActivity(@NonNull FragmentActivity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }
}
