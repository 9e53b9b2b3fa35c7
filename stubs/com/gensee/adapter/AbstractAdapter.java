// Stand-in for the Gensee live SDK: base list adapter of its chat views.
package com.gensee.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class AbstractAdapter extends BaseAdapter {
    protected Context context;

    public AbstractAdapter(Context context) {
        this.context = context;
    }

    public abstract static class AbstractViewHolder {
        public abstract void init(int position);
    }
}
