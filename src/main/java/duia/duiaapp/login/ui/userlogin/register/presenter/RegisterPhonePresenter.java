/*
 * Drives the phone-number step. It validates the number held by the view, asks RegisterPhoneModel
 * to send a verification code, and reports the outcome back to the view. An invalid number never
 * reaches the model; it produces a toast and view.onError instead. removeView releases the model
 * through onDestroy and drops the view reference.
 */
package duia.duiaapp.login.ui.userlogin.register.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;
import duia.duiaapp.login.ui.userlogin.register.model.IRegisterModel;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterPhoneModel;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterView;

/**
 * @Description 注册-输入手机号P层
 */
public class RegisterPhonePresenter {
	private IRegisterModel.IRegisterPhoneModel iRegisterPhoneModel;
	private RegisterView.RegisterPhoneVcodeView phoneVcodeView;
	public RegisterPhonePresenter(RegisterView.RegisterPhoneVcodeView view) {
		phoneVcodeView=view;
		iRegisterPhoneModel=new RegisterPhoneModel();
	}

	/**
	 * 获取验证码
	 * @param actionType
	 */
	public void obtainVCode(final int actionType) {
		// The number is read from the view again inside each callback rather than captured here,
		// so the success callback reports whatever the view holds at that moment.
		if(!CommonUtils.isMobileNO(phoneVcodeView.getInputPhone())){
			ToastHelper.showCenterToast(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_errophone));
			phoneVcodeView.onError();
		}else{
			iRegisterPhoneModel.obtainVCode(phoneVcodeView.getInputPhone(), actionType, new MVPModelCallbacks<ObtainVcodeBackBean>() {
				@Override
				public void onSuccess(ObtainVcodeBackBean obtainVcodeBackBean) {
					// actionType goes to the model as its loginStyle and is returned unchanged to
					// the view on success.
					phoneVcodeView.sucessToObtainVCode(phoneVcodeView.getInputPhone(),actionType);
					Log.e("login模块","注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onSuccess");
				}

				@Override
				public void onException(BaseModel baseModel) {
					phoneVcodeView.onError();
					ToastHelper.showCenterToast(baseModel.getStateInfo());
					Log.e("login模块","注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onException:"+baseModel.getStateInfo());
				}

				@Override
				public void onError(Throwable throwable) {
					// Network failures use the main-thread toast with a generic message, while
					// server exceptions show the server's own stateInfo.
					phoneVcodeView.onError();
					ToastHelper.showToastOnMainThread(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
					Log.e("login模块","注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onError:"+throwable.getMessage());
				}
			});
		}
	}

	public void removeView(){
		// Stops the model's work before the view reference is cleared.
		if (iRegisterPhoneModel!=null)iRegisterPhoneModel.onDestroy();
		phoneVcodeView=null;
	}
}
