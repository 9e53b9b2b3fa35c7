/*
 * Adapts Retrofit's callback to the app's response envelope. A null body, a transport failure or a
 * body whose state is not the success code shows a toast and reaches onFailure(). Only a
 * successful envelope reaches onSuccess. Subclasses may override onFailure(T) to see the failed
 * body.
 */
package com.evdanix.tongji.http;

import android.content.Context;
import android.widget.Toast;

import com.evdanix.tongji.R;
import com.evdanix.tongji.utils.NetUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallBack<T> implements Callback<T> {

    private Context mContext;
    public ApiCallBack(Context context) {
        this.mContext = context;
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.body() == null) {
            Toast.makeText(mContext,mContext.getString(R.string.data_error_tip),Toast.LENGTH_SHORT).show();
            onFailure();
        } else {
            // T must be BaseModle or a subtype, since the body is cast here before its state is
            // read.
            BaseModle baseModle = (BaseModle) response.body();
            // On a non-success state the server's own message is shown, then onFailure() runs
            // before onFailure(T).
            if (baseModle.getState() != BaseModle.STATE_SUCCESS) {
                Toast.makeText(mContext, baseModle.getStateInfo(), Toast.LENGTH_SHORT).show();
                onFailure();
                onFailure(response.body());
            } else {
                onSuccess(response.body());
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A failure while offline gets the network message; any other failure gets the generic
        // data-error message.
        if (!NetUtil.isNetworkConnected(mContext)){
            Toast.makeText(mContext,mContext.getString(R.string.net_error_tip),Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(mContext,mContext.getString(R.string.data_error_tip),Toast.LENGTH_SHORT).show();
        }
        onFailure();
    }

    public abstract void onSuccess(T t);

    public void onFailure(T t){

    }

    public abstract void onFailure();
}
