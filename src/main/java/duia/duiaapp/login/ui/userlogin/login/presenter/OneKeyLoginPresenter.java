/*
 * Sends a one-key login request through QuickLoginModel and turns the server's answer into calls
 * on OtherLoginView, after first recording registration statistics parameters. oneKeyLogin reads
 * the phone number and login type from the view and sends them with the configured app id (parsed
 * as an integer), the app secret and the device unique id. Its callback picks the view action from
 * the result: plain success, single sign-on for state -4, face check for states -5 and -6, or an
 * error. trackRegister takes its statistics values from the first source available: the
 * LoginIntentHelper bundle when it holds both scene and position, then the JSON saved in
 * CommonPrefs, then fixed defaults. A successful response with resultType 2 also sets the shared
 * static LoginConfig.registeredOneKey flag.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.CommonPrefs;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.FaceCheckHelper;
import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.UserIdHelper;
import duia.duiaapp.login.core.helper.UmengEventHelper;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.TongjiParamsEntity;
import duia.duiaapp.login.ui.userlogin.login.model.QuickLoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.OtherLoginView;
import apptype.AppTypeUtils;
import config.LoginConfig;

/**
 * 一键登录
 */
public class OneKeyLoginPresenter extends BasePresenter<QuickLoginModel, OtherLoginView> {
    public OneKeyLoginPresenter(OtherLoginView view) {
        super(view);
    }

    @Override
    protected QuickLoginModel createModel() {
        return new QuickLoginModel();
    }

