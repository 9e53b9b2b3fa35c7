package com.example.duia.olqbank.view.tiku_data_view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A question's text (HTML) with its pictures: from the assets, the SD card, or, for HTTP, left as placeholders
 * (pictures are not fetched on the main thread).
 */
public class TiikuDataView extends TextView {
    public enum IMAGE_SOURCE {ASSETS, SDCARD, HTTP}

    private IMAGE_SOURCE imageSource = IMAGE_SOURCE.HTTP;
    private int imageviewCount;

    public TiikuDataView(Context context) {
        super(context);
    }

    public TiikuDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSource(IMAGE_SOURCE imageSource) {
        this.imageSource = imageSource;
    }

    /** How many pictures the text holds (its "<img" pieces). */
    public void setimageview_count(int count) {
        this.imageviewCount = count;
    }

    public void setText(String text) {
        Html.ImageGetter getter = null;
        if (imageviewCount > 1 && imageSource == IMAGE_SOURCE.ASSETS) {
            getter = new ImageGetterFromAssets(getContext());
        } else if (imageviewCount > 1 && imageSource == IMAGE_SOURCE.SDCARD) {
            getter = new ImageGetterFromSDCard(getContext());
        }
        super.setText(text == null ? "" : Html.fromHtml(text, getter, new TagHandlerFromAssets(getContext())));
    }
}
