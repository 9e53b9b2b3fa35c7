/*
 * Fills the home screen's eight-row list and keeps it current. getItems builds the ordered row
 * holders, and the loaders read from the question-bank helper, the forum repository,
 * PosterManager, the RxJava services and the fragment-scoped SSXHomeVM. Each loader is started
 * from refreshAll, loadQbank, onVisibilityChanged or setSpecialOpened. Every callback writes into
 * the shared holder payloads and then calls view.notifyItemChanged with that row's position.
 * Failures usually null the row's data or fall back to the forum cache, and some results also open
 * countdown or mock-tip dialogs through DialogManager.
 */
package e8;

import android.graphics.Bitmap;

import android.arch.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import com.evdanix.module_frame.mock.MockHelper;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.utils.PosterManager;
import com.evdanix.qbank_transfer.QbankServeListener;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.bean.HomeExamInfosEntity;
import com.evdanix.qbank_transfer.bean.TestChapterEntity;
import com.evdanix.qbank_transfer.bean.list.PapersEntity;
import com.evdanix.ssx.app_ssx.ui.dialog.ExamCountdownDialog;
import com.evdanix.ssx.app_ssx.ui.dialog.MockTipsDialog;
import com.evdanix.ssx.app_ssx.ui.home.HomeContentFragment;
import com.evdanix.ssx.app_ssx.ui.home.HomeForumRepository;
import com.evdanix.ssx.app_ssx.ui.user.UserCenterFragment;
import com.evdanix.ssx.app_ssx.utils.ExamCountdownUtils;
import com.evdanix.ssx.app_ssx.viewmodel.SSXHomeVM;
import com.evdanix.ssx.lib_common.http.HttpObserver;
import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.ssx.lib_common.ssx.bean.BangHttpResult;
import com.evdanix.ssx.lib_common.ssx.bean.BaseHomeBean;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.ForumBean;
import com.evdanix.ssx.lib_common.ssx.bean.FunCenterBean;
import com.evdanix.ssx.lib_common.ssx.bean.MockConfig;
import com.evdanix.ssx.lib_common.ssx.bean.MockTipBean;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.bean.QbankBean;
import com.evdanix.ssx.lib_common.ssx.bean.SignReturns;
import com.evdanix.ssx.lib_common.ssx.bean.TmallShopBean;
import com.evdanix.ssx.lib_common.ssx.bean.TopicPageBean;
import com.evdanix.ssx.lib_common.ssx.bean.UserSolroZo;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;
import com.evdanix.ssx.lib_common.utils.ForumCacheUtils;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.evdanix.ssx.robot_chat.BaseModel;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import f8.HomeView;

import apptype.AppTypeUtils;
import userinfo.UserIdUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import q8.ChapterInfo;
import q8.ExamRefreshEvent;

import dialogs.DialogManager;
import dialogs.DialogPosition;

import org.greenrobot.eventbus.EventBus;

import network.api.BangService;
import network.api.UnifyService;
import app.live.LiveRouter;
import app.config.ParamConfigLoader;
import app.config2.AppConfig;

public class HomeContentPresenter {

    private HomeView view;
    private HomeContentFragment fragment;
    private SSXHomeVM viewModel;
    /**
     * Each holder is one row of the list returned by getItems, in declaration order, so
     * posterBeans is position 0 and placeholderBeans is position 7. That position is the index
     * passed to view.notifyItemChanged whenever the holder's data changes.
     */
    private BaseHomeBean<List<PosterBean>> posterBeans = new BaseHomeBean<>();
    private BaseHomeBean<FunCenterBean> funCenterBeans = new BaseHomeBean<>();
    private BaseHomeBean<TmallShopBean> tmallShopBeans = new BaseHomeBean<>();
    private BaseHomeBean<List<PubicClassBean>> publicClassBeans = new BaseHomeBean<>();
    private BaseHomeBean<List<VideoCourses>> videoCourseBeans = new BaseHomeBean<>();
    private BaseHomeBean<QbankBean> qbankBeans = new BaseHomeBean<>();
    private BaseHomeBean<ForumBean> forumBeans = new BaseHomeBean<>();
    private BaseHomeBean<Object> placeholderBeans = new BaseHomeBean<>();

    public HomeContentPresenter(HomeView view, HomeContentFragment fragment) {
        this.view = view;
        this.fragment = fragment;
        // The view model is scoped to the fragment, so every loader here shares one SSXHomeVM
        // instance and the observables it returns.
        this.viewModel = ViewModelProviders.of(fragment).get(SSXHomeVM.class);
    }

