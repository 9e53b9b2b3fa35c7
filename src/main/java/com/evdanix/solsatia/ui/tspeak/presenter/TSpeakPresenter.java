/*
 * Drives the short-video feed. refresh loads page 1 for the current sku and categoryId, loadMore
 * works out the next page from the number of items the view holds, and a failed refresh falls back
 * to a cached copy of the first page. refresh records the sku id and login state it used, and
 * checkNeedRefresh compares them with the current ones to decide whether to reload. A response is
 * dropped when categoryId has changed since its request was sent. The remaining methods pass
 * praise, collect, count and play-progress calls to the model or the video API, and most of them
 * ignore the result.
 */
package com.evdanix.solsatia.ui.tspeak.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.evdanix.module_frame.solsatia.NumResultEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.NetCacheHelper;
import com.evdanix.tool_core.helper.UrlConfig;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.solsatia.core.view.ShortVideoView;
import com.evdanix.solsatia.entity.CategoryEntity;
import com.evdanix.solsatia.entity.CollectEntity;
import com.evdanix.solsatia.entity.TSpeakEntityPack;
import com.evdanix.solsatia.helper.NumResultHelper;
import com.evdanix.solsatia.helper.SmallVideoHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;
import data.video.VideoApi;
import util.NetworkUtil;
import prefs.SpHelper;
import user.UserHelper2;
import app.solsatia.data.SolsatiaRepository;
import contract.TSpeakModel;
import contract.TSpeakView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TSpeakPresenter {

    private TSpeakView view;
    private TSpeakModel model;

    /**
     * Items per page; loadMore divides the view's item count by this to pick the next page.
     */
    private final int pageSize = 5;
    /**
     * Sku id used by the last refresh. 0 means no refresh has run yet, and checkNeedRefresh treats
     * that as no change.
     */
    private int skuId = 0;
    /**
     * Holds SmallVideoHelper.isLogin() as it was at the last successful refresh or search display.
     */
    private boolean isVip = false;
    /**
     * Read again when each response arrives, so changing it while a request is in flight makes
     * that response be ignored.
     */
    public int categoryId = 0;
    /**
     * Must be set before showSearchResult is called, because that method dereferences it.
     */
    public TSpeakEntityPack searchResult = null;

    private Activity activity;

    public TSpeakPresenter(TSpeakView view, Activity activity) {
        this.view = view;
        model = new SolsatiaRepository();

        this.activity = activity;
    }

    /**
     * Rebuilds the cache key of the page-1 list request (current sku and user, page 1, category 1)
     * and shows the cached response. Any failure to read or parse it, including a null parse
     * result, is caught and shows the load-failure view.
     */
    private void loadCache() {
        String url = UrlConfig.getBaseUrl() + "smaliVideo/list";
        Map<String, String> params = new HashMap<>();
        params.put("skuId", String.valueOf(SmallVideoHelper.getInstance().getSkuId()));
        params.put("userId", String.valueOf(SmallVideoHelper.getInstance().getUserId()));
        params.put("currentPage", String.valueOf(1));
        params.put("categoryId", String.valueOf(1));
        String cache = NetCacheHelper.getCacheKey(url, params);
        try {
            String cacheTemp = NetCacheHelper.getCache(cache);
            //缓存数据
            BaseModel<TSpeakEntityPack> cacheBM;
            Type type = new TypeToken<BaseModel<TSpeakEntityPack>>() {
            }.getType();
            cacheBM = new Gson().fromJson(cacheTemp, type);
            view.refreshData(cacheBM.getResInfo().getVideos());
        } catch (Exception e) {
            Log.e("LH", "getLuntanTopByCache缓存解析失败===" + e.getMessage());
            view.showLoadFailView();
        }
    }

    /**
     * The result and any failure are ignored; the call only reports to the server.
     */
    public void reportStudy(String videoId, String otherUserId, int isAdd) {
        model.fetchCount(videoId, otherUserId, isAdd,
                new MVPModelCallbacks<Integer>() {
                    @Override
                    public void onSuccess(Integer status) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onException(BaseModel<Integer> bm) {

                    }
                });
    }

    /**
     * 是否需要刷新
     */
    public boolean checkNeedRefresh() {
        // There are three independent triggers: the sku has changed since the last refresh, the
        // login state has flipped, or the stored shishuoRefresh flag is set. For example, a
        // refresh made while logged out leaves isVip false; after login isLogin() returns true and
        // the XOR gives true. This class reads the flag but never resets it.
        boolean result = false;
        if (skuId != 0 && skuId != SmallVideoHelper.getInstance().getSkuId()) {
            result = true;
        }
        if (isVip ^ SmallVideoHelper.getInstance().isLogin()) {
            result = true;
        }
        if (SpHelper.getBoolean(AppContextHolder.getContext(),"duiaShishuo","shishuoRefresh",false)){
            result = true;
        }
        // The refresh starts, with the loading view, before the result is returned.
        if (result) {
            refresh(true);
        }
        return result;
    }

    public void cancelRequest(String tag) {
        model.submitFeedback(tag);
    }

    /**
     * Releases the model through onDestroy and clears the activity reference.
     */
    public void release() {
        model.onDestroy();

        activity = null;
    }

    public void reportPlayProgress(ShortVideoView shortVideoView) {
        if (TextUtils.isEmpty(shortVideoView.getVideoId())) {
            return;
        }
        long b1 = shortVideoView.getVideoView().currentPosition;
        long b2 = shortVideoView.getVideoView().duration;
        // A position of 500 or less is not reported, and a duration of 0 or less is rejected
        // before it is used as a divisor.
        if (b1 <= 500 ||  b2 <= 0) {
            return;
        }
        // Dividing as a double keeps the fraction. A position of 30000 in a duration of 120000
        // gives 0.25, which times 100 is 25; integer division would give 0.
        reportProgress(shortVideoView.videoId, (int) (b1 / (double) b2 * 100));
    }

    /**
     * 上报播放进度
     **/
    public void reportProgress(String videoId, int speed) {
        // 0 stands for no valid id. An empty string, a non-number or a value too large for an int
        // all leave it at 0, and the method returns without a request.
        int videoIdInt = 0;
        if (!TextUtils.isEmpty(videoId)) {
            try {
                videoIdInt = Integer.parseInt(videoId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (videoIdInt == 0) {
            return;
        }
        // The user id is cast to int, and the observer adds nothing beyond BaseObserver's own
        // handling.
        ServiceGenerator.getService(VideoApi.class)
                .saveVideoRecord(videoIdInt, speed, (int) UserHelper2.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void onSuccess(Integer o) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel<Integer> bm) {
                        super.onException(bm);
                    }
                });
    }

    /**
     * Sorts the categories in place by ascending position with a bubble sort before handing them
     * to the view; positions 3, 1, 2 become 1, 2, 3 after the first pass. A null or empty list
     * never reaches the view, while errors pass null to it.
     */
    @Deprecated
    public void loadCategories() {
        model.loadCategories(new MVPModelCallbacks<List<CategoryEntity>>() {
            @Override
            public void onSuccess(List<CategoryEntity> dat) {
                if (dat != null && dat.size() > 0) {
                    for (int i = 0; i < dat.size(); i++) {
                        for (int j = 0; j < dat.size() - 1 - i; j++) {
                            if (dat.get(j).getPosition() > dat.get(j + 1).getPosition()) {
                                CategoryEntity jTe = dat.get(j);
                                dat.set(j, dat.get(j + 1));
                                dat.set(j + 1, jTe);
                            }
                        }
                    }
                    view.categoryData(dat);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.categoryData(null);
            }

            @Override
            public void onException(BaseModel<List<CategoryEntity>> bm) {
                view.categoryData(null);
            }
        });
    }

    /**
     * The next page number comes from the view's item count with integer division: 1 + 10 / 5
     * gives page 3.
     */
    public void loadMore() {
        model.loadSpeakPack(SmallVideoHelper.getInstance().getSkuId(),
                SmallVideoHelper.getInstance().getUserId(), 1 +
                        view.getDataCount() / pageSize, categoryId,
                new MVPModelCallbacks<TSpeakEntityPack>() {
                    @Override
                    public void onSuccess(TSpeakEntityPack dat) {
                        if (dat.getCategoryId() == categoryId) {
                            int count = view.getDataCount();
                            view.finishLoadMore(true);
                            view.appendData(dat.getVideos());
                            // If appending leaves the count unchanged, the list is marked as
                            // having no more data.
                            if (view.getDataCount() == count) {
                                view.setNoMoreData(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.finishLoadMore(false);
                    }

                    @Override
                    public void onException(BaseModel<TSpeakEntityPack> bm) {
                        view.finishLoadMore(false);
                    }
                });
    }

    public void refresh(final boolean showLoading) {
        view.clearData();
        if (showLoading) {
            view.showLoadingView();
        }
        // The sku is recorded before the request, so checkNeedRefresh sees it even if this refresh
        // fails; the captured value is the one saveRefreshTime stores.
        final int currentSkuId = SmallVideoHelper.getInstance().getSkuId();
        skuId = currentSkuId;
        model.loadSpeakPack(skuId, SmallVideoHelper.getInstance().getUserId(), 1, categoryId,
                new MVPModelCallbacks<TSpeakEntityPack>() {
                    @Override
                    public void onSuccess(TSpeakEntityPack dat) {
                        // A response for a category that has since changed is ignored.
                        if (dat.getCategoryId() == categoryId) {
                            view.refreshData(dat.getVideos());
                            // The login state is stored only on success, so after a failed refresh
                            // checkNeedRefresh can still report a login change.
                            isVip = SmallVideoHelper.getInstance().isLogin();
                            saveRefreshTime(currentSkuId);
                            view.finishLoading();
                            if (view.getDataCount() == 0) {
                                view.showEmptyView();
                            }
                            view.stopRefresh(true);
                            view.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.stopRefresh(false);
                        // loadCache already shows the load-failure view when the cache can't be
                        // used; the check below shows it only for a refresh with loading that
                        // leaves the list empty.
                        loadCache();
                        view.finishLoading();
                        view.setNoMoreData(false);
                        if (view.getDataCount() == 0 && showLoading) {
                            view.showLoadFailView();
                        }
                    }

                    @Override
                    public void onException(BaseModel<TSpeakEntityPack> bm) {
                        view.stopRefresh(false);
                        loadCache();
                        view.finishLoading();
                        view.setNoMoreData(false);
                        if (view.getDataCount() == 0 && showLoading) {
                            view.showLoadFailView();
                        }
                    }
                });
    }

    /**
     * Stores the current time for the given sku only when the view asks for it.
     */
    public void saveRefreshTime(int skuId) {
        if (view.shouldSaveRefreshTime()) {
            NumResultHelper.saveLastRequestTime(skuId, System.currentTimeMillis());
        }
    }

    /**
     * Replaces the list with searchResult and locks it: no more data and refresh disabled.
     * searchResult must be non-null, because the log line already reads its total.
     */
    public void showSearchResult() {
        android.util.Log.e("TSpeakPresenter", "(setSearchData:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") " + "setSearchData" + searchResult.getTotal());
        view.clearData();

        view.refreshData(searchResult.getVideos());
        isVip = SmallVideoHelper.getInstance().isLogin();
        view.finishLoading();
        view.stopRefresh(true);
        view.setNoMoreData(true);
        view.setRefreshEnabled(false);
    }

    /**
     * Passes the server count to the view, along with the video id and position the caller gave;
     * failures are ignored.
     */
    public void updatePraiseCount(final String videoId, int userId, final int position) {
        model.loadCountByKey(videoId, userId, new MVPModelCallbacks<NumResultEntity>() {
            @Override
            public void onSuccess(NumResultEntity dat) {
                view.updatePraiseCount(videoId, dat.getNum(), position);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel<NumResultEntity> bm) {
            }
        });
    }

    /**
     * The server is told the new collect status and the reply is ignored.
     */
    public void collectVideo(int videoId, int collectStatus) {
        model.loadCollect(SmallVideoHelper.getInstance().getUserId(), videoId, collectStatus,
                new MVPModelCallbacks<CollectEntity>() {
                    @Override
                    public void onSuccess(CollectEntity dat) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onException(BaseModel<CollectEntity> bm) {

                    }
                });
    }

    /**
     * Sends the praise toggle with the current sku and user ids; the reply is ignored.
     */
    public void praiseVideo(int videoId, int isPraise) {
        model.loadStudyCount(SmallVideoHelper.getInstance().getSkuId(), videoId,
                SmallVideoHelper.getInstance().getUserId(), isPraise,
                new MVPModelCallbacks<NumResultEntity>() {
                    @Override
                    public void onSuccess(NumResultEntity dat) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onException(BaseModel<NumResultEntity> bm) {
                    }
                });
    }

    /**
     * With a connection the feed reloads with the loading view; offline, only the cached first
     * page is shown.
     */
    public void refreshOnNetworkChange() {
        if (NetworkUtil.isConnected(AppContextHolder.getContext())) {
            Log.e("changeRecyclerView", "老实说接口请求2222");
            refresh(true);
        } else {
            loadCache();
        }
    }
}
