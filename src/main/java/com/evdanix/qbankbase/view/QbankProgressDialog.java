package com.evdanix.qbankbase.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A dialog over a layout; contentView is the inflated layout, for the caller to find views in.
 */
public class QbankProgressDialog extends Dialog {
    public View contentView;

    public QbankProgressDialog(Context context, int layoutRes) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(contentView);
    }
}
