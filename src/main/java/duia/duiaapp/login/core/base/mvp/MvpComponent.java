package duia.duiaapp.login.core.base.mvp;

import android.support.v4.app.Fragment;

/**
 * What a page hands the presenter it makes: the page itself.
 */
public class MvpComponent {
    public final Fragment fragment;

    public MvpComponent(Fragment fragment) {
        this.fragment = fragment;
    }
}
