/*
 * Binds one grid cell per ReadyPaperMap. Each cell's background and text color come from the
 * item's ifDo value and the skin type, then it gets a numeric label. When the type is 2 the label
 * comes from the item's posit; otherwise it comes from the row index, offset by the position
 * passed to the constructor. Each bind also advances the shared Constants.pagerIndex counter. The
 * constructor casts the context to Activity, so the adapter must be built with an Activity.
 */
package com.example.duia.olqbank.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.duia.olqbank.api.Constants;
import com.example.duia.olqbank.bean.ReadyPaperMap;
import com.example.duia.olqbank.utils.SkinSettingManager;
import com.example.olqbankbase.R;

import java.util.ArrayList;

public class CardPaperItemAdapter extends BaseAdapter {
    viewholder vh;
    int typei;
    int pifu = 0;
    int posi;

    public CardPaperItemAdapter(Context context, ArrayList<ReadyPaperMap> list, int type, int position) {
        super(context, list);
        typei = type;
        posi = position;
        // Skin type is read once here, so a later skin change only shows with a new adapter; 0
        // selects the plain drawables and any other value the _night ones.
        pifu = new SkinSettingManager((Activity) mContext).getSkinType();
        Log.e("长度", list.size() + "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            vh = new viewholder();
            convertView = View.inflate(mContext, R.layout.pop_paper_gvitem, null);
            vh.text = (TextView) convertView.findViewById(R.id.ready_gvtxt);
            vh.re = (RelativeLayout) convertView.findViewById(R.id.ready_rebg);
            convertView.setTag(vh);
        } else {
            vh = (viewholder) convertView.getTag();

        }
        // ifDo values 1, 0 and -1 each have their own background and color pair; any other value
        // leaves whatever styling the recycled view last had.
        ReadyPaperMap map = (ReadyPaperMap) list.get(position);
        if (map.getIfDo() == 1) {
            if (pifu == 0) {
                vh.re.setBackgroundResource(R.drawable.readypaper_gv_selectright);
                vh.text.setTextColor(mContext.getResources().getColor(R.color.olqbank_white));
            } else {
                vh.re.setBackgroundResource(R.drawable.readypaper_gv_selectright_night);
                vh.text.setTextColor(mContext.getResources().getColor(R.color.olqbank_line_normal));
            }

        } else if (map.getIfDo() == 0) {
            if (pifu == 0) {
                vh.re.setBackgroundResource(R.drawable.card_paper_gv_select);
                vh.text.setTextColor(mContext.getResources().getColor(R.color.olqbank_white));
            } else {
                vh.re.setBackgroundResource(R.drawable.readypaper_gv_select_night);
                vh.text.setTextColor(mContext.getResources().getColor(R.color.olqbank_line_normal));
            }

        } else if (map.getIfDo() == -1) {
            if (pifu == 0) {
                vh.re.setBackgroundResource(R.drawable.readypaper_gv_noselect);
                vh.text.setTextColor(mContext.getResources().getColor(R.color.olqbank_line_normal));
            } else {
                vh.re.setBackgroundResource(R.drawable.readypaper_gv_noselect_night);
                vh.text.setTextColor(mContext.getResources().getColor(R.color.olqbank_text2_color_night));
            }

        }


        // For type 2 the label is the zero-based posit plus one, for example posit 4 shows "5".
        // Other types number the cells after those of the earlier sections, from 1.
        if (typei == 2) {
            vh.text.setText((map.getPosit() + 1) + "");
            // Only type 2 clears the cell's outer background to transparent; other types keep the
            // background the layout was inflated with.
            convertView.setBackgroundResource(R.color.transparent);
        } else {
            // posi is the cell count of the earlier sections minus 1, so the first cell of the
            // first section shows "1". Labels follow the row index, not call order.
            vh.text.setText((posi + position + 2) + "");

        }

        // The label set above is always a number, so this condition holds on every bind and the
        // counter rises each time getView runs, including redraws of cells already shown.
        if(vh.text.getText()!=null&&!vh.text.getText().equals("")&&position>=0){
            Constants.pagerIndex++;
        }

        return convertView;
    }

    /**
     * Holds the two views looked up once per inflated cell and stored as that view's tag.
     */
    class viewholder {
        TextView text;
        RelativeLayout re;
    }
}
