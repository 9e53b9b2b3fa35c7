/*
 * Builds a fragment's view from the layout id a subclass returns, calling initViewModel and then
 * initView on the fresh view. It collects the subclass's subscriptions in one CompositeDisposable.
 */
package com.evdanix.ssx.lib_common.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragments of the ssx module: the layout, then the view models, then the views; requests are
 * disposed with the fragment.
 */
public abstract class BaseFragment extends RxFragment {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // View models are set up first so that initView can already bind views to them.
        initViewModel();
        initView(view);
        return view;
    }

    public void initViewModel() {
    }

    protected void initView(View view) {
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Drops the requests still running. */
    public void clearRequest() {
        // clear disposes every held subscription but keeps the container open, so addDisposable
        // still works after this call.
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
