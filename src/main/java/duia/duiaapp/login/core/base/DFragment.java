/*
 * Sets the order in which a page is built. initDataBeforeView runs in onCreate. Next, the layout
 * from getCreateViewLayoutId is inflated into rootView. Once the view exists, findView, initView,
 * initListener and initDataAfterView run in that order. onCreate tries to put the page on the
 * default EventBus, and onDestroy takes it off only if it joined. FBIF searches rootView, so it
 * works only after onCreateView.
 */
package duia.duiaapp.login.core.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.tool_core.base.ViewClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the module's pages, in the steps of DActivity; a page with @Subscribe methods is on the
 * EventBus while it lives.
 */
public abstract class DFragment extends Fragment implements ViewClickListener, View.OnClickListener {
    protected View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView();
        try {
            // Sticky events are delivered during register, so they reach the page only after
            // initDataBeforeView has run.
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
            // a page without @Subscribe methods stays off the bus
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        rootView = inflater.inflate(getCreateViewLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view, savedInstanceState);
        initView(view, savedInstanceState);
        initListener();
        initDataAfterView();
    }

    @Override
    public void onDestroy() {
        // The check skips unregistering a page that never joined because it had no @Subscribe
        // methods.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public <T extends View> T FBIF(@IdRes int id) {
        return rootView.findViewById(id);
    }

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View rootView, Bundle savedInstanceState);

    public abstract void initView(View rootView, Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initDataAfterView();

    /**
     * Empty, so a page overrides this only when it sets itself as a click listener.
     */
    @Override
    public void onClick(View v) {
    }
}
