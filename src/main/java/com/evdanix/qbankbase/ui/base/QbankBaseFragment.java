/*
 * Gives fragments the QbankBaseView calls: toasts use the context saved in onAttach, and the
 * dialog calls go to the host activity only when it is a QbankBaseActivity. Under any other host
 * they are ignored.
 */
package com.evdanix.qbankbase.ui.base;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * A fragment of the question bank's screens: its context and activity once attached, toasts, and
 * the host's loading dialog.
 */
public class QbankBaseFragment extends RxFragment implements QbankBaseView {
    protected Context mContext;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Read after super.onAttach, once the fragment is attached and getActivity has a host to
        // return.
        mActivity = getActivity();
    }

    @Override
    public void showToast(String message) {
        // Before onAttach the context is null, so a toast asked for then is dropped without an
        // error.
        if (mContext != null) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgressDialog() {
        if (mActivity instanceof QbankBaseActivity) {
            ((QbankBaseActivity) mActivity).showProgressDialog();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mActivity instanceof QbankBaseActivity) {
            ((QbankBaseActivity) mActivity).dismissProgressDialog();
        }
    }

    @Override
    public void noNetwork() {
        showToast("网络不给力");
    }
}
