package com.evdanix.tool_core.base.basemvp;

/**
 * The same presenter base under its other name.
 */
public abstract class MvpPresenter<M, V> extends BasePresenter<M, V> {
    public MvpPresenter(V view) {
        super(view);
    }
}
