package com.evdanix.qbankbase.view.guide;

/**
 * What a guide shows beside its target: a layout, on a side of the target (position: 1 left,
 * 2 top, 3 right, 4 bottom), moved by offsets and sized by width (dp).
 */
public class GuideComponent {
    int layout;
    int position = 4;
    int offsetX;
    int offsetY;
    int width;

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
