/*
 * Hosts one home page per subject in a ViewPager with a tab strip. afterViews reads the sku,
 * subject and group codes from the intent and loads either the single requested subject or every
 * subject. The first subject becomes the default in OlqbankConfig, and the activity finishes with
 * a toast when no subject is found. Otherwise initView builds the pager, and getDBVersion asks the
 * server for the database version on a background thread. upDataDB then shows a download dialog on
 * the UI thread when the stored version differs. fragmentMap caches each created page under its
 * position as a string.
 */
package com.evdanix.ssxqbank.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;
import android.widget.Toast;

import com.evdanix.online_qbank.retrofit.RetrofitUtil;
import com.evdanix.online_qbank.bean.OnlineGetDBVersionBean;
import com.evdanix.online_qbank.view.DownLoadDialog;
import com.evdanix.qbank.question_bank.view.PagerSlidingTabStrip;
import com.evdanix.ssxqbank.R;
import com.evdanix.ssxqbank.ui.fragment.OlqbankSsxHomePageFragment;
import com.example.duia.olqbank.bean.SkuSubject;
import com.example.duia.olqbank.config.OlqbankConfig;
import com.example.duia.olqbank.db.SkuSubjectDao;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.util.DisplayUtil;
import com.example.duia.olqbank.utils.PrefUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class OlqbankSsxHomeActivity extends BaseActivity {
    @ViewById
    PagerSlidingTabStrip online_home_taps;
    @ViewById
    ViewPager online_home_viewPager;
    /**
     * Filled by HomePagerAdapter.instantiateItem, keyed by position as text, for example "0" for
     * the first tab.
     */
    HashMap<String, OlqbankSsxHomePageFragment> fragmentMap;
    public Context mContext;
    private HomePagerAdapter qbankHomeAdapter;
    @ViewById
    SimpleDraweeView online_bar_back;

    private int skuCode;
    private int subjectCode;
    private int groupId;
    List<SkuSubject> skuSubjectlist;
    /**
     * The map is created here so it exists before the adapter's first instantiateItem call.
     */
    public OlqbankSsxHomeActivity() {
        mContext = this;
        fragmentMap = new HashMap<String, OlqbankSsxHomePageFragment>();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olqbank_ssx_home);
    }
    @AfterViews
    public void afterViews() {
        initData();

        // Stops before initView, which calls skuSubjectlist.size() and would fail on a null list.
        if (skuSubjectlist == null || skuSubjectlist.size() == 0) {
            Toast.makeText(mContext, "初始化失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initView();
        getDBVersion();
    }

    private void initData() {
        // Missing extras default to 0; a subjectCode of 0 selects the all-subjects branch below.
        skuCode = getIntent().getIntExtra("skuCode", 0);
        subjectCode = getIntent().getIntExtra("subjectCode", 0);
        groupId = getIntent().getIntExtra("groupId", 0);
        OlqbankConfig.getSkuInfo().setSkuCode(skuCode);
        // With a subject code the list holds at most one subject. If the DAO finds none, the list
        // stays empty and afterViews finishes the activity.
        if(subjectCode != 0){
            skuSubjectlist = new ArrayList<SkuSubject>();
            SkuSubject skuSubjectBySubjectId = new SkuSubjectDao(mContext).getSkuSubjectBySubjectId(subjectCode);
            if (skuSubjectBySubjectId != null) {
                skuSubjectlist.add(skuSubjectBySubjectId);
            }
        }else {
            // This list may come back null or empty; afterViews handles both cases.
            skuSubjectlist = new SkuSubjectDao(mContext).getSkuSubjectlist();
        }
        if (skuSubjectlist != null && skuSubjectlist.size()!=0) {
            OlqbankConfig.getSkuInfo().setSubjectCode(skuSubjectlist.get(0).getSubject_code());// 设置默认科目
        }
    }

    private void initView() {
        qbankHomeAdapter = new HomePagerAdapter(getSupportFragmentManager());
        online_home_viewPager.setAdapter(qbankHomeAdapter);
        // Single-subject mode has only one page, so the tab strip is hidden.
        if(subjectCode != 0){
            online_home_taps.setVisibility(View.GONE);
        }
        // Three or fewer tabs are set to expand across the strip's width; four or more keep their
        // own width.
        if (skuSubjectlist.size() > 3) {
            online_home_taps.setShouldExpand(false);
        } else {
            online_home_taps.setShouldExpand(true);
        }
        online_home_taps.setTabPaddingLeftRight(40);
        // Sizes are given in dp and converted to pixels for this screen's density.
        online_home_taps.setUnderlineHeight(DisplayUtil.dip2px(this, 1.0F));
        online_home_taps.setdividerPadding1(DisplayUtil.dip2px(this, 14.0F));
        online_home_taps.setIndicatorHeight(DisplayUtil.dip2px(this, 2.0F));// 设置指示器高度
        online_home_taps.setTextSize(DisplayUtil.dip2px(this, 15.0F));

        online_home_taps.setIndicatorColor(getResources().getColor(R.color.color1));
        online_home_taps.setDividerColor(getResources().getColor(R.color.color15));
        online_home_taps.setTextColor(getResources().getColor(R.color.color6));
        online_home_taps.setUnderlineColor(getResources().getColor(R.color.color15));
        online_home_taps.setBackgroundColor(getResources().getColor(R.color.online_white));
        online_home_taps.setViewPager(online_home_viewPager);
        // The page listener is set on the strip rather than on the pager, because the strip is
        // linked to the pager in the line above.
        online_home_taps.setOnPageChangeListener(new HomePageChangeListener(this));
        // Replaces the ViewPager's private mScroller field. Any failure, such as the field not
        // existing, is swallowed, and the pager keeps its default scrolling.
        try {// 通过反射替换ViewPager的滚动器以控制滑动时长
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            AdjustableScroller scroller = new AdjustableScroller(online_home_viewPager.getContext(), new AccelerateInterpolator());
            mScroller.set(online_home_viewPager, scroller);
            // Once installed, every page scroll takes 300 ms, whatever duration the ViewPager asks
            // for.
            scroller.setDuration(300);
        } catch (Exception e) {
        }
    }

    @Click
    public void online_bar_back() {
        finish();
    }

    @Background
    public void getDBVersion() {
        try {
            // A blocking execute() is acceptable here because @Background runs this method off the
            // UI thread.
            OnlineGetDBVersionBean body = RetrofitUtil.getService().getDBVersion(OlqbankConfig.getSkuInfo().getSkuCode()).execute().body();
            // A state of 0 is treated as success; an empty data path means there is nothing to
            // download.
            if (body != null && body.getState() == 0) {
                    if(!TextUtils.isEmpty(body.getResInfo().getData_path())){
                        upDataDB(body.getResInfo());//下载数据库
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, whether a network failure or a null resInfo, ends in the "网络异常"
            // toast.
            NetWorkAnomaly();// 网络异常
        }
    }
    @UiThread
    public void upDataDB(OnlineGetDBVersionBean.ResInfoEntity resInfoEntity) {
        // The activity may have finished while the background request was running, so no dialog is
        // shown then.
        if (!isFinishing()) {
            // Compares the version saved under "DBVersion" plus the sku code with the server's
            // version. Only a mismatch opens the download dialog.
            if (!PrefUtils.getString(OlqbankSsxHomeActivity.this, "DBVersion" + OlqbankConfig.getSkuInfo().getSkuCode(), "").equals(resInfoEntity.getVersion())) {
                DownLoadDialog dbUpdateDialog = new DownLoadDialog(OlqbankSsxHomeActivity.this, false, resInfoEntity);
                dbUpdateDialog.show();
                dbUpdateDialog.setOnDismissListener( new DbUpdateDismissListener(OlqbankSsxHomeActivity.this));
            }
        }
    }

    @UiThread
    public void NetWorkAnomaly() {
        Toast.makeText(OlqbankSsxHomeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * Both startScroll overloads use this object's own duration, which is 1500 ms until
     * setDuration changes it, so the caller's duration argument is ignored.
     */
    public class AdjustableScroller extends Scroller {
        private int duration = 1500;

        public AdjustableScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }

    class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Records every page the pager attaches, including ones the FragmentManager restores
         * instead of creating through getItem.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentMap.put(position + "", (OlqbankSsxHomePageFragment) fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its subject and the groupId from the intent as arguments.
            OlqbankSsxHomePageFragment fragment = new OlqbankSsxHomePageFragment();
            Bundle bundle = new Bundle();
            // position must be below skuSubjectlist.size(); getCount keeps it there.
            bundle.putSerializable("subject", skuSubjectlist.get(position));
            bundle.putInt("groupId", groupId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return skuSubjectlist.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the subject names, in the same order as the pages.
            return skuSubjectlist.get(position).getSubject_name();
        }

    }
}
