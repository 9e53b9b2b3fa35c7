package com.evdanix.ssx.app_ssx.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;

import java.util.List;

import app.config2.AppConfig;
import io.reactivex.Observable;

/**
 * The banners of a page (2: the course list) for a user and sku.
 */
public class SSXBannerVM extends ViewModel {

    public Observable<List<AdvertisingVo>> getBanners(int userId, int skuId, int position) {
        return SsxApi.Holder.get().findBanner(AppConfig.getInstance().getAppId(), skuId, position, userId)
                .compose(KeTangResults.<List<AdvertisingVo>>data());
    }
}
