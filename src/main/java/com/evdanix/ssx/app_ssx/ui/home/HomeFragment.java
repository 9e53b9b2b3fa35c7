/*
 * Drives the home screen: a scrolling page with cards for a live public class, a paid course,
 * video courses, question-bank tests and chapters, plus an ad banner and a floating button.
 * Loading is driven by EventBus. A SkuSwitchEvent leads, after a 500 ms timer, to refresh, which
 * rebuilds the subject tabs and calls refreshSku for the sku-wide cards. Picking a tab runs
 * switchSubjects and then refreshSubject, which reloads the subject-wide cards. Results come
 * through the SSXHomeVM view model or QbankApiRequest, and the public class, goods and video
 * loaders fall back to HomeCache on error. The fields skuId, virtualSkudId, subjectId and
 * tikuSubjectId are shared state set by refresh and switchSubjects and read by the fetches, so
 * they must be set before those requests run.
 */
package com.evdanix.ssx.app_ssx.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.qbankbase.api.QbankApiRequest;
import com.evdanix.qbankbase.api.QbankHelper;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.ssx.app_ssx.ConsultDialogHelper;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.navigation.CourseNavigator;
import com.evdanix.ssx.app_ssx.ui.SSXMainActivity;
import com.evdanix.ssx.app_ssx.ui.banner.HomeBannerManager;
import com.evdanix.ssx.app_ssx.ui.dialog.JumpWxLPDialog;
import com.evdanix.ssx.app_ssx.ui.dialog.NewRegisterBenefitsDialog;
import com.evdanix.ssx.app_ssx.ui.video.VideoListActivity;
import com.evdanix.ssx.app_ssx.viewmodel.SSXHomeVM;
import app.config2.AppConfig;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.ssx.lib_common.decoration.ColorDividerDecoration;
import com.evdanix.ssx.lib_common.rx.ResultConsumer;
import com.evdanix.ssx.lib_common.ssx.SsxSession;
import com.evdanix.ssx.lib_common.ssx.event.AppointmentEvent;
import com.evdanix.ssx.lib_common.ssx.event.GoodsEvent;
import com.evdanix.ssx.lib_common.ssx.event.LoginEvent;
import com.evdanix.ssx.lib_common.ssx.event.MassMessageEvent;
import com.evdanix.ssx.lib_common.ssx.event.RefreshSkuEvent;
import com.evdanix.ssx.lib_common.ssx.event.SkuSwitchEvent;
import com.evdanix.ssx.lib_common.ssx.event.StopRefreshEvent;
import com.evdanix.ssx.lib_common.ssx.event.TabJumpEvent;
import com.evdanix.ssx.lib_common.ssx.event.TabStatusEvent;
import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.GoodsBean;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.bean.SignReturns;
import com.evdanix.ssx.lib_common.ssx.bean.SubjectVo;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;
import com.evdanix.ssx.lib_common.ssx.bean.VirtualTestBean;
import com.evdanix.ssx.lib_common.ui.base.BaseFragment;
import com.evdanix.ssx.lib_common.ui.widget.CircleImageView;
import com.evdanix.ssx.lib_common.ui.widget.RadarLivingView;
import com.evdanix.ssx.lib_common.ui.widget.RoundRectImageView;
import com.evdanix.ssx.lib_common.ui.widget.SlidingSinIndicatorTab;
import com.evdanix.ssx.lib_common.utils.DateUtils;
import com.evdanix.ssx.lib_common.utils.DensityUtils;
import com.evdanix.ssx.lib_common.utils.HomeCache;
import com.evdanix.ssx.lib_common.utils.ImageUrlUtils;
import com.evdanix.ssx.lib_common.utils.NetUtils;
import com.evdanix.ssx.lib_common.utils.ProductNameProvider;
import com.evdanix.ssx.lib_common.utils.SkuUtils;
import com.evdanix.ssx.lib_common.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Unchecked warnings are suppressed for the whole class because the question-bank requests take
 * raw Observer instances, and their onNext casts Object to BaseModle<PaperList>.
 */
@SuppressWarnings("unchecked")
public class HomeFragment extends BaseFragment {

    /**
     * Comma-separated percentages read from online config by getVirtualTestPercent;
     * fetchVirtualTestData splits them to label each test in order.
     */
    String percent;
    /**
     * Current sku from BigMainBean.getSku(), passed to most requests and to QbankHelper; it stays
     * 0 until the first refresh runs.
     */
    int skuId;
    /**
     * Id of the current BigMainBean; when the app type is 8, it replaces skuId as the HomeCache
     * key and as the sku sent with the video course request.
     */
    int virtualSkudId;
    /**
     * Numeric question-bank subject id parsed in switchSubjects; -1 when the stored value is not a
     * number. Sent with the virtual test and chapter requests.
     */
    int tikuSubjectId;
    /**
     * Stored from the sku only when its group id is positive; otherwise the previous value is
     * kept.
     */
    int groupId;
    /**
     * String id of the selected subject tab, sent with the video course request and parsed again
     * in refresh.
     */
    String subjectId;
    String comId;
    //论坛
    TextView tvForum;

    View vBBSdivider;

    ImageView ivQbankAll;

    //课程表
    TextView tvReportClass;

    /**
     * Target of the image that startLoadingAnimation loads.
     */
    ImageView ivLoading;

    /**
     * Subjects of the current sku, replaced on each refresh; tab positions index into this list.
     */
    List<SubjectVo> subjectVos;

    //悬浮按钮
    ImageView ivJumpWxMp;

    /**
     * Overlay that refreshSubject shows; stopLoadingAnimation hides it as soon as either
     * question-bank request finishes, successfully or not.
     */
    ConstraintLayout loadingLayout;

    /**
     * Goods bound to the system-class card, posted in a GoodsEvent when that card is tapped; set
     * to null when the card is hidden.
     */
    private GoodsBean goodsBean = null;

    //公开课预约类
    private PubicClassBean pubicClassBean;

    //切换科目Tab
    SlidingSinIndicatorTab ssitHomeTab;

    //打开drawer的按钮
    ImageView ivSwitchSku;

    /**
     * Header for the chapter grid, shown and hidden together with rvChapters.
     */
    TextView tvChapters;

    //公开课直播图标
    RadarLivingView rlvLiving;

    /**
     * Ad carousel filled through HomeBannerManager and hidden when no ads arrive.
     */
    Banner banner;

    //公开课封面
    CircleImageView livePublicCover;

    //直播标题
    TextView tvPublicClassTitle;

