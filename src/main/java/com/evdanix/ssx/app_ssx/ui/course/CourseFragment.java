/*
 * Shows a pull-to-refresh list of public classes followed by goods, with an optional banner at the
 * top and a title that fades in as the banner scrolls away. A pull, a retry from an error view, or
 * a SKU switch, appointment or login event leads to onRefresh, which starts loadBanner and
 * loadData. loadData sends two requests whose answers each rebuild the shared merged list, and
 * loadEnd acts only once both have answered. The ViewSwitcher chooses between the list and two
 * error views; onShowNormal rebuilds the RecyclerView and adapter whenever the list is shown, and
 * the banner callbacks use that adapter. Sticky EventBus events are consumed after loading to open
 * a current class or scroll to the goods.
 */
package com.evdanix.ssx.app_ssx.ui.course;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.navigation.CourseNavigator;
import com.evdanix.ssx.app_ssx.viewmodel.SSXBannerVM;
import com.evdanix.ssx.app_ssx.viewmodel.SSXHomeVM;
import com.evdanix.ssx.lib_common.rx.ResultConsumer;
import com.evdanix.ssx.lib_common.listener.ItemClickListener;
import com.evdanix.ssx.lib_common.ssx.event.AppointmentEvent;
import com.evdanix.ssx.lib_common.ssx.event.GoodsEvent;
import com.evdanix.ssx.lib_common.ssx.event.LoginEvent;
import com.evdanix.ssx.lib_common.ssx.event.SplashLivingEvent;
import com.evdanix.ssx.lib_common.ssx.event.SwitchSkuEvent;
import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.ssx.bean.BaseCourseBean;
import com.evdanix.ssx.lib_common.ssx.bean.CourseBannerBean;
import com.evdanix.ssx.lib_common.ssx.bean.GoodsBean;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ui.state.ErrorStateView;
import com.evdanix.ssx.lib_common.ui.state.StateView;
import com.evdanix.ssx.lib_common.ui.state.ViewSwitcher;
import com.evdanix.ssx.lib_common.ui.base.BaseFragment;
import com.evdanix.ssx.lib_common.utils.DensityUtils;
import com.evdanix.ssx.lib_common.utils.NetUtils;
import com.evdanix.ssx.lib_common.utils.SkuUtils;
import app.config2.AppConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.freelogin.WapJumpUtils;

/**
 * Serves as its own item click, retry, view-switch and refresh listener, so each callback below is
 * wired in initView or onShowNormal.
 */
public class CourseFragment extends BaseFragment implements ItemClickListener<BaseCourseBean>, StateView.StateListener, ViewSwitcher.ViewSwitchListener, OnRefreshListener {

    /**
     * A new instance is created every time onShowNormal runs and is null before that, so the
     * banner callbacks and loadEnd need onShowNormal to have run first.
     */
    private CourseAdapter mAdapter;
    private TextView tvTitle;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mCourseRv;
    private ClassicsFooter footer;
    private FrameLayout frameLayout;
    private SSXHomeVM ssxHomeVM;
    private SSXBannerVM ssxBannerVM;
    private List<PubicClassBean> mPubicClassBeans;
    private List<GoodsBean> mProfessionalCourseBeans;
    /**
     * The two source lists keep the latest answer of each request; mBaseCourseBeans is rebuilt
     * from them, public classes first, and handed to the adapter.
     */
    private List<BaseCourseBean> mBaseCourseBeans;
    private ViewSwitcher viewSwitch;
    private RecyclerView.OnScrollListener mScrollListener;
    /**
     * 0 while a request is pending, 1 after success, -1 after failure; loadEnd waits until neither
     * is 0 and reads a sum of -2 as both failed.
     */
    private int classesFlag, goodFlag;
    /** Counts the requests of loadBanner and loadData; an answer to an older round is dropped. */
    private int bannerRound, dataRound;
    /**
     * True only after a non-empty banner answer; it shifts the goods scroll target by one and
     * turns on the title fade.
     */
    private boolean hasBanner = false;
    /**
     * Starts at 157dp but is replaced by the measured banner height on the first scroll over the
     * banner.
     */
    private float scrollOffset = DensityUtils.dp(157.0F);
    /**
     * Set only by onRetry, so a repeated double failure opens the network settings only after the
     * user has asked to retry.
     */
    private boolean canShowNetTip = false;

