package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A screen built in fixed steps: read the intent (initDataBeforeView), inflate the layout, find the
 * views, set them up, bind the listeners, then load data (initDataAfterView).
 */
public abstract class DActivity extends AppCompatActivity implements ViewClickListener {

    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView();
        rootView = LayoutInflater.from(this).inflate(getCreateViewLayoutId(), null);
        setContentView(rootView);
        findView(rootView, savedInstanceState);
        initView(rootView, savedInstanceState);
        initListener();
        initDataAfterView();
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
