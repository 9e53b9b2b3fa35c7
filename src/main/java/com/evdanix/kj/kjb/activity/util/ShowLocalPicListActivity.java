/*
 * Shows local images full screen in a ViewPager, starting at a chosen page, with a row of
 * indicator dots beneath them. The images arrive in the intent as the string list "imgUriArray"
 * and the start page as "vagerIndex". onCreate binds the views, then runs initdata and then
 * initview; initview needs imgUriArray already loaded to size the dots. The background fades in
 * over 200 ms on open. Back and a tap on the main layout both run xyNarrow, which fades it out
 * over 300 ms and then finishes. Each page change calls setImageBackground, which checks only the
 * dot for the current page.
 */
package com.evdanix.kj.kjb.activity.util;

import android.content.Context;
import android.content.Intent;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看大图
 */
public class ShowLocalPicListActivity extends BaseActivity implements z {
    private ViewPager viewPager;
    private View layout_view,backgroundimageview;
    Context act;
    ArrayList<String> imgUriArray;
    float view_width,view_height;
    LayoutInflater inflater;

    RadioGroup group;
    //小圆点
    RadioButton[] tips;
    private int mPosition;
    /** 数据集合 */
	private ArrayList<String> mDatas;
	private int vagerIndex;
 public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
    Map<Integer, ZoomableImageView> map = new HashMap<Integer, ZoomableImageView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_activity_show_iocarray);
        viewPager = (ViewPager) findViewById(R.id.ioc_viewpager);
        layout_view = findViewById(R.id.layout_main);
        backgroundimageview = findViewById(R.id.backgroundimageview);
        // A tap anywhere on the root layout closes the screen through the same fade-out as the
        // back key.
        layout_view.setOnClickListener(listenter);
        // initdata must run before initview; otherwise imgUriArray is still null when the dots are
        // sized.
        initdata();
        initview();
        //背景渐现
        AlphaAnimation aa = new AlphaAnimation(0, 1f);
        aa.setDuration(200);
        // Without fill-after the view returns to its normal drawn state when the animation ends,
        // which is fully opaque, the same as the animation's end value.
        aa.setFillAfter(false);
        backgroundimageview.startAnimation(aa);
    }
    //背景渐隐动画
    @Override
    public void xyNarrow() {
        AlphaAnimation aa = new AlphaAnimation(1f, 0);
        aa.setDuration(300);
        // Fill-after keeps the background transparent until finish runs; without it the view would
        // snap back to opaque during the delay.
        aa.setFillAfter(true);
        backgroundimageview.startAnimation(aa);
        // 动画结束后关闭界面
        backgroundimageview.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }
    
    @Override
    public void onBackPressed() {

    	// super.onBackPressed is not called, so the activity does not close at once; it closes
    	// only through the fade and the delayed finish.
    	xyNarrow();
        
    }

    private View.OnClickListener listenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	xyNarrow();
        	
        }
    };
    // --------------友盟-----------------------
        @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    	// The page name here must match the one passed to onPageEnd in onPause for the page timing
    	// to pair up.
    	MobclickAgent.onPageStart("查看本地大图");
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    	MobclickAgent.onPageEnd("查看本地大图");
    }
    
    /**
     * 初始化资源
     */
    private void initdata() {
        act = this;
        Intent it = getIntent();
        // getStringArrayListExtra returns null when the extra is missing, and initview then fails
        // on imgUriArray.size(), so callers must supply this list.
        imgUriArray = it.getStringArrayListExtra("imgUriArray");
        // Defaults to the first page when the intent carries no index.
        vagerIndex = it.getIntExtra("vagerIndex", 0);
        inflater = LayoutInflater.from(this);
        view_width = act.getResources().getDisplayMetrics().widthPixels;
        view_height = act.getResources().getDisplayMetrics().heightPixels;

    }
    /**
     * 初始化控件
     */
    private void initview() {
    	//小圆点
        group = (RadioGroup) findViewById(R.id.viewGroup);
        // One dot per image; an empty list gives no dots and an empty pager.
        tips = new RadioButton[imgUriArray.size()];
        for (int i = 0; i < tips.length; i++) {
            RadioButton rb = new RadioButton(this);
            //设置RadioButton大小
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    g.a(this, 15), g.a(this, 15));
            //设置RadioButton 左边的外边距
            layoutParams.setMargins(g.a(this, 3), 0, 0, 0);
            //设置大小
            rb.setLayoutParams(layoutParams);
            //RadioButton 样式设置
            rb.setButtonDrawable(R.drawable.radio_bt_light1);

            //避免一直点击
            rb.setClickable(false);
            // Dot 0 starts checked, and the setImageBackground call after the loop moves the check
            // to the real start page.
            if (i == 0) {
                //代码里面手动设置选中
                rb.setChecked(true);
            }

            //把RadioButton控件放入RadioGroup中
            group.addView(rb);
            tips[i] = rb;
        }
        
        // For example, with 5 images and vagerIndex 2, dots 0, 1, 3 and 4 end up unchecked and dot
        // 2 checked.
        setImageBackground(vagerIndex);
        //添加数据
        
        MyPagerAdapter adapter = new MyPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // The listener is attached after setCurrentItem, so the start page's dot depends on the
        // explicit setImageBackground call above rather than on onPageSelected.
        viewPager.setCurrentItem(vagerIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

                setImageBackground(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

	/**
	 * 设置小圆点的选中状态
	 */
	private void setImageBackground(int selectItems) {

		// Clears every dot except the selected one. For example, with 3 images and selectItems 1,
		// the dots end unchecked, checked, unchecked. An index outside the list leaves every dot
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
