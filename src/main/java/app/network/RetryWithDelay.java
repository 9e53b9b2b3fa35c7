/*
 * Decides whether and when a failed RxJava stream is subscribed again, in the shape of a retryWhen
 * handler. Each upstream error is paired with an attempt number. Connect and timeout errors get a
 * growing delay, and the timer tick that follows triggers the retry. Any other error, or the error
 * on the final attempt, is re-emitted, which ends the stream with that failure.
 */
package app.network;

import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    /**
     * Three retries means the source runs at most four times in all.
     */
    private int maxRetries = 3;
    private long retryDelay = 3000L;//延时3s
    private long retryIncrement = 3000L;

    @Override
    public Observable<?> apply(@NonNull Observable<? extends Throwable> observable) throws Exception {
        // Zipping with the range 1..maxRetries+1 numbers each error in order, so the first failure
        // is attempt 1 and the fourth is attempt 4.
        return observable
                .zipWith(
                        Observable.range(1, maxRetries + 1),
                        new BiFunction<Throwable, Integer, RetryAttempt>() {
                            @Override
                            public RetryAttempt apply(@NonNull Throwable throwable, @NonNull Integer i) throws Exception {
                                return new RetryAttempt(throwable, i);
                            }
                        })
                .flatMap(new Function<RetryAttempt, Observable<?>>() {
                    @Override
                    public Observable<?> apply(@NonNull RetryAttempt retryAttempt) throws Exception {
                        //只有是这三种异常才做失败重试
                        if ((retryAttempt.error instanceof ConnectException
                                || retryAttempt.error instanceof SocketTimeoutException
                                || retryAttempt.error instanceof TimeoutException)
                                && retryAttempt.attempt < maxRetries + 1) {
                            Log.e("TextDown", "下载课件失败--" + retryAttempt.error.getMessage());
                            // The delay grows linearly: attempt 1 waits 3000 ms, attempt 2 waits
                            // 6000 ms and attempt 3 waits 9000 ms.
                            return Observable.timer(retryDelay + (retryAttempt.attempt - 1) * retryIncrement,
                                    TimeUnit.MILLISECONDS);
                        }
                        // This branch takes other exception types and the attempt-4 error of a
                        // retryable type, and passing the original error on stops the retry loop.
                        Log.e("TextDown", "下载课件失败不做重试--" + retryAttempt.error.getMessage());
                        return Observable.error(retryAttempt.error);
                    }
                });
    }

    /**
     * Pairs one error with the attempt number it was zipped with, so the flatMap can check both
     * together.
     */
    private class RetryAttempt {

        private int attempt;
        private Throwable error;

        public RetryAttempt(Throwable throwable, int i) {
            this.attempt = i;
            this.error = throwable;
        }
    }

}
