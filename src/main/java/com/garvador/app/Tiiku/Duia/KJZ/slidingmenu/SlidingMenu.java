/*
 * Wraps the activity's existing views in an upper layer and keeps the menu in a lower layer that
 * stays hidden until shown. attachToActivity must run first, and setMenu supplies the menu view.
 * showMenu then sizes the lower layer and shifts the upper one right by that width. showContent
 * hides the lower layer and removes the shift; menuShowing records which of the two ran last.
 */
package com.garvador.app.Tiiku.Duia.KJZ.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu that lies behind the activity's content on the left: showing it slides the content aside by the menu's
 * width, showing the content slides it back.
 */
public class SlidingMenu extends FrameLayout {
	/**
	 * Int codes for setMode, setTouchModeAbove and attachToActivity; LEFT, TOUCHMODE_MARGIN and
	 * SLIDING_WINDOW share the value 0.
	 */
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int shadowWidth;
	private Drawable shadow;
	private int behindOffset;
	/**
	 * -1 means no fixed width, so menuWidth derives one from this view's width.
	 */
	private int behindWidth = -1;
	private float fadeDegree;
	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Added after behind so the content draws on top of the menu.
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Starts hidden, matching menuShowing being false.
		behind.setVisibility(View.GONE);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int i) {
		touchModeAbove = i;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = ContextCompat.getDrawable(getContext(), resId);
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelOffset(resId);
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
	}

	public void setFadeDegree(float f) {
		fadeDegree = f;
	}

	/** Puts the menu under the activity: its content view (SLIDING_CONTENT) or its whole window decor (SLIDING_WINDOW). */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup host = slideStyle == SLIDING_CONTENT
				? (ViewGroup) activity.findViewById(android.R.id.content)
				: (ViewGroup) activity.getWindow().getDecorView();
		// Each child is removed before it is added to above, since a view that has a parent cannot
		// be added elsewhere; always taking index 0 keeps the original order.
		while (host.getChildCount() > 0) {
			View child = host.getChildAt(0);
			host.removeViewAt(0);
			above.addView(child);
		}
		// Added once the host is empty, so this layout becomes the host's only child.
		host.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View v) {
		behind.removeAllViews();
		behind.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private int menuWidth() {
		// A positive behindWidth wins; otherwise the menu fills all but the offset, e.g. a
		// 1080px-wide layout with a 200px offset gives 880px.
		return behindWidth > 0 ? behindWidth : getWidth() - behindOffset;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		// behind was added with LayoutParams in the constructor, so this is non-null and its width
		// can be changed.
		ViewGroup.LayoutParams lp = behind.getLayoutParams();
		lp.width = menuWidth();
		behind.setLayoutParams(lp);
		behind.setVisibility(View.VISIBLE);
		// Shifts the content right by the same width given to the menu, so the content's left edge
		// meets the menu's right edge.
		above.setTranslationX(menuWidth());
		menuShowing = true;
	}

	public void showContent() {
		behind.setVisibility(View.GONE);
		// Translation 0 puts the content back over the hidden menu.
		above.setTranslationX(0);
		menuShowing = false;
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}
}
