package com.evdanix.ssx.app_ssx.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;

import java.util.List;

import io.reactivex.Observable;
import network.api.KetangService;

/**
 * The video courses of a sku, each with what the user may watch (userPermissionCode).
 */
public class SSXVideoListVM extends ViewModel {

    public Observable<List<VideoCourses>> getVideoList(int appType, int skuId) {
        return KetangService.getInstance().getApi().getVideoCourseList(SsxCommonHelper.getUserId(), skuId)
                .compose(KeTangResults.<List<VideoCourses>>data());
    }
}
