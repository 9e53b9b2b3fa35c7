/*
 * Holds X and Y scale factors together with a ValueAnimator update listener supplied at
 * construction, and exposes the scales through getters.
 */
package animation;

import android.animation.ValueAnimator;
import android.os.Build;

import android.support.annotation.RequiresApi;

public class AnimatorScale {

    protected float scaleX;
    protected float scaleY;

    private ValueAnimator.AnimatorUpdateListener listener;

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public AnimatorScale(ValueAnimator.AnimatorUpdateListener listener) {
        // Both factors start at 1, meaning unscaled, until code with access to the protected
        // fields changes them.
        scaleX = scaleY = 1f;
        this.listener = listener;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }
}
