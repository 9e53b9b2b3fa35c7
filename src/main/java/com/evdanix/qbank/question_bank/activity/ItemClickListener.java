package com.evdanix.qbank.question_bank.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A subject picked in the subject list: the chapter screen opens on it in place of this one.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final CourseCategoryActivity activity;

    ItemClickListener(CourseCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectDialog.dismiss();
        Intent intent = new Intent(activity, CourseCategoryActivity.class);
        intent.putExtra("kemu", activity.kemu_id.get(position));
        intent.putExtra("skuId", activity.sku_id.get(position));
        intent.putExtra("kemu_name", activity.titleList.get(position));
        activity.startActivity(intent);
        activity.finish();
    }
}
