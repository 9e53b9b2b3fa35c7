package app.net;

import android.content.Context;

import com.tencent.mars.xlog.Log;

import result.ApiResult;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends Retrofit results to three outcomes: success, business error and network error. T must be a
 * ApiResult type, because the body is cast to it.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    private Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("ApiCallBack", t.toString());
        onNetworkError();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A missing body, including many HTTP error replies, is reported as a business error with
        // null. A NullPointerException from the subclass handler is swallowed.
        if (response.body() == null) {
            try {
                onBizError(null);
            } catch (NullPointerException e) {
            }
            return;
        }
        ApiResult baseResponse = (ApiResult) response.body();
        //有业务错误信息，统一处理
        if (baseResponse.getState() != ApiResult.STATE_SUCCESS) {
            onBizError(baseResponse);
        } else {
            // 成功回调
            onSuccess(response.body());
        }
    }

    public abstract void onSuccess(T response);

    public abstract void onBizError(ApiResult baseResponse);

    public abstract void onNetworkError();
}
