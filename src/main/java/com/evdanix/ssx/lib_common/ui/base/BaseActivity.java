package com.evdanix.ssx.lib_common.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.evdanix.ssx.lib_common.rx.HttpErrorHandler;
import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Screens of the ssx module: the layout, then the view models, then the views; requests are
 * disposed with the screen.
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract int getLayoutId();

    /** Whether the status bar is drawn over by the screen. */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SsxCommonHelper.addActivity(this);
        if (isImmersionBarEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(getLayoutId());
        initViewModel();
        initView();
    }

    public void initViewModel() {
    }

    public void initView() {
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** A failed request: the default handling, then the screen's listener. */
    public Consumer<Throwable> newDefaultConsumerHttpException(HttpErrorHandler.OnErrorListener listener) {
        return new HttpErrorHandler(this, listener);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        SsxCommonHelper.removeActivity(this);
        super.onDestroy();
    }
}
