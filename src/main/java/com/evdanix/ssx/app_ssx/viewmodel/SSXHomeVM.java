package com.evdanix.ssx.app_ssx.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.ssx.bean.GoodsBean;
import com.evdanix.ssx.lib_common.ssx.bean.MockConfig;
import com.evdanix.ssx.lib_common.ssx.bean.MockTipBean;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.bean.SignReturns;
import com.evdanix.ssx.lib_common.ssx.bean.UserSolroZo;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import network.api.KetangService;

/**
 * The home and course pages' data: public classes and their bookings, goods, video courses,
 * banners, sign-in, mock contests and the special area.
 */
public class SSXHomeVM extends ViewModel {

    /** The public classes of a sku in the coming days. */
    public Observable<List<PubicClassBean>> getPublicClasses(int skuId) {
        return KetangService.getInstance().getApi().getMainPagePublicClassRecent(skuId, 7, SsxCommonHelper.getUserId())
                .compose(KeTangResults.<List<PubicClassBean>>data());
    }

    /** The first public class of a sku in the coming days; an error when there is none. */
    public Observable<PubicClassBean> getPublicClass(int skuId, int days) {
        return KetangService.getInstance().getApi().getMainPagePublicClassRecent(skuId, days, SsxCommonHelper.getUserId())
                .compose(KeTangResults.<List<PubicClassBean>>data())
                .map(new Function<List<PubicClassBean>, PubicClassBean>() {
                    @Override
                    public PubicClassBean apply(List<PubicClassBean> list) {
                        if (list.isEmpty()) {
                            throw new IllegalStateException("no public class");
                        }
                        return list.get(0);
                    }
                });
    }

    public Observable<List<GoodsBean>> getGoods(int skuId) {
        return SsxApi.Holder.get().findGoods(skuId).compose(KeTangResults.<List<GoodsBean>>data());
    }

    /** The video courses of a sku for the user (each with the user's permission). */
    public Observable<List<VideoCourses>> getVideoCourses(int appType, int skuId) {
        return KetangService.getInstance().getApi().getVideoCourseList(SsxCommonHelper.getUserId(), skuId)
                .compose(KeTangResults.<List<VideoCourses>>data());
    }

    /** The sku's first video course for the home card; an empty course when it has none. */
    public Observable<VideoCourses> getVideoCourses(int appType, int skuId, String subjectId) {
        return getVideoCourses(appType, skuId).map(new Function<List<VideoCourses>, VideoCourses>() {
            @Override
            public VideoCourses apply(List<VideoCourses> list) {
                return list.isEmpty() ? new VideoCourses() : list.get(0);
            }
        });
    }

    /** The ads of a position (1 the home banner, 20 the floating button). */
    public Observable<List<AdvertisingVo>> getAdvertising(int appType, int skuId, int position) {
        return SsxApi.Holder.get().findBanner(appType, skuId, position, SsxCommonHelper.getUserId())
                .compose(KeTangResults.<List<AdvertisingVo>>data());
    }

    /** Signs the user in for today; the answer holds the days in a row. */
    public Observable<SignReturns> getSignIn(int userId) {
        return KetangService.getInstance().getApi().signIn(userId).compose(KeTangResults.<SignReturns>data());
    }

    public Observable<SignReturns> getSignDays(int userId) {
        return getSignIn(userId);
    }

    /** Books a public class; the answer is its number of bookings. */
    public Observable<Integer> subscribePublicClass(int liveCourseId, int type) {
        return KetangService.getInstance().getApi().getSubscribeNum(liveCourseId, type, SsxCommonHelper.getUserId())
                .compose(KeTangResults.<Integer>data());
    }

    public Observable<Integer> appointment(Context context, int liveCourseId, int type) {
        return subscribePublicClass(liveCourseId, type);
    }

    public Observable<MockConfig> getMockConfig(int skuId) {
        return KetangService.getInstance().getApi().getMockState(skuId).compose(KeTangResults.<MockConfig>data());
    }

    public Observable<MockTipBean> getMockTips(int skuId) {
        return KetangService.getInstance().getApi().getLatestDraleLor(skuId).compose(KeTangResults.<MockTipBean>data());
    }

    public Observable<UserSolroZo> getSolroZo(Context context, int userId, int appType) {
        return KetangService.getInstance().getApi().getUserArea(userId, appType).compose(KeTangResults.<UserSolroZo>data());
    }
}
