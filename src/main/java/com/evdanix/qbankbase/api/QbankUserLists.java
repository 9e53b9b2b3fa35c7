/*
 * Loads one of the signed-in user's paper lists for the current sku through QbankApiRequest.load,
 * which runs it on io and ties it to the caller's lifecycle. listType picks the list and filter
 * narrows it; both are sent to the server unchanged.
 */
package com.evdanix.qbankbase.api;

import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.trello.rxlifecycle2.LifecycleProvider;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import io.reactivex.Observer;
import userinfo.UserIdUtils;

/**
 * The signed-in user's lists of the current sku: wrong questions, done papers, collected questions.
 */
public class QbankUserLists {

    public static void load(LifecycleProvider<?> provider, int listType, int filter, Observer<BaseModle<PaperList>> observer) {
        // The sku is read from UserIdUtils on each call, so a change of sku takes effect on the
        // next load.
        int sku = (int) UserIdUtils.getSku(AppContextHolder.getContext());
        QbankApiRequest.load(provider, QbankHelper.getService().getUserPaperList(LoginUserInfoHelper.getInstance().getUserId(), sku, listType, filter), observer);
    }
}
