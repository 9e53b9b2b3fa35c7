package com.example.duia.olqbank.view.tiku_data_view;

import android.content.Context;
import android.text.Html;

/**
 * The pictures of a question's text: width -1 keeps each picture's own width (at most maxWidth, when set).
 */
public abstract class BaseImageGetter implements Html.ImageGetter {
    protected Context context;
    protected int width = -1;
    protected int maxWidth = -1;

    public BaseImageGetter(Context context) {
        this.context = context;
    }
}
