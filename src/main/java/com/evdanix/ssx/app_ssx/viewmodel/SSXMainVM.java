package com.evdanix.ssx.app_ssx.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.text.TextUtils;

import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.UserSolroZo;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;

import java.util.List;
import java.util.Map;

import app.config.ParamConfigLoader;
import app.config2.AppConfig;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import network.api.KetangService;

/**
 * The main screen's data: the sku list (which entry is chosen), the books of a sku, the special
 * area, the WeChat binding, bookings and the user's subject.
 */
public class SSXMainVM extends ViewModel {

    /** The app's sku list as the server sends it. */
    public Observable<List<BigMainBean>> loadSkuList(Context context) {
        return KetangService.getInstance().getApi().getAppMainPage(AppConfig.getInstance().getAppId())
                .compose(KeTangResults.<List<BigMainBean>>data());
    }

    /**
     * The sku list with subjects, saved; the entry chosen before (by its id) is marked selected.
     */
    public Observable<List<BigMainBean>> loadMainSku(final Context context) {
        return getBigMainList(context).map(new Function<List<BigMainBean>, List<BigMainBean>>() {
            @Override
            public List<BigMainBean> apply(List<BigMainBean> list) {
                int selectedId = SsxPreferences.getCurrentVirtualSku(context);
                for (BigMainBean bean : list) {
                    bean.setSelected(bean.getId() == selectedId);
                }
                return list;
            }
        });
    }

    /** The sku list with subjects (the rest dropped), saved for when the server is out of reach. */
    public Observable<List<BigMainBean>> getBigMainList(final Context context) {
        return loadSkuList(context).map(new Function<List<BigMainBean>, List<BigMainBean>>() {
            @Override
            public List<BigMainBean> apply(List<BigMainBean> list) {
                List<BigMainBean> beans = SsxCommonHelper.filterMainBeans(context, list);
                SsxPreferences.saveSkuList(context, beans);
                return beans;
            }
        });
    }

    /** The goods id of the sku's books. */
    public Observable<Integer> loadBooksGoodsId(int skuId) {
        return SsxApi.Holder.get().getBookGoodsId(skuId).compose(KeTangResults.<Integer>data());
    }

    /** Whether the user bound WeChat; the user counts as asked from then on. */
    public Observable<Boolean> checkWxId(final Context context) {
        final int userId = SsxCommonHelper.getUserId();
        return KetangService.getInstance().getApi().getWechatStatus(userId, AppConfig.getInstance().getAppId())
                .compose(KeTangResults.<Boolean>data())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean bound) {
                        SsxPreferences.setUserHasWx(context, userId, true);
                    }
                });
    }

    /** The skus whose special area the user opened; the saved sku list is marked with them. */
    public Observable<UserSolroZo> loadSolroZo(final Context context, int userId, int appType) {
        return KetangService.getInstance().getApi().getUserArea(userId, appType)
                .compose(KeTangResults.<UserSolroZo>data())
                .doOnNext(new Consumer<UserSolroZo>() {
                    @Override
                    public void accept(UserSolroZo solroZo) {
                        List<BigMainBean> list = SsxPreferences.getSkuList(context);
                        for (BigMainBean bean : list) {
                            bean.setOpenedSolroZo(solroZo.getSkuIds() != null && solroZo.getSkuIds().contains(bean.getSku()));
                        }
                        SsxPreferences.saveSkuList(context, list);
                    }
                });
    }

    /** Opens the special area of a sku for the user. */
    public Observable<String> syncSolroZo(int skuId, int userId) {
        return KetangService.getInstance().getApi().startUpArea(userId, skuId).compose(KeTangResults.<String>data());
    }

    /** Books a public class; the answer is its number of bookings. */
    public Observable<Integer> reserve(int liveCourseId, int type) {
        return KetangService.getInstance().getApi().getSubscribeNum(liveCourseId, type, SsxCommonHelper.getUserId())
                .compose(KeTangResults.<Integer>data());
    }

    /** The online config the popups read (Pop_ups_*), loaded again; true once it is there. */
    public Observable<Boolean> preloadPopupData(final Context context) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                ParamConfigLoader.getInstance().requestParamsWithCallback(context, new ParamConfigLoader.ParamCallback() {
                    @Override
                    public void onParamsLoaded(Map<String, String> params) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /** The user's question-bank subject of a sku, kept as the user's subject. */
    public Observable<String> loadUserSubjects(int sku, int userId) {
        final Context context = AppConfig.getInstance().getContext();
        return SsxApi.Holder.get().getUserSubject(sku, userId)
                .compose(KeTangResults.<String>data())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String subjectId) {
                        if (!TextUtils.isEmpty(subjectId) && TextUtils.isDigitsOnly(subjectId)) {
                            SsxPreferences.setUserTkSubjectId(context, Long.parseLong(subjectId));
                        }
                    }
                });
    }
}