    @Override
    public int getLayoutId() {
        return R.layout.ssx_fragment_course;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; while registered, the @Subscribe handlers below run
        // on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvTitle = view.findViewById(R.id.ssx_tv_course);
        tvTitle.setAlpha(0);
        smartRefreshLayout = view.findViewById(R.id.ssx_srl_course);
        smartRefreshLayout.setOnRefreshListener(this);
        footer = view.findViewById(R.id.ssx_footer);
        footer.setNoMoreData(true);
        frameLayout = view.findViewById(R.id.ssx_fl_content);

        // The RecyclerView id marks the normal content inside frameLayout; the error and nothing
        // views are inflated without a parent, and this fragment is their retry listener.
        viewSwitch = new ViewSwitcher(frameLayout, R.id.ssx_rv_course);
        ErrorStateView netErrorView = new ErrorStateView(LayoutInflater.from(getContext()).inflate(R.layout.ssx_load_net_error_view, null, false),
                R.id.ssx_net_error_msg,
                R.id.ssx_net_error_img,
                this);

        ErrorStateView nothingView = new ErrorStateView(LayoutInflater.from(getContext()).inflate(R.layout.ssx_load_nothing_view, null, false),
                R.id.ssx_nothing_msg,
                R.id.ssx_nothing_img,
                this);

        viewSwitch.setErrorView(netErrorView);
        viewSwitch.setEmptyView(nothingView);
        viewSwitch.setViewSwitchListener(this);
        // State 0 is the list; loadEnd moves to 1 when both requests fail while connected and to 2
        // when offline.
        viewSwitch.setState(0);
        // initView requests only the banner; loadData is started from onShowNormal.
        loadBanner();
    }

