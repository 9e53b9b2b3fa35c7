/*
 * RxJava function for flatMap that turns a BaseResponse into a stream: a success code emits the
 * payload, and any other code fails the stream with a ResponseException built from the response's
 * code and message.
 */
package response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ResultMapper<Data> implements Function<BaseResponse<Data>, ObservableSource<Data>> {
    @Override
    public ObservableSource<Data> apply(final BaseResponse<Data> response) throws Exception {
        // Nothing is checked until subscription, so each subscriber gets its own check of the same
        // response.
        return Observable.create(new ObservableOnSubscribe<Data>() {
            @Override
            public void subscribe(ObservableEmitter<Data> e) throws Exception {
                // 这里可以根据不同的功能错误码进行分别处理
                if (BaseResponse.CODE_SUCCESS.equalsIgnoreCase(response.responseCode())) {
                    // The code is compared with equalsIgnoreCase, so a differently cased
                    // "code_success" also counts as success.
                    e.onNext(response.getData());
                } else {
                    e.onError(BaseResponse.CODE_ERROR == response.responseCode()
                            ? new ResponseException(response.getCode(), response.getMsg())
                            : new ResponseException(response.getCode(), response.getMsg()));
                }
                e.onComplete();
            }
        });
    }
}
