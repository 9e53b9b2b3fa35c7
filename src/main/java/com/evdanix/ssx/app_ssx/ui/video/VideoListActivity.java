/*
 * Lists video courses for the current SKU and sends a tapped course either to the video player or
 * to a VIP notice dialog. initView wires the views and a ViewSwitcher over the content frame,
 * resolves the app type and SKU once, and starts fetchVideoList. Pull-to-refresh and the error
 * view's retry reuse that same stored pair. fetchVideoList picks the switcher index from the
 * result, and the switcher's onShowNormal callback binds a new adapter over the list held in
 * videoCourses. Course taps go through judgeBeforeJump2VideoDetail, which checks course type,
 * permission code and login VIP state before choosing a path.
 */
package com.evdanix.ssx.app_ssx.ui.video;

import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.app_ssx.viewmodel.SSXVideoListVM;
import app.config2.AppConfig;
import com.evdanix.ssx.lib_common.ssx.SsxHelper;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;
import com.evdanix.ssx.lib_common.ui.state.ErrorStateView;
import com.evdanix.ssx.lib_common.ui.state.StateCallbacks;
import com.evdanix.ssx.lib_common.ui.state.ViewSwitcher;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.utils.ScreenUtils;
import com.evdanix.ssx.lib_common.utils.SkuInfoManager;
import com.evdanix.ssx.lib_common.utils.SkuUtils;
import com.evdanix.ssx.lib_common.utils.SpUtils;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoJumpHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity implements ViewSwitcher.ViewSwitchListener, StateCallbacks.StateListener, OnRefreshListener {

    ImageView ivBack;
    TextView tvSkuName;
    ImageView ivHelp;
    RecyclerView rvVideoList;
    SSXVideoListVM ssxVideoListVM;
    SmartRefreshLayout smartRefreshLayout;
    ViewSwitcher viewSwitcher;
    FrameLayout frameLayout;
    /**
     * Resolved once in initView, where app type 8 takes the selected SKU instead of the default
     * one; both values are reused on every refresh and retry.
     */
    private int appType = 0;
    private int sku = 0;

    /**
     * Each successful fetch replaces this reference rather than filling the list in place, and
     * onShowNormal hands the current reference to a new adapter.
     */
    private List<VideoCourses> videoCourses = new ArrayList<>();
    VideoCourseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.ssx_activity_video_list;
    }

    @Override
    public void initViewModel() {
        ssxVideoListVM = ViewModelProviders.of(this).get(SSXVideoListVM.class);
    }

    @Override
    public void initView() {
        ivBack = findViewById(AppResources.ViewIds.ssx_bar_back);
        tvSkuName = findViewById(AppResources.ViewIds.ss_bar_title);
        ivHelp = findViewById(AppResources.ViewIds.ssx_bar_action);
        ivHelp.setImageResource(AppResources.DrawableIds.ssx_nav_ic_help_default);
        ivHelp.setVisibility(View.VISIBLE);
        frameLayout = findViewById(AppResources.ViewIds.ssx_video_list_content_fl);
        smartRefreshLayout = findViewById(AppResources.ViewIds.ssx_video_list_srl_list);
        // The switcher manages frameLayout. As used in this class, index 0 is the list, 1 is shown
        // for an empty result and 2 for a failed fetch; this activity is registered below as its
        // switch listener.
        viewSwitcher = new ViewSwitcher(frameLayout, AppResources.ViewIds.rv_video_list);
        viewSwitcher.setErrorView(
                new ErrorStateView(LayoutInflater.from(this).inflate(AppResources.LayoutIds.ssx_load_net_error_view, null, false),
                        AppResources.ViewIds.ssx_net_error_msg, AppResources.ViewIds.ssx_net_error_img, this));
        viewSwitcher.setViewSwitchListener(this);
        viewSwitcher.showView(0);
        smartRefreshLayout.setOnRefreshListener(this);
        rvVideoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvVideoList.addItemDecoration(new ItemSpaceDecoration());
        appType = AppConfig.getInstance().getAppType();
        // App type 8 reads the user's selected SKU, and any other type reads the default SKU id;
        // judgeBeforeJump2VideoDetail repeats the same rule when it builds the player request.
        if (appType == 8) {
            sku = SkuUtils.getSelectedSkuId(this);
        } else {
            sku = SkuUtils.getSkuId(this);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SsxHelper.openHelp(getApplicationContext(), "video_index", "c_free_video");
            }
        });
        tvSkuName.setText(SkuInfoManager.getInstance().getSkuName(getApplicationContext()));
        fetchVideoList(appType, sku);
    }

    /**
     * Subscribes to the view model's request and hands the subscription to addDisposable. On
     * success it stores the list and shows index 1 when the list is null or has size 0, otherwise
     * index 0; on failure it shows index 2. Both paths call finishRefresh, so the refresh header
     * stops whether the call came from initView, onRefresh or onRetry.
     */
    private void fetchVideoList(int appType, int sku) {
        addDisposable(ssxVideoListVM.getVideoList(appType, sku).subscribe(
                new Consumer<List<VideoCourses>>() {
                    @Override
                    public void accept(List<VideoCourses> courses) throws Exception {
                        // A null result is stored too; the check below sends it to index 1 along
                        // with empty lists.
                        videoCourses = courses;
                        if (null == videoCourses || videoCourses.size() <= 0) {
                            viewSwitcher.showView(1);
                        } else {
                            viewSwitcher.showView(0);
                        }
                        smartRefreshLayout.finishRefresh();
                    }
                },

                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        viewSwitcher.showView(2);
                        smartRefreshLayout.finishRefresh();
                    }
                }
        ));
    }

    @Override
    public void onRetry(int type) {
        // Restarts the request with the stored app type and SKU and starts the refresh header
        // animation; finishRefresh in either consumer of fetchVideoList ends it.
        fetchVideoList(appType, sku);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onShowNormal() {
        // Each time the normal view is shown, the list view is looked up again and a new adapter
        // is bound to the current videoCourses, so the rows reflect the latest fetch.
        rvVideoList = findViewById(AppResources.ViewIds.rv_video_list);
        rvVideoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new VideoCourseAdapter(videoCourses, getApplicationContext());
        rvVideoList.setAdapter(adapter);
        adapter.setOnCourseClickListener(new VideoCourseAdapter.VideoCourseClickListener() {
            @Override
            public void onCourseClick(VideoCourses videoCourses, int position) {
                // Taps go to the static jump check, with this activity as the host for dialogs and
                // launches.
                judgeBeforeJump2VideoDetail(VideoListActivity.this, videoCourses);
            }
        });
        if (videoCourses.size() == 0) {
        }
    }

    @Override
    public void onShowError() {
    }

    @Override
    public void onShowEmpty() {
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fetchVideoList(appType, sku);
    }

    /**
     * Acts only on courses of type 1; any other type returns without doing anything. Permission
     * code 2 opens a NoticeDialog tagged "notice", and any other code builds a UserVideoInfo and
     * opens the player through VideoJumpHelper.
     */
    static void judgeBeforeJump2VideoDetail(final FragmentActivity activity, VideoCourses item) {
        if (item.getType() == 1) {
            if (item.getUserPermissionCode() == 2) {
                // Counted each time the VIP notice is about to be shown for a course.
                MobclickAgent.onEvent(activity, "vip_videolist_displaytimes");
                // The dialog text depends on whether the user is logged in and is VIP for the SKU
                // stored under ssx_sku, which defaults to 1. The braceless if below has the whole
                // builder chain ending in show as its single statement, and the else pairs with
                // that if.
                final NoticeDialog dialog = new NoticeDialog();
                //当前sku是vip则引导打开或下载应用
                if (SsxHelper.isLogin() && LoginHelper.getInstance().isSkuVip(SpUtils.getInt(activity, "ssx_sku", 1)))
                    dialog.setDialogTitle(activity.getString(AppResources.StringIds.video_vip_dialog_title))
                            .setDialogContent(activity.getString(AppResources.StringIds.video_vip_dialog_content))
                            .setDialogRight(activity.getString(AppResources.StringIds.video_vip_dialog_right))
                            .setCancelOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).setSureOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(activity.getApplicationContext(), "vip_videolist_clickintent");
                            // Scans all installed packages for the target package name: on a match
                            // that app is launched, otherwise the market details page for the same
                            // package is opened.
                            PackageManager pm = activity.getPackageManager();
                            List<PackageInfo> packageInfos = new ArrayList<PackageInfo>();
                            packageInfos = pm.getInstalledPackages(0);
                            boolean flag = false;
                            for (int i = 0; i < packageInfos.size(); i++) {
                                if (packageInfos.get(i).packageName.equals("com.example.mainapp")) {
                                    flag = true;
                                }
                            }
                            if (flag) {
                                // getLaunchIntentForPackage returns null for a package without a
                                // launch activity, and then nothing starts. CLEAR_TOP with
                                // NEW_TASK opens the app's launch activity in its own task and
                                // clears activities above it if that activity is already running.
                                Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.example.mainapp");
                                if (intent != null) {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                }
                            } else {
                                //前往应用市场下载应用
                                Uri uri = Uri.parse("market://details?id=com.example.mainapp");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // NEW_TASK is added here as well. The catch covers devices where
                                // nothing handles market URIs; in that case the tap only prints
                                // the stack trace.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    activity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).show(activity.getSupportFragmentManager(), "notice");
                else {
                    // Users who are not logged in, or not VIP on the stored SKU, get the non-VIP
                    // text: confirm opens the help page for VIP video and cancel dismisses the
                    // dialog.
                    dialog.setDialogTitle(activity.getString(AppResources.StringIds.video_vip_dialog_title))
                            .setDialogContent(activity.getString(AppResources.StringIds.video_novip_dialog_content))
                            .setDialogRight(activity.getString(AppResources.StringIds.video_novip_dialog_right))
                            .setCancelOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            })
                            .setSureOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SsxHelper.openHelp(activity.getApplicationContext(), "video_index", "c_vip_video");
                                }
                            })
                            .show(activity.getSupportFragmentManager(), "notice");
                }
            } else {
                // Reached for any permission code other than 2: the request copies user, SKU and
                // course data for the player.
                int skuId = 0;
                int userId = LoginHelper.getInstance().getUserId();
                UserVideoInfo videoInfo = new UserVideoInfo();
                videoInfo.setDicCodeId(-1);
                // Same app-type rule as initView, recomputed because this method is static and
                // cannot read the activity's fields. RskuId always takes the default SKU id, so
                // for app type 8 the two ids can differ.
                if (AppConfig.getInstance().getAppType() == 8) {
                    skuId = SkuUtils.getSelectedSkuId(activity.getApplicationContext());
                } else {
                    skuId = SkuUtils.getSkuId(activity.getApplicationContext());
                }
                videoInfo.setSkuId(skuId);
                videoInfo.setRskuId(SkuUtils.getSkuId(activity.getApplicationContext()));
                videoInfo.setCourseId(item.getCourseId());
                videoInfo.setUserId(userId);
                // setPassword is called only when user info is present.
                if (LoginHelper.getInstance().getUserInfo() != null)
                    videoInfo.setPassword(LoginHelper.getInstance().getUserInfo().password);
                // The broadcast action is the host package name with ".video" appended, e.g. "pkg"
                // becomes "pkg.video".
                videoInfo.setBroadCastAction(activity.getPackageName() + ".video");
                videoInfo.setVipUser(LoginHelper.getInstance().isSkuVip(SpUtils.getInt(activity, "ssx_sku", 1)));
                videoInfo.setLoginOfDownload(true);
                videoInfo.setIsAllowDownload(true);
                videoInfo.setShowChapterName(true);
                // isVipUser reads back the flag set just above. deleteBaoban is therefore true for
                // VIP users, or when ssx_topic is 0 or unset (it defaults to 0); a non-VIP user
                // with ssx_topic 3 gets false.
                if (videoInfo.isVipUser() || SpUtils.getInt(activity, "ssx_topic", 0) == 0) {
                    videoInfo.setDeleteBaoban(true);
                } else {
                    videoInfo.setDeleteBaoban(false);
                }
                videoInfo.setDeleteShare(true);
                videoInfo.setDeleteXiaoNeng(false);
                videoInfo.setWebViewType(1);
                videoInfo.setIsToListActivity(1);//视频列表 type==1
                VideoJumpHelper.getInstance().jumpToVideo(activity, videoInfo, 0);
            }
        }
    }

    @Override
    protected void onResume() {
        // Asks the current adapter to rebind its rows when the screen comes back to the front,
        // e.g. after returning from the player; the list itself is not fetched again.
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds 10 dp, converted to pixels by ScreenUtils.dp2px, on the left, right and bottom of every
     * row, and on top of the first row only. Because only row 0 gets a top inset, adjacent rows
     * are separated by the upper row's 10 dp bottom, which matches the 10 dp at the list's top
     * edge instead of giving 20 dp.
     */
    static class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int i = parent.getLayoutManager().getPosition(view);
            int edge = ScreenUtils.dp2px(10f);
            if (i == 0) {
                outRect.top = edge;
            }
            outRect.bottom = edge;
            outRect.left = edge;
            outRect.right = edge;
        }
    }
}