    //视频课程标题
    TextView tvVideoCourseTitle;

    /**
     * Three decorative faces beside the booking count, picked at random in initPublicClassCard.
     */
    ImageView ivBookAvatar1;
    ImageView ivBookAvatar2;
    ImageView ivBookAvatar3;

    //直播时间&上课日期
    TextView tvPublicClassPeriod;

    //直播预约人数
    TextView tvPublicClassOrderedNum;

    //直播预约按钮
    TextView tvPublicClassBook;

    /**
     * Shows the live tag string with its first three characters struck through and the rest in the
     * theme colour.
     */
    TextView tvPublicClassTag;

    //视频封面
    RoundRectImageView ivVideoCover;

    //视频item
    FrameLayout cvVideoCard;

    //专区/教材入口
    TextView tvSpecial;

    /**
     * Pull-to-refresh container; a pull posts RefreshSkuEvent, and the spinner ends in
     * refreshSubject or on StopRefreshEvent.
     */
    SmartRefreshLayout srlHome;

    //论坛条目
    FrameLayout cardBBS;


    //系统班条目
    FrameLayout cvSystem;

    //公开课条目
    FrameLayout cvPublic;

    //系统班 标题
    TextView tvGoodsCardTitle;

    /**
     * Shares one click listener with the video card.
     */
    TextView tvVideoList;

    //系统班 价格
    TextView tvGoodsPrice;

    /**
     * Shows the purchase count of the bound goods.
     */
    TextView tvGoodsSoldNum;

    //系统班 简介
    TextView tvGoodsSubTitle;

    //系统班 老师名
    TextView tvGoodsTeacher1;
    TextView tvGoodsTeacher2;
    TextView tvGoodsTeacher3;

    //系统班 老师头像
    CircleImageView avatarTeacher1;
    CircleImageView avatarTeacher2;
    CircleImageView avatarTeacher3;

    /**
     * Horizontal list of virtual tests built in fetchVirtualTestData.
     */
    RecyclerView rvVirtualTest;
    /**
     * Two-column chapter grid; its spacing comes from GridSpacingDecoration.
     */
    RecyclerView rvChapters;

    //论坛 main item
    RecyclerView top3Rv;

    //论坛 sub item
    RecyclerView topicRv;

    /**
     * Last banner ads received; cleared in refreshSku and replaced when getSkuAdvertise succeeds.
     */
    List<AdvertisingVo> skuAds = new ArrayList<>();

    /**
     * Subtitle shown and hidden together with rvVirtualTest.
     */
    TextView tvMJYT;

    //题库条目
    FrameLayout cvQbank;

    /**
     * Scroll container for the whole page, moved to the top by scroll2Top.
     */
    NestedScrollView nsvHome;

    TextView tvHomeGreet;

    TextView tvLearnedDays;

    /**
     * Hidden by refreshSubject and shown again by the test or chapter request when either one
     * returns data.
     */
    TextView tvQbankAll;//题库

    /**
     * Switched to a message icon by MassMessageEvent and back to the default help icon when
     * tapped.
     */
    ImageView ivRequestHelp;

    /**
     * onResume reloads question-bank data only while this container is empty; onDestroy clears it.
     */
    CompositeDisposable compositeDisposable;

    /**
     * Created in initView over the banner view and fed in initAdvertiseLogitech.
     */
    HomeBannerManager bannerManager;

    SSXHomeVM ssxHomeVM;

    /**
     * Layout resource id handed to the base fragment.
     */
    @Override
    public int getLayoutId() {
        return R.layout.ssx_fragment_home_scrolling_content;
    }

