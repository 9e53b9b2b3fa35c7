/*
 * Builds the answer-card list, one row per ReadyPaper section, each with a type title and a
 * GridView of question cells. Rows whose type code is 20 get a blank, zero-width title and a
 * transparent background, and on the first or last row they also hide connector views. For each
 * row it sums the cell counts of earlier sections into an offset, which the cell adapter uses to
 * number cells across the whole card. A tapped cell's shown number is parsed and passed,
 * zero-based, to the setViewagerB callback. setChangeVpB must be called before any tap.
 */
package com.example.duia.olqbank.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.duia.olqbank.api.Constants;
import com.example.duia.olqbank.bean.ReadyPaper;
import com.example.duia.olqbank.bean.TypeCodeSort;
import com.example.olqbankbase.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 答题卡设置适配器
 */
public class ReadyPaperAdapter extends BaseAdapter {

    /**
     * Overwritten with the current row's section on every getView.
     */
    ReadyPaper readyPaper = new ReadyPaper();
    int j;
    int position;
    HashMap<Integer, String> map;

    /**
     * Receives cell taps; stays null until setChangeVpB is called, so a tap before that throws
     * NullPointerException.
     */
    setViewagerB sv;
    /**
     * true selects CardPaperItemAdapter for the grid, false selects ReadyPaperItemAdapter.
     */
    boolean is_card;
    /**
     * Passed through to the cell adapter; ReadyPaperItemAdapter numbers cells from each item's own
     * posit when this is 2.
     */
    int type;

    public ReadyPaperAdapter(Context context, ArrayList<ReadyPaper> data,
                             int type, boolean is_card) {
        super(context, data);
        Log.e("长度", "" + data.size());
        this.type = type;
        this.is_card = is_card;
    }


    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        j = i;
        viewholder vh;
        if (view == null) {
            vh = new viewholder();
            view = view.inflate(mContext, R.layout.pop_paper_item, null);
            vh.l1 = view.findViewById(R.id.ready_gv_l1);
            vh.l2 = view.findViewById(R.id.ready_gv_l2);
            vh.l5 = view.findViewById(R.id.ready_gv_l5);
            vh.text = (TextView) view.findViewById(R.id.ready_gv_title);
            // Keeps the inflated title params and row background so a recycled row that showed a
            // type-20 section can be restored below.
            vh.textParams = vh.text.getLayoutParams();
            vh.background = view.getBackground();
            vh.gv = (GridView) view.findViewById(R.id.ready_gird);
            view.setTag(vh);
        } else {
            vh = (viewholder) view.getTag();
        }

        readyPaper = (ReadyPaper) list.get(i);
        // First row only: for type 20, l1 is hidden and l5 is shrunk to 1x1 and hidden; otherwise
        // both are shown.
        if (i == 0) {
            if (readyPaper.getTypecode() == 20) {
                vh.l1.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(1, 1);
                vh.l5.setLayoutParams(rl);
                vh.l5.setVisibility(View.INVISIBLE);
            } else {
                vh.l1.setVisibility(View.VISIBLE);
                vh.l5.setVisibility(View.VISIBLE);
            }
        }
        // Last row only: l2 is hidden for type 20 and shown otherwise; a single-row list passes
        // both checks.
        if (i == list.size() - 1) {
            if (readyPaper.getTypecode() == 20) {
                vh.l2.setVisibility(View.INVISIBLE);
            } else {
                vh.l2.setVisibility(View.VISIBLE);
            }
        }
        if (readyPaper.getTypecode() == 20) {
            RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(0,
                    35);
            vh.text.setText("  ");
            vh.text.setLayoutParams(rel);
            view.setBackgroundResource(R.color.transparent);
        } else {
            vh.text.setLayoutParams(vh.textParams);
            view.setBackgroundDrawable(vh.background);
            // Builds a fresh sorted type list for each row and uses the name whose type value
            // matches; with no match the title is not set here.
            ArrayList<TypeCodeSort> sort = new Constants().addTitleCode(mContext);
            for (int h = 0; h < sort.size(); h++) {
                if (sort.get(h).getTypeValue() == readyPaper.getTypecode()) {
                    vh.text.setText("" + sort.get(h).getName());
                }
            }
        }

        // Each row bind lowers the shared pagerIndex by 2, while ReadyPaperItemAdapter raises it
        // by 1 per numbered cell.
        Constants.pagerIndex = Constants.pagerIndex - 2;
        this.position = 0;
        for (int j = 0; j < i; j++) { // 答题卡
            ReadyPaper rd = (ReadyPaper) list.get(j);
            this.position = this.position + rd.getArr().size() - 1;
        }
        // Result is the number of cells in earlier sections minus 1; e.g. section sizes 3 and 4
        // give -1 for row 0 and (3-1)+1-1 = 2 for row 1.
        this.position = this.position + i - 1;
        if (is_card) {
            CardPaperItemAdapter ada = new CardPaperItemAdapter(
                    mContext, readyPaper.getArr(), type, this.position);
            vh.gv.setAdapter(ada);
        } else {
            ReadyPaperItemAdapter ada = new ReadyPaperItemAdapter(
                    mContext, readyPaper.getArr(), type, this.position);
            vh.gv.setAdapter(ada);
        }

        vh.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view,
                                    int position, long id) {
                // viewpager跳到对应位置
                ViewGroup vg = (ViewGroup) view;
                // Relies on the cell layout: the first child of the tapped view holds, as its own
                // first child, the TextView with the number.
                RelativeLayout cell = (RelativeLayout) vg.getChildAt(0);
                TextView numberView = (TextView) cell.getChildAt(0);

                // Text that is not a whole number throws NumberFormatException; the shown number
                // is 1-based, hence the minus one.
                int in = Integer.parseInt(numberView.getText().toString());
                sv.changeIndex(in - 1);

            }
        });
        return view;
    }

    class viewholder {
        TextView text;
        GridView gv;
        View l1, l2, l5;
        ViewGroup.LayoutParams textParams;
        Drawable background;
    }

    /**
     * Callback that takes the zero-based question index of a tapped cell.
     */
    public interface setViewagerB {
        public void changeIndex(int index);
    }

    public void setChangeVpB(setViewagerB sv) {
        this.sv = sv;
    }
}
