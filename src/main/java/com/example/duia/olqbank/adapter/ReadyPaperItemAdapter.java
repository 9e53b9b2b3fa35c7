/*
 * Binds ReadyPaperMap items into answer-card grid cells. Each cell's background and text color
 * come from its ifDo state (1, 0 or -1) and from the skin type, which is read once in the
 * constructor. The label is either the item's own posit plus 1, or a running number made from the
 * section offset given by ReadyPaperAdapter. Every bind of a cell whose text is not empty adds one
 * to the shared Constants.pagerIndex.
 */
package com.example.duia.olqbank.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.duia.olqbank.api.Constants;
import com.example.duia.olqbank.bean.ReadyPaperMap;
import com.example.duia.olqbank.utils.SkinSettingManager;
import com.example.olqbankbase.R;

import java.util.ArrayList;

public class ReadyPaperItemAdapter extends BaseAdapter {

	/**
	 * Kept as a field but reassigned on each getView, so it only holds the holder of the cell
	 * being bound.
	 */
	viewholder vh;
	/**
	 * A value of 2 numbers cells from each item's own posit. Any other value numbers them from posi
	 * and the row index.
	 */
	int typei;
	/**
	 * Example: -1 for the first section, so its cell 0 shows -1+0+2 = 1.
	 */
	int posi;

	/**
	 * 0 uses the day drawables and colors; any other value uses the _night ones.
	 */
	int pifu = 0;

	public ReadyPaperItemAdapter(Context context, ArrayList<ReadyPaperMap> data,
			int type, int position) {
		super(context, data);
		typei = type;
		posi = position;
		// The context is cast to Activity, so any other Context type throws ClassCastException
		// here.
		pifu = new SkinSettingManager((Activity) mContext).getSkinType();
	}


	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			vh = new viewholder();
			view = view.inflate(mContext, R.layout.pop_paper_gvitem, null);
			vh.text = (TextView) view.findViewById(R.id.ready_gvtxt);
			vh.re = (RelativeLayout) view.findViewById(R.id.ready_rebg);
			view.setTag(vh);
		} else {
			vh = (viewholder) view.getTag();
		}
		final ReadyPaperMap type = (ReadyPaperMap) list.get(i);
		// ifDo values other than 1, 0 and -1 leave a recycled cell's previous background and
		// color.
		if (type.getIfDo() == 1) { // 已经做了 并且做对
			if (pifu == 0) {
				vh.re.setBackgroundResource(R.drawable.readypaper_gv_selectright); // 已经做了并且做对
				vh.text.setTextColor(mContext.getResources().getColor(R.color.olqbank_white));
			} else {
				vh.re.setBackgroundResource(R.drawable.readypaper_gv_selectright_night); // 已经做了并且做对night
				vh.text.setTextColor(mContext.getResources().getColor(R.color.olqbank_line_normal));
			}
		} else if (type.getIfDo() == 0) { // 已经做了，错误
			if (pifu == 0) {
				vh.re.setBackgroundResource(R.drawable.readypaper_gv_select);
				vh.text.setTextColor(mContext.getResources().getColor(R.color.olqbank_white));
			} else {
				vh.re.setBackgroundResource(R.drawable.readypaper_gv_select_night);
				vh.text.setTextColor(mContext.getResources().getColor(R.color.olqbank_line_normal));
			}
		} else if (type.getIfDo() == -1) { // 没有做的
			if (pifu == 0) {
				vh.re.setBackgroundResource(R.drawable.readypaper_gv_noselect);
				vh.text.setTextColor(mContext.getResources().getColor(R.color.olqbank_line_normal));
			} else {
				vh.re.setBackgroundResource(R.drawable.readypaper_gv_noselect_night);
				vh.text.setTextColor(mContext.getResources().getColor(R.color.olqbank_text2_color_night));
			}
		}

		// 题号
		if (typei == 2) {
			// Addition runs left to right, so posit 4 becomes 5 before the string join and shows
			// "5".
			vh.text.setText(type.getPosit() + 1 + "");
			// Only this branch clears the outer cell background; the other branch keeps it.
			view.setBackgroundResource(R.color.transparent);
		} else {
			// posi is the cell count of the earlier sections minus 1, so numbering starts at "1".
			vh.text.setText("" + (posi + i + 2));
		}
		// Runs on every bind, so a cell bound again raises pagerIndex again.
		if (vh.text.getText() != null && !vh.text.getText().equals(""))
			if (i >= 0)
				Constants.pagerIndex++;

		return view;
	}

	/**
	 * Holds a cell's number label and the layout whose background marks its state.
	 */
	class viewholder {
		TextView text;
		RelativeLayout re;
	}


}
