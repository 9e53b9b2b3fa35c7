/*
 * Holds four settings that callers change before the dialog is shown: whether back cancels it,
 * whether an outside touch does, its width as a fraction of the screen width, and its gravity.
 * onCreateView removes the title bar, applies both cancel settings and takes its content from the
 * subclass's createView. onStart runs once the window exists, and sizes and places it.
 */
package duia.duiaapp.login.core.helper;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog of the login screens: its width as a share of the screen, where it sits, and whether
 * back or a touch outside closes it.
 */
public abstract class BaseDialogHelper extends DialogFragment {
    private boolean canceledBack = true;
    private boolean canceledOnTouchOutside = true;
    private float width = 0.8f;
    private int gravity = Gravity.CENTER;

    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

    public void setCanceledBack(boolean canceledBack) {
        this.canceledBack = canceledBack;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature must come before the dialog's content is set, which DialogFragment
        // does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setCancelable on the fragment controls back; a setter called after this point takes
        // effect only when the view is created again.
        setCancelable(canceledBack);
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        return createView(getContext(), inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // With the default 0.8 on a 1080-pixel-wide screen, the width is 864 pixels; the
            // height stays as the window already has it.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * width);
            lp.gravity = gravity;
            window.setAttributes(lp);
        }
    }
}
