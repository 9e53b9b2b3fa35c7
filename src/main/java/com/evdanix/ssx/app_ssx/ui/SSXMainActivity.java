/*
 * Hosts the home screen: a tab bar over a ViewPager, plus a left drawer listing skus.
 * initViewModel reads routing extras, registers for EventBus and broadcasts. initView then builds
 * three tabs (home, courses, self) and loads the sku list. Choosing a sku posts SwitchSkuEvent,
 * which this activity also handles to refresh the session, the books id and an optional tab.
 * initSolroZo inserts, relabels or removes a tab at position 2 that is either a special-area or a
 * books tab. The shared hasSolroZo and lastSelectTabIndex fields keep the tab listener, the
 * ViewPager page and onResume in step.
 */
package com.evdanix.ssx.app_ssx.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.OnUnreadmsgListener;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.solrozo.SolroZoHelper;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.adapters.HomeFragmentPagerAdapter;
import com.evdanix.ssx.app_ssx.adapters.SkuAdapter;
import com.evdanix.ssx.app_ssx.receiver.LoginReceiver;
import com.evdanix.ssx.app_ssx.receiver.SAReceiver;
import com.evdanix.ssx.app_ssx.viewmodel.SSXMainVM;
import app.config2.AppConfig;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.ssx.lib_common.rx.HttpErrorHandler;
import com.evdanix.ssx.lib_common.rx.ResultConsumer;
import com.evdanix.ssx.lib_common.ssx.SsxSession;
import com.evdanix.ssx.lib_common.ssx.event.LoginEvent;
import com.evdanix.ssx.lib_common.ssx.event.MassMessageEvent;
import com.evdanix.ssx.lib_common.ssx.event.RefreshSkuEvent;
import com.evdanix.ssx.lib_common.ssx.event.SkuSubjectOfflineEvent;
import com.evdanix.ssx.lib_common.ssx.event.SkuSwitchEvent;
import com.evdanix.ssx.lib_common.ssx.event.SolroZoOpenEvent;
import com.evdanix.ssx.lib_common.ssx.event.StopRefreshEvent;
import com.evdanix.ssx.lib_common.ssx.event.SwitchSkuEvent;
import com.evdanix.ssx.lib_common.ssx.event.TabJumpEvent;
import com.evdanix.ssx.lib_common.ssx.event.TabSelectedEvent;
import com.evdanix.ssx.lib_common.ssx.event.TabStatusEvent;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.UserSolroZo;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.ui.widget.NoScrollViewPager;
import com.evdanix.ssx.lib_common.utils.PermissionHelper;
import com.evdanix.ssx.lib_common.utils.ProductNameProvider;
import com.evdanix.ssx.lib_common.utils.SkuUtils;
import com.evdanix.ssx.lib_common.utils.ToastUtils;
import com.evdanix.video.utils.VideoPlayerLauncher;
import com.evdanix.video.utils.VideoSpUtils;
import com.example.welcome_banner.WelcomeBannerHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.NavigationEvent;
import pay.freelogin.WapJumpUtils;

@Route(path = "/ssx/main/SSXMainActivity")
public class SSXMainActivity extends BaseActivity {

    /**
     * Checked against ENTRY_TYPE_LOGIN in initViewModel to decide whether to send the tracking
     * event; stays 0 without the extra.
     */
    @Autowired(name = EXTRA_ENTRY_TYPE)
    public int entryType;

    /**
     * Tab that initTabLayout selects first; only positions 0 to 2 exist at that point, since the
     * optional fourth tab is inserted later by initSolroZo.
     */
    @Autowired(name = EXTRA_SELECT_INDEX)
    public int currentSelectIndex = 0;

