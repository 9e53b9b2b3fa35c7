package com.garvador.app.Tiiku.Duia.KJZ.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

/**
 * The answer of a ServerApi request, handed to the caller's handler as the message prepared for it. Each request
 * reads the answer in its own onSuccess; a request that got no answer sends the message with state
 * STATE_EXCEPTION (-1) and the error as stateInfo.
 */
public class MyRequestCallBack extends RequestCallBack<String> {
	protected final Message msg;
	protected final Bundle data;
	protected final Handler handler;

	public MyRequestCallBack(Message msg, Bundle data, Handler handler) {
		this.msg = msg;
		this.data = data;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> json) {
		LogUtils.e("answer: " + json.result);
	}

	@Override
	public void onFailure(HttpException error, String errorMsg) {
		LogUtils.e("request failed: " + errorMsg);
		data.putInt(ResponseCons1.STATE, ResponseCons1.STATE_EXCEPTION);
		data.putString(ResponseCons1.STATEINFO, errorMsg);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
