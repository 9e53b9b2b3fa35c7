package com.evdanix.qbankbase.view.guide;

/**
 * The tip of a slide-screen guide: a layout below its target, moved by margins (dp).
 */
public class QbankGuideTip extends GuideComponent {

    public void setLayoutRes(int layoutRes) {
        setLayout(layoutRes);
    }

    public void setMarginTop(int marginTop) {
        setOffsetY(marginTop);
    }

    public void setMarginLeft(int marginLeft) {
        setOffsetX(marginLeft);
    }

    public void setMarginRight(int marginRight) {
    }

    public void setMarginBottom(int marginBottom) {
    }
}
