/*
 * Builds the answer report from one map per title. Each row shows a one-based number, the type
 * name and a coloured result. A tap on a row opens QBankSolutionActivity at that title, passing
 * along the paper and sheet ids unchanged from the constructor.
 */
package com.evdanix.qbank.question_bank.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.ColorRes;
import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.activity.QBankSolutionActivity;
import com.evdanix.qbank.question_bank.db.TypeCodeUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 答题报告: one row per title of the paper (maps with "typeCode" and "isRight": 1 right, 0 wrong, -1 not answered);
 * a row opens the analysis at that title.
 */
public class ReportAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Map> results;
    private final int userPaperId;
    private final int paperId;

    public ReportAdapter(Context context, ArrayList<Map> results, int userPaperId, int paperId) {
        this.context = context;
        this.results = results;
        this.userPaperId = userPaperId;
        this.paperId = paperId;
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The maps carry no id, so the position serves as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.qbank_list_item, parent, false);
        }
        Map result = results.get(position);
        // Unboxing requires "isRight" to be a present Integer: a missing key throws
        // NullPointerException. Any value other than 1 or 0 is treated as not answered.
        int isRight = (Integer) result.get("isRight");
        TextView title = (TextView) convertView.findViewById(IdRes.item_title);
        // Numbering is one-based, so position 0 shows "1. " before the type name.
        title.setText((position + 1) + ". " + new TypeCodeUtil().getTypeByTypeCode((Integer) result.get("typeCode")));
        TextView info = (TextView) convertView.findViewById(IdRes.item_info);
        info.setText(isRight == 1 ? "答对" : isRight == 0 ? "答错" : "未答");
        // The colour follows the same three-way test as the text: 1 is green, 0 is red, and
        // anything else uses the unfinished colour.
        info.setTextColor(context.getResources().getColor(isRight == 1 ? ColorRes.qbank_greeen : isRight == 0 ? ColorRes.red : ColorRes.nofinish));
        // The listener is set again on each bind, so a recycled row always opens the title at its
        // current position. position is final so that the anonymous class can read it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QBankSolutionActivity.class);
                intent.putExtra("paper_id", paperId);
                intent.putExtra("userpaper_id", userPaperId);
                // show_id is one-based, matching the number shown in the row, and is sent together
                // with the onetitle flag.
                intent.putExtra("show_id", position + 1);
                intent.putExtra("onetitle", true);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
