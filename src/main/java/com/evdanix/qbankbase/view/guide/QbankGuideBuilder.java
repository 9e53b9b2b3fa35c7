/*
 * Forwards each setter to one wrapped GuideBuilder and builds a QbankGuide from it;
 * setDismissOnTouch maps to cancelable, and a tip is the component, so it keeps the component's
 * default position below the target.
 */
package com.evdanix.qbankbase.view.guide;

import android.view.View;

/**
 * Builds a guide of the slide screen (a GuideBuilder under the slide screen's names).
 */
public class QbankGuideBuilder {

    public interface Listener extends GuideBuilder.Listener {
    }

    /**
     * Shared with every guide built from this instance, and those guides read it when shown, so
     * later setter calls change them too.
     */
    private final GuideBuilder builder = new GuideBuilder();

    public QbankGuideBuilder setTargetView(View target) {
        builder.setTarget(target);
        return this;
    }

    public QbankGuideBuilder setRadius(int radius) {
        builder.setRadius(radius);
        return this;
    }

    /** Whether a touch on the cover closes the guide. */
    public QbankGuideBuilder setDismissOnTouch(boolean dismissOnTouch) {
        builder.setCancelable(dismissOnTouch);
        return this;
    }

    public QbankGuideBuilder setGravity(int gravity) {
        builder.setGravity(gravity);
        return this;
    }

    public QbankGuideBuilder setShape(int shape) {
        builder.setShape(shape);
        return this;
    }

    public QbankGuideBuilder setFullScreen(boolean fullScreen) {
        return this;
    }

    public void setListener(Listener listener) {
        builder.setListener(listener);
    }

    public void setTip(QbankGuideTip tip) {
        builder.setComponent(tip);
    }

    public QbankGuide build() {
        return new QbankGuide(builder);
    }
}