    private void loadChapters() {
        // The chapter list only feeds row 5, the qbank row. Both an empty result and an error
        // store null, so the row renders without chapters instead of keeping stale ones.
        QbankTransferHelper.getTestChapter(fragment, -1, new QbankServeListener<List<TestChapterEntity>>() {
            @Override
            public void onSuccess(List<TestChapterEntity> testChapterEntities) {
                if (testChapterEntities != null && testChapterEntities.size() > 0) {
                    qbankBeans.getT().setChapter(testChapterEntities);
                } else {
                    qbankBeans.getT().setChapter(null);
                }
                view.notifyItemChanged(5);
            }

            @Override
            public void onError() {
                qbankBeans.getT().setChapter(null);
                view.notifyItemChanged(5);
            }
        });
    }

    private void loadExamCountdown() {
        QbankTransferHelper.getExamInfos(fragment, new QbankServeListener<List<HomeExamInfosEntity>>() {
            @Override
            public void onSuccess(List<HomeExamInfosEntity> homeExamInfosEntities) {
                // The day count is pushed to three places: the static value read by
                // UserCenterFragment, an ExamRefreshEvent for any EventBus subscribers, and the
                // fun-center row 1.
                int daysUntilExam = ExamCountdownUtils.getDaysUntilExam(fragment.getContext(), homeExamInfosEntities);

                // 更新数据
                UserCenterFragment.setExamDays(daysUntilExam);
                EventBus.getDefault().post(new ExamRefreshEvent());
                funCenterBeans.getT().setDate2Exam(daysUntilExam);
                view.notifyItemChanged(1);

                // 考试提醒倒计时
                String key = "exam_remind" +
                        SsxPreferences.getCurrentSubject(fragment.getContext());

                boolean isExamRemindShown = SsxPreferences.isTodayShown(fragment.getContext(), key);
                // The reminder fires only outside offline mode, when it has not been shown today
                // for this subject, and on the listed thresholds. For example, 30 days shows it, 5
                // days does not, and 2 days does; a negative count never matches.
                if (!SsxCommonHelper.isOfflineAllowed && !isExamRemindShown &&
                        (daysUntilExam == 30 || daysUntilExam == 10 || daysUntilExam == 7 || (daysUntilExam >= 0 && daysUntilExam <= 3))) {
                    // Any countdown dialog already registered under the same tag is dismissed
                    // first, so at most one is queued for this page.
                    DialogManager.getInstance().dismiss(ExamCountdownDialog.class.getSimpleName(), false);
                    ExamCountdownDialog examCountdownDialog = ExamCountdownDialog.newInstance(daysUntilExam);
                    DialogManager.getInstance().show(fragment.getChildFragmentManager(), examCountdownDialog,
                            ExamCountdownDialog.class.getSimpleName(), 3000, DialogPosition.Page.HOME_FRAGMENT);
                }
            }

            @Override
            public void onError() {
                // On error, -1 is stored as the day count so row 1 can render without a countdown.
                funCenterBeans.getT().setDate2Exam(-1);
                view.notifyItemChanged(1);
            }
        });
    }