    public static final String EXTRA_SELECT_INDEX = "extra_select_index";
    public static final String EXTRA_ENTRY_TYPE = "extra_entry_type";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls return this new intent instead of
        // the one that created the activity.
        setIntent(intent);
    }

    /**
     * 来自登录页
     */
    public static final int ENTRY_TYPE_LOGIN = 1;
    /**
     * 来自欢迎页
     */
    public static final int ENTRY_TYPE_SPLASH = 2;

    private static final String TAG = SSXMainActivity.class.getSimpleName();

    /**
     * Static icons for unselected tabs; the tab code indexes them as 0 home, 1 courses, 2 books
     * tab, 3 special-area tab, 4 self tab.
     */
    int[] unSelectResource = {R.mipmap.ssx_tab_ic_home_default,
            R.mipmap.ssx_tab_ic_course_default, R.mipmap.ssx_tab_ic_data_default,
            R.mipmap.ssx_tab_ic_vip_default, R.mipmap.ssx_tab_ic_my_default};
    /**
     * Animated GIF icons using the same index order, loaded by focusOnTabSelect for the tab that
     * becomes selected.
     */
    int[] selectResource = {R.raw.ssx_tab_home, R.raw.ssx_tab_video, R.raw.ssx_tab_books, R.raw.ssx_tab_vip, R.raw.ssx_tab_self};

    /**
     * Tab position, not ViewPager page, last shown; onResume reselects it, and initSolroZo moves
     * it from 2 to 3 when a tab is inserted ahead of the self tab.
     */
    int lastSelectTabIndex = 0;
    /**
     * True when the tab at position 2 is the special-area tab rather than the books tab; only
     * initSpecialOrBooksUnfocused assigns it.
     */
    boolean hasSolroZo = false;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until then, so the
     * first press always shows the toast.
     */
    private long exitTime;

    @Override
    protected int getLayoutId() {
        return R.layout.ssx_main_activity;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    NoScrollViewPager vpHomeFunctions;
    TabLayout tlHome;

    DrawerLayout drawerLayout;//左侧导航

    private SSXMainVM ssxMainVM;
    /*********************************
     * 左则抽屉导航栏
     */
    TextView tvFollowWx, tvGoMarketRemark;
    RecyclerView rvSkuList;

    /*******************************/
    HomeFragmentPagerAdapter adapter;
    /**
     * Books goods id for the current sku; -1 until getBooksItem delivers one, and reset to -1 on
     * every sku switch.
     */
    int booksGoodsId = -1;

    /**
     * Set by SolroZoOpenEvent and cleared by initSolroZo once it has selected the special
     * area tab.
     */
    private boolean autoEntrySpecial = false;

    SkuAdapter skuAdapter;

    /**
     * 初始化左侧导航
     * @param view
     */
    private void initNavDrawerView(NavigationView view) {
        tvFollowWx = view.findViewById(R.id.tv_slindingmenu_wx);
        rvSkuList = view.findViewById(R.id.rv_ssx_home_navi);
        tvGoMarketRemark = view.findViewById(R.id.tv_slindingmenu_zan);
        // Vertical, non-reversed list of skus in the drawer; the adapter is attached later by
        // initSkuList.
        rvSkuList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initView() {
        initNavDrawerView(findViewById(R.id.nv_home_switch_sku));
        vpHomeFunctions = findViewById(R.id.vp_ssx_pages);
        tlHome = findViewById(R.id.tl_ssx_tabs);
        drawerLayout = findViewById(R.id.dl_home_main);
        adapter = new HomeFragmentPagerAdapter(getSupportFragmentManager());
        vpHomeFunctions.setAdapter(adapter);
        // There are at most four pages, so a limit of 3 keeps every page alive while the user
        // switches tabs.
        vpHomeFunctions.setOffscreenPageLimit(3);
        // Tabs are built before fetchMainSku, so the tab at position 2 already exists as the self
        // tab before initSolroZo can insert another.
        initTabLayout();
        // A transparent scrim leaves the pages uncovered while they slide alongside the drawer.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // Moves the pages right by the drawer's open fraction of its width; a 600 px
                // drawer at offset 0.5 shifts them 300 px.
                vpHomeFunctions.setTranslationX(slideOffset * (drawerView.getWidth()));
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        tvGoMarketRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(Gravity.START);
                // Starting the store page throws when no app handles market: links; the exception
                // is caught and only printed.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        tvFollowWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the local broadcast that loginReceiver, registered in initViewModel,
                // listens for, then opens the follow screen.
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(getPackageName()+".loginSuccess"));
                startActivity(new Intent(SSXMainActivity.this, SSXFollowWXActivity.class));
            }
        });
        vpHomeFunctions.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks the ViewPager page, not the tab; page 0 is the home page for both three
                // and four tabs.
                if (position != 0) {//选中非首页时 抽屉不可拖出
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // fetchMainSku calls ssxMainVM, so this depends on initViewModel having run before
        // initView.
        fetchMainSku();
        requestPermission();
        // Refreshes online config, passing the current VIP flag from the session.
        OnlineConfigAgent.getInstance().updateOnlineConfig(this, SsxSession.isVip(this), true);

        Ntalker.getExtendInstance().message().setOnUnreadmsgListener(new OnUnreadmsgListener() {

            @Override

            public void onUnReadMsg(String settingId, String username, String msgContent, int messageCount) {

                // Any unread count above zero is forwarded on the event bus as a MassMessageEvent;
                // a zero count posts nothing.
                if (messageCount > 0){

                    EventBus.getDefault().post(new MassMessageEvent());

                }

            }

        });

    }

    /**
     * 初始化左侧菜单sku
     * @param list
     */

    private void initSkuList(List<BigMainBean> list){
        skuAdapter = new SkuAdapter(SSXMainActivity.this, list);
        // A click stores the chosen sku and id, then posts SkuSwitchEvent and SwitchSkuEvent; the
        // latter reaches onSwtichSkuEvent in this activity.
        skuAdapter.setOnItemClickListener(new SkuAdapter.OnSkuItemClickListener() {
            @Override
            public void onItemClick(int position, int skuId, BigMainBean item) {
                drawerLayout.closeDrawer(Gravity.START);
                SkuUtils.setSku(getApplicationContext(), item.getSku());
                SkuUtils.setSkuId(getApplicationContext(), item.getId());
                EventBus.getDefault().post(new SkuSwitchEvent(item));
                EventBus.getDefault().post(new SwitchSkuEvent());
            }
        });
        // Applies only the first item marked selected, as if it were clicked; with none selected
        // nothing is stored or posted. skuAdapter is assigned first because onSwtichSkuEvent uses
        // it.
        for (int i=0;i<list.size();i++) {
            if (list.get(i).isSelected()) {
                SkuUtils.setSku(getApplicationContext(), list.get(i).getSku());
                SkuUtils.setSkuId(getApplicationContext(), list.get(i).getId());
                EventBus.getDefault().post(new SkuSwitchEvent(list.get(i)));
                EventBus.getDefault().post(new SwitchSkuEvent());
                break;
            }
        }

        rvSkuList.setAdapter(skuAdapter);
    }

    /**
     * 获取用户sku列表，若获取失败，调用本地缓存
     */

    private void fetchMainSku() {

        // Success hands the server list to initSkuList; on an HTTP error the error listener falls
        // back to the cached list.
        ssxMainVM.loadMainSku(SSXMainActivity.this)
                .subscribe(new ResultConsumer<List<BigMainBean>>(new Consumer<List<BigMainBean>>() {

                    @Override
                    public void accept(List<BigMainBean> bigMainBeans) throws Exception {

                        initSkuList(bigMainBeans);

                    }
                }, newDefaultConsumerHttpException(new HttpErrorHandler.OnErrorListener() {

                    @Override
                    public void onError(Throwable throwable) {
                        // Marks the cached entry whose id equals the stored selected sku id so
                        // initSkuList applies it; a null or empty cache posts StopRefreshEvent
                        // instead.
                        List<BigMainBean> data = SkuUtils.getCachedSkuList(getApplicationContext());
                        if (data != null && data.size() > 0) {
                            for (BigMainBean bigMainBean : data) {
                                if (bigMainBean.getId() == SkuUtils.getSelectedSkuId(getApplicationContext())) {
                                    bigMainBean.setSelected(true);
                                    break;
                                }
                            }
                            initSkuList(data);
                        } else {
                            EventBus.getDefault().post(new StopRefreshEvent());
                        }

                    }
                }))

        );

    }

    /**
     * 检查是否是专区用户，若未登录直接初始化专区
     */
    private void getUserHasSolroZo() {
        // Only a positive user id is treated as logged in; the returned UserSolroZo is not read,
        // and initSolroZo works from the cached bean.
        if (SsxSession.getUserId() > 0) {
            ssxMainVM.loadSolroZo(SSXMainActivity.this, SsxSession.getUserId(), AppConfig.getInstance().getAppType())
                    .subscribe(new ResultConsumer<>(new Consumer<UserSolroZo>() {
                        @Override
                        public void accept(UserSolroZo userSolroZo) throws Exception {

                            initSolroZo();
                        }
                    }));
        } else {
            initSolroZo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with PuwManager.onResume in onResume.
        PuwManager.getInstance().onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(LoginEvent event) {
        // Type 1 re-checks the special area for the user; type 2 clears the stored sku before
        // rebuilding the position-2 tab.
        if (ENTRY_TYPE_LOGIN == event.getType()) {
            getUserHasSolroZo();
        } else if (ENTRY_TYPE_SPLASH == event.getType()) {
            SkuUtils.clearSku(this);
            ///加载专区信息
            initSolroZo();
        }
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        // Must come before the entryType check below, which reads the value injected here.
        ARouter.getInstance().inject(this);
        if (ENTRY_TYPE_LOGIN == entryType)
            SsxSession.trackEvent(this, SkuUtils.getCurrentSkuId(this), "other", "r_ydyzc_otherregister");
        ssxMainVM = ViewModelProviders.of(this).get(SSXMainVM.class);
        // This registration and both receivers below are undone in onDestroy.
        EventBus.getDefault().register(this);

        loginReceiver =new LoginReceiver();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(loginReceiver, new IntentFilter(getPackageName()+".loginSuccess"));
        IntentFilter filter = new IntentFilter();
        // The global receiver matches only intents carrying this package name as a category and
        // one of the three actions.
        filter.addCategory (getBaseContext().getPackageName());
        filter.addAction("com.evdanix.solrozo.intent_qbank");
        filter.addAction("com.evdanix.solrozo.intent_video");
        filter.addAction("com.evdanix.solrozo.intent_share_picture");
        saReceiver = new SAReceiver();
        registerReceiver(saReceiver, filter);

    }

    private BroadcastReceiver loginReceiver;
    private SAReceiver saReceiver;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters everything that initViewModel registered, in the same order.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        unregisterReceiver(saReceiver);
    }

    private TabLayout.Tab initTab(int iconUnFocus, String name) {
        TabLayout.Tab tab = tlHome.newTab();
        tab.setText(name);
        // Inflated without a parent; the tab attaches it through setCustomView.
        @SuppressLint("InflateParams") View customView = LayoutInflater.from(this).inflate(R.layout.ssx_item_tab_layout, null);
        ImageView imageView = customView.findViewById(R.id.iv_tab_home_icon);
        TextView textView = customView.findViewById(R.id.tv_tab_home_name);
        textView.setText(name);
        // Shows the static icon; focusOnTabSelect replaces it with a GIF when the tab is selected.
        Glide.with(this).load(iconUnFocus).into(imageView);
        tab.setCustomView(customView);
        return tab;
    }

    private void setTabUnfocusedResource(int iconUnFocusRes, @NonNull TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            // Passing an empty name makes the three-argument overload keep the existing label.
            setTabUnfocusedResource(iconUnFocusRes, tab, "");
        }
    }

    private void setTabUnfocusedResource(int iconUnFocusRes, @NonNull TabLayout.Tab tab, String name) {
        if (tab.getCustomView() != null) {
            ImageView imageRes = tab.getCustomView().findViewById(R.id.iv_tab_home_icon);
            TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_home_name);
            // A null or empty name leaves the label unchanged; only colour and icon are reset.
            if (!TextUtils.isEmpty(name))
                textView.setText(name);
            textView.setTextColor(getResources().getColor(R.color.ssx_home_grey));
            ImageLoader.with(this).load(iconUnFocusRes).into(imageRes);
        }
    }

    private void initTabLayout() {
        // The listener is added before the tabs so that the automatic selection of the first added
        // tab runs onTabSelected and loads the home GIF.
        tlHome.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                EventBus.getDefault().post(new TabSelectedEvent(tab.getText().toString()));
                // Position maps to page differently by tab count: with three tabs, 2 is self and
                // shows page 3; with four, 2 is special area (page 2) or books, and 3 is self
                // (page 3).
                switch (tlHome.getSelectedTabPosition()) {
                    case 0:
                        vpHomeFunctions.setCurrentItem(0);
                        focusOnTabSelect(tab.getCustomView(), selectResource[0]);
                        lastSelectTabIndex = 0;
                        break;
                    case 1:
                        MobclickAgent.onEvent(SSXMainActivity.this, "sykechengtab");
                        vpHomeFunctions.setCurrentItem(1);
                        lastSelectTabIndex = 1;
                        focusOnTabSelect(tab.getCustomView(), selectResource[1]);
                        break;
                    case 2:
                        //有专区或教材tab
                        if (tlHome.getTabCount() > 3) {
                            // hasSolroZo decides which kind of tab position 2 currently is.
                            if (hasSolroZo) {//专区tab
                                lastSelectTabIndex = 2;
                                vpHomeFunctions.setCurrentItem(2);
                                MobclickAgent.onEvent(SSXMainActivity.this, "syzhuanqutab");
                                focusOnTabSelect(tab.getCustomView(), selectResource[3]);
                            } else {//教材tab
                                MobclickAgent.onEvent(SSXMainActivity.this, "syjiaocaitab");
                                // No books id yet: jumps back to the previous tab, shows a toast
                                // and starts a fetch so a later tap can open the books.
                                if (booksGoodsId == -1) {//无教材
                                    tlHome.getTabAt(lastSelectTabIndex).select();
                                    ToastUtils.show(getApplicationContext(), getString(R.string.books_not_avaliable), Toast.LENGTH_SHORT);
                                    getBooksItem(SkuUtils.getCurrentSkuId(getApplicationContext()));
                                } else {//跳教材
                                    // The books branch never changes the page or
                                    // lastSelectTabIndex, so onResume reselects the previous tab
                                    // after returning from the book detail.
                                    WapJumpUtils.jumpToBookDetail(SSXMainActivity.this, String.valueOf(booksGoodsId), "c_goods_detail");
                                }
                            }
                        } else {
                            //跳个人中心
                            MobclickAgent.onEvent(SSXMainActivity.this, "sygerentab");
                            lastSelectTabIndex = 2;
                            vpHomeFunctions.setCurrentItem(3);
                            focusOnTabSelect(tab.getCustomView(), selectResource[4]);
                        }
                        break;
                    case 3:
                        MobclickAgent.onEvent(SSXMainActivity.this, "sygerentab");
                        lastSelectTabIndex = 3;
                        vpHomeFunctions.setCurrentItem(3);
                        focusOnTabSelect(tab.getCustomView(), selectResource[4]);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Uses the tab's own position and the current tab count to pick the static icon,
                // mirroring the mapping in onTabSelected.
                switch (tab.getPosition()) {
                    case 0:
                        setTabUnfocusedResource(unSelectResource[0], tab);
                        break;
                    case 1:
                        setTabUnfocusedResource(unSelectResource[1], tab);
                        break;
                    case 2:
                        if (tlHome.getTabCount() > 3) {
                            setTabUnfocusedResource(hasSolroZo ? unSelectResource[3] : unSelectResource[2], tab);
                        } else {
                            setTabUnfocusedResource(unSelectResource[4], tab);
                        }
                        break;
                    case 3:
                        setTabUnfocusedResource(unSelectResource[4], tab);
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tlHome.addTab(initTab(unSelectResource[0], getString(R.string.ssx_home)));
        tlHome.addTab(initTab(unSelectResource[1], getString(R.string.ssx_courses)));
        tlHome.addTab(initTab(unSelectResource[4], getString(R.string.self)));
        // With index 0 the first tab is already selected, so this fires onTabReselected, which
        // does nothing; indices 1 and 2 go through onTabSelected.
        tlHome.getTabAt(currentSelectIndex).select();

    }

    private void focusOnTabSelect(@NonNull View customView, int resource) {
        ImageView imageView = customView.findViewById(R.id.iv_tab_home_icon);
        TextView textView = customView.findViewById(R.id.tv_tab_home_name);
        textView.setTextColor(getResources().getColor(R.color.ssx_home_primary));
        // Plays the GIF once; both callbacks return false so Glide still sets the result on
        // imageView as usual.
        ImageLoader.with(this).asGif().listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                resource.setLoopCount(1);
                return false;
            }
        }).load(resource).into(imageView);
    }

    /**
     * 打开左侧导航的抽屉
     */
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTab(TabJumpEvent tabJumpEvent) {
        // Indices with no tab, and calls before the tab bar exists, are ignored.
        if (tlHome != null && tlHome.getTabAt(tabJumpEvent.getTabIndex()) != null)
            tlHome.getTabAt(tabJumpEvent.getTabIndex()).select();
    }

    /**
     * The router's jump to a tab of the five-tab screen (1 courses, 2 live list, 3 books): here the
     * courses tab holds the live classes, and books are the third tab while the sku shows them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavigate(NavigationEvent event) {
        // Every type except 3 selects the courses tab; type 3 selects tab 2 only while it is the
        // books tab, otherwise nothing happens.
        if (event.getType() != 3) {
            onSwitchTab(new TabJumpEvent(1));
        } else if (tlHome.getTabCount() > 3 && !hasSolroZo) {
            onSwitchTab(new TabJumpEvent(2));
        }
    }

    private void initSolroZo() {
        BigMainBean bigMainBean = ProductNameProvider.getInstance().getCachedBean(this);
        // State 0 removes the position-2 tab when four tabs exist and posts TabStatusEvent(false);
        // state 1 relabels or inserts it; any other value leaves the tabs unchanged.
        if (bigMainBean.getAreaState() == 0) {
            if (tlHome.getTabCount() > 3) {
                tlHome.removeTabAt(2);
            }
            EventBus.getDefault().post(new TabStatusEvent(false));
        } else if (bigMainBean.getAreaState() == 1) {
            if (tlHome.getTabCount() > 3) {
                initSpecialOrBooksUnfocused(tlHome.getTabAt(2));
            } else {
                // Inserting at 2 pushes the self tab from position 2 to 3, so a stored index of 2
                // must follow it.
                tlHome.addTab(initSpecialOrBooksUnfocused(null), 2);
                if (lastSelectTabIndex == 2) {
                    lastSelectTabIndex = 3;
                }
            }
        }
        // Runs once per SolroZoOpenEvent. The flag is cleared so later refreshes do not jump
        // to the tab again.
        if (hasSolroZo && autoEntrySpecial) {
            tlHome.getTabAt(2).select();
            // Loads the GIF directly, since select() on an already selected tab only fires
            // onTabReselected.
            focusOnTabSelect(tlHome.getTabAt(2).getCustomView(), selectResource[3]);
            autoEntrySpecial = false;
        }
    }

    /**
     * Recomputes hasSolroZo, which the tab listeners use to tell position 2 apart. With a null
     * tab it builds a new one; otherwise it relabels the given tab.
     */
    private TabLayout.Tab initSpecialOrBooksUnfocused(@Nullable TabLayout.Tab tab) {
        // Starts as TabStatusEvent(true); its status is then set to 1 for the special area or 0
        // for books before it is posted.
        TabStatusEvent tabStatusEvent = new TabStatusEvent(true);//stub tab及左侧导航更新状态
        if (ProductNameProvider.getInstance().getCachedBean(this) != null) {
            // A null cached bean counts as no special area, giving the books tab.
            hasSolroZo = ProductNameProvider.getInstance().getCachedBean(this).isOpenedSolroZo();
        } else {
            hasSolroZo = false;
        }
        if (hasSolroZo) {//有专区
            tabStatusEvent.setStatus(1);
            if (tab == null) {//新加专区tab
                tab = initTab(unSelectResource[3], "专区");
            } else {//专区状态tab
                setTabUnfocusedResource(unSelectResource[3], tab, "专区");
            }
        } else {//有教材
            tabStatusEvent.setStatus(0);
            if (tab == null) {//新加教材tab
                tab = initTab(unSelectResource[2], "教材");
            } else {//教材状态tab
                setTabUnfocusedResource(unSelectResource[2], tab, "教材");
            }
        }
        EventBus.getDefault().post(tabStatusEvent);
        return tab;
    }

    /**
     * No threadMode is given, so this runs on the thread that posted the event.
     */
    @Subscribe
    public void onSwtichSkuEvent(SwitchSkuEvent switchSkuEvent) {
        getUserHasSolroZo();
        MobclickAgent.onEvent(this, "sysku");
        BigMainBean bigMainBean = ProductNameProvider.getInstance().getCurrentBean(getApplicationContext());
        // Cleared so the books id of the previous sku is never used for the new one.
        booksGoodsId = -1;
        // hasSolroZo here is the value from the last initSpecialOrBooksUnfocused run.
        if (!hasSolroZo && bigMainBean.getAreaState() == 1)//无专区 有教材
            getBooksItem(SkuUtils.getCurrentSkuId(getApplicationContext()));
        SsxSession.refreshSession(this);
        // Requires skuAdapter, which initSkuList assigns before it posts any SwitchSkuEvent.
        skuAdapter.notifyDataSetChanged();
        rvSkuList.scrollToPosition(skuAdapter.getSelectedPosition());
        SolroZoHelper.setSkuId(SkuUtils.getCurrentSkuId(this));
        WelcomeBannerHelper.setSkuId(this, SkuUtils.getCurrentSkuId(this));
        // The fourth argument is true when the user is VIP or the stored "ssx_topic" value is 0.
        VideoPlayerLauncher.getInstance().launch(this,
                SsxSession.getUserId(),
                SsxSession.isVip(this),
                SsxSession.isVip(this) || VideoSpUtils.getInt(this, "ssx_topic", 0) == 0,
                SsxSession.getVideoKey());
    }

    private void getBooksItem(int skuId) {
        // Errors are ignored, leaving booksGoodsId at -1 so the books tab keeps showing the toast.
        addDisposable(ssxMainVM.loadBooksGoodsId(skuId)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer goodsId) throws Exception {
                        booksGoodsId = goodsId;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    private void getUserHasWxId() {
        ssxMainVM.checkWxId(getApplicationContext())
                .subscribe(new ResultConsumer<>(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean value) throws Exception {
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit: a press at 10000 ms sets exitTime, and a second at
        // 11500 ms gives 1500, which finishes.
        if ((currentTime - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出" + AppConfig.getInstance().getAppName(), Toast.LENGTH_SHORT).show();
            exitTime = currentTime;
        } else {
            finish();
            System.exit(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSolroZoOpen(SolroZoOpenEvent event) {
        Log.d("SSXMainActivity", "event");
        // Set before the sync, so the initSolroZo that follows it selects the special area
        // tab.
        autoEntrySpecial = true;
        ssxMainVM.syncSolroZo(SkuUtils.getCurrentSkuId(getApplicationContext()), SsxSession.getUserId())
                .subscribe(new ResultConsumer<String>(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getUserHasSolroZo();
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the last tab after returning, such as from the book detail opened by the books
        // tab.
        if (lastSelectTabIndex != tlHome.getSelectedTabPosition() && tlHome.getTabAt(lastSelectTabIndex) != null)
            tlHome.getTabAt(lastSelectTabIndex).select();
        // The WeChat id check runs only for a logged-in user who has not been prompted yet.
        if (SsxSession.isLogin() && !SkuUtils.isWxPrompted(getApplicationContext(), SsxSession.getUserId())) {
            getUserHasWxId();
        }
        PuwManager.getInstance().onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSku(RefreshSkuEvent event) {
        fetchMainSku();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuSubjectIdOffline(SkuSubjectOfflineEvent skuSubjectOfflineEvent) {
        // The format string receives the sku id and the subject id, in that order.
        ToastUtils.show(getApplicationContext(),
                String.format(Locale.CHINA, getString(R.string.sku_offline_plz_learn_other), skuSubjectOfflineEvent.getSkuId(), skuSubjectOfflineEvent.getSubjectId()),
                Toast.LENGTH_LONG);
    }

    private void requestPermission() {

        // The request emits one result, true only when every permission is granted; a denial
        // finishes and exits, a grant initialises PermissionHelper with the app id.
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.INTERNET)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            finish();
                            System.exit(0);
                        } else {
                            PermissionHelper.getInstance().init(SSXMainActivity.this, AppConfig.getInstance().getAppId());
                        }
                    }
                }));
    }

}