    /**
     * Binds every view, then sets layout managers and decorations for the four lists, wires the
     * click listeners and creates compositeDisposable.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        ivSwitchSku = view.findViewById(R.id.iv_home_switch_sku);
        livePublicCover = view.findViewById(R.id.iv_home_live_avatar);
        tvPublicClassTitle = view.findViewById(R.id.tv_home_live_title);
        tvPublicClassPeriod = view.findViewById(R.id.tv_home_live_period);
        tvPublicClassOrderedNum = view.findViewById(R.id.tv_home_live_order_num);
        tvPublicClassBook = view.findViewById(R.id.tv_home_live_book);
        tvPublicClassTag = view.findViewById(R.id.tv_home_live_tag);

        ssitHomeTab = view.findViewById(R.id.ssit_home_indicators);

        rlvLiving = view.findViewById(R.id.rlv_home_live);
        tvVideoCourseTitle = view.findViewById(R.id.tv_home_video_title);

        ivVideoCover = view.findViewById(R.id.iv_home_video_cover);

        tvGoodsCardTitle = view.findViewById(R.id.tv_home_system_title);
        tvGoodsPrice = view.findViewById(R.id.tv_home_system_class_price);
        tvGoodsSoldNum = view.findViewById(R.id.tv_home_system_payed_count);
        tvGoodsSubTitle = view.findViewById(R.id.tv_home_system_content);
        tvGoodsPrice = view.findViewById(R.id.tv_home_system_class_price);

        avatarTeacher1 = view.findViewById(R.id.iv_home_system_avatar1);
        avatarTeacher2 = view.findViewById(R.id.iv_home_system_avatar2);
        avatarTeacher3 = view.findViewById(R.id.iv_home_system_avatar3);

        tvGoodsTeacher1 = view.findViewById(R.id.tv_home_system_teacher1);
        tvGoodsTeacher2 = view.findViewById(R.id.tv_home_system_teacher2);
        tvGoodsTeacher3 = view.findViewById(R.id.tv_home_system_teacher3);

        rvVirtualTest = view.findViewById(R.id.rv_home_qbank_history_test);
        rvChapters = view.findViewById(R.id.rv_home_qbank_chapters);

        top3Rv = view.findViewById(R.id.rv_home_bbs_tops);
        topicRv = view.findViewById(R.id.rv_home_bbs_module);

        tvHomeGreet = view.findViewById(R.id.tv_home_greet);

        cvVideoCard = view.findViewById(R.id.cv_home_video);

        cardBBS = view.findViewById(R.id.cv_home_bbs);

        tvVideoList = view.findViewById(R.id.tv_home_video_list);

        tvForum = view.findViewById(R.id.tv_home_forum);
        tvLearnedDays = view.findViewById(R.id.tv_home_learned_days);
        tvQbankAll = view.findViewById(R.id.tv_home_qbank);
        tvReportClass = view.findViewById(R.id.tv_home_report_class);
        ivRequestHelp = view.findViewById(R.id.iv_home_leave_msg);

        cvSystem = view.findViewById(R.id.cv_home_system);

        banner = view.findViewById(R.id.bv_home_ad_banner);
        tvSpecial = view.findViewById(R.id.tv_home_books);

        tvMJYT = view.findViewById(R.id.tv_home_qbank_subtitle);

        tvChapters = view.findViewById(R.id.tv_home_qbank_chapter);

        ivBookAvatar1 = view.findViewById(R.id.iv_live_book_avatar1);
        ivBookAvatar2 = view.findViewById(R.id.iv_live_book_avatar2);
        ivBookAvatar3 = view.findViewById(R.id.iv_live_book_avatar3);
        cvQbank = view.findViewById(R.id.cv_home_qbank);

        nsvHome = view.findViewById(R.id.ssx_nsv_home_content);

        cvPublic = view.findViewById(R.id.cv_home_live);
        srlHome = view.findViewById(R.id.srl_ssx_home);
        vBBSdivider = view.findViewById(R.id.v_home_bbs_divider);
        ivQbankAll = view.findViewById(R.id.iv_qbank_all);

        loadingLayout = view.findViewById(R.id.cl_ssx_loading);
        ivLoading = view.findViewById(R.id.iv_gif_ssx_home_loading);
        ivJumpWxMp = view.findViewById(R.id.civ_home_jump_wxp_dialog);

        // The banner manager needs the banner view, so it is created only after findViewById has
        // bound it.
        bannerManager = new HomeBannerManager(getContext(), banner);
        rvVirtualTest.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // GridSpacingDecoration relies on the two-column GridLayoutManager set next, since it uses
        // position parity to tell the left column from the right.
        rvChapters.addItemDecoration(new GridSpacingDecoration());

        rvChapters.setLayoutManager(new GridLayoutManager(getContext(), 2));
        top3Rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Forum topics scroll sideways; TopicSpacingDecoration adds a wider gap after the last
        // one.
        topicRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        topicRv.addItemDecoration(new TopicSpacingDecoration());

        // Divider between forum rows: black at alpha 0x19 and 0.6 dp thick, converted to pixels.
        ColorDividerDecoration colorDecoration = new ColorDividerDecoration(1, Color.argb(0x19, 0x00, 0x00, 0x00), DensityUtils.dp2px(0.6f));

        top3Rv.addItemDecoration(colorDecoration);

        // Lists placed inside the NestedScrollView have their own nested scrolling turned off so
        // they move with the page.
        rvChapters.setNestedScrollingEnabled(false);
        top3Rv.setNestedScrollingEnabled(false);

        rvVirtualTest.addItemDecoration(new VirtualTestItemDecoration());

        // Listeners are wired here, once per view creation, instead of in each data callback.
        initListeners();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Gets the view model scoped to this fragment and gives QbankHelper the current sku id and a
     * copy of the session user.
     */
    @Override
    public void initViewModel() {
        ssxHomeVM = ViewModelProviders.of(this).get(SSXHomeVM.class);
        /*********qbank 需要*********/
        QbankHelper.setSkuId(skuId);

        // Copies the session user field by field into the question-bank Users type, turning
        // registDate and vip into strings; onLoginStatusChanged repeats this copy after login.
        Users users = new Users();
        users.setId(SsxSession.getUserInfo().id);
        users.setUsername(SsxSession.getUserInfo().username);
        users.setEmail(SsxSession.getUserInfo().email);
        users.setPassword(SsxSession.getUserInfo().password);
        users.setMobile(SsxSession.getUserInfo().mobile);
        users.setPicUrl(SsxSession.getUserInfo().picUrl);
        users.setProfession(SsxSession.getUserInfo().profession);
        users.setQqNum(SsxSession.getUserInfo().qqNum);
        users.setRegistDate(String.valueOf(SsxSession.getUserInfo().registDate));
        users.setSex(SsxSession.getUserInfo().sex);
        users.setUserAddress(SsxSession.getUserInfo().userAddress);
        users.setVip(String.valueOf(SsxSession.getUserInfo().vip));

        QbankHelper.setUser(users);
        /*********qbank 需要*********/
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);

