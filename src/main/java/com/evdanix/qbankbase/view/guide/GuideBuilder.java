package com.evdanix.qbankbase.view.guide;

import android.view.View;

/**
 * Builds a first-use guide: a dimmed cover over the screen that leaves a view (the target) lit
 * and shows a component beside it.
 */
public class GuideBuilder {

    public interface Listener {
        void onShow();

        void onDismiss();
    }

    View target;
    int padding;
    boolean outside;
    boolean cancelable = true;
    Listener listener;
    GuideComponent component;

    public GuideBuilder setTarget(View target) {
        this.target = target;
        return this;
    }

    public GuideBuilder setAngle(int angle) {
        return this;
    }

    public GuideBuilder setGravity(int gravity) {
        return this;
    }

    public GuideBuilder setRadius(int radius) {
        return this;
    }

    public GuideBuilder setShape(int shape) {
        return this;
    }

    public GuideBuilder setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /** Whether touches outside the lit target reach the screen below. */
    public GuideBuilder setOutside(boolean outside) {
        this.outside = outside;
        return this;
    }

    public GuideBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setComponent(GuideComponent component) {
        this.component = component;
    }

    public GuideView build() {
        return new GuideView(this);
    }
}
