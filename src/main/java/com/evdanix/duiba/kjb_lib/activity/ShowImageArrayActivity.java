/*
 * Shows full-screen images whose URLs arrive in the "imgUriArray" intent extra, opening at the
 * "vagerIndex" page, with a row of non-clickable radio buttons as a page indicator.
 * ImagePagerAdapter inflates one PhotoDraweeView per page and loads two URIs for it through
 * FrescoUtil; ImageLoadListener then hands the result to loadSuccsess, which sizes the view and
 * adds a long-press save sheet. A single tap on a photo, a tap on the outer layout and the back
 * key all end in onOneClick, which fades the background out and finishes the activity. The
 * background fades in when the screen opens.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdanix.duiba.kjb_lib.Res.DrawableRes;
import com.evdanix.duiba.kjb_lib.Res.IdRes;
import com.evdanix.duiba.kjb_lib.Res.LayoutRes;
import com.evdanix.duiba.kjb_lib.Res.StringRes;
import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.evdanix.duiba.kjb_lib.view.PhotoVraiewDraweeview.MultiTouchViewPager;
import com.evdanix.duiba.kjb_lib.view.PhotoVraiewDraweeview.PhotoDraweeView;
import com.evdanix.duiba.kjb_lib.view.PhotoVraiewDraweeview.PhotoDraweeViewCallbacks;
import com.evdanix.duiba.kjb_lib.view.dialog.AlertDialogBuilder;
import com.evdanix.duiba.kjb_lib.view.dialog.AlertDialogBuilder.ButtonColor;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;

public class ShowImageArrayActivity extends BaseActivity implements PhotoDraweeViewCallbacks.OnPhotoOneClickListener {
    private LayoutInflater inflater;
    ArrayList<String> imgUriArray;
    private int vagerIndex;
    float view_width;
    float view_height;
    /**
     * One indicator button per image; index i matches page i.
     */
    RadioButton[] tips;
    RadioGroup group;
    private MultiTouchViewPager viewPager;
    private View backgroundimageview, layout_view;
    private int mPosition;
    private ArrayList<String> mDatas;

    public ShowImageArrayActivity() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.kjb_lib_activity_show_iocarray);
        // 取得ViewPager实例
        viewPager = (MultiTouchViewPager) findViewById(IdRes.ioc_viewpager);
        layout_view = findViewById(IdRes.layout_main);
        backgroundimageview = findViewById(IdRes.backgroundimageview);
        // Taps on the outer layout go through onBackPressed and so reach onOneClick.
        layout_view.setOnClickListener(listenter);
        initdata();
        initview();
        // 200 ms fade-in of the background; fillAfter false drops the animation state when it
        // ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setFillAfter(false);
        backgroundimageview.startAnimation(alphaAnimation);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Does not call super; finishing is left to onOneClick so the fade-out starts first.
        onOneClick();
        return;
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
        MobclickAgent.onPageStart(getString(StringRes.kjb_lib_text_look_big_pic));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
        MobclickAgent.onPageEnd(getString(StringRes.kjb_lib_text_look_big_pic));
    }


    private View.OnClickListener listenter = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    class ImagePagerAdapter extends PagerAdapter {

        ImagePagerAdapter() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View layout = inflater.inflate(LayoutRes.kjb_lib_shwoioc_item, container, false);
            final PhotoDraweeView draweeview = (PhotoDraweeView) layout.findViewById(IdRes.ioc);
            // Resolves the URL for this position through HttpAsyncUtil, passing an empty third
            // argument.
            final String ioc_iocurl = HttpAsyncUtil.getCurrentFilepath(context, imgUriArray.get(position), "");
            com.facebook.drawee.drawable.ProgressBarDrawable drawable = new com.facebook.drawee.drawable.ProgressBarDrawable();
            drawable.setColor(0xffffcc00);

            // Passes two URIs: one with "_sl." or "_sl2." collapsed to ".", and the URL unchanged.
            // For example, a_sl.jpg becomes a.jpg for the first URI and stays a_sl.jpg for the
            // second.
            FrescoUtil.loadNetImageByWH(
                    context,
                    draweeview,
                    FrescoUtil.getUriByNetUrl(ioc_iocurl.replace("_sl.", ".").replace("_sl2.", ".")),
                    FrescoUtil.getUriByNetUrl(ioc_iocurl),
                    -1, -1, null, null,
                    false, 0, 0, 0, com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER, drawable,
                    new ImageLoadListener(this, draweeview, position));
            container.addView(layout);
            draweeview.setOnPhotoDraweeViewOneClickListener(ShowImageArrayActivity.this);
            return layout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the inflated page view itself as the key
            // object.
            return view.equals(object);
        }

        @Override
        public int getCount() {
            return imgUriArray.size();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no state for the pager.
            return null;
        }

    }


    @Override
    public void onOneClick() {
        // 300 ms fade-out kept transparent by fillAfter. A background thread waits 100 ms and then
        // calls finish, while the fade starts on the calling thread right after that thread
        // starts.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ShowImageArrayActivity.this.finish();
            }
        }.start();
        backgroundimageview.startAnimation(alphaAnimation);

    }


    private void initdata() {
        Intent intent = getIntent();
        // The caller must supply this list, because initview and getCount read its size.
        imgUriArray = intent.getStringArrayListExtra("imgUriArray");
        vagerIndex = intent.getIntExtra("vagerIndex", 0);
        inflater = LayoutInflater.from(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        view_width = dm.widthPixels;
        view_height = dm.heightPixels;
    }

    // 设置当前的引导页
    private void initview() {
        group = (RadioGroup) findViewById(IdRes.viewGroup);
        // Each indicator is 15 dp square with a 3 dp left margin, converted to pixels with dip2px.
        tips = new RadioButton[imgUriArray.size()];
        for (int i = 0; i < tips.length; i++) {
            RadioButton radioButton = new RadioButton(context);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(KJBUtils.dip2px(context, 15), KJBUtils.dip2px(context, 15));
            layoutParams.setMargins(KJBUtils.dip2px(context, 3), 0, 0, 0);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setButtonDrawable(DrawableRes.kjb_lib_radio_bt_light1);
            radioButton.setClickable(false);
            group.addView(radioButton);
            tips[i] = radioButton;
        }
        // Checks only the button at the start index; with 3 images and index 1, only the second is
        // checked. An index outside 0..size-1 leaves all of them unchecked.
        setImageBackground(vagerIndex);
// 设置数据适配器
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(vagerIndex);
// 添加页面监听
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

    }


    /**
     * 设置背景
     *
     * @param vageIndex
     */
    private void setImageBackground(int vageIndex) {

        for (int i = 0; i < imgUriArray.size(); i++) {
            if (i == vageIndex) {
                tips[i].setChecked(true);
            } else {
                tips[i].setChecked(false);
            }
        }
    }


    /**
     * A one-item action sheet, cancelable by back or an outside touch, whose single "保存" item runs
     * SaveImageListener with the given uri, context and url.
     */
    public void initDialog(final Context context, final Uri uri, final String url) {
        new AlertDialogBuilder(context)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("保存", ButtonColor.Blue, new SaveImageListener(this, uri, context, url))
                .show();
    }

    /**
     * 点击长按保存
     *
     * @param imageInfo
     * @param draweeview
     * @param url
     */
    final void loadSuccsess(com.facebook.imagepipeline.image.ImageInfo imageInfo, PhotoDraweeView draweeview, final String url) {
        // With null imageInfo, neither the image size nor the long-press save listener is set.
        Log.e("loadNetImageByWH", "onFinalImageSet");
        if (imageInfo != null) {
            draweeview.setImageSize(imageInfo.getWidth(), imageInfo.getHeight());
            draweeview.setOnLongClickListener(new LongClickSaveListener(this, url));
        }
    }


}