        ivSwitchSku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the host is SSXMainActivity; the null check skips the click
                // when the fragment is detached.
                if (getActivity() != null)
                    ((SSXMainActivity) getActivity()).openDrawer();
            }
        });

        // Any tab change reloads the subject-wide cards through switchSubjects.
        ssitHomeTab.setOnTabItemSelectListener((position, lastPosition, text) -> switchSubjects(position));

    }

    /**
     * Loads the two sku-wide cards. On error each falls back to its HomeCache entry and hides its
     * card when nothing is cached.
     */
    private void fetchData() {
        ssxHomeVM.getPublicClass(skuId, 7)
                .subscribe(new ResultConsumer<>(
                        pubicClassBean -> initPublicClassCard(pubicClassBean),
                        throwable -> {
                            // Cache key is virtualSkudId when the app type is 8 and skuId
                            // otherwise; every HomeCache call in this class makes the same choice.
                            PubicClassBean bean = HomeCache.getPublicClass(getActivity(), AppConfig.getInstance().getAppType() == 8 ? virtualSkudId : skuId);
                            if (bean != null) {
                                initPublicClassCard(bean);
                            } else {
                                initPublicClassCard(null);
                            }
                        }));

        ssxHomeVM.getGoods(skuId)
                .subscribe(new ResultConsumer<>(
                        goodsBeanList -> {
                            if (goodsBeanList != null && goodsBeanList.size() > 0) {
                                // Only the last element is shown and cached: with three goods, the
                                // one at index 2 is used.
                                initGoodsCard(goodsBeanList.get(goodsBeanList.size() - 1));
                                HomeCache.saveGoods(getActivity(), AppConfig.getInstance().getAppType() == 8 ? virtualSkudId : skuId, goodsBeanList.get(goodsBeanList.size() - 1));
                            } else {
                                // An empty or null list hides the system-class card.
                                initGoodsCard(null);
                            }
                        },
                        throwable -> {
                            GoodsBean bean = HomeCache.getGoods(getActivity(), AppConfig.getInstance().getAppType() == 8 ? virtualSkudId : skuId);
                            if (bean != null) {
                                initGoodsCard(bean);
                            } else initGoodsCard(null);
                        }
                ));
    }

    /**
     * Loads the video course for the current subject and caches it on success. On error the cached
     * copy is shown; if none exists, the card keeps its previous state.
     */
    private void fetchVideoList() {
        ssxHomeVM.getVideoCourses(AppConfig.getInstance().getAppType(), AppConfig.getInstance().getAppType() == 8 ? virtualSkudId : skuId, subjectId)
                .subscribe(new ResultConsumer<>(
                        videoCourses -> {
                            initVideoCourseCard(videoCourses);
                            HomeCache.saveVideoCourses(getContext(), AppConfig.getInstance().getAppType() == 8 ? virtualSkudId : skuId, videoCourses);
                        },
                        throwable -> {
                            VideoCourses videoCourses = HomeCache.getVideoCourses(getActivity(), AppConfig.getInstance().getAppType() == 8 ? virtualSkudId : skuId);
                            if (videoCourses != null) {
                                initVideoCourseCard(videoCourses);
                            }
                        }
                ));
    }

    /**
     * Clearing rather than disposing the container keeps it usable; onResume still tests its size.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * Stores the bean for the card's click handler, then fills the card or hides it for null.
     */
    private void initGoodsCard(@Nullable GoodsBean bean) {
        goodsBean = bean;
        if (bean == null) {
            cvSystem.setVisibility(View.GONE);
        } else {
            cvSystem.setVisibility(View.VISIBLE);

            tvGoodsCardTitle.setText(bean.getName());
            // %1$.0f prints the real price with no decimals, so 1299.0 gives "¥1299"; the span
            // then shrinks only the currency sign at index 0 to 55% size.
            SpannableStringBuilder spannableString =
                    new SpannableStringBuilder(String.format(Locale.CHINA, "¥%1$.0f", bean.getRealPrice()));
            spannableString.setSpan(new RelativeSizeSpan(0.55f), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvGoodsPrice.setText(spannableString);
            tvGoodsSoldNum.setText(String.format(Locale.CHINA, "已购买%1$d人", bean.getRespStuNum()));
            // The second description is appended only when the first is non-empty; an empty first
            // description blanks the subtitle even if the second has text.
            tvGoodsSubTitle.setText(TextUtils.isEmpty(bean.getDescription()) ? "" : (bean.getDescription() + (TextUtils.isEmpty(bean.getDescriptionTwo()) ? "" : bean.getDescriptionTwo())));

            TextView[] textViews = {
                    tvGoodsTeacher1, tvGoodsTeacher2, tvGoodsTeacher3
            };
            CircleImageView[] imageViews = {
                    avatarTeacher1, avatarTeacher2, avatarTeacher3
            };
            // All three slots are hidden first so that teachers from a previously bound goods do
            // not stay visible.
            for (int i = 0; i < 3; i++) {
                textViews[i].setVisibility(View.GONE);
                imageViews[i].setVisibility(View.GONE);
            }
            // only three teacher slots exist in the layout
            for (int i = 0; i < bean.getTeacherList().size() && i < textViews.length; i++) {
                textViews[i].setText(bean.getTeacherList().get(i).getUserName());
                textViews[i].setVisibility(View.VISIBLE);
                imageViews[i].setVisibility(View.VISIBLE);
                // Each visible slot loads the teacher's small image; with two teachers, slots 0
                // and 1 show and slot 2 stays hidden.
                ImageLoader
                        .with(HomeFragment.this)
                        .load(ImageUrlUtils.getImageUrl(bean.getTeacherList().get(i).getSmallImg()))
                        .into(imageViews[i]);
            }
        }
    }

    /**
     * Stores the bean so appointmentEvent can redraw the card later, then fills it or hides it
     * when the bean is null.
     */
    private void initPublicClassCard(PubicClassBean bean) {
        pubicClassBean = bean;
        if (bean != null) {
            cvPublic.setVisibility(View.VISIBLE);

            String tag = getString(R.string.ssx_home_live_tag);
            SpannableString spannableString = new SpannableString(tag);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_theme_color));
            // The strikethrough covers characters 0 to 2 and the colour the rest, so the tag
            // string must be at least three characters long or setSpan throws.
            spannableString.setSpan(strikethroughSpan, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(colorSpan, 3, tag.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvPublicClassTag.setText(spannableString);

            ImageLoader.with(this)
                    .load(ImageUrlUtils.getImageUrl(bean.getLivePicUrl()))
                    .placeholder(R.drawable.live_pla_photo01)
                    .into(livePublicCover);
            tvPublicClassTitle.setText(bean.getTitle());

            // The shown count is the server count plus 3: 12 subscribers are shown as 15.
            tvPublicClassOrderedNum.setText(String.format(Locale.CHINA, "%1$d人预约了课程", bean.getSubscribeNum() + 3));

            // Ten bundled default avatars; three distinct random indexes choose the faces beside
            // the booking count.
            final int[] MIPMAPIDS = {R.mipmap.ssx_default_avatar_01, R.mipmap.ssx_default_avatar_02, R.mipmap.ssx_default_avatar_03, R.mipmap.ssx_default_avatar_04,
                    R.mipmap.ssx_default_avatar_05, R.mipmap.ssx_default_avatar_06, R.mipmap.ssx_default_avatar_07, R.mipmap.ssx_default_avatar_08, R.mipmap.ssx_default_avatar_09, R.mipmap.ssx_default_avatar_10};

            Random random = new Random();
            int random1 = random.nextInt(10);

            int random2 = random.nextInt(10);
            int random3 = random.nextInt(10);
            // random2 is redrawn until it differs from random1, then random3 until it differs from
            // both, so the three faces are always different. For example, 4, 4, 7 becomes 4, a
            // redraw such as 9, then 7.
            while (random1 == random2) {
                random2 = random.nextInt(10);
            }
            while (random3 == random2 || random3 == random1) {
                random3 = random.nextInt(10);
            }
            ivBookAvatar1.setImageResource(MIPMAPIDS[random1]);
            ivBookAvatar2.setImageResource(MIPMAPIDS[random2]);
            ivBookAvatar3.setImageResource(MIPMAPIDS[random3]);

            // A state of 1 is treated as live; every other state takes the not-live branch.
            final boolean isLiving = (bean.getStates() == 1);

            // Live shows the start–end time range and runs the radar animation.
            if (isLiving) {
                tvPublicClassPeriod.setText(String.format(Locale.CHINA, "%1$s-%2$s", bean.getStartTime(), bean.getEndTime()));
                rlvLiving.start();
            } else {
                rlvLiving.stop();
                // Not live: a start date still in the future shows only month and day, while one
                // already passed shows the time range.
                if (bean.getStartDate() > System.currentTimeMillis()) {
                    tvPublicClassPeriod.setText(DateUtils.format(bean.getStartDate(), "MM月dd日"));
                } else
                    tvPublicClassPeriod.setText(String.format(Locale.CHINA, "%1$s-%2$s", bean.getStartTime(), bean.getEndTime()));
            }

            // While live the button reads as live. Otherwise it reads as booked when the course id
            // is in the locally stored appointed ids for this user, and as bookable when it is
            // not.
            tvPublicClassBook.setText(isLiving ? "正在直播" : ProductNameProvider.getInstance().getAppointedIds(getContext(), String.valueOf(SsxSession.getUserId())).contains(bean.getId()) ? "已预约" : "预约");

            if (isLiving) {
                // Taps on the card are throttled to the first one per 500 ms. Operator company 1
                // and 2 open different live entry points; any other value only logs the event.
                RxView.clicks(cvPublic).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(e -> {
                    MobclickAgent.onEvent(getContext(), "syggk");
                    if (bean.getOperatorCompany() == 1)
                        CourseNavigator.enterLive(getActivity(), bean);
                    else if (bean.getOperatorCompany() == 2)
                        CourseNavigator.enterPartnerLive(getActivity(), bean);
                }).isDisposed();

                // While live, the booking button has no handler; the whole card is the tap target.
                tvPublicClassBook.setOnClickListener(null);
            } else {
                // Replaces any card click handler left from an earlier live bind, so a class that
                // is no longer live cannot be entered from the card.
                cvPublic.setOnClickListener(null);
                tvPublicClassBook.setOnClickListener(v -> {
                    MobclickAgent.onEvent(getContext(), "syyuyue");
                    // The appointed set is checked again at tap time, so a tap after a successful
                    // booking shows a toast instead of booking twice.
                    if (ProductNameProvider.getInstance().getAppointedIds(getContext(), String.valueOf(SsxSession.getUserId())).contains(bean.getId())) {
                        ToastUtils.show(getContext(), "您已预约该课程", 1);
                    } else {
                        subscribePublicClass(bean.getId(), 0, tvPublicClassOrderedNum);
                        // The button label changes right away, before the request returns. The id
                        // is stored once the request succeeds.
                        tvPublicClassBook.setText(R.string.course_has_date);
                    }

                });
            }

        } else {
            cvPublic.setVisibility(View.GONE);
        }
    }

    /**
     * 预约公开课
     */
    private void subscribePublicClass(int courseid, int type, TextView tvCount) {
        // Sends the booking request for one course id; success and failure both update the booking
        // button and toast from here.
        ssxHomeVM.subscribePublicClass(courseid, type)
                .subscribe(new ResultConsumer<>(
                        integer -> {
                            // Recording the id is what makes the label and the tap-time check
                            // treat the course as booked from now on.
                            ProductNameProvider.getInstance().addAppointedId(getContext(), String.valueOf(SsxSession.getUserId()), courseid);
                            ToastUtils.show(getContext(), "预约成功", 1);
                            // AppointmentEvent reaches appointmentEvent in this fragment, which
                            // redraws the card from pubicClassBean with the newly stored id.
                            EventBus.getDefault().post(new AppointmentEvent());
                            //更新预约人数
                            tvCount.setText(String.format(Locale.CHINA, "%1$d人预约了课程", integer + 3));
                        },
                        throwable -> {
                            // Failure restores the bookable label that the tap handler had already
                            // replaced.
                            ToastUtils.show(getContext(), "预约失败", 1);
                            tvPublicClassBook.setText("预约");
                        }

                ));
    }

    /**
     * The bean must be non-null because isEmpty is called on it directly; an empty course hides
     * the card.
     */
    private void initVideoCourseCard(VideoCourses bean) {
        if (bean.isEmpty()) {
            cvVideoCard.setVisibility(View.GONE);
        } else {
            cvVideoCard.setVisibility(View.VISIBLE);

            tvVideoCourseTitle.setText(bean.getTitle());

            ImageLoader.with(this)
                    .load(ImageUrlUtils.getImageUrl(bean.getCoverUrl()))
                    .centerCrop()
                    .into(ivVideoCover);
        }
    }


    /**
     * Sets subjectId and the numeric question-bank id from the tab position, saves the subject
     * name and id through SkuUtils, then reloads the subject-wide cards.
     */
    private void switchSubjects(int position) {
        MobclickAgent.onEvent(getContext(), "sykemu");
        if (subjectVos != null) {
            if (position < subjectVos.size()) {
                subjectId = subjectVos.get(position).getSubjectId();
                // A non-numeric question-bank id such as "abc" sets -1 both here and in
                // QbankHelper.
                try {
                    tikuSubjectId = Integer.parseInt(subjectVos.get(position).getTikuSubjectId());
                    QbankHelper.setSubjectId(tikuSubjectId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    tikuSubjectId = -1;
                    QbankHelper.setSubjectId(-1);
                }
            }
        }
        // The saved subject id is what refresh looks for when a later sku switch rebuilds the
        // tabs.
        SkuUtils.saveSubjectName(getContext(), subjectVos.get(position).getSubjectTypeName());
        SkuUtils.saveSubjectId(getContext(), subjectVos.get(position).getSubjectId());
        refreshSubject();
    }


    /********************************************切换Sku**************************************/
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onSwtichSkuEvent(SkuSwitchEvent event) {
        // Scrolling happens at once, before the delayed refresh rebuilds the cards.
        scroll2Top();
        // The timer fires once, 500 ms after the event, and refresh runs on the main thread.
        addDisposable(
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // The event carries the BigMainBean of the newly chosen sku.
                            refresh(event.getBean());
                        })
        );

    }

    /**
     * Reads the percent config first, so the list built in onSuccess labels tests with the current
     * sku's values.
     */
    @SuppressWarnings("unchecked")
    public void fetchVirtualTestData() {
        getVirtualTestPercent();
        // onSubscribe and onComplete are empty, so the request's Disposable is not kept; the work
        // happens in onNext and onError.
        new QbankApiRequest().getVirtualTests(this, skuId, tikuSubjectId, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                onSuccess((BaseModle<PaperList>) o);
            }


            // Helper on the anonymous observer, called only from onNext.
            public void onSuccess(BaseModle<PaperList> testData) {
                ArrayList<VirtualTestBean> virtualTestBeans = new ArrayList<>();
                List<String> percentList = new ArrayList<>();
                // An empty or missing config leaves percentList empty, so every test gets the
                // default.
                if (!TextUtils.isEmpty(percent)) {
                    percentList = Arrays.asList(percent.split(","));
                }
                int position = 0;
                // Test data makes the question-bank card and its entry visible even if the chapter
                // request found nothing.
                if (testData.getData() != null && testData.getData().getPaperList() != null && testData.getData().getPaperList().size() > 0) {
                    cvQbank.setVisibility(View.VISIBLE);
                    tvQbankAll.setVisibility(View.VISIBLE);
                    tvMJYT.setVisibility(View.VISIBLE);
                    rvVirtualTest.setVisibility(View.VISIBLE);
                    for (PaperList.PaperListItem item : testData.getData().getPaperList()) {
                        VirtualTestBean bean = new VirtualTestBean();
                        bean.setTitle(item.getPaperName());
                        bean.setSubjectNum(item.getParamC());
                        bean.setPointNum(String.valueOf(item.getParamD()));
                        bean.setId(item.getPaperNumber());
                        bean.setPaperDoId(item.getPaperDoId());
                        bean.setState(item.getPagerState());
                        bean.setHaswx(true);
                        // Config values are used only when the list has more than two entries and
                        // one exists at this position; otherwise 80%. "60,70,75" gives 60%, 70%
                        // and 75% to the first three tests and 80% to a fourth; "60,70" gives 80%
                        // to all.
                        if (percentList.size() > 2 && position < percentList.size()) {
                            bean.setPercent(percentList.get(position) + "%");
                        } else bean.setPercent("80%");
                        position++;
                        virtualTestBeans.add(bean);
                    }
                    rvVirtualTest.setAdapter(new VirtualTestAdapter(getContext(), virtualTestBeans));
                } else {
                    tvMJYT.setVisibility(View.GONE);
                    rvVirtualTest.setVisibility(View.GONE);
                }
                // Either question-bank request hides the overlay, so it disappears when the first
                // of the two finishes.
                stopLoadingAnimation();
            }

            @Override
            public void onError(Throwable e) {
                // Errors also hide the overlay, so a failed request does not leave it on screen.
                stopLoadingAnimation();

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fills the chapter grid for the current sku and subject and records in SsxSession whether
     * chapters exist.
     */
    private void fetchChapterData() {
        new QbankApiRequest().getChapters(this, skuId, tikuSubjectId, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                onSuccess((BaseModle<PaperList>) o);
            }


            public void onSuccess(BaseModle<PaperList> testData) {
                // Any missing level or an empty list counts as no chapters.
                if (testData != null && testData.getData() != null && testData.getData().getPaperList() != null && testData.getData().getPaperList().size() > 0) {
                    tvChapters.setVisibility(View.VISIBLE);
                    rvChapters.setVisibility(View.VISIBLE);
                    rvChapters.setAdapter(new ChapterAdapter(getContext(), testData.getData().getPaperList()));
                    cvQbank.setVisibility(View.VISIBLE);
                    tvQbankAll.setVisibility(View.VISIBLE);
                    // Chapters also reveal the question-bank card and its entry, like test data
                    // does.
                    SsxSession.setHasChapters(true);
                } else {
                    tvChapters.setVisibility(View.GONE);
                    rvChapters.setVisibility(View.GONE);
                    SsxSession.setHasChapters(false);
                }
                // Hides the overlay whether or not chapters were found.
                stopLoadingAnimation();
            }

            @Override
            public void onError(Throwable e) {
                stopLoadingAnimation();

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * on login Status change
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChanged(LoginEvent event) {

        // Banner ads are reloaded on both login and logout.
        getSkuAdvertise();
        // Status 1 takes the logged-in path; any other status is handled as logged out.
        if (event.getStatus() == 1) {
            Users users = new Users();
            users.setId(SsxSession.getUserId());
            users.setUsername(SsxSession.getUserInfo().username);
            users.setEmail(SsxSession.getUserInfo().email);
            users.setPassword(SsxSession.getUserInfo().password);
            users.setMobile(SsxSession.getUserInfo().mobile);
            users.setPicUrl(SsxSession.getUserInfo().picUrl);
            users.setProfession(SsxSession.getUserInfo().profession);
            users.setQqNum(SsxSession.getUserInfo().qqNum);
            users.setRegistDate(String.valueOf(SsxSession.getUserInfo().registDate));
            users.setSex(SsxSession.getUserInfo().sex);
            users.setUserAddress(SsxSession.getUserInfo().userAddress);
            users.setVip(String.valueOf(SsxSession.getUserInfo().vip));
            QbankHelper.setUser(users);

            // %1$.6s keeps the first six characters: "abcdefghi" shows as "Hi,abcdef...", while
            // names of six or fewer characters end with "!". onResume formats the greeting the
            // same way.
            if (SsxSession.getUserInfo().getUsername().length() > 6) {
                tvHomeGreet.setText(String.format("Hi,%1$.6s...", SsxSession.getUserInfo().getUsername()));
            } else {
                tvHomeGreet.setText(String.format("Hi,%1$s!", SsxSession.getUserInfo().getUsername()));
            }
            initLearnedDays(true);
        } else {
            // After logout QbankHelper gets a null user.
            QbankHelper.setUser(null);
            tvHomeGreet.setText(getString(R.string.greet_when_unlogin));
            initLearnedDays(false);
        }
    }

    /*
        获取虚拟考试测评数据
     */
    private void getVirtualTestPercent() {
        // The config key carries the sku id: skuId 12 reads "percent12".
        percent = OnlineConfigAgent.getInstance().getConfigParams(getContext(), "percent" + skuId);
    }


    /**
     * Switches to a new sku: replaces subjectVos, stores skuId and virtualSkudId, rebuilds the
     * tabs and then loads the sku-wide data.
     */
    private void refresh(BigMainBean bean) {
        NetUtils.checkNetwork(getContext());
        subjectVos = bean.getSubjectRelation();
        clearRequest();
        skuId = bean.getSku();
        virtualSkudId = bean.getId();
        QbankHelper.setSkuId(skuId);
        List<String> currentSkuSubject = new ArrayList<>();
        int selectedIndex = 0;
        // selectedIndex falls back to 0 when the saved subject id is not among the new subjects;
        // if several match, the last one wins.
        for (int i = 0; i < subjectVos.size(); i++) {
            if (subjectVos.get(i).getSubjectId().equals(SkuUtils.getSubjectId(getContext())))
                selectedIndex = i;
            currentSkuSubject.add(subjectVos.get(i).getSubjectTypeName());
        }
        // Saves the chosen id so the following sku switch can find it again.
        SkuUtils.saveSubjectId(getContext(), subjectVos.get(selectedIndex).getSubjectId());
        try {
            // Integer.valueOf throws on a null or non-numeric subjectId; the catch leaves
            // QbankHelper's subject as it was.
            QbankHelper.setSubjectId(Integer.valueOf(subjectId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tab labels are the subject type names in list order, with selectedIndex marked.
        ssitHomeTab.setTabs(currentSkuSubject, selectedIndex);

        refreshSku(bean);
    }

    /**
     * Updates the learned-days entry by login state, the forum group, the banner, the floating ad,
     * and then the public class and goods cards.
     */
    private void refreshSku(BigMainBean sku) {
        if (SsxSession.isLogin()) {
            getUserSignIn();
            initLearnedDays(true);
        } else {
            initLearnedDays(false);
        }
        // A positive group id is stored; otherwise the forum card is hidden and groupId keeps its
        // previous value.
        if (sku.getGroupId() > 0) {
            groupId = sku.getGroupId();
        } else cardBBS.setVisibility(View.GONE);
        // Old ads are dropped before the new request, so a failed request does not leave the
        // previous sku's list in skuAds.
        skuAds.clear();
        getSkuAdvertise();
        getWxMpData();

        fetchData();
    }

    /**
     * Shows the overlay and hides the question-bank card and its entry before the three
     * subject-wide requests; these show them again only when they return data.
     */
    private void refreshSubject() {
        startLoadingAnimation();
        loadingLayout.setVisibility(View.VISIBLE);

        cvQbank.setVisibility(View.GONE);
        tvQbankAll.setVisibility(View.GONE);
        fetchVideoList();
        fetchVirtualTestData();
        fetchChapterData();

        scroll2Top();
        // Also ends a pull-to-refresh spinner that is still running.
        srlHome.finishRefresh();
    }

    /**
     * A zero-velocity fling is started before the smooth scroll to the top, replacing any fling
     * still running.
     */
    private void scroll2Top() {
        nsvHome.fling(0);
        nsvHome.smoothScrollTo(0, 0);
    }

    /**
     * Logged in: removes the login click, since getUserSignIn supplies the day count text. Logged
     * out: shows a prompt that opens the login page.
     */
    private void initLearnedDays(boolean isLogin) {
        if (isLogin) {
            tvLearnedDays.setOnClickListener(null);
        } else {
            tvLearnedDays.setText("同步我的学习记录");
            tvLearnedDays.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*
                      跳转登录页
                     */
                    SsxSession.toLogin(getContext(), SkuUtils.getCurrentSku(getContext()), "home_page", "r_syzcwz_homeregister");
                }
            });
        }
    }

    /**
     * Unregisters in step with the registration made in onActivityCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The no-argument overload only posts RefreshSkuEvent; the spinner is ended by refreshSubject
     * or by a StopRefreshEvent.
     */
    private void refreshSku() {
        EventBus.getDefault().post(new RefreshSkuEvent());
    }

    /**
     * Sets the click handlers that do not depend on loaded data; the data-dependent ones are set
     * in the card and ad callbacks.
     */
    private void initListeners() {
        View.OnClickListener onVideoListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both video entries: the view id picks which analytics event
                // is logged, and both open VideoListActivity.
                if (v.getId() == R.id.cv_home_video)
                    MobclickAgent.onEvent(getContext(), "syspfm");
                else
                    MobclickAgent.onEvent(getContext(), "syshipin");
                startActivity(new Intent(getContext(), VideoListActivity.class));
            }
        };
        cvVideoCard.setOnClickListener(onVideoListener);
        tvVideoList.setOnClickListener(onVideoListener);

        srlHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshSku();
            }
        });
        //论坛点击
        tvForum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forum entry only logs an analytics event.
                MobclickAgent.onEvent(getContext(), "syluntan");

            }
        });

        View.OnClickListener onTikuListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "sytiku");
                Uri uri = Uri.parse("qbank://" + "8888" + ":" + "8888" + "/home");
                Intent intent = new Intent(getContext().getPackageName() + "home", uri);
                startActivity(intent);
            }
        };

        tvQbankAll.setOnClickListener(onTikuListener);
        ivQbankAll.setOnClickListener(onTikuListener);

        ivRequestHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping restores the default help icon that a MassMessageEvent may have
                // replaced.
                ivRequestHelp.setImageResource(R.drawable.ssx_nav_ic_help_default);
                MobclickAgent.onEvent(getContext(), "syzixun");
                ConsultDialogHelper.show(getContext(), getActivity().getSupportFragmentManager());
            }
        });

        cvSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "sykcfm");
                // Jumps to tab 1 first, then posts the goods that the card currently shows.
                EventBus.getDefault().post(new TabJumpEvent(1));

                EventBus.getDefault().post(new GoodsEvent(goodsBean));
            }
        });

        tvReportClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "sykecheng");
                EventBus.getDefault().post(new TabJumpEvent(1));
            }
        });

        tvSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set in onTabStatusChanged decides which analytics event is logged
                // before the jump to tab 2.
                if (tvSpecial.getText().toString().equals("专区")) {
                    MobclickAgent.onEvent(getContext(), "syzhuanqu");
                } else {
                    MobclickAgent.onEvent(getContext(), "syjiaocai");
                }
                EventBus.getDefault().post(new TabJumpEvent(2));
            }
        });
    }


    /**
     * 获取广告banner
     */
    public void getSkuAdvertise() {
        // Requests ads with 1 as the third argument; success replaces skuAds, and failure hides
        // the banner.
        ssxHomeVM.getAdvertising(AppConfig.getInstance().getAppType(), skuId, 1)
                .subscribe(new ResultConsumer<>(
                        skuAds -> {
                            // The lambda parameter shadows the field, hence this.skuAds.
                            this.skuAds = skuAds;
                            banner.setVisibility(View.VISIBLE);
                            initAdvertiseLogitech(this.skuAds);
                        }, throwable -> {
                    banner.setVisibility(View.GONE);
                }
                ));
    }

    /**
     * 获取悬浮广告
     */
    public void getWxMpData() {
        // Requests ads with 20 as the third argument and uses only the first one returned; an
        // empty list leaves the button as it was, and an error hides it.
        ssxHomeVM.getAdvertising(AppConfig.getInstance().getAppType(), skuId, 20)
                .subscribe(new ResultConsumer<>(
                        ads -> {
                            if (ads != null && ads.size() > 0) {
                                ivJumpWxMp.setVisibility(View.VISIBLE);
                                // Preloads the ad image so the dialog opened on tap can show it
                                // quickly.
                                ImageLoader.with(getContext())
                                        .load(ImageUrlUtils.getImageUrl(ads.get(0).getImage()))
                                        .centerCrop()
                                        .dontAnimate()
                                        .preload();
                                ivJumpWxMp.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Login is checked at tap time: logged-out users get the
                                        // register-benefits dialog, and logged-in users get a
                                        // dialog with the ad's image, content and id.
                                        if (!SsxSession.isLogin()) {
                                            NewRegisterBenefitsDialog lpDialaog = new NewRegisterBenefitsDialog();
                                            lpDialaog.show(getFragmentManager(), "NewRegisterBenefitsDialog");
                                        } else {
                                            JumpWxLPDialog lpDialaog = new JumpWxLPDialog();
                                            AdvertisingVo advertisingVo = ads.get(0);
                                            lpDialaog.setImageContent(null, advertisingVo.getImage(), advertisingVo.getTypeContent(), advertisingVo.getId());
                                            lpDialaog.show(getFragmentManager(), "wx_dialog");
                                        }
                                    }
                                });

                                // An online-config picture overrides the button image; the bundled
                                // drawable is used when the config is empty or the picture fails
                                // to load.
                                String url = OnlineConfigAgent.getInstance().getConfigParams(getContext(), "HOME_FLOAT_PICTURE");

                                if (!TextUtils.isEmpty(url)) {
                                    ImageLoader.with(getContext())
                                            .load(url)
                                            .error(R.drawable.ssx_btn_home_sus_live)
                                            .centerCrop()
                                            .dontAnimate()
                                            .into(ivJumpWxMp);
                                } else {
                                    ivJumpWxMp.setImageResource(R.drawable.ssx_btn_home_sus_live);
                                }
                            }
                        },
                        throwable -> ivJumpWxMp.setVisibility(View.GONE)
                ));
    }

    /**
     * An empty list hides the banner even though the success callback had just made it visible.
     */
    private void initAdvertiseLogitech(List<AdvertisingVo> skuAds) {
        if (skuAds.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            bannerManager.setData(skuAds);
        }
    }

    /**
     * 是否显示教材或者专区
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onTabStatusChanged(TabStatusEvent event) {
        // Type 0 labels the entry with the textbook text and data icon; any other type uses the
        // zone text and vip icon. tvSpecial's click listener compares this label to choose its
        // analytics event.
        if (event.isShow()) {
            tvSpecial.setVisibility(View.VISIBLE);
            if (event.getType() == 0) {
                tvSpecial.setText("教材");
                Drawable iconData = getResources().getDrawable(R.drawable.ssx_function_ic_data_default);
                tvSpecial.setCompoundDrawablesWithIntrinsicBounds(null, iconData, null, null);
            } else {
                tvSpecial.setText("专区");
                Drawable iconVip = getResources().getDrawable(R.drawable.ssx_function_ic_vip_default);
                tvSpecial.setCompoundDrawablesWithIntrinsicBounds(null, iconVip, null, null);

            }
        } else {
            tvSpecial.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the learned-days text from the sign-in count: 15 gives "你已坚持学习15天".
     */
    private void getUserSignIn() {
        ssxHomeVM.getSignIn(SsxSession.getUserId())
                .subscribe(new ResultConsumer<>(
                        signReturns -> tvLearnedDays.setText(String.format(Locale.CHINA, "你已坚持学习%1$d天", signReturns.getSignCount()))
                ));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The question-bank lists are reloaded only when the container exists and holds nothing;
        // the greeting is refreshed on every resume, in case the user changed.
        if (compositeDisposable != null && compositeDisposable.size() == 0) {
            fetchVirtualTestData();
            fetchChapterData();
        }
        if (SsxSession.isLogin()) {
            if (SsxSession.getUserInfo().getUsername().length() > 6) {
                tvHomeGreet.setText(String.format("Hi,%1$.6s...", SsxSession.getUserInfo().getUsername()));
            } else {
                tvHomeGreet.setText(String.format("Hi,%1$s!", SsxSession.getUserInfo().getUsername()));
            }
        } else {
            tvHomeGreet.setText(getString(R.string.greet_when_unlogin));
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appointmentEvent(AppointmentEvent event) {
        // Redraws from the stored bean; if it is null, the card is hidden.
        initPublicClassCard(pubicClassBean);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopSmartRefresh(StopRefreshEvent event) {
        // Ends the pull-to-refresh spinner when another component reports the refresh done.
        srlHome.finishRefresh();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void xnMsgEvent(MassMessageEvent event) {
        // Marks the help icon with a message drawable until the user taps it.
        ivRequestHelp.setImageResource(R.drawable.ssx_nav_ic_mass_default);
    }

    /**
     * Topics get 10 dp on the right, and the last one 16 dp: with four items, positions 0 to 2 get
     * 10 dp and position 3 gets 16 dp.
     */
    private class TopicSpacingDecoration extends RecyclerView.ItemDecoration {


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getLayoutManager().getPosition(view) < parent.getAdapter().getItemCount() - 1) {
                outRect.right = DensityUtils.dp2px(10f);
            } else
                outRect.right = DensityUtils.dp2px(16f);
        }
    }

    /**
     * In a two-column grid, positions 0 and 1 form the first row and get 11 dp on top; later rows
     * get 2 dp. Even positions get 11 dp on the left and 2 dp on the right, and odd ones the
     * mirror, so outer edges are 11 dp and the gap between columns is 2 + 2 = 4 dp.
     */
    private class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getLayoutManager().getPosition(view);
            final int centerSpace = DensityUtils.dp2px(11f);
            final int bottomSpace = DensityUtils.dp2px(2f);
            if (position <= 1) {
                outRect.top = centerSpace;
                outRect.bottom = bottomSpace;
            } else {
                outRect.bottom = bottomSpace;
                outRect.top = bottomSpace;
            }
            if (position % 2 == 0) {
                outRect.left = centerSpace;
                outRect.right = bottomSpace;
            } else {
                outRect.right = centerSpace;
                outRect.left = bottomSpace;
            }


        }
    }

    /**
     * Only loads the loading image; refreshSubject makes the overlay visible separately.
     */
    private void startLoadingAnimation() {
        ImageLoader
                .with(getContext())
                .load(R.mipmap.ssx_home_loading)
                .into(ivLoading);
    }

    /**
     * Hides the whole overlay, including the loading image.
     */
    private void stopLoadingAnimation() {
        loadingLayout.setVisibility(View.GONE);
    }
}
