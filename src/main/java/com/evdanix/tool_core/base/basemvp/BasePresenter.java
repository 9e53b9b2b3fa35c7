package com.evdanix.tool_core.base.basemvp;

/**
 * A presenter that holds its view and makes its model once.
 */
public abstract class BasePresenter<M, V> {

    private V view;
    private M model;

    public BasePresenter(V view) {
        this.view = view;
    }

    protected abstract M createModel();

    protected M getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    protected V getView() {
        return view;
    }
}
