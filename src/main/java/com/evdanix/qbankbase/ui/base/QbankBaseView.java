package com.evdanix.qbankbase.ui.base;

/**
 * What the question bank's presenters ask of a screen.
 */
public interface QbankBaseView {
    void showProgressDialog();

    void dismissProgressDialog();

    void noNetwork();

    void showToast(String message);
}
