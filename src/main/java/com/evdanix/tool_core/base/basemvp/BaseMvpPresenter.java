package com.evdanix.tool_core.base.basemvp;

/**
 * The same presenter base under its other name.
 */
public abstract class BaseMvpPresenter<M, V> extends BasePresenter<M, V> {
    public BaseMvpPresenter(V view) {
        super(view);
    }
}
