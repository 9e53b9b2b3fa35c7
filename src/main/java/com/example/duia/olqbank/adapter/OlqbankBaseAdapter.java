package com.example.duia.olqbank.adapter;

import android.content.Context;

import java.util.List;

/**
 * BaseAdapter as the online screens name it, with the context under "context".
 */
public abstract class OlqbankBaseAdapter extends BaseAdapter {
    public Context context;

    public OlqbankBaseAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
    }
}
