package com.evdanix.qbankbase.net;

import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.ui.base.QbankBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes a question-bank answer: state 0 hands its data to onSuccess; another state, or a failed
 * request, goes to onError (state or -1, the failure's name, its message) and then onFailure,
 * which closes the view's loading dialog.
 */
public abstract class QbankCallback<T> implements Observer<BaseModle<T>> {
    private final QbankBaseView view;

    public QbankCallback() {
        this(null);
    }

    public QbankCallback(QbankBaseView view) {
        this.view = view;
    }

    public abstract void onSuccess(T t);

    public void onError(int errorCode, String exceptionName, String errorMessage) {
        onFailure(errorCode, errorMessage == null ? "" : errorMessage, "");
    }

    public void onFailure(int code, String message, String ssoUrl) {
        if (view != null) {
            view.dismissProgressDialog();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModle<T> model) {
        if (model.getState() == 0) {
            onSuccess(model.getData());
        } else {
            onError(model.getState(), "ServerException", model.getStateInfo());
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onError(-1, e.getClass().getSimpleName(), e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
