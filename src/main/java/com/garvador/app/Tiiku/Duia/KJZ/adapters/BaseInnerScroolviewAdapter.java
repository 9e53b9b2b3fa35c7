/*
 * Base for adapters that build one View per item for a whole list at once; subclasses implement
 * getView and getList.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * des:适配器的基类
 */
public abstract class BaseInnerScroolviewAdapter<T> {
    private Context context;
    private List<T> list;
    public BaseInnerScroolviewAdapter(Context context, List<T> list){
        this.context=context;
        this.list=list;
    }

    /**
     * The method-level type parameters shadow the class's T, so implementations must cast to their
     * own item type.
     */
    public abstract <T>  List<View> getView(List<T> list);
    public abstract <T> List<T> getList();

}
