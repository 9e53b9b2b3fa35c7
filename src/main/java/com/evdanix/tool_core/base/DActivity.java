package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * A screen built in fixed steps: read the intent (initDataBeforeView), inflate the layout, find the
 * views, set them up, bind the listeners, then load data (initDataAfterView). A screen with
 * @Subscribe methods is on the EventBus while it lives.
 */
public abstract class DActivity extends AppCompatActivity implements ViewClickListener, View.OnClickListener {

    private View rootView;
    protected ImmersionBar mImmersionBar;
    private ProgressFrameLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView();
        rootView = LayoutInflater.from(this).inflate(getCreateViewLayoutId(), null);
        setContentView(rootView);
        findView(rootView, savedInstanceState);
        initImmersionBar();
        initView(rootView, savedInstanceState);
        initListener();
        initDataAfterView();
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
            // a screen without @Subscribe methods stays off the bus
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    @Override
    public void onClick(View view) {
    }

    /** The screen's loading cover (a ProgressFrameLayout); a failed load retries with RequestInterfaceAgain. */
    public void initLoadingView(int id) {
        loadingLayout = FBIA(id);
        loadingLayout.setOnRetryListener(this::RequestInterfaceAgain);
    }

    /** 0 loading, 1 content, 2 empty, 3 failed. */
    public void setLoadingLayoutState(int loadState) {
        if (loadingLayout != null) {
            loadingLayout.setState(loadState);
        }
    }

    /** Loads the screen's data again after a failure. */
    public void RequestInterfaceAgain() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T FBIA(int id) {
        return (T) rootView.findViewById(id);
    }

    public abstract int getCreateViewLayoutId();

    public abstract void findView(View view, Bundle savedInstanceState);

    public abstract void initDataBeforeView();

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initDataAfterView();
}
