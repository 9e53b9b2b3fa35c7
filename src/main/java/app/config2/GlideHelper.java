package app.config2;

import android.content.Context;
import android.view.View;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide entry points that return the app's request manager type.
 */

public final class GlideHelper {
    @NonNull
    public static RequestManager withContext(@NonNull Context context) {
        return Glide.with(context);
    }

    @NonNull
    public static RequestManager withView(@NonNull View view) {
        return Glide.with(view);
    }

    @NonNull
    public static RequestManager withFragment(@NonNull Fragment fragment) {
        return Glide.with(fragment);
    }

    @NonNull
    public static RequestManager withActivity(@NonNull FragmentActivity activity) {
        return Glide.with(activity);
    }
}
