/*
 * Fetches one user's statistics for a sku and subject on an io thread and delivers the answer to
 * the given observer on the main thread.
 */
package com.evdanix.qbankbase.api;

import android.content.Context;

import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A user's statistics of a subject (the exam dates with them).
 */
public class QbankStatisticsApi {

    public void getUserSubjectStatistics(Context context, int skuId, int subjectId, Observer<BaseModle<UserSubjectStatistics>> observer) {
        // The user id comes from LoginUserInfoHelper. No lifecycle binding is added, so the
        // observer receives the answer even after its screen has closed.
        QbankHelper.getService().getUserSubjectStatistics(LoginUserInfoHelper.getInstance().getUserId(), skuId, subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
