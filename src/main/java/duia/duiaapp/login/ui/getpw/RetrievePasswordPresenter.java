/*
 * Presenter for password recovery, sitting between RetrievePasswordView and RetrievePasswordModel.
 * Both actions first check the phone number held by the view with isPhoneNumber; an invalid number
 * shows a toast, calls onError and sends no request. Successful responses call forgetSuccess or
 * sendSucce on the view. Send-code failures also call the view's onError, while reset failures
 * only toast and log.
 */
package duia.duiaapp.login.ui.getpw;

import com.evdanix.tool_core.base.basemvp.MvpPresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import verifycode.SendCodeEntity;

public class RetrievePasswordPresenter extends MvpPresenter<RetrievePasswordModel , RetrievePasswordView>{

	public RetrievePasswordPresenter(RetrievePasswordView iMvpView) {
		super(iMvpView);
	}

	@Override
	protected RetrievePasswordModel createModel() {
		return new RetrievePasswordModel();
	}

	/**
	 * 忘记密码
	 *
	 * @param inputPhone
	 * @param inputPassWord
	 * @param inputVCode
	 */
	public void forgetPassword(String inputPhone, String inputPassWord, String inputVCode) {
		// The check reads the phone from the view, while the method arguments go to the model
		// unchanged.
		if (!CollectionUtils.isPhoneNumber(getView().getInputPhone())) {
			ToastHelper.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
			getView().onError();
			return;
		}
		getModel().forgetPassword(inputPhone, inputPassWord, inputVCode, new MVPModelCallbacks<String>() {
			@Override
			public void onSuccess(String model) {
				Log.e("login模块", "忘记密码--修改密码-->RetrievePhonePresenter-->forgetPassWord-->onSuccess");
				getView().forgetSuccess();
			}

			@Override
			public void onError(Throwable e) {
				// On a transport error the view receives no onError callback; only a toast and a
				// log entry follow.
				ToastHelper.showToastOnMainThread(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
				Log.e("login模块", "忘记密码--修改密码-->RetrievePhonePresenter-->forgetPassWord-->onError");
			}

			@Override
			public void onException(BaseModel model) {
				ToastHelper.showCenterToast(model.getStateInfo());
				Log.e("login模块", "忘记密码--修改密码-->RetrievePhonePresenter-->forgetPassWord-->onException");
			}
		});
	}

	/**
	 * 获取验证码
	 * @param type
	 */
	 public void sendVerifyCode(final int type) {
		if (!CollectionUtils.isPhoneNumber(getView().getInputPhone())) {
			ToastHelper.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
			getView().onError();
			return;
		}
		// The phone is read from the view again for the request. On success, type is echoed back
		// to sendSucce together with that phone.
		getModel().sendVerifyCode(getView().getInputPhone(),type, new MVPModelCallbacks<SendCodeEntity>() {
			@Override
			public void onSuccess(SendCodeEntity model) {
				Log.e("login模块","忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onSuccess");
				getView().sendSucce(getView().getInputPhone(),type);
			}

			@Override
			public void onError(Throwable e) {
				ToastHelper.showToastOnMainThread(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
				// Unlike forgetPassword, both failure paths here call onError so the view can
				// react.
				getView().onError();
				Log.e("login模块","忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onError:"+e.getMessage());
			}

			@Override
			public void onException(BaseModel model) {
				ToastHelper.showCenterToast(model.getStateInfo());
				getView().onError();
				Log.e("login模块","忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onException:"+model.getStateInfo());
			}
		});
	}

}
