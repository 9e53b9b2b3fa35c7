/*
 * Sends home-page requests through QbankService and turns each BaseModle answer into a
 * QbankServeListener callback. Each public method builds its Observable and hands it to answer().
 * answer() runs the request on io, delivers results on the main thread, and binds to the
 * fragment's lifecycle when the fragment is a LifecycleProvider. It maps state 0 to onSuccess with
 * the data, and any other state or a failed request to onError.
 */
package com.evdanix.qbankbase.api;

import android.support.v4.app.Fragment;

import com.evdanix.qbank.bean.home.HomeSubjectEntity;
import com.evdanix.qbank_transfer.QbankServeListener;
import com.evdanix.qbank_transfer.bean.HomeExamInfosEntity;
import com.evdanix.qbank_transfer.bean.TestChapterEntity;
import com.evdanix.qbank_transfer.bean.list.PapersEntity;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import userinfo.UserIdUtils;

/**
 * The question bank's data for the app's home page (exam dates, chapters, papers) for the
 * current sku, answered to a QbankServeListener.
 */
public class QbankTransferRequests {

    public static void getExamInfos(Fragment fragment, QbankServeListener<List<HomeExamInfosEntity>> listener) {
        answer(fragment, QbankHelper.getService().getExamInfos(sku()), listener);
    }

    public static void getTestChapter(Fragment fragment, int chapterId, QbankServeListener<List<TestChapterEntity>> listener) {
        answer(fragment, QbankHelper.getService().getTestChapter(LoginUserInfoHelper.getInstance().getUserId(), sku(), chapterId), listener);
    }

    public static void getPapers(Fragment fragment, long subId, int type, QbankServeListener<PapersEntity> listener) {
        answer(fragment, QbankHelper.getService().getPapers(subId, type), listener);
    }

    /**
     * No fragment is passed, so this request is tied to no lifecycle and runs to its end.
     */
    public static void getSubjects(QbankServeListener<List<HomeSubjectEntity>> listener) {
        answer(null, QbankHelper.getService().getSubjectList(sku()), listener);
    }

    private static int sku() {
        // The sku is read again on every call and narrowed to int to match the service's sku
        // fields.
        return (int) UserIdUtils.getSku(AppContextHolder.getContext());
    }

    private static <T> void answer(Fragment fragment, Observable<BaseModle<T>> request, final QbankServeListener<T> listener) {
        request = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // instanceof is false for null, so a null fragment skips the binding without a separate
        // check.
        if (fragment instanceof LifecycleProvider) {
            request = request.compose(((LifecycleProvider<?>) fragment).<BaseModle<T>>bindToLifecycle());
        }
        request.subscribe(new Observer<BaseModle<T>>() {
            // The Disposable is not kept; cancelling happens only through the lifecycle binding.
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseModle<T> model) {
                // Only state 0 counts as success. onError takes no argument, so the listener sees
                // a server refusal the same way as a network failure.
                if (model.getState() == 0) {
                    listener.onSuccess(model.getData());
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure of the request itself reaches the listener the same way as a non-zero
                // state.
                listener.onError();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
