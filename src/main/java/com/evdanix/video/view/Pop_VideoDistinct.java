/*
 * Shows a small fixed-size popup of four quality options whose clicks all go to one listener
 * supplied by the caller. initShowText marks the current option by comparing a label string with
 * the text each option displays. It colours the match with the main colour and the other three
 * white. The touch interceptor passes every event on, so outside touches still reach the popup's
 * own handling.
 */
package com.evdanix.video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.video.R;
import com.evdanix.library.util.DensityUtil;

/**
 * 视频播放清晰度切换的PopupWindow
 * 
 */
public class Pop_VideoDistinct extends PopupWindow {

	private Context context;
	private View mMenuView;
	/**
	 * The four option labels; their texts come from the layout and are what initShowText compares
	 * against.
	 */
	private TextView tv_distinct01;// 1
	private TextView tv_distinct02;// 2
	private TextView tv_distinct03;// 3
	private TextView tv_distinct04;// 4

	public Pop_VideoDistinct(Activity context, OnClickListener itemsOnClick) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_video_distinct, null);
		tv_distinct01 = (TextView) mMenuView.findViewById(R.id.tv_distinct01);
		tv_distinct02 = (TextView) mMenuView.findViewById(R.id.tv_distinct02);
		tv_distinct03 = (TextView) mMenuView.findViewById(R.id.tv_distinct03);
		tv_distinct04 = (TextView) mMenuView.findViewById(R.id.tv_distinct04);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(DensityUtil.dip2px(context, 80));
		// 设置弹出窗体的高
		this.setHeight(DensityUtil.dip2px(context, 180));
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setTouchInterceptor(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.videopopupAnimation);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置按钮监听
		tv_distinct01.setOnClickListener(itemsOnClick);
		tv_distinct02.setOnClickListener(itemsOnClick);
		tv_distinct03.setOnClickListener(itemsOnClick);
		tv_distinct04.setOnClickListener(itemsOnClick);
	}

	/**
	 * 初始化显示文字
	 */
	public void initShowText(String str) {
		if (str.equals(tv_distinct01.getText().toString())) {
			tv_distinct01.setTextColor(context.getResources().getColor(
					R.color.ssx_main_color));
			tv_distinct02.setTextColor(context.getResources().getColor(
					R.color.white));
			tv_distinct03.setTextColor(context.getResources().getColor(
					R.color.white));
			tv_distinct04.setTextColor(context.getResources().getColor(
					R.color.white));
		} else if (str.equals(tv_distinct02.getText().toString())) {
			tv_distinct01.setTextColor(context.getResources()
					.getColor(R.color.white));
			tv_distinct02.setTextColor(context.getResources().getColor(
					R.color.ssx_main_color));
			tv_distinct03.setTextColor(context.getResources().getColor(
					R.color.white));
			tv_distinct04.setTextColor(context.getResources().getColor(
					R.color.white));
		} else if (str.equals(tv_distinct03.getText().toString())) {
			tv_distinct01.setTextColor(context.getResources()
					.getColor(R.color.white));
			tv_distinct02.setTextColor(context.getResources()
					.getColor(R.color.white));
			tv_distinct03.setTextColor(context.getResources().getColor(
					R.color.ssx_main_color));
			tv_distinct04.setTextColor(context.getResources().getColor(
					R.color.white));
		} else if (str.equals(tv_distinct04.getText().toString())) {
			tv_distinct01.setTextColor(context.getResources()
					.getColor(R.color.white));
			tv_distinct02.setTextColor(context.getResources()
					.getColor(R.color.white));
			tv_distinct03.setTextColor(context.getResources()
					.getColor(R.color.white));
			tv_distinct04.setTextColor(context.getResources().getColor(
					R.color.ssx_main_color));
		}
	}

}
