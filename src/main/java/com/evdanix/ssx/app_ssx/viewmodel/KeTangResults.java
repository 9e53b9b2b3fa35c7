/*
 * Unwraps replies from the class server. The transformer runs the request on the io thread, turns
 * a KeTangHttpResult into its resInfo, and delivers the result on the main thread. Any failed
 * reply becomes an error in the stream.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import com.evdanix.ssx.lib_common.ssx.bean.KeTangHttpResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * A class-server request made on the io thread and answered on the main thread: its data when
 * the state is 0, else an error with the server's message.
 */
final class KeTangResults {

    /**
     * Only holds static helpers, so it is never instantiated.
     */
    private KeTangResults() {
    }

    /**
     * Applied with compose(), this changes a stream of wrapped replies into a stream of their
     * payloads.
     */
    static <T> ObservableTransformer<KeTangHttpResult<T>, T> data() {
        return new ObservableTransformer<KeTangHttpResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<KeTangHttpResult<T>> upstream) {
                // subscribeOn places the request itself on the io thread wherever it is placed in
                // the chain.
                return upstream.subscribeOn(Schedulers.io())
                        .map(new Function<KeTangHttpResult<T>, T>() {
                            @Override
                            public T apply(KeTangHttpResult<T> result) throws Exception {
                                // A null payload counts as failure even when the state is 0; for
                                // example, state 0 with no resInfo gives the message "state 0: "
                                // followed by the state info.
                                if (result.getState() != 0 || result.getResInfo() == null) {
                                    throw new IllegalStateException("state " + result.getState() + ": " + result.getStateInfo());
                                }
                                return result.getResInfo();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