    /**
     * trackRegister runs before the request is built, so statistics parameters are set even when
     * the login later fails. Integer.parseInt throws NumberFormatException for a non-numeric
     * LoginConfig.appId before any callback runs.
     */
    public void oneKeyLogin() {

        // An empty string is passed as the create time and is forwarded unchanged by every branch
        // of trackRegister.
        trackRegister("");

        getModel().quickLogin(getView().getInputPhone(), getView().getLoginType(),
                Integer.parseInt(LoginConfig.appId), LoginConfig.appSecret, LoginManager.getUniqueId(), new MVPModelCallbacks<OnekeyUserInfoEntity>() {
                    @Override
                    public void onSuccess(OnekeyUserInfoEntity user) {
                        // A null entity, or one without users, counts as a failure; without this
                        // check LoginSucce would receive null.
                        if (user == null || user.users == null) {
                            getView().loginError();
                            return;
                        }
                        // The view handles the success before the registration flag is set below.
                        getView().LoginSucce(user.users);
                        // resultType 2 marks a newly registered account; this presenter never
                        // resets the static flag once it is true.
                        if (user.resultType == 2) {
                            LoginConfig.registeredOneKey = true;
                            Log.e("一键登录", ">>>>>>>注册成功啦啦啦啦啦");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        getView().loginError();
                        UmengEventHelper.reportLoginFail("一键登录失败");
                        Log.e("login模块", "登录-->人脸密码登录-->OnekeyLoginPresenter-->oneKeyLogin-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        // State -4 hands the state and user info to single sign-on. States -6 and
                        // -5 first cancel the login on the view; -6 always starts a face check,
                        // while -5 starts one only when skipSingleSignOn is off and otherwise
                        // counts as success. Any other state is an error. resInfo is cast to
                        // OnekeyUserInfoEntity, so for these states it must be that type or a
                        // ClassCastException is thrown.
                        if (baseModel.getState() == -4) {
                            getView().onSingleSignOn(baseModel.getState(), ((OnekeyUserInfoEntity) baseModel.getResInfo()).getUserInfoEntity());
                        } else if (baseModel.getState() == -6) {
                            getView().onLoginCancel();
                            FaceCheckHelper.getInstance().startFaceCheck(-6, ((OnekeyUserInfoEntity) baseModel.getResInfo()).users);
                        } else if (baseModel.getState() == -5) {
                            getView().onLoginCancel();

                            if (LoginConfig.skipSingleSignOn) {
                                getView().LoginSucce(((OnekeyUserInfoEntity) baseModel.getResInfo()).users);
                            } else {
                                FaceCheckHelper.getInstance().startFaceCheck(-5, ((OnekeyUserInfoEntity) baseModel.getResInfo()).users);
                            }

                        } else {
                            getView().loginError();
                            UmengEventHelper.reportLoginFail("一键登录失败");
                        }
                        // This log line runs for every exception state, including the ones handled
                        // as success or face check.
                        Log.e("login模块", "登录-->人脸密码登录-->OnekeyLoginPresenter-->oneKeyLogin-->onException:" + baseModel.getStateInfo());
                    }
                });
    }

    /**
     * 统计
     */
    private void trackRegister(String createTime) {
        // The bundle is used only when both scene and position are non-empty; a bundle with just
        // one of them falls through to the saved or default values.
        Bundle bundle = LoginIntentHelper.getInstance().getBundle();
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("scene"))
                && !TextUtils.isEmpty(bundle.getString("position"))) {
            // Bundle.getInt returns 0 when "sku" is absent. The fixed "-1" arguments are the same
            // in all three branches; only sku, scene, position, chat id and option ids differ.
            XnTongjiUtils.setRegisterParams(
                    AppContextHolder.getContext(),
                    bundle.getInt("sku"),
                    bundle.getString("scene"),
                    bundle.getString("position"),
                    UserIdHelper.getCachedUserId(),
                    "-1", createTime,
                    "-1", -1,
                    bundle.getString("chatId"),
                    bundle.getString("optionIds"));
            // In debug builds a toast shows the chosen scene and position; its 11, 22 or 33 prefix
            // identifies the branch that supplied them.
            if (AppTypeUtils.isDebugMode()) {
                Toast.makeText(AppContextHolder.getContext(),"11>>>scene:"+bundle.getString("scene")+">>position:"+bundle.getString("position"), Toast.LENGTH_LONG).show();
                Log.e("login模块","注册-->场景位置-->11>>scene:"+bundle.getString("scene")+">>position:"+bundle.getString("position"));
            }

            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->getWX:-1,getIsPlan:-1");
        } else {
            // 没有场景位置时使用保存的统计参数，没有保存的参数则用默认值
            if (!TextUtils.isEmpty(CommonPrefs.getLoginTongjiParams())) {
                // The saved JSON is parsed on every call; malformed JSON makes Gson throw
                // JsonSyntaxException, which escapes oneKeyLogin before the login request is sent.
                TongjiParamsEntity loginTongjiParams = new Gson().fromJson(CommonPrefs.getLoginTongjiParams(), TongjiParamsEntity.class);
                XnTongjiUtils.setRegisterParams(
                        AppContextHolder.getContext(),
                        loginTongjiParams.getSku(),
                        loginTongjiParams.getScene(),
                        loginTongjiParams.getPosition(),
                        UserIdHelper.getCachedUserId(),
                        "-1", createTime,
                        "-1", -1,
                        loginTongjiParams.getChatId(),
                        loginTongjiParams.getOptionIds());
                if (AppTypeUtils.isDebugMode()) {
                    Toast.makeText(AppContextHolder.getContext(),"22>>>scene:"+loginTongjiParams.getScene()+">>position:"+loginTongjiParams.getPosition(), Toast.LENGTH_LONG).show();
                    Log.e("login模块","注册-->场景位置-->22>>scene:"+loginTongjiParams.getScene()+">>position:"+loginTongjiParams.getPosition());
                }
            } else {
                // Defaults when nothing is saved: sku -1, scene "other", position "r_other", and
                // empty chat and option ids.
                XnTongjiUtils.setRegisterParams(
                        AppContextHolder.getContext(),
                        -1,
                        "other",
                        "r_other",
                        UserIdHelper.getCachedUserId(),
                        "-1", createTime,
                        "-1",
                        -1,
                        "",
                        "");
                if (AppTypeUtils.isDebugMode()) {
                    Toast.makeText(AppContextHolder.getContext(),"33>>>scene:other>>position:r_other", Toast.LENGTH_LONG).show();
                    Log.e("login模块","注册-->场景位置-->22>>scene:other>>position:r_other");

                }
            }
            // Logged in both fallback branches, that is whenever the bundle is missing or lacks
            // scene or position, not only when it is null.
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
        }
    }
}
