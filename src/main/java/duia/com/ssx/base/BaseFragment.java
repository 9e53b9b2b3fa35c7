/*
 * Abstract fragment base that spreads setup over the lifecycle. onCreate stores the host activity
 * as context and runs initResources. onCreateView gets the root view from initLayout, then runs
 * initView, initOpration and initListener, and onActivityCreated runs initData with the saved
 * state.
 */
package duia.com.ssx.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    public Context context;

    protected abstract void initOpration();

    protected abstract void initResources();

    protected abstract void initView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        initResources();
    }

    public abstract View initLayout(LayoutInflater inflater);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = initLayout(inflater);
        initView();
        initOpration();
        initListener();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initData runs before super.onActivityCreated, and after onCreateView has built the
        // views.
        initData(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initListener();
}
