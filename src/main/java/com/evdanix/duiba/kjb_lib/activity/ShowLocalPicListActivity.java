/*
 * Shows a full-screen pager of local images whose paths arrive in the "imgUriArray" extra, opening
 * at the "vagerIndex" extra, with one non-clickable radio button per image acting as a position
 * indicator. onCreate reads the extras, builds the indicators and the adapter, then fades the
 * background in over 200 ms. Each page loads its file path through FrescoUtil with fit-center
 * scaling. A single tap on a photo, a tap on the main layout or the back key all end in
 * onOneClick, which fades the background out over 300 ms and starts PicDismissThread; page changes
 * go to PicPageChangeListener.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdanix.duiba.kjb_lib.KJBR;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.evdanix.duiba.kjb_lib.view.PhotoVraiewDraweeview.MultiTouchViewPager;
import com.evdanix.duiba.kjb_lib.view.PhotoVraiewDraweeview.PhotoDraweeView;
import com.evdanix.duiba.kjb_lib.view.PhotoVraiewDraweeview.PhotoDraweeViewCallbacks;
import com.evdanix.duiba.kjb_lib.view.dialog.AlertDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;

public class ShowLocalPicListActivity extends BaseActivity implements PhotoDraweeViewCallbacks.OnPhotoOneClickListener{

	private LayoutInflater inflater;
	private MultiTouchViewPager viewPager;
	/**
	 * Holds one indicator per entry of imgUriArray at the same index; setImageBackground depends
	 * on both having the same length.
	 */
	RadioButton[] tips;
	ArrayList<String> imgUriArray;
	RadioGroup group;
	private int vagerIndex;
	private View backgroundimageview;
	float view_width;
	float view_height;
	private View layout_view;
	private ArrayList<String> mDatas;
	private int mPosition;
	private View.OnClickListener listenter = new PicLayoutClickListener(this);

	public ShowLocalPicListActivity() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(KJBR.layout.kjb_lib_activity_show_iocarray);
		viewPager = (MultiTouchViewPager) findViewById(KJBR.id.ioc_viewpager);
		layout_view = findViewById(KJBR.id.layout_main);
		backgroundimageview = findViewById(KJBR.id.backgroundimageview);
		layout_view.setOnClickListener(listenter);
		// initdata must run before initview, because initview sizes the indicator array from
		// imgUriArray and selects vagerIndex; the "imgUriArray" extra must be present or the
		// size() call fails.
		initdata();
		initview();
		//背景渐显动画
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(200);
		alpha.setFillAfter(false);
		backgroundimageview.startAnimation(alpha);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back always goes through the fade-out and dismiss path instead
		// of finishing at once.
		onOneClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		MobclickAgent.onPageStart(getString(KJBR.string.kjb_lib_text_look_local_big_pic)); //统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd(getString(KJBR.string.kjb_lib_text_look_local_big_pic));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initdata() {
		Intent intent = getIntent();
		imgUriArray = intent.getStringArrayListExtra("imgUriArray");
		vagerIndex = intent.getIntExtra("vagerIndex", 0);
		inflater = LayoutInflater.from(context);
		view_width = getResources().getDisplayMetrics().widthPixels;
		view_height = getResources().getDisplayMetrics().heightPixels;
	}

	private void initview() {
		group = (RadioGroup) findViewById(KJBR.id.viewGroup);
		tips = new RadioButton[imgUriArray.size()];
		
		for (int i = 0; i < tips.length; i++) {
			RadioButton radioButton = new RadioButton(context);

			// Each indicator is a 15 dp square with a 3 dp left margin, converted to pixels by
			// dip2px.
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(KJBUtils.dip2px(context, 15.0f),
					KJBUtils.dip2px(context, 15.0f));
			layoutParams.setMargins(KJBUtils.dip2px(context, 3.0f), 0, 0, 0);
			radioButton.setLayoutParams(layoutParams);
			radioButton.setButtonDrawable(KJBR.drawable.kjb_lib_radio_bt_light1);
			// Indicators are not clickable, so only page changes move the selection.
			radioButton.setClickable(false);
			group.addView(radioButton);
			tips[i] = radioButton;
		}
		//图片选中
		setImageBackground(vagerIndex);
		PicPagerAdapter adapter = new PicPagerAdapter();
		viewPager.setAdapter(adapter);
		// Any index outside 0..size-1 leaves every indicator unchecked in setImageBackground.
		viewPager.setCurrentItem(vagerIndex);
		viewPager.setOnPageChangeListener(new PicPageChangeListener(this));
	}
	
	/**
	 * 关闭窗口
	 */
	@Override
	public void onOneClick() {
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(300);
		// Fill-after keeps the background at zero alpha once the 300 ms fade ends, while the
		// separately started thread dismisses the screen.
		alpha.setFillAfter(true);
		new PicDismissThread(this).start();
		backgroundimageview.startAnimation(alpha);
	}

	/**
	 * 设置选中的tip的背景
	 *
	 * @param selectItsmPosition
	 */
	private void setImageBackground(int selectItsmPosition) {
		// Exactly one indicator is checked, for example with 3 images and position 1, tips[1] is
		// checked and tips[0] and tips[2] are cleared.
		for (int i = 0; i < imgUriArray.size(); i++) {
			if (i == selectItsmPosition) {
				tips[i].setChecked(true);
			} else {
				tips[i].setChecked(false);
			}
		}
	}

	class PicPagerAdapter extends PagerAdapter {
		PicPagerAdapter() {
			if (Boolean.FALSE) {
				System.out.println(AntilazyLoad.class);
			}
		}

		@Override
		public int getCount() {
			return imgUriArray.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View imageLayout = inflater.inflate(KJBR.layout.kjb_lib_shwoioc_item, container, false);
			PhotoDraweeView imgView = (PhotoDraweeView) imageLayout.findViewById(KJBR.id.ioc);
			// The stored string is a file path turned into a Uri by getUriByFilePath;
			// PicLoadCallback receives the adapter, the view and the position of the page being
			// loaded.
			FrescoUtil.loadNetImageByWH(context,imgView, FrescoUtil.getUriByFilePath(imgUriArray.get(position)),
					-1, -1, null, null, false, 0, 0, 0,
					com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER,new PicLoadCallback(this,imgView,position)
			);
			// The inflated view itself is the page key, which is why isViewFromObject compares
			// with equals and destroyItem casts the object back to a View.
			container.addView(imageLayout, 0);
			// Every page's single tap is routed to this activity's onOneClick.
			imgView.setOnPhotoDraweeViewOneClickListener(ShowLocalPicListActivity.this);
			return imageLayout;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0.equals(arg1);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved and restoreState ignores its input, so the pager starts from
			// vagerIndex each time.
			return null;
		}
	}

	/**
	 * Opens a cancelable bottom sheet with a single "保存" item; SavePicClickListener receives the
	 * image Uri, the context and the image type.
	 */
	public void initDialog(Context context, Uri imgUrl, String mImgType) {
		final AlertDialogBuilder bottomButtonDialogBuilder = new AlertDialogBuilder(context);
		bottomButtonDialogBuilder.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("保存", AlertDialogBuilder.ButtonColor.Blue,
						new SavePicClickListener(this,imgUrl,context,mImgType)
				)
				.show();
	}

}
