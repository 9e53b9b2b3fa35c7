/*
 * Reads the clicked row as a CategoryAppType from the adapter and hands its id and category name
 * to IntentUtil.jumpShauXuan, passing true as the last argument.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;

/**
 * 点击板块打开该板块的话题列表（可发帖）
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    private final CategoryListActivity activity;

    CategoryItemClickListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires every item in the bound adapter to be a CategoryAppType, and position
        // is the one passed to the click handler.
        CategoryAppType category = (CategoryAppType) parent.getItemAtPosition(position);
        IntentUtil.jumpShauXuan(activity, category.getId(), category.getCategory(), true);
    }
}