    private void loadHotTopics(int groupId) {
        HomeForumRepository.getInstance().getHotTopics(groupId, new OnHttpResponseListenner2<List<TopicGeneralTop3>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onFailure(@Nullable List<TopicGeneralTop3> topicGeneralTop3s, @NotNull Throwable e) {
                // If the request fails, the last hot topics saved for this same groupId are shown
                // instead. Row 1 is marked as having forum content only when that cache is
                // non-empty.
                List<TopicGeneralTop3> cache = ForumCacheUtils.getHotTopicsCache(fragment.getContext(), groupId);
                if (cache != null && cache.size() > 0) {
                    forumBeans.getT().setHot3Beans(cache);
                    view.notifyItemChanged(6);
                    // hasForum is only ever set to true here. Clearing it back to false happens
                    // only in clearForumData.
                    funCenterBeans.getT().setHasForum(true);
                    view.notifyItemChanged(1);
                } else {
                    forumBeans.getT().setHot3Beans(null);
                    view.notifyItemChanged(6);
                }
            }

            @Override
            public void onSuccsess(@Nullable List<TopicGeneralTop3> allTopicGeneralTop3s) {
                if (allTopicGeneralTop3s != null && allTopicGeneralTop3s.size() > 0) {
                    forumBeans.getT().setHot3Beans(allTopicGeneralTop3s);
                    view.notifyItemChanged(6);
                    funCenterBeans.getT().setHasForum(true);
                    view.notifyItemChanged(1);
                } else {
                    forumBeans.getT().setHot3Beans(null);
                    view.notifyItemChanged(6);
                }

                // The response is written to the cache as received, before any check on its size.
                // This is what onFailure reads back for the same groupId.
                ForumCacheUtils.saveHotTopicsCache(fragment.getContext(), groupId, allTopicGeneralTop3s);
            }
        });
    }

    private void loadTopicList(int groupId) {
        // Works like loadHotTopics but fills the topic-category part of row 6 and uses the
        // forum-categories cache for its fallback.
        HomeForumRepository.getInstance().getTopicList(fragment, groupId, new OnHttpResponseListenner<List<LabelLunTanHomeSearch>>() {
            @Override
            public void onSuccsess(List<LabelLunTanHomeSearch> labelLunTanHomeSearches) {
                if (labelLunTanHomeSearches != null && labelLunTanHomeSearches.size() > 0) {
                    forumBeans.getT().setTopicBeans(labelLunTanHomeSearches);
                    view.notifyItemChanged(6);
                    funCenterBeans.getT().setHasForum(true);
                    view.notifyItemChanged(1);
                } else {
                    forumBeans.getT().setTopicBeans(null);
                    view.notifyItemChanged(6);
                }

                // The list is cached exactly as returned, so an empty response also replaces the
                // cached entry for this groupId.
                ForumCacheUtils.saveForumCategoriesCache(fragment.getContext(), groupId, labelLunTanHomeSearches);
            }

            @Override
            public void onFailure(List<LabelLunTanHomeSearch> labelLunTanHomeSearches, @NotNull Throwable e) {
                List<LabelLunTanHomeSearch> cache = ForumCacheUtils.getForumCategoriesCache(fragment.getContext(), groupId);
                if (cache != null && cache.size() > 0) {
                    forumBeans.getT().setTopicBeans(cache);
                    view.notifyItemChanged(6);
                    funCenterBeans.getT().setHasForum(true);
                    view.notifyItemChanged(1);
                } else {
                    forumBeans.getT().setTopicBeans(null);
                    view.notifyItemChanged(6);
                }
            }
        });
    }

    private void loadPapers() {
        HashMap<String, Object> params = new HashMap<>();
        // The subject id is looked up for the currently stored user, so the papers follow
        // whichever account and subject are active.
        params.put("subId", UserIdUtils.getSubjectId(fragment.getContext(), UserIdUtils.getUserId(fragment.getContext())));
        params.put("type", 16);
        QbankTransferHelper.getPapersList(fragment, params, new QbankServeListener<PapersEntity>() {
            @Override
            public void onSuccess(PapersEntity papersEntity) {
                if (papersEntity != null && papersEntity.getPapers() != null &&
                        papersEntity.getPapers().size() > 0) {
                    qbankBeans.getT().setJmyt(papersEntity.getPapers());
                } else {
                    qbankBeans.getT().setJmyt(null);
                }
                view.notifyItemChanged(5);
            }

            @Override
            public void onError() {
                // An error clears the paper list and refreshes row 5. Row 1 is also notified,
                // although this method changes nothing in it.
                qbankBeans.getT().setJmyt(null);
                view.notifyItemChanged(5);
                view.notifyItemChanged(1);
            }
        });
    }

    /**
     * Set through setSpecialOpened. onVisibilityChanged reads it to decide whether the SolroZo
     * request is repeated each time the page becomes visible.
     */
    private boolean specialOpened = false;
    /**
     * Prefix for the DialogManager tag of each mock-tip dialog. The tip id is appended, so each
     * tip is queued under its own tag.
     */
    private String mockTipTagName = "mockTipTag";

    private void loadMockConfig(int sku) {
        // The result becomes funCenterBeans' MockConfig, which handleMockClick later reads. Errors
        // are swallowed, so a failed reload leaves the previous config in place.
        viewModel.getMockConfig(sku)
                .subscribe(new HttpObserver<>(
                        this::handleMockConfig,
                        HomeContentPresenter::ignoreError
                ));
    }

    private void loadMockTips(int sku) {
        // Errors are ignored, so a failed request simply shows no tip dialogs.
        viewModel.getMockTips(sku)
                .subscribe(new HttpObserver<>(
                        this::showMockTips,
                        HomeContentPresenter::ignoreMockTipError
                ));
    }

    private void loadVideoCourses() {
        int appType = AppTypeUtils.getAppType();
        // App type 8 asks for courses by the virtual SKU; every other type uses the real current
        // SKU.
        int skuOrVirtual = appType == 8 ?
                SsxPreferences.getCurrentVirtualSku(fragment.getContext()) :
                SsxPreferences.getCurrentSku(fragment.getContext());

        viewModel.getVideoCourses(appType, skuOrVirtual)
                .subscribe(new HttpObserver<>(
                        this::handleVideoCourses,
                        this::onVideoCoursesError
                ));
    }

    private void loadBanners() {
        // The lambda parameter posterBeans shadows the field of the same name. These banners go
        // into tmallShopBeans, row 2, not into posterBeans, row 0.
        PosterManager.INSTANCE.fetchBannerData(fragment.getContext(), "0", 11, new Function1<List<PosterBean>, Unit>() {
            @Override
            public Unit invoke(List<PosterBean> posterBeans) {
                if (posterBeans != null && posterBeans.size() > 0) {
                    tmallShopBeans.getT().setPosterBeans(posterBeans);
                } else {
                    tmallShopBeans.getT().setPosterBeans(null);
                }
                view.notifyItemChanged(2);
                return null;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String errorMessage) {
                tmallShopBeans.getT().setPosterBeans(null);
                view.notifyItemChanged(2);
                return null;
            }
        });
    }

    private void loadOrderCount() {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the row is mutated and notified.
        UnifyService.getInstance().getApi().getTodayOrderCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModel<String>>() {
                    @Override
                    public void accept(BaseModel<String> stringBaseModel) throws Exception {
                        tmallShopBeans.getT().setOrderNumber(stringBaseModel.getData());
                        view.notifyItemChanged(2);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the order number is shown as the string "0" rather than being
                        // cleared.
                        tmallShopBeans.getT().setOrderNumber("0");
                        view.notifyItemChanged(2);
                    }
                }).isDisposed();
    }

    private void loadTopicPage(int groupId) {
        // compose(fragment.bindToLifecycle()) ends this stream with the fragment's lifecycle, so a
        // late response does not update a view that has gone away.
        BangService.getInstance().getApi().getTopicPage(groupId, 1, 5)
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleTopicPage,
                        this::onTopicPageError
                ).isDisposed();
    }

    /**
     * Picks the live-course entrance for row 1: the first bean whose state is 1, or else the last
     * bean in the list. For example, states [0,1,1] pick index 1, and states [0,2] pick index 1
     * because it is last. A null or empty list returns before touching row 1, so the previous
     * entrance stays.
     */
    private void showLiveCourse(List<PubicClassBean> pubicClassBeans, boolean jump) {
        if (pubicClassBeans == null) {
            return;
        }
        if (pubicClassBeans.size() <= 0) {
            return;
        }
        PubicClassBean liveBean = null;
        for (int i = 0; i < pubicClassBeans.size(); i++) {
            if (pubicClassBeans.get(i).getStates() == 1) {
                liveBean = pubicClassBeans.get(i);
                break;
            }
        }
        if (liveBean == null) {
            liveBean = pubicClassBeans.get(pubicClassBeans.size() - 1);
        }
        funCenterBeans.getT().setLiveCourseEntrance(liveBean);
        view.notifyItemChanged(1);
        // Opening the live room happens only when the caller asked for it and the chosen bean
        // actually has state 1. A bean picked as the fallback last item never triggers the jump.
        if (jump && liveBean.getStates() == 1) {
            LiveRouter.jumpLivingVod(fragment.getContext(), liveBean);
        }
    }

    /**
     * Handles a tap on the mock-exam tip. When the config is loaded, only type 0 acts and type 1
     * does nothing. When the config is missing, the tap only reloads it and navigates nowhere, so
     * a second tap is needed.
     */
    private void handleMockClick(int type, MockConfig mockConfig) {
        // type: 0 为模考提示，1 为估分提示；只处理 0
        if (mockConfig != null) {
            if (type == 0) {
                if (mockConfig.getMock() == 1) {
                    // With mock 1 and mockLimit 1, the order screen opens without a login check.
                    // Every other type-0 case requires a logged-in user for the history screen, or
                    // starts login with the current SKU.
                    if (mockConfig.getMockLimit() == 1) {
                        MockHelper.getInstance().jumpToDraleLorOrder(
                                fragment.getContext(), 0, SsxPreferences.getCurrentSku(fragment.getContext()));
                    } else {
                        if (SsxCommonHelper.isUserLoggedInAndReady()) {
                            MockHelper.getInstance().jumpToDraleLorHistory(
                                    fragment.getContext(), 0, SsxPreferences.getCurrentSku(fragment.getContext()));
                        } else {
                            SsxCommonHelper.startLoginWithSku(
                                    fragment.getContext(), SsxPreferences.getCurrentSku(fragment.getContext()), "home_page", "r_syzcwz_homeregister");
                        }
                    }
                } else {
                    if (SsxCommonHelper.isUserLoggedInAndReady()) {
                        MockHelper.getInstance().jumpToDraleLorHistory(
                                fragment.getContext(), 0, SsxPreferences.getCurrentSku(fragment.getContext()));
                    } else {
                        SsxCommonHelper.startLoginWithSku(
                                fragment.getContext(), SsxPreferences.getCurrentSku(fragment.getContext()), "home_page", "r_syzcwz_homeregister");
                    }
                }
            }
        } else {
            loadMockConfig(SsxPreferences.getCurrentSku(fragment.getContext()));
        }
    }

    /**
     * @param pubicClassBeans 设置到adapter上
     */
    private void handlePublicClasses(List<PubicClassBean> pubicClassBeans) throws Exception {
        // The list is stored even when it is empty, so row 3 reflects the response exactly.
        // showLiveCourse then derives row 1's entrance from the same list.
        publicClassBeans.setT(pubicClassBeans);
        view.notifyItemChanged(3);
        showLiveCourse(pubicClassBeans, false);
    }

    private void onPublicClassesError(Throwable throwable) throws Exception {
        publicClassBeans.setT(null);
        view.notifyItemChanged(3);
        // Passing null makes showLiveCourse return early, so on error row 3 is cleared but row 1
        // keeps its previous live entrance.
        showLiveCourse(null, false);
    }

    /**
     * Same as handlePublicClasses, but forwards the caller's jump flag so a successful load can
     * open the live room immediately.
     */
    private void handlePublicClassesWithFlag(boolean flag, List<PubicClassBean> pubicClassBeans) throws Exception {
        publicClassBeans.setT(pubicClassBeans);
        view.notifyItemChanged(3);
        showLiveCourse(pubicClassBeans, flag);
    }

    private void onPublicClassesErrorWithFlag(boolean flag, Throwable throwable) throws Exception {
        publicClassBeans.setT(null);
        view.notifyItemChanged(3);
        showLiveCourse(null, flag);
    }

    /**
     * The stored config is what handleMockClick reads when a mock tip is tapped, through the popup
     * listener set in showMockTipDialog.
     */
    private void handleMockConfig(MockConfig mockConfig) throws Exception {
        funCenterBeans.getT().setMockConfig(mockConfig);
        view.notifyItemChanged(1);
    }

    private static void ignoreError(Throwable throwable) throws Exception {
    }

    private void showMockTips(MockTipBean mockTipBean) throws Exception {
        // The mock tip (type 0) and the estimate tip (type 1) are checked independently, so one
        // response can queue both dialogs.
        if (mockTipBean != null && mockTipBean.getMock() != null) {
            showMockTipDialog(mockTipBean.getMock(), 0);
        }
        if (mockTipBean != null && mockTipBean.getEstimate() != null) {
            showMockTipDialog(mockTipBean.getEstimate(), 1);
        }
    }

    private static void ignoreMockTipError(Throwable throwable) throws Exception {
    }

    private void handleVideoCourses(List<VideoCourses> videoCourses) throws Exception {
        // The list is expected to be non-null, since isEmpty is called on it directly. On an empty
        // list, row 1's video course is not cleared and keeps its previous value.
        if (!videoCourses.isEmpty()) {
            videoCourseBeans.setT(videoCourses);
            view.notifyItemChanged(4);

            if (videoCourses.size() > 0) {
                // Row 1 shows only the first course of the list.
                funCenterBeans.getT().setVideoCourses(videoCourses.get(0));
                view.notifyItemChanged(1);
            }
        } else {
            videoCourseBeans.setT(null);
            view.notifyItemChanged(4);
        }
    }

    private void onVideoCoursesError(Throwable throwable) throws Exception {
        videoCourseBeans.setT(null);
        view.notifyItemChanged(4);
    }

    private void handleTopicPage(BangHttpResult<TopicPageBean> bangHttpResult) throws Exception {
        // The data is accepted only when the state is 0 and the nested data list is non-empty; any
        // other response clears the fourth hot list of row 6.
        if (bangHttpResult.getState() == 0 &&
                bangHttpResult.getData() != null &&
                bangHttpResult.getData().getData() != null &&
                bangHttpResult.getData().getData().size() != 0) {
            forumBeans.getT().setHot4Beans(bangHttpResult.getData().getData());
        } else {
            forumBeans.getT().setHot4Beans(null);
        }
        view.notifyItemChanged(6);
    }

    private void onTopicPageError(Throwable throwable) throws Exception {
        forumBeans.getT().setHot4Beans(null);
        view.notifyItemChanged(6);
    }

    /**
     * SKU ids from the last SolroZo response. refreshAll checks a newly selected SKU against it
     * without a new request, and the list is emptied whenever the page is hidden.
     */
    private List<Integer> openedSkuIds = new ArrayList<>();

    private void handleSolroZo(UserSolroZo userSolroZo) throws Exception {
        openedSkuIds.clear();
        // The previous ids are replaced, not merged. For example, ids [3,7] with current SKU 7
        // mark the special as opened, while current SKU 5 does not.
        openedSkuIds.addAll(userSolroZo.getSkuIds());
        funCenterBeans.getT().setOpenedSpecial(
                openedSkuIds.contains(SsxPreferences.getCurrentSku(fragment.getContext())));
        view.notifyItemChanged(1);
    }

    private void onSolroZoError(Throwable throwable) throws Exception {
        funCenterBeans.getT().setOpenedSpecial(false);
        view.notifyItemChanged(1);
    }

    /**
     * Fills row 0 with the posters that match the login state. The poster call does not use the
     * appType and sku arguments.
     */
    private void loadNewWelfareBanners(int appType, int sku) {
        PosterManager.INSTANCE.fetchBannerData(
                fragment.getContext(),
                "0",
                1,
                new Function1<List<PosterBean>, Unit>() {
                    @Override
                    public Unit invoke(List<PosterBean> list) {
                        List<PosterBean> newWelfares = new ArrayList<>();
                        for (PosterBean posterBean : list) {
                            try {
                                // A poster whose jump parameter is not valid JSON throws here and
                                // is skipped by the catch, so it never reaches the list.
                                JSONObject jsonObject = new JSONObject(posterBean.getJumpParam());
                                // optString returns a non-null default when "param" is absent, so
                                // the equals calls below cannot throw on a missing key.
                                String param = jsonObject.optString("param");

                                // 新手福利：jumpType = 18, param = SSXNewWelfare
                                // 登录状态：去除新手福利，其余保留
                                // 未登录状态：只保留新手福利
                                if (SsxCommonHelper.isUserLoggedInAndReady() ?
                                        !(posterBean.getJumpType() == 18 && param.equals("SSXNewWelfare")) :
                                        (posterBean.getJumpType() == 18 && param.equals("SSXNewWelfare"))) {
                                    newWelfares.add(posterBean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (newWelfares.size() > 0) {
                            // The matches are copied into a fresh list, and an empty result stores
                            // null so row 0 renders without banners.
                            posterBeans.setT(new ArrayList<>());
                            posterBeans.getT().addAll(newWelfares);
                        } else {
                            posterBeans.setT(null);
                        }
                        view.notifyItemChanged(0);
                        return null;
                    }
                },
                new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String errorMessage) {
                        posterBeans.setT(null);
                        view.notifyItemChanged(0);
                        return null;
                    }
                });
    }

    /**
     * Loads row 3 and the live entrance without ever opening the live room.
     * loadPublicClassesWithFlag is the variant that can open it.
     */
    public void loadPublicClasses(int sku) {
        viewModel.getPublicClasses(sku)
                .subscribe(new HttpObserver<>(
                        this::handlePublicClasses,
                        this::onPublicClassesError
                ));
    }

    public void loadPublicClassesWithFlag(int sku, boolean jump) {
        viewModel.getPublicClasses(sku)
                .subscribe(new HttpObserver<>(
                        pubicClassBeans -> handlePublicClassesWithFlag(jump, pubicClassBeans),
                        throwable -> onPublicClassesErrorWithFlag(jump, throwable)
                ));
    }

    public void onPause() {

    }

    public void loadSolroZo() {
        // Uses the logged-in user id and the configured app id. The result rebuilds openedSkuIds
        // in handleSolroZo.
        viewModel.getSolroZo(fragment.getContext(),
                LoginUserInfoHelper.getInstance().getUserId(), AppConfig.getInstance().getAppId())
                .subscribe(new HttpObserver<>(
                        this::handleSolroZo,
                        this::onSolroZoError
                ));
    }

    /**
     * Must run before any loader, because the callbacks dereference getT() on the fun-center,
     * shop, qbank and forum holders, and this is where those payloads are created. Calling it
     * again returns the same holder objects but replaces those four payloads with empty ones,
     * which drops their loaded data.
     */
    public List<BaseHomeBean> getItems() {
        List<BaseHomeBean> baseHomeBeans = new ArrayList<>();
        posterBeans.setViewType(0);
        funCenterBeans.setViewType(1);
        funCenterBeans.setT(new FunCenterBean());
        tmallShopBeans.setT(new TmallShopBean());
        tmallShopBeans.setViewType(2);
        publicClassBeans.setViewType(3);
        videoCourseBeans.setViewType(4);

        qbankBeans.setViewType(5);

        qbankBeans.setT(new QbankBean());

        forumBeans.setViewType(6);
        forumBeans.setT(new ForumBean());

        placeholderBeans.setT(new Object());
        // The placeholder sits at position 7 but carries view type 8, so for this row alone the
        // view type and the position differ.
        placeholderBeans.setViewType(8);

        baseHomeBeans.add(posterBeans);
        baseHomeBeans.add(funCenterBeans);
        baseHomeBeans.add(tmallShopBeans);
        baseHomeBeans.add(publicClassBeans);
        baseHomeBeans.add(videoCourseBeans);
        baseHomeBeans.add(qbankBeans);
        baseHomeBeans.add(forumBeans);
        baseHomeBeans.add(placeholderBeans);

        return baseHomeBeans;
    }

    /**
     * Starts every row loader for the selected SKU and group at once. Completion order is not
     * fixed; each callback writes only its own fields, but several of them notify row 1. The qbank
     * row is not loaded here and needs loadQbank.
     */
    public void refreshAll(BigMainBean bigMainBean) {
        int currentSku = bigMainBean.getSku();
        int targetAppId = AppTypeUtils.getAppType();
        int groupId = bigMainBean.getGroupId();

        if (SsxCommonHelper.isUserLoggedInAndReady()) {
            loadSignDays();
        }

        // Before any request returns, the opened-special flag is set from the SKU ids already
        // held, so switching SKUs updates row 1 immediately.
        funCenterBeans.getT().setOpenedSpecial(openedSkuIds.contains(bigMainBean.getSku()));
        view.notifyItemChanged(1);

        loadNewWelfareBanners(targetAppId, currentSku);

        loadOrderCount();

        loadBanners();

        loadPublicClasses(currentSku);

        loadMockConfig(currentSku);

        // Mock-tip dialogs are requested only outside offline mode, the same gate used for the
        // exam countdown reminder.
        if (!SsxCommonHelper.isOfflineAllowed) {
            loadMockTips(currentSku);
        }

        loadVideoCourses();

        loadHotTopics(groupId);

        loadTopicList(groupId);

        loadTopicPage(groupId);
    }

    public void onVisibilityChanged(boolean isVisible) {
        // The loading indicator follows the login-flow flag on every visibility change, in both
        // directions.
        if (SsxCommonHelper.isLoginFlowActive) {
            view.showLoading();
        } else {
            view.hideLoading();
        }

        if (isVisible) {
            // Sign days are requested here without the login check that refreshAll applies.
            loadSignDays();
            if (specialOpened) {
                loadSolroZo();
            }
        } else {
            // Hiding the page forgets the opened SKUs both in memory and in preferences, so the
            // special flag is re-fetched on the next visible call when specialOpened is set.
            openedSkuIds.clear();
            SsxPreferences.resetOpenedSolroZo(fragment.getActivity());
            funCenterBeans.getT().setOpenedSpecial(false);
            view.notifyItemChanged(1);
        }

        // Welfare banners are reloaded on both show and hide, because the filter in
        // loadNewWelfareBanners depends on the current login state.
        loadNewWelfareBanners(
                AppConfig.getInstance().getAppId(),
                SsxPreferences.getCurrentSku(fragment.getActivity()));
    }

    public void onChapterClick(ChapterInfo chapterInfo) {
        // Only the pair id -1 with type 2 opens the chapter list. Any other id, including -1 with
        // another type, opens the second-level page for that id.
        if (chapterInfo.getChapterId() == -1 && chapterInfo.getChapterType() == 2) {
            QbankTransferHelper.goChapter(fragment);
        } else {
            // 否则进入二级刷题页面
            QbankTransferHelper.goLv2Chapter(fragment, chapterInfo.getChapterId());
        }
    }

    public void onDestroyView() {

    }

    public void setShowTeachMaterial2(boolean showTeachMaterial) {
        funCenterBeans.getT().setShowTeachMaterial(showTeachMaterial);
        tmallShopBeans.getT().setShowTeachMaterial(showTeachMaterial);
        // Besides updating rows 1 and 2, this writes the value into the shared
        // SsxCommonHelper.isHomeRefresh flag.
        SsxCommonHelper.isHomeRefresh = showTeachMaterial;
        view.notifyItemChanged(1);
        view.notifyItemChanged(2);
    }

    public void setSpecialOpened(boolean opened) {
        this.specialOpened = opened;
        // Opening triggers a SolroZo request, which sets the flag from the response. Closing sets
        // it false locally with no request.
        if (opened) {
            loadSolroZo();
        } else {
            funCenterBeans.getT().setOpenedSpecial(false);
            view.notifyItemChanged(1);
        }
    }

    public void loadQbank() {
        // The percentage list comes from the cached config value keyed by "percent" plus the
        // current SKU, split on commas. For example, "10,20,30" becomes ["10","20","30"]. The
        // three loaders after it complete independently and update rows 1 and 5.
        qbankBeans.getT().setPercentage(Arrays.asList(ParamConfigLoader.getInstance().getCachedValue(
                fragment.getContext(), "percent" + SsxPreferences.getCurrentSku(fragment.getContext())
        ).split(",")));
        loadExamCountdown();
        loadPapers();
        loadChapters();
    }

    /**
     * Clears every forum list in row 6, and also resets row 1's forum, live-entrance and
     * mock-config fields and row 3's public classes. All of these are refilled by refreshAll.
     */
    public void clearForumData() {
        forumBeans.getT().setHot3Beans(null);
        forumBeans.getT().setTopicBeans(null);
        forumBeans.getT().setHot4Beans(null);
        view.notifyItemChanged(6);
        funCenterBeans.getT().setHasForum(false);
        funCenterBeans.getT().setLiveCourseEntrance(null);
        funCenterBeans.getT().setMockConfig(null);
        view.notifyItemChanged(1);
        publicClassBeans.setT(null);
        view.notifyItemChanged(3);
    }

    public void clearVideoCourses() {
        videoCourseBeans.setT(null);
        view.notifyItemChanged(4);
        funCenterBeans.getT().setVideoCourses(null);
        view.notifyItemChanged(1);
        // The loading indicator shown here is hidden again by onVisibilityChanged when no login
        // flow is active.
        view.showLoading();
    }

    private void loadSignDays() {
        viewModel.getSignDays(LoginUserInfoHelper.getInstance().getUserId())
                .subscribe(new HttpObserver<>(
                        this::handleSignDays,
                        HomeContentPresenter::ignoreSignError
                ));
    }

    private void handleSignDays(SignReturns signReturns) throws Exception {
        // Only the sign count is used, and errors are ignored, so row 1 keeps its last value when
        // the request fails.
        funCenterBeans.getT().setSignDays(signReturns.getSignCount());
        view.notifyItemChanged(1);
    }

    private static void ignoreSignError(Throwable throwable) throws Exception {
    }

    private void showMockTipDialog(MockTipBean.MockTipDetail mockTipDetail, int type) {
        // 缓存1:模考ids；缓存2:模考estimateIds；
        if (type == 0 && SsxPreferences.getMockIds(fragment.getContext()).contains(mockTipDetail.getId()) ||
                type == 1 && SsxPreferences.getEstimateIds(fragment.getContext()).contains(mockTipDetail.getId())) {
            return;
        }

        if (type == 0) {
            // The id is recorded before the image loads, so a tip is treated as shown even if the
            // image fails and no dialog appears.
            SsxPreferences.addMockId(fragment.getContext(), mockTipDetail.getId());
        } else if (type == 1) {
            SsxPreferences.addEstimateId(fragment.getContext(), mockTipDetail.getId());
        }

        MockTipsDialog dialog = new MockTipsDialog();

        // submit() loads the bitmap without a view target. The dialog is configured and queued
        // only in onResourceReady, so a failed image load shows nothing.
        Glide.with(fragment).asBitmap().load(UrlUtils.buildUrl(mockTipDetail.getPopUpsUrl()))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e,
                                                Object model, Target<Bitmap> target,
                                                boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model,
                                                   Target<Bitmap> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        dialog.setBitmap(resource);
                        // A tap by a logged-in user goes through handleMockClick with the mock
                        // config held at that moment; otherwise login starts with the current SKU.
                        dialog.setPopupClickListener(view -> {
                            if (SsxCommonHelper.isUserLoggedInAndReady()) {
                                handleMockClick(type, funCenterBeans.getT().getMockConfig());
                            } else {
                                SsxCommonHelper.startLoginWithSku(
                                        fragment.getContext(), SsxPreferences.getCurrentSku(fragment.getContext()),
                                        "home_page", "r_syzcwz_homeregister");
                            }
                        });
                        // The tag is mockTipTagName plus the tip id, so a mock tip and an estimate
                        // tip can be queued side by side.
                        DialogManager.getInstance().show(fragment.getChildFragmentManager(), dialog,
                                mockTipTagName + mockTipDetail.getId(), 1000, DialogPosition.Page.HOME_FRAGMENT);
                        return false;
                    }
                }).submit();
    }
}
