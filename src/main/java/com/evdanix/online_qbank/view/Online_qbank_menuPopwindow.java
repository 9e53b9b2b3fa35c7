/*
 * Shows a screen-sized popup holding a menu panel aligned top-right, with three shortcuts:
 * unfinished, wrong and collected questions. Each shortcut logs an analytics event and starts its
 * activity with the stored ViewPager index, then finishes the host activity when jump_close is
 * set. update() animates the panel open. A tap on the surrounding parent layout animates it shut
 * and dismisses the popup once the animation ends. showAsDropDown(View, int) stores the index, so
 * it must come before a shortcut is tapped, or the index stays 0. The context must be an Activity
 * because each jump method casts it.
 */
package com.evdanix.online_qbank.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.ui.Online_qbankCollectActivity_;
import com.evdanix.online_qbank.ui.Online_qbankNnfinshActivity_;
import com.evdanix.online_qbank.ui.Online_qbankWrongActivity_;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.utils.ActivityUtils;
import com.example.duia.olqbank.utils.QbankUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 菜单的popwindow
 */
public class Online_qbank_menuPopwindow extends PopupWindow {
	public Context context;

	/**
	 * Unboxed in the jump methods' if tests, so it must not be null.
	 */
	public Boolean jump_close = false;
	public int viewpager_index;
	public ArrayList<Integer> statusBarHeight;
	LinearLayout nofinish, wrong, collection, online_pop_menu_layout;
	RelativeLayout online_pop_menu_layout_parent;

	public Online_qbank_menuPopwindow(Context context,
			ArrayList<Integer> statusBarHeight_arr, Boolean jump_close) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View content = inflater.inflate(R.layout.online_qbank_menu_popwindow,
				null);
		this.setContentView(content);
		this.statusBarHeight = statusBarHeight_arr;
		this.context = context;
		this.jump_close = jump_close;

		nofinish = (LinearLayout) content.findViewById(R.id.nofinish);
		wrong = (LinearLayout) content.findViewById(R.id.wrong);
		collection = (LinearLayout) content.findViewById(R.id.collection);
		online_pop_menu_layout = (LinearLayout) content
				.findViewById(R.id.online_pop_menu_layout);
		online_pop_menu_layout_parent = (RelativeLayout) content
				.findViewById(R.id.online_pop_menu_layout_parent);

		wrong.setOnClickListener(listenerclick);
		nofinish.setOnClickListener(listenerclick);
		collection.setOnClickListener(listenerclick);
		online_pop_menu_layout_parent.setOnClickListener(listenerclick);
		// 获取屏幕的高和宽，设置悬浮对话框的布局

		int wight = context.getResources().getDisplayMetrics().widthPixels / 3;
		// Example: a height of 1920 gives 192 * 3 = 576 pixels. The animation in expand later
		// replaces this height with screen height / 5.
		int hight = (context.getResources().getDisplayMetrics().heightPixels / 10) * 3;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				wight, hight);
		// Reads the first element, so the list must hold at least one value.
		int titleBarHeight = statusBarHeight_arr.get(0);
		String phone_name = Build.MODEL;
		// On this one device model the top offset is dropped and only the 45 dp margin remains.
		if (phone_name.equals("Coolpad 8675-A")) {
			titleBarHeight = 0;
		}
		int margin_h = QbankUtils.dip2px(context, 45) + titleBarHeight;

		params.setMargins(0, margin_h, 0, 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		online_pop_menu_layout.setLayoutParams(params);
		// The popup covers the whole screen so that taps outside the panel reach the parent
		// layout's listener.
		this.setWidth(context.getResources().getDisplayMetrics().widthPixels);
		this.setHeight(context.getResources().getDisplayMetrics().heightPixels);
	}

	private final android.view.View.OnClickListener listenerclick = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.nofinish) {
				jump_nofinsh();
				dismiss();
			} else if (v.getId() == R.id.wrong) {
				jump_worng();
				dismiss();
			} else if (v.getId() == R.id.collection) {
				jump_collection();
				dismiss();

			} else if (v.getId() == R.id.online_pop_menu_layout_parent) {
				int height = context.getResources().getDisplayMetrics().heightPixels;
				// Shrinks the panel from a fifth of the screen height to 0; isColse true makes the
				// end of the animation dismiss the popup.
				expand(height / 5, 0, true);
			}
		}
	};

	/**
	 * 跳转到未完成
	 */
	public void jump_nofinsh() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "未完成");
		map.put("sku", String.valueOf(Cache.getVersion().getSkuName()));
		map.put("total", Cache.getVersion().getSkuName() + " + 未完成");
		MobclickAgent.onEvent(context, "tiku_category", map);
		ActivityUtils.startActivityForIntData(
				(Activity) context,
				Online_qbankNnfinshActivity_.class,
				viewpager_index);
		// When set, the host activity is finished after the new activity starts, so going back
		// skips it.
		if (jump_close) {
			((Activity) context).finish();
		}

	}

	/**
	 * 跳转到做错的
	 */
	public void jump_worng() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "做错的");
		map.put("sku", String.valueOf(Cache.getVersion().getSkuName()));
		map.put("total", Cache.getVersion().getSkuName() + " + 做错的");
		MobclickAgent.onEvent(context, "tiku_category", map);
		ActivityUtils.startActivityForIntData(
				(Activity) context,
				Online_qbankWrongActivity_.class,
				viewpager_index);
		if (jump_close) {
			((Activity) context).finish();
		}
	}

	/**
	 * 跳转到收藏的
	 */
	public void jump_collection() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "收藏的");
		map.put("sku", String.valueOf(Cache.getVersion().getSkuName()));
		map.put("total", Cache.getVersion().getSkuName() + " + 收藏的");
		MobclickAgent.onEvent(context, "tiku_category", map);
		ActivityUtils.startActivityForIntData(
				(Activity) context,
				Online_qbankCollectActivity_.class,
				viewpager_index);
		if (jump_close) {
			((Activity) context).finish();
		}
	}

	// 显示在按钮的下方
	public void showAsDropDown(View parent, int viewpager_index) {
		// The index is stored after showing; the jump methods read it when a shortcut is tapped.
		super.showAsDropDown(parent);
		this.viewpager_index = viewpager_index;
	}

	@Override
	public void update() {
		super.update();
		int height = context.getResources().getDisplayMetrics().heightPixels;
		// Every update() call replays the opening animation from 0 to a fifth of the screen
		// height.
		expand(0, height / 5, false);
	}

	/**
	 * 展开动画
	 * 
	 * @param startHeight
	 * @param endHeight
	 */
	private void expand(int startHeight, int endHeight,
			final boolean isColse) {
		final ViewGroup.LayoutParams params = online_pop_menu_layout
				.getLayoutParams();
		ValueAnimator va = ValueAnimator.ofInt(startHeight, endHeight);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				int h = (Integer) animation.getAnimatedValue();
				// Each frame writes the animated value into the shared params object and reapplies
				// it, which is what resizes the panel.
				params.height = h;
				online_pop_menu_layout.setLayoutParams(params);
			}
		});
		va.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				if (isColse)
					dismiss();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
		va.setDuration(300);
		va.start();
	}
}
