/*
 * A title-less dialog whose content comes from a subclass. onCreate asks getView for a view, makes
 * it the content view, then hands it to onViewCreated for wiring.
 */
package duia.duiaapp.login.core.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A dialog whose content a subclass puts into the container it is given.
 */
public abstract class DialogAlarm extends Dialog {

    public DialogAlarm(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract View getView(ViewGroup parent);

    public abstract void onViewCreated(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, which a window feature
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getView(new FrameLayout(getContext()));
        setContentView(view);
        onViewCreated(view);
    }
}
