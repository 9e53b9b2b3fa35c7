/*
 * Submits the final third-party registration. It shows loading, records analytics registration
 * parameters when the login intent carried a bundle, then sends the view's phone, password,
 * nickname and code to AuthPlanModel. The request also carries the register source, a device
 * unique ID and the caller's md5, flag and image file. Success hands the created user to the view.
 * Failures hide loading through onError, toast a message, report a Umeng registration-error event
 * and log to xlog.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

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
import duia.duiaapp.login.ui.userlogin.auth.model.AuthPlanModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;

import java.io.File;

/**
 * 描述：第三方授权登录（完善信息，注册）
 */
public class AuthPlanPresenter extends BasePresenter<AuthPlanModel, AuthView.IAuthPlan> {
    /**
     * The view is passed to BasePresenter, which provides getView and getModel.
     */
    public AuthPlanPresenter(AuthView.IAuthPlan iAuthPlan) {
        super(iAuthPlan);
    }

    @Override
    protected AuthPlanModel createModel() {
        return new AuthPlanModel();
    }


    /**
     * 注册
     */
    public void thirdUserRegister(String md5, int flag, File file0) {
        // Loading is shown before anything else, so every callback path below ends in
        // getView().onError().
        getView().showLoading();
        // Analytics parameters are set only when the login intent carried a bundle. The values
        // come from its "sku", "scene" and "position" keys.
        if (LoginIntentHelper.getInstance().getBundle() != null) {
            Bundle bundle = LoginIntentHelper.getInstance().getBundle();
            XnTongjiUtils.setRegisterParams(ApplicationsHelper.context(), bundle.getInt("sku"), bundle.getString("scene"), bundle.getString("position"),
                    PerfectWeixinHelper.getSerialNumber(), "-1", getView().getInputPhone(), getView().getWX(), getView().getIsPlan());
        }
        // Argument mapping into the model: md5 fills the url parameter, the caller's flag fills
        // autoState, and the literal 2 fills the model's flag parameter.
        getModel().thirdUserRegister(getView().getInputPhone(), getView().getInputPW(), getView().getInputNick(), LoginConstants.getRegisterSource(), CommonUtils.getUniqueID(ApplicationsHelper.context()), getView().getInputCode(), 2, md5, flag, file0, new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity userInfoEntity) {
                handleRegisterSuccess(userInfoEntity);
            }

            protected void handleRegisterSuccess(UserInfoEntity userInfoEntity) {
                Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onSuccess:");
                getView().thirdUserRegisSuccess(userInfoEntity);
                getView().onError();
            }

            @Override
            public void onException(BaseModel baseModel) {
                getView().onError();
                ToastHelper.showCenterToast(baseModel.getStateInfo());
                UmengTJHelper.tjRegisterErrorUmg("第三方注册失败");
                Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onException:" + baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                getView().onError();
                UmengTJHelper.tjRegisterErrorUmg("第三方注册失败");
                ToastHelper.showToastOnMainThread(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onError:" + e.getMessage());
            }
        });
    }
}
