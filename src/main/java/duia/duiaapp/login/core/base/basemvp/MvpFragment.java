/*
 * Creates the presenter through createPresenter before DFragment.onCreate runs, so
 * initDataBeforeView and every later step can already use getPresenter. The presenter receives an
 * MvpComponent that wraps this page.
 */
package duia.duiaapp.login.core.base.basemvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.base.mvp.MvpComponent;

/**
 * A page with its presenter, made when the page is created.
 */
public abstract class MvpFragment<P> extends DFragment {
    private P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter(new MvpComponent(this));
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter(MvpComponent mvpComponent);

    public P getPresenter() {
        return presenter;
    }
}