    private void loadBanner() {
        final int round = ++bannerRound;
        ssxBannerVM.getBanners(AppConfig.getUserInfo().getUserId(), SkuUtils.getCurrentSku(getContext()), 2)
                .subscribe(new ResultConsumer<>(new Consumer<List<AdvertisingVo>>() {
                    @Override
                    public void accept(List<AdvertisingVo> advertisingVos) throws Exception {
                        if (round != bannerRound) return;
                        // A non-empty banner hides the title and removes the top margin so the
                        // banner sits under the title area; the list returns to position 0 so the
                        // fade starts from a fully visible banner.
                        if (advertisingVos != null && advertisingVos.size() > 0) {
                            tvTitle.setAlpha(0);
                            hasBanner = true;
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
                            params.setMargins(0, 0, 0, 0);
                            smartRefreshLayout.setLayoutParams(params);
                            mAdapter.setBanner(new CourseBannerBean(advertisingVos));
                            ((LinearLayoutManager) mCourseRv.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        } else {
                            // With no banner the title stays opaque and the refresh layout is
                            // pushed 48dp below it; the adapter is cleared and refilled from
                            // mBaseCourseBeans before the empty banner is set.
                            tvTitle.setAlpha(1);
                            mAdapter.clear();
                            hasBanner = false;
                            mAdapter.setData(mBaseCourseBeans);
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
                            params.setMargins(0, DensityUtils.dp(48.0F), 0, 0);
                            smartRefreshLayout.setLayoutParams(params);
                            mAdapter.setBanner(new CourseBannerBean(advertisingVos));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (round != bannerRound) return;
                        // On failure the layout matches the empty-banner case, except that no
                        // banner object is set.
                        tvTitle.setAlpha(1);
                        mAdapter.clear();
                        hasBanner = false;
                        mAdapter.setData(mBaseCourseBeans);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
                        params.setMargins(0, DensityUtils.dp(48.0F), 0, 0);
                        smartRefreshLayout.setLayoutParams(params);
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadData() {
        // Both flags are reset before the requests go out, so loadEnd cannot finish on flags left
        // from the previous round.
        classesFlag = 0;
        goodFlag = 0;
        final int round = ++dataRound;
        ssxHomeVM.getPublicClasses(SkuUtils.getCurrentSku(getContext())).subscribe(new ResultConsumer<>(new Consumer<List<PubicClassBean>>() {
            @Override
            public void accept(List<PubicClassBean> pubicClassBeans) throws Exception {
                if (round != dataRound) return;
                // Each success rebuilds the merged list from both source lists, so the order is
                // classes then goods whichever answer comes first; for example, 3 classes and 5
                // goods give 8 items with the first goods at index 3.
                mPubicClassBeans.clear();
                mPubicClassBeans.addAll(pubicClassBeans);
                mBaseCourseBeans.clear();
                mBaseCourseBeans.addAll(mPubicClassBeans);
                mBaseCourseBeans.addAll(mProfessionalCourseBeans);
                mAdapter.setData(mBaseCourseBeans);
                classesFlag = 1;
                loadEnd();
                // Runs after success and failure alike; after a failure mPubicClassBeans still
                // holds the previous round's classes, or nothing after clearData or onShowNormal.
                splashLivingEvent();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (round != dataRound) return;
                classesFlag = -1;
                loadEnd();
                splashLivingEvent();
            }
        }));

        ssxHomeVM.getGoods(SkuUtils.getCurrentSku(getContext())).subscribe(new ResultConsumer<>(new Consumer<List<GoodsBean>>() {
            @Override
            public void accept(List<GoodsBean> goodsBeans) throws Exception {
                if (round != dataRound) return;
                // Same rebuild as the class answer; whichever answer arrives second leaves the
                // full list in the adapter.
                mProfessionalCourseBeans.clear();
                mProfessionalCourseBeans.addAll(goodsBeans);
                mBaseCourseBeans.clear();
                mBaseCourseBeans.addAll(mPubicClassBeans);
                mBaseCourseBeans.addAll(mProfessionalCourseBeans);
                mAdapter.setData(mBaseCourseBeans);
                goodFlag = 1;
                loadEnd();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (round != dataRound) return;
                goodFlag = -1;
                loadEnd();
            }
        }));
    }

    private void loadEnd() {
        // Nothing happens until both requests have answered.
        if (goodFlag != 0 && classesFlag != 0) {
            smartRefreshLayout.finishRefresh();
            // The sum is -2 only when both failed; one success is enough to show the list.
            if (classesFlag + goodFlag == -2) {
                // Already on an error view: stay there, and open the network settings only after a
                // retry.
                if (2 == viewSwitch.getState() || 1 == viewSwitch.getState()) {
                    if (canShowNetTip) {
                        NetUtils.showNetSettings(getActivity());
                    }
                } else {
                    // Still on the list: keep the old items and show a short toast if there are
                    // any; otherwise pick the error view by connectivity.
                    if (mAdapter.getItemCount() > 0) {
                        Toast.makeText(getContext(), "数据刷新失败", Toast.LENGTH_SHORT).show();
                    } else {
                        if (NetUtils.isConnected(getActivity())) {
                            viewSwitch.setState(1);
                        } else {
                            viewSwitch.setState(2);
                        }
                    }
                }
            } else {
                if (viewSwitch.getState() != 0) {
                    viewSwitch.setState(0);
                }
                // A pending goods event is handled only after data has arrived, so the scroll
                // target can exist.
                splashGoodsEvent();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchSkuEvent(SwitchSkuEvent event) {
        // A SKU change drops all old items and the banner flag before autoRefresh, which runs
        // onRefresh and reloads for the new SKU.
        clearData();
        smartRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appointmentEvent(AppointmentEvent event) {
        // Redraws the current items at once, then autoRefresh reloads banner and data through
        // onRefresh.
        mAdapter.notifyDataSetChanged();
        smartRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logintEvent(LoginEvent event) {
        mAdapter.notifyDataSetChanged();
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Consumes the sticky SplashLivingEvent once: the first public class whose states is 1 is
     * opened with the navigator for operator company 1 or 2; any other company value opens
     * nothing, and the loop still stops there.
     */
    public void splashLivingEvent() {
        SplashLivingEvent splashLivingEvent = EventBus.getDefault().getStickyEvent(SplashLivingEvent.class);
        if (splashLivingEvent != null) {
            EventBus.getDefault().removeStickyEvent(splashLivingEvent);
            for (PubicClassBean pubicClassBean : mPubicClassBeans) {
                if (1 == pubicClassBean.getStates()) {
                    if (pubicClassBean.getOperatorCompany() == 1) {
                        CourseNavigator.openCourseOne(getActivity(), pubicClassBean);
                    } else if (pubicClassBean.getOperatorCompany() == 2) {
                        CourseNavigator.openCourseTwo(getActivity(), pubicClassBean);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Consumes the sticky GoodsEvent once and scrolls the first goods item to the top, one
     * position further when a banner sits at position 0; for example, 3 classes and a banner give
     * position 4. The event is removed even when the scroll is skipped.
     */
    public void splashGoodsEvent() {
        GoodsEvent goodsEvent = EventBus.getDefault().getStickyEvent(GoodsEvent.class);
        if (goodsEvent != null) {
            EventBus.getDefault().removeStickyEvent(goodsEvent);
            if (mCourseRv != null && mAdapter.getItemCount() > mPubicClassBeans.size()) {
                ((LinearLayoutManager) mCourseRv.getLayoutManager()).scrollToPositionWithOffset(hasBanner ? mPubicClassBeans.size() + 1 : mPubicClassBeans.size(), 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fixedGoodsEvent(GoodsEvent goodsEvent) {
        if (mCourseRv != null && mAdapter.getItemCount() > mPubicClassBeans.size()) {
            ((LinearLayoutManager) mCourseRv.getLayoutManager()).scrollToPositionWithOffset(hasBanner ? mPubicClassBeans.size() + 1 : mPubicClassBeans.size(), 0);
        }
    }

    /**
     * Empties all three lists and the adapter, so the screen shows no items until the next answers
     * arrive.
     */
    private void clearData() {
        mPubicClassBeans.clear();
        mProfessionalCourseBeans.clear();
        mBaseCourseBeans.clear();
        mAdapter.clear();
        hasBanner = false;
        mAdapter.setData(mBaseCourseBeans);
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        // The lists are created here because loadBanner, loadData and onShowNormal all use them;
        // both view models are scoped to this fragment.
        mPubicClassBeans = new ArrayList<>();
        mProfessionalCourseBeans = new ArrayList<>();
        mBaseCourseBeans = new ArrayList<>();
        ssxHomeVM = ViewModelProviders.of(this).get(SSXHomeVM.class);
        ssxBannerVM = ViewModelProviders.of(this).get(SSXBannerVM.class);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Banner and data load in parallel with independent rounds; finishRefresh is called from
        // loadEnd, not from the banner answer.
        loadBanner();
        loadData();
    }

    @Override
    public void onItem(RecyclerView.ViewHolder vh, final BaseCourseBean data, final int position) {
        if (data instanceof PubicClassBean) {
            final PubicClassBean pubicClassBean = (PubicClassBean) data;
            // states picks the action: 1 opens the class, 0 books an appointment, 2 opens the
            // replay; operator company 1 or 2 chooses the navigator method.
            if (1 == pubicClassBean.getStates()) {
                MobclickAgent.onEvent(getActivity(), "kcggkzl");
                if (pubicClassBean.getOperatorCompany() == 1) {
                    CourseNavigator.openCourseOne(getActivity(), pubicClassBean);
                } else if (pubicClassBean.getOperatorCompany() == 2) {
                    CourseNavigator.openCourseTwo(getActivity(), pubicClassBean);
                }
            } else if (pubicClassBean.getStates() == 0) {
                MobclickAgent.onEvent(getActivity(), "kcggkyy");
                // An appointment is sent only when the bean is not yet booked; on success the bean
                // is marked, its subscribe count goes up by one, and only that position is
                // redrawn.
                if (!pubicClassBean.isAppointment()) {
                    addDisposable(ssxHomeVM.appointment(getContext(), pubicClassBean.getId(), 0)
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    pubicClassBean.setAppointment(true);
                                    pubicClassBean.setSubscribeNum(pubicClassBean.getSubscribeNum() + 1);
                                    mAdapter.updateItem(pubicClassBean, position);
                                }
                            }));
                } else {
                    Toast.makeText(getContext(), getString(R.string.ssx_appointment_repeat), Toast.LENGTH_SHORT).show();
                }
            } else if (2 == pubicClassBean.getStates()) {
                MobclickAgent.onEvent(getActivity(), "kcggkhf");
                if (pubicClassBean.getOperatorCompany() == 1) {
                    CourseNavigator.openReplayOne(getActivity(), pubicClassBean);
                } else if (pubicClassBean.getOperatorCompany() == 2) {
                    CourseNavigator.openReplayTwo(getActivity(), pubicClassBean);
                }
            }
        } else if (data instanceof GoodsBean) {
            MobclickAgent.onEvent(getActivity(), "kckczl");
            GoodsBean goodsBean = (GoodsBean) data;
            WapJumpUtils.jumpToGoodsDetail(getContext(), goodsBean.getId() + "", "goods_list");
        }
    }

    @Override
    public void onRetry(int state) {
        // Allows a further double failure on an error view to open the network settings;
        // autoRefresh then reloads both banner and data.
        canShowNetTip = true;
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onShowNormal() {
        // Runs whenever the switcher shows the list: the RecyclerView is looked up again and its
        // old scroll listener removed so listeners do not stack, then a fresh adapter and cleared
        // lists are set before loadData.
        mCourseRv = frameLayout.findViewById(R.id.ssx_rv_course);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        if (mScrollListener != null) {
            mCourseRv.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both variables hold the same first visible position.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                // Fade the title in and out while the banner scrolls away
                if (firstVisibleItemPosition == 0 && hasBanner) {
                    // The banner is the item at position 0; its height sets scrollOffset and its
                    // bottom edge drives the alpha.
                    View itemView = layoutManager.findViewByPosition(currentPosition);
                    scrollOffset = itemView.getHeight();
                    // The fade band is the top 10% of the banner; for example, height 400px gives
                    // showOffset 40, and scrolling up with the bottom at 20 sets alpha 0.5, at 0
                    // it sets 1.
                    int showOffset = (int) (scrollOffset * 0.1);
                    int offsetRange = (int) (scrollOffset * 0.9) - showOffset;
                    int current = itemView.getBottom();
                    int delta = dy;
                    if(delta > 0 && current <= showOffset){
                        float alpha = (showOffset - current) * 1.0f / showOffset;
                        tvTitle.setAlpha(alpha);
                    }
                    // Scrolling down, alpha falls from 1 at bottom 40 to 0 at bottom 400, so a
                    // bottom at 220 gives 0.5.
                    if(delta < 0 && current >= showOffset){
                        float alpha = 1.0f - ((current - showOffset) * 1.0f / (scrollOffset - showOffset));
                        tvTitle.setAlpha(alpha);
                    }
                } else {
                    // Once the banner is off screen, or there is none, the title is fully shown.
                    tvTitle.setAlpha(1);
                }
            }
        };
        mCourseRv.addOnScrollListener(mScrollListener);
        mCourseRv.setLayoutManager(layoutManager);
        mCourseRv.setHasFixedSize(true);
        mAdapter = new CourseAdapter(getContext());
        mCourseRv.setAdapter(mAdapter);
        // Cleared because the fresh adapter starts empty; loadData fills them again.
        mPubicClassBeans.clear();
        mProfessionalCourseBeans.clear();
        mBaseCourseBeans.clear();
        mAdapter.setItemClickListener(this);
        loadData();
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onShowEmpty() {
        // When an error view replaces the list, the title fades in from fully transparent to
        // opaque.
        ObjectAnimator.ofFloat(tvTitle, "alpha", 0, 1).start();
    }

    @Override
    public void onShowError() {
        // Same fade as onShowEmpty.
        ObjectAnimator.ofFloat(tvTitle, "alpha", 0, 1).start();
    }
}
