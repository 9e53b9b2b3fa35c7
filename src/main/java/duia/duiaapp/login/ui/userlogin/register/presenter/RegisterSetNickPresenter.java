/*
 * Handles the nickname step. checkNick validates the typed nickname locally, then asks the server
 * whether it may be used. userRegister sends the collected phone, password, nickname and code to
 * create the account. Both calls go through one RegisterSetNickModel, whose subscriptions
 * removeView clears before it drops the view. Each server exception and network error calls
 * registerError on the view, and outcomes arrive only through callbacks.
 */
package duia.duiaapp.login.ui.userlogin.register.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterSetNickModel;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterView;

import java.util.List;

/**
 * Has no base class and holds the view directly until removeView sets it to null.
 */
public class RegisterSetNickPresenter {
	private RegisterSetNickModel registerSetNickModel;
	private RegisterView.RegisterSetNickVcodeView setNickVcodeView;


	public RegisterSetNickPresenter(RegisterView.RegisterSetNickVcodeView nickVcodeView) {
		setNickVcodeView=nickVcodeView;
		registerSetNickModel=new RegisterSetNickModel();
	}

	public void checkNick() {//输入昵称
		// The trimmed nickname may contain only ideographs in the range U+4E00 to U+9FA5, ASCII
		// letters and digits, spaces and the symbols ! _ @ # ¥ * & ? ~. For example, "ab_01"
		// passes and "a.b" fails on the dot. Because the pattern needs at least one character,
		// empty or all-space input fails here rather than at the later empty check.
		if(!setNickVcodeView.getInputNick().toString().trim().matches("^[\u4e00-\u9fa5A-Za-z0-9!_@#¥*&?~ ]+$")
				){
			ToastHelper.showCenterToast(ApplicationsHelper.context().getResources().getString(R.string.toast_d_login_nickerror));
			setNickVcodeView.registerError();
		}
		else if(setNickVcodeView.getInputNick().length()>10 || TextUtils.isEmpty(setNickVcodeView.getInputNick())){
			ToastHelper.showCenterToast(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_nickerron));
			setNickVcodeView.registerError();
		}else {
			registerSetNickModel.checkNick(setNickVcodeView.getInputNick(), new MVPModelCallbacks<List<String>>() {
				@Override
				public void onSuccess(List<String> strings) {
					Log.e("login模块","注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onSuccess");
					setNickVcodeView.sucessNick(setNickVcodeView.getInputNick());
				}

				@Override
				public void onException(BaseModel baseModel) {
					setNickVcodeView.registerError();
					// State -2 is treated as a nickname rejection, and its resInfo text goes to
					// failNick; any other state only shows a toast with stateInfo.
					if (baseModel.getState()==-2){
						setNickVcodeView.failNick(baseModel.getResInfo().toString());
					}else {
						ToastHelper.showToastOnMainThread(baseModel.getStateInfo());
					}
					Log.e("login模块","注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onException:"+baseModel.getStateInfo());
				}

				@Override
				public void onError(Throwable throwable) {
					setNickVcodeView.registerError();
					ToastHelper.showToastOnMainThread(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
					Log.e("login模块","注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onError:"+throwable.getMessage());
				}
			});
		}
	}
	public void userRegister() {
		// Only the length limit is checked on this path, not the character pattern. An over-long
		// nickname gets a toast but no registerError call.
		if(setNickVcodeView.getInputNick().length()>10){
			ToastHelper.showCenterToast(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_nickerron));
		}else{
			// The seven values match IRegisterUserRegistModel; imeiType is fixed at 1, as in
			// RegisterPlanPresenter.
			registerSetNickModel.userRegister(setNickVcodeView.getPhone(),setNickVcodeView.getPW(), setNickVcodeView.getInputNick(), LoginConstants.getRegisterSource(), CommonUtils.getUniqueID(ApplicationsHelper.context()),
					setNickVcodeView.getCode(),1,new MVPModelCallbacks<UserInfoEntity>() {
						@Override
						public void onSuccess(UserInfoEntity userInfoDuia) {
							Log.e("login模块", "注册-->用户注册-->RegisterSetNickPresenter-->userRegist-->onSuccess:");
							setNickVcodeView.registerSuccess(userInfoDuia);
						}

						@Override
						public void onException(BaseModel baseModel) {
							setNickVcodeView.registerError();
							UmengTJHelper.tjRegisterErrorUmg("手机号注册失败");
							ToastHelper.showCenterToast(baseModel.getStateInfo());
							Log.e("login模块", "注册-->用户注册-->RegisterSetNickPresenter-->userRegist-->onException:" + baseModel.getStateInfo());
						}

						@Override
						public void onError(Throwable throwable) {
							setNickVcodeView.registerError();
							UmengTJHelper.tjRegisterErrorUmg("手机号注册失败");
							ToastHelper.showToastOnMainThread(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
							Log.e("login模块", "注册-->用户注册-->RegisterSetNickPresenter-->userRegist-->onError:" + throwable.getMessage());
						}
					});
		}
	}
	public void removeView(){
		// Pending subscriptions are cleared first, so in-flight requests are disposed before the
		// view reference becomes null.
		if (registerSetNickModel!=null)registerSetNickModel.onDestroy();
		setNickVcodeView=null;
	}
}
