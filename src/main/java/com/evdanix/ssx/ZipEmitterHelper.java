/*
 * Combines two separately reported integer results into one outcome by zipping two RxJava Singles
 * whose emitters are captured when the zip subscribes. The constructor and resubscribe each build
 * a fresh zip and fill mEmitters. emitFirst and emitSecond push into those emitters, and the
 * subscriber passes the sum, or the first error, to the callbacks stored by setCallbacks. The
 * callbacks are read only when the zip finishes, so setCallbacks only has to run before the second
 * success or the first failure.
 */
package com.evdanix.ssx;

import com.evdanix.ssx.lib_common.utils.LogUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

/**
 *  结合io.reactivex.Single.zip，在两个发射器都成功之后获取结果
 */
public class ZipEmitterHelper {
    /**
     * Slot 0 feeds the first zip input and slot 1 the second. Each bindZip call replaces both, so
     * emits after resubscribe go to the new zip.
     */
    SingleEmitter<Integer>[] mEmitters = new SingleEmitter[2];
    Consumer<Integer> successCallback;
    Consumer<Throwable> errorCallback;

    public ZipEmitterHelper() {
        bindZip();
    }

    /**
     * zip操作符，只有两个emiiter都返回成功，才会回调onsuccess
     * 如果有一个错误，就会立即调用onerror。
     */
    private void bindZip() {
        // No scheduler is applied, so subscribing the zip below runs both subscribe bodies at
        // once, and the emitters exist before the constructor returns.
        final Single<Integer> firstSource = Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter emitter) throws Exception {
                mEmitters[0] = emitter;
            }
        });
        final Single<Integer> secondSource = Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                mEmitters[1] = emitter;
            }
        });
        // Runs only after both inputs succeed. For example, emitFirst(3) then emitSecond(4) logs
        // "3   4" and passes 7 to the success callback.
        Single.zip(firstSource, secondSource, new BiFunction<Integer, Integer, Integer>() {
            @Override
            public Integer apply(Integer first, Integer second) throws Exception {
                // 这里是只有两次都成功之后才会执行的回调，拿到两次的结果进行处理
                LogUtils.errorTagged("tag", first + "   " + second);
                return first + second;
            }
        }).subscribe(new SingleObserver<Integer>() {
            Disposable d;

            @Override
            public void onSubscribe(Disposable d) {
                this.d = d;
            }

            @Override
            public void onSuccess(Integer value) {
                try {
                    successCallback.accept(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                d.dispose();
            }

            @Override
            public void onError(Throwable e) {
                try {
                    errorCallback.accept(e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                d.dispose();
            }
        });
    }

    public void resubscribe() {
        bindZip();
    }

    public void emitFirst(int value) {
        // Once this emitter has delivered a result, or the zip has ended through the other input's
        // error, it reports disposed and later emits are dropped until resubscribe. Any value of
        // zero or less becomes an error whose message is the number, so -1 gives "-1" and the zip
        // fails at once.
        if (!mEmitters[0].isDisposed()) {
            if (value > 0) {
                mEmitters[0].onSuccess(value);
            } else {
                mEmitters[0].onError(new Throwable("" + value));
            }
        }
    }

    public void emitSecond(int value) {
        if (!mEmitters[1].isDisposed()) {
            if (value > 0) {
                mEmitters[1].onSuccess(value);
            } else {
                mEmitters[1].onError(new Throwable("" + value));
            }
        }
    }

    public void setCallbacks(Consumer<Integer> successConsumer, Consumer<Throwable> errorConsumer) {
        successCallback = successConsumer;
        errorCallback = errorConsumer;
    }
}
