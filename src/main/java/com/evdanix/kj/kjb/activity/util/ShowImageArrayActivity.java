/*
 * Shows a pager of full-screen images from the intent's "imgUriArray" list, opening at index
 * "vagerIndex", with one radio dot per image marking the current page. onCreate finds the views,
 * reads the intent and bitmap settings in initdata, then builds the dots and the pager in
 * initview, and fades the background in over 200 ms. A tap on the main layout or the back key
 * calls xyNarrow, which fades the background out over 300 ms and finishes the activity once that
 * time has passed.
 */
package com.evdanix.kj.kjb.activity.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.c.g;
import com.evdanix.kj.kjb.view.ZoomableImageView;
import com.evdanix.kj.kjb.view.z;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShowImageArrayActivity extends BaseActivity implements z {

    Context act;
    LayoutInflater inflater;
    private int vagerIndex;
    /**
     * initview calls size() on this list, so the intent must carry the extra; it also fixes the
     * number of dots.
     */
    ArrayList<String> imgUriArray;
    RadioButton[] tips;
    Map<Integer, ZoomableImageView> map = new HashMap<Integer, ZoomableImageView>();
    private ViewPager viewPager;
    BitmapUtils bits;
    /**
     * Bitmaps are set to RGB_565, 2 bytes per pixel, and capped at the screen size from
     * BitmapCommonUtils.
     */
    private BitmapDisplayConfig bigPicDisplayConfig;
    RadioGroup group;
    float view_width;
    float view_height;
    private View layout_view;
    private View backgroundimageview;
    private ArrayList<String> mDatas;
    private int mPosition;

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_activity_show_iocarray);
        viewPager = (ViewPager) findViewById(R.id.ioc_viewpager);
        layout_view = findViewById(R.id.layout_main);
        backgroundimageview = findViewById(R.id.backgroundimageview);
        layout_view.setOnClickListener(listenter);
        // initdata must run before initview, which reads imgUriArray and vagerIndex.
        initdata();
        initview();
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        //设置动画持续时长,毫秒为单位
        animation.setDuration(200);
        animation.setFillAfter(false);
        backgroundimageview.startAnimation(animation);
    }


    private View.OnClickListener listenter = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            xyNarrow();
        }
    };

    @Override
    public void xyNarrow() {
        // A background thread sleeps for the same 300 ms as the fade and then calls finish, so the
        // screen closes as the fade ends. setFillAfter keeps the view transparent until then.
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        //设置动画持续时长,毫秒为单位
        animation.setDuration(300);
        //设置动画执行完成后的状态
        animation.setFillAfter(true);
        // 动画结束后关闭界面
        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        };
        thread.start();
        backgroundimageview.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving always goes through the fade-out.
        xyNarrow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("查看大图"); // 统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("查看大图");

    }

    /**
     * 初始化界面数据
     */
    private void initdata() {
        act = this;
        bits = new BitmapUtils(act);
        bigPicDisplayConfig = new BitmapDisplayConfig();
        bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils
                .getScreenSize(act));
        Intent intent = getIntent();
        imgUriArray = intent.getStringArrayListExtra("imgUriArray");
        vagerIndex = intent.getIntExtra("vagerIndex", 0);
        inflater = LayoutInflater.from(this);
        view_width = act.getResources().getDisplayMetrics().widthPixels;
        view_height = act.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 初始化界面
     */
    private void initview() {

        group = (RadioGroup) findViewById(R.id.viewGroup);
        // One dot is made per image. The dots are not clickable, so they only show the position
        // and cannot change pages.
        tips = new RadioButton[imgUriArray.size()];
        for (int i = 0; i < tips.length; i++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(g
                    .a(this, 15.0F), g.a(this, 15.0F));
            params.setMargins(g.a(this, 3.0F), 0, 0, 0);
            radioButton.setLayoutParams(params);
            radioButton.setButtonDrawable(R.drawable.radio_bt_light1);
            radioButton.setClickable(false);
            group.addView(radioButton);
            tips[i] = radioButton;
        }
        // The starting dot is checked before the pager is set up, so the first page is marked at
        // once.
        setImageBackground(vagerIndex);
        i adapter = new i(this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(vagerIndex);
        viewPager.setOnPageChangeListener(new h(this));
    }

    /**
     * 设置当前页的下面的点
     *
     * @param selectItems 当前页面的位置
     */
    private void setImageBackground(int selectItems) {
        // Only the dot at selectItems is checked. If the index is out of range, every dot is
        // unchecked.
        for (int i = 0; i < imgUriArray.size(); i++) {
            if (i == selectItems) {
                tips[i].setChecked(true);
            } else {
                tips[i].setChecked(false);
            }
        }
    }
}
