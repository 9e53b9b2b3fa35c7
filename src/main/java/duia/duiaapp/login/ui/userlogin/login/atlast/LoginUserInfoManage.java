/*
 * Finishes a login and handles logout once the server has answered. setUserInfo sends users who
 * lack a mobile number or a username to BindPhoneActivity. Otherwise it stores the user and asks
 * GetUserVipPresenter for the student record. The presenter calls back into the IGetUserVip
 * methods here: a student leads to a vip lookup, and the vip result, a missing student or a
 * student exception each end in loginEnd. loginEnd broadcasts, posts events, finishes the activity
 * and opens the uri kept in mUri. The class is one shared instance, and it keeps mUri and the
 * logout listener between calls.
 */
package duia.duiaapp.login.ui.userlogin.login.atlast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.PerfectWeixinHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.atlast.presenter.GetUserVipPresenter;
import duia.duiaapp.login.ui.userlogin.login.event.JumpThreeApp;
import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginInitDataUtils;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting.ThirdAutorityUtils;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

/**
 * 登录成功后管理本地方法
 */

public class LoginUserInfoManage implements LoginView.IGetUserVip {

    /**
     * Kept volatile so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile LoginUserInfoManage mInstance = null;

    /**
     * Built with this object as its view, so every network result from the presenter comes back
     * through the IGetUserVip methods below.
     */
    private GetUserVipPresenter getUserVipPresenter = new GetUserVipPresenter(this);
    /**
     * Set by loginOut and run by loginOutSuccess; it is not cleared afterwards, so it holds the
     * last listener given.
     */
    private LoginOutOnSuccess outOnClick;

    /**
     * Read from the login bundle in setUserInfo and opened by loginEnd; when a later login has no
     * bundle, the value from the earlier login remains.
     */
    private String mUri;

    private LoginUserInfoManage() {
    }

    public static LoginUserInfoManage getInstance() {
        // The outer check avoids the lock once the instance exists; the inner check stops two
        // threads that both passed the first one from each creating an instance.
        if (mInstance == null) {
            synchronized (LoginUserInfoManage.class) {
                if (mInstance == null) {
                    mInstance = new LoginUserInfoManage();
                }
            }
        }
        return mInstance;
    }

    /**
     * 登录成功获取vip
     */
    public void setUserInfo(Activity activity, UserInfoEntity userEntity) {

        if (LoginIntentHelper.getInstance().getBundle() != null) {
            mUri = LoginIntentHelper.getInstance().getBundle().getString("uri");
        }

        // The user is stored in all three branches. A missing mobile opens binding, with isSetNick
        // added if the username is also empty. A mobile without a username opens binding with jump
        // 2. Only when both are present does the student lookup start, which is the path that
        // reaches loginEnd.
        if (TextUtils.isEmpty(userEntity.getMobile())) {
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            intent.putExtra("userId", userEntity.getId());
            if (TextUtils.isEmpty(userEntity.getUsername())) {
                intent.putExtra("isSetNick", true);
            }
            LoginUserInfoHelper.getInstance().setUserInfo(userEntity);
            activity.startActivity(intent);
        } else if (TextUtils.isEmpty(userEntity.getUsername())) {
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            intent.putExtra("userId", userEntity.getId());
            intent.putExtra("jump", 2);
            LoginUserInfoHelper.getInstance().setUserInfo(userEntity);
            activity.startActivity(intent);
        } else {
            CommonUtils.closeSoftInput(activity);
            LoginUserInfoHelper.getInstance().setUserInfo(userEntity);
            // The presenter answers through getStudentSuccess, or through getStudentError on a
            // server exception.
            getUserVipPresenter.getStudent(activity, userEntity);
        }
    }

    @Override
    public int getUserId() {
        // Reads the stored user, so it depends on LoginUserInfoHelper already holding one.
        return LoginUserInfoHelper.getInstance().getUserInfo().getId();
    }

    @Override
    public void getStudentError(Activity activity, UserInfoEntity userEntity) {
        // Login still completes without vip data: the authority rows are deleted and rewritten
        // from the stored user only.
        PublicLoginInitDataUtils.deleteAuthorityDB(ApplicationsHelper.context());
        PublicLoginInitDataUtils.insertAuthorityMsg(activity, LoginUserInfoHelper.getInstance().getUserInfo());
        loginEnd(activity);
    }

    @Override
    public void loginOutSuccess(boolean jumpToMain) {
        // Local data is cleared before any navigation, so the main screen opened next sees a
        // logged-out state.
        LoginUserInfoHelper.getInstance().clearLoginData();
        PerfectWeixinHelper.reset();
        if (jumpToMain) {
            // An empty main_scheme_uri resource turns the jump off.
            if (!TextUtils.isEmpty(ApplicationsHelper.context().getResources().getString(R.string.main_scheme_uri))) {
                startIntent(ApplicationsHelper.context().getResources().getString(R.string.main_scheme_uri));
            }
        }
        if (outOnClick != null) {
            outOnClick.outSuccess();
        }
    }

    /**
     * 退出登录
     */
    public void loginOut(LoginOutOnSuccess onSuccess) {
        // When nobody is logged in, no request is sent and onSuccess is neither stored nor ever
        // called.
        if (LoginUserInfoHelper.getInstance().isLoggedIn()) {
            getUserVipPresenter.loginOut(LoginUserInfoHelper.getInstance().getUserId(), false);
            outOnClick = onSuccess;
        }
    }

    /**
     * 保持单点登录状态
     */
    public void singleKeepStatus(boolean loginout) {
        // The loginout flag only matters if the server replies with state -4: it then decides
        // between a server logout and clearing local data only.
        getUserVipPresenter.singleKeepStatus(LoginUserInfoHelper.getInstance().getUserInfo().getId(),
                LoginUserInfoHelper.getInstance().getUserInfo().getPassword(),
                loginout);
    }

