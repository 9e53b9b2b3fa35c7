package com.evdanix.qbank.question_bank.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.activity.CourseCategoryActivity;

/**
 * A subject cell of the home page: its chapter screen opens (subject code, its sku and its name from the cell's
 * hidden texts).
 */
class ChildItemClickListener implements View.OnClickListener {
    private final QBankHomeFragement fragment;
    private final TextView code;
    private final TextView name;
    private final TextView sku;

    ChildItemClickListener(QBankHomeFragement fragment, TextView code, TextView name, TextView sku) {
        this.fragment = fragment;
        this.code = code;
        this.name = name;
        this.sku = sku;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.act, CourseCategoryActivity.class);
        intent.putExtra("kemu", Integer.parseInt(code.getText().toString()));
        intent.putExtra("skuId", Integer.parseInt(sku.getText().toString()));
        intent.putExtra("kemu_name", name.getText().toString());
        fragment.startActivity(intent);
    }
}
