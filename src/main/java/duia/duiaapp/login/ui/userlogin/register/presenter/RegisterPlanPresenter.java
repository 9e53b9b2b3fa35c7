/*
 * Submits the final registration from the plan step. It shows loading, records registration
 * statistics from the bundle held by LoginIntentHelper when one exists, then sends the fields
 * collected by the view through RegisterPlanModel. BasePresenter supplies both the view and the
 * model, and createModel builds the model. A failure shows a toast, records a failed-registration
 * statistic and calls registerError on the view.
 */
package duia.duiaapp.login.ui.userlogin.register.presenter;

import android.os.Bundle;

import com.evdanix.xntongji.XnTongjiUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import com.evdanix.tool_core.base.basemvp.BasePresenter;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.PerfectWeixinHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterPlanModel;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterView;

/**
 * @Description 注册-学习计划页P层，上报注册统计参数并提交注册
 */
public class RegisterPlanPresenter extends BasePresenter<RegisterPlanModel, RegisterView.RegisterPlanView>{

	public RegisterPlanPresenter(RegisterView.RegisterPlanView view) {

		super(view);
	}

	@Override
	protected RegisterPlanModel createModel() {
		return new RegisterPlanModel();
	}

	public void userRegister() {
		getView().showLoading();
		// The bundle is optional: without it, statistics are skipped and only a log line is
		// written, and registration still goes ahead.
		if(LoginIntentHelper.getInstance().getBundle()!=null){
			Bundle bundle = LoginIntentHelper.getInstance().getBundle();
			// sku, scene and position come from the bundle; they are sent with the serial number
			// from PerfectWeixinHelper, the literal "-1", and the view's getPhone, getWX and
			// getIsPlan values.
			XnTongjiUtils.setRegisterParams(ApplicationsHelper.context(),
					bundle.getInt("sku"),bundle.getString("scene"),
					bundle.getString("position"), PerfectWeixinHelper.getSerialNumber(),
					"-1",getView().getPhone(),getView().getWX(),getView().getIsPlan());
			Log.e("login模块","注册-->用户注册-->RegisterPlanPresenter-->getWX:"+getView().getWX()+",getIsPlan:"+getView().getIsPlan());
		}else {
			Log.e("login模块","注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
		}
		// Arguments follow IRegisterPalnRegistModel order: phone, password, nickname, register
		// source, a device id from CommonUtils.getUniqueID, the verification code, imeiType 1 and
		// an empty userExt.
		getModel().userRegister(getView().getPhone(),getView().getPW(), getView().getInputNick(), LoginConstants.getRegisterSource(), CommonUtils.getUniqueID(ApplicationsHelper.context()),getView().getCode(),1,"",new MVPModelCallbacks<UserInfoEntity>() {
			@Override
			public void onSuccess(UserInfoEntity userInfoDuia) {
				Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->userRegist-->onSuccess:");
				getView().registerSuccess(userInfoDuia);
				getView().registerError();
			}

			@Override
			public void onException(BaseModel baseModel) {
				// Server exceptions toast the server's stateInfo, whereas onError shows a generic
				// string; both record the same failure statistic.
				getView().registerError();
				ToastHelper.showCenterToast(baseModel.getStateInfo());
				UmengTJHelper.tjRegisterErrorUmg("手机号注册失败");
				Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->userRegist-->onException:" + baseModel.getStateInfo());
			}

			@Override
			public void onError(Throwable throwable) {
				getView().registerError();
				UmengTJHelper.tjRegisterErrorUmg("手机号注册失败");
				ToastHelper.showToastOnMainThread(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
				Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->userRegist-->onError:" + throwable.getMessage());

			}
		});
	}
}