    @Override
    public void getStudentSuccess(Activity activity, UserInfoEntity userEntity, StudentIEntity student) {
        // A studentId of 0 is treated like null and takes the error path.
        if (student != null && student.getStudentId() != 0) {
            LoginUserInfoHelper.getInstance().getUserInfo().setStudentName(student.getName());
            LoginUserInfoHelper.getInstance().getUserInfo().setStudentId(student.getStudentId());
            getUserVipPresenter.getUserVip(activity, userEntity, student.getStudentId());
        } else {
            getStudentError(activity, userEntity);
        }
    }

    @Override
    public void getUserVipSuccess(Activity activity, UserInfoEntity userEntity, UserVipEntity vip) {
        if (vip != null) {
            try {
                // Each sku overwrites the flag: state 0 or 1 sets 1, and any other state sets 0.
                // For states [1, 2] the stored value ends as 0, and an empty list leaves it
                // unchanged.
                for (UserVipEntity.SkuIdsBean sku : vip.getSkuIds()) {
                    if (sku.getState() == 0 || sku.getState() == 1) {
                        LoginUserInfoHelper.getInstance().setUserVIPState(1);
                    } else {
                        LoginUserInfoHelper.getInstance().setUserVIPState(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block runs even when reading the skus throws, so for any non-null
                // vip the vip is saved, the authority row is rewritten with the vip as JSON, and
                // login finishes.
                PublicLoginInitDataUtils.deleteAuthorityDB(ApplicationsHelper.context());
                LoginUserInfoHelper.getInstance().saveVipInfo(vip);
                Gson gson = new Gson();
                String vipStr = NBSGsonInstrumentation.toJson(gson, vip);
                PublicLoginInitDataUtils.insertAuthorityMsg(activity, LoginUserInfoHelper.getInstance().getUserInfo(), vipStr);
                loginEnd(activity);
            }
        } else {
            // A null vip finishes login as non-vip and leaves the authority rows untouched.
            LoginUserInfoHelper.getInstance().setUserVIPState(0);
            loginEnd(activity);
        }
    }

    @Override
    public void jumpMian(String uri) {
        // The presenter calls this after a -4 keep-status reply when only local data is cleared.
        startIntent(uri);
    }

    private void thirdAuthorLogin(Context context, UserInfoEntity userEntity) {
        try {
            // Exceptions are caught and printed, so a failure while writing third-party authority
            // data cannot stop loginEnd.
            ThirdAutorityUtils.insertAuthorityMsg(context, userEntity.getUsername(),
                    userEntity.getId(),
                    userEntity.getQqNum(),
                    userEntity.getPicUrl(),
                    userEntity.getPassword(),
                    userEntity.getMobile(),
                    userEntity.getSex());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录成功以后
     */
    public void loginEnd(Activity activity) {
        // The broadcast and events go out first, then the login activity is finished unless it is
        // already finishing, and only then is mUri opened.
        sendLoginReceiver(activity);
        ToastHelper.showCenterToast(ApplicationsHelper.context().getString(R.string.toast_d_login_success));
        thirdAuthorLogin(ApplicationsHelper.context(), LoginUserInfoHelper.getInstance().getUserInfo());
        EventBusHelper.post(new JumpThreeApp(1));
        EventBusHelper.post(new LoginInSuccessMsg());
        if (!activity.isFinishing()) {
            activity.finish();
        }
        // If mUri is null or no activity handles it, startIntent falls back to the main scheme.
        startIntent(mUri);
    }

    private void startIntent(String uri) {
        // A null uri yields an intent with no data instead of a parse failure.
        Uri contentUrl = uri == null ? null : Uri.parse(uri);
        Intent intent = new Intent("android.intent.action.VIEW", contentUrl);
        if (LoginIntentHelper.getInstance().getBundle() != null) {
            intent.putExtra("scheme", LoginIntentHelper.getInstance().getBundle());
        }
        // 从非Activity的Context启动Activity需要此标志
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 判断是否有能匹配的Activity
        if (intent.resolveActivity(ApplicationsHelper.context().getPackageManager()) != null) {
            ApplicationsHelper.context().startActivity(intent);
        } else {
            // Retries once with main_scheme_uri, unless it is empty or equals the uri just tried;
            // the equals check ends the recursion. For example, if the main scheme itself has no
            // handler, the second call skips the retry and only logs. The log line also runs after
            // a retry.
            if (!TextUtils.isEmpty(ApplicationsHelper.context().getResources().getString(R.string.main_scheme_uri))
                    && !ApplicationsHelper.context().getResources().getString(R.string.main_scheme_uri).equals(uri)) {
                startIntent(ApplicationsHelper.context().getResources().getString(R.string.main_scheme_uri));
            }
            Log.e("登录模块", "LoginUserInfoManage没有匹配的URI");
        }
    }

    private void sendLoginReceiver(Activity activity) {
        Intent intent = new Intent();
        if (LoginIntentHelper.getInstance().getBundle() != null) {
            intent.putExtra("scheme", LoginIntentHelper.getInstance().getBundle());
        }
        // The action is the package name plus ".loginSuccess", so receivers must register for this
        // package-specific action; the login bundle is attached as "scheme" when present.
        intent.setAction(ApplicationsHelper.context().getPackageName() + ".loginSuccess");
        activity.sendBroadcast(intent);

    }


    /**
     * Given to loginOut and run by loginOutSuccess after local login data is cleared.
     */
    public interface LoginOutOnSuccess {
        void outSuccess();
    }
}
