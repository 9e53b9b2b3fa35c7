/*
 * Static helpers shared across the app's screens for starting login, logout and post-login setup,
 * reading remote config switches, filtering the home subject list, tracking open activities and
 * opening web pages, the bookshop and video playback. Mutable static flags record login and flow
 * state: onLoginSuccess and logoutAndClear flip isLoggedIn, and isUserLoggedInAndReady combines
 * that flag with the login helper's own state. The two parallel stacks are kept in step by
 * addActivity and removeActivity, so each activity class name appears at most once. Config checks
 * read cached values from ParamConfigLoader, with a default when a value is empty.
 */
package com.evdanix.ssx.lib_common.ssx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.duia.courses.uitls.PrefUtils;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.solrozo.model.bean.UserBean;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.SubjectVo;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;
import com.evdanix.ssx.lib_common.utils.AppInitializer;
import com.evdanix.ssx.lib_common.utils.BigMainBeanManager;
import com.evdanix.ssx.lib_common.utils.LogUtils;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.UploadBean;
import com.evdanix.videotransfer.entity.VideoCustomController;
import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiUtils;
import com.mob.MobSDK;
import com.umeng.analytics.MobclickAgent;

import app.config2.AppConfig;
import config.AppKeyProvider;
import app.component.StudyStateHelper;
import app.config.ParamConfigLoader;
import duia.duiaapp.login.core.helper.EnvConfig;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userinfo.view.UserInfoActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.living.sdk.core.helper.jump.LVDataTransfer;

import events.EventCenter;
import user.UserHelper2;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import logout.LogoutManager;
import message.LoginEvent;
import pay.freelogin.WapJumpUtils;
import com.jakewharton.rxbinding2.view.RxView;

@SuppressLint("WrongConstant")
public class SsxCommonHelper {
    public static boolean mEnabled = true;
    /**
     * Set true by onLoginSuccess and false by logoutAndClear; isUserLoggedInAndReady also needs
     * the login helper to agree before it reports a user.
     */
    private static boolean isLoggedIn = true;
    private static boolean isNotifyEnabled = true;
    public static boolean isUpdateRequired;
    public static boolean isHomeRefresh;
    /**
     * Set to true by every login starter except startLoginWithSkuAndFlag, which stores its flag
     * argument, and reset to true by logoutAndClear.
     */
    public static boolean isLoginFlowActive = true;
    /**
     * Parallel to activityClassNames: an activity is pushed here only when its class name is
     * pushed there, so both stacks grow and shrink together.
     */
    public static Stack<Activity> activityStack = new Stack<>();
    public static Stack<String> activityClassNames = new Stack<>();
    public static boolean isLogoutPending = false;

    public static boolean isBookShopOpened = false;
    public static boolean isSchemeLoginOpen = false;
    public static boolean isLivingLogin = false;
    public static boolean isOfflineAllowed = true;

    /**
     * Same as startLoginWithSku except that isLoginFlowActive takes the given flag instead of
     * true; the sku is also passed to XnTongjiUtils before the login screen opens.
     */
    public static void startLoginWithSkuAndFlag(Context context, int sku, String scene, String position, boolean flag) {
        SsxCommonHelper.isLoginFlowActive = flag;
        XnTongjiUtils.setSku(context, sku);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // The bundle is filled after it is attached, and LoginActivity reads sku, scene, position
        // and task from the "scheme" extra.
        intent.putExtra("scheme", bundle);
        bundle.putInt("sku", sku);
        bundle.putString("scene", scene);
        bundle.putString("position", position);
        bundle.putString("task", "finish");
        context.startActivity(intent);
    }

    /**
     * Writes sku, scene and position into the caller's bundle, overwriting any keys of those
     * names, and, unlike the other starters, adds no "task" entry and does not pass the sku to
     * XnTongjiUtils.
     */
    public static void startLoginWithBundle(Context context, Bundle bundle, int sku, String scene, String position) {
        isLoginFlowActive = true;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("scheme", bundle);
        bundle.putInt("sku", sku);
        bundle.putString("scene", scene);
        bundle.putString("position", position);
        context.startActivity(intent);
    }


    public static void openUserInfo(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Gives every bean a "普通话" subject whose id is "pth" plus the bean id: for bean id 12, an
     * existing matching subject becomes "pth12", otherwise a new one is appended. Each bean's
     * subject list and subject type names must be non-null.
     */
    public static void ensureCommonSubject(List<BigMainBean> lists) {
        for (int i = 0; i < lists.size(); i++) {
            boolean isExist = false;
            for (int j = 0; j < lists.get(i).getSubjectRelation().size(); j++) {
                if (lists.get(i).getSubjectRelation().get(j).getSubjectTypeName().equals("普通话")) {
                    lists.get(i).getSubjectRelation().get(j).setSubjectId("pth" + lists.get(i).getId());
                    isExist = true;
                    // Only the first matching subject is renamed; later duplicates keep their ids.
                    break;
                }
            }
            if (!isExist) {
                SubjectVo subjectVo = new SubjectVo();
                subjectVo.setSubjectId("pth" + lists.get(i).getId());
                subjectVo.setSubjectTypeName("普通话");
                lists.get(i).getSubjectRelation().add(subjectVo);
            }
        }
    }

    /**
     * Returns a new list and leaves the input unchanged: a bean is kept only if it has at least
     * one subject and is not the appType 8 / sku 768 bean.
     */
    public static ArrayList<BigMainBean> filterMainBeans(Context mContext, List<BigMainBean> mBigMainBeans) {
        ArrayList<BigMainBean> tempBigMainBeans = new ArrayList<>();
        for (BigMainBean bean : mBigMainBeans) {
            if (bean.getSubjectRelation() != null && bean.getSubjectRelation().size() > 0) {
                if (!(bean.getAppType() == 8 && bean.getSku() == 768)) {
                    tempBigMainBeans.add(bean);
                }
            }

            // Checked outside the subject test, so the id is stored even when that bean has no
            // subjects; if several beans match, the last one's id wins.
            if (bean.getAppType() == 8 && bean.getSku() == 768) {
                SsxPreferences.setPthVirtualSku(mContext, bean.getId());
            }
        }
        return tempBigMainBeans;
    }

    /**
     * 获取H5baseUrl
     */
    public static String getH5BaseUrl() {
        return UserHelper2.getBaseUrl();
    }

    public static int getUserId() {
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    public static UserInfoEntity getUserInfo() {
        return LoginUserInfoHelper.getInstance().getUserInfo();
    }

    /**
     * Returns an empty string when no user info is held.
     */
    public static String getPassword() {
        UserInfoEntity entity = LoginUserInfoHelper.getInstance().getUserInfo();
        if (entity != null) {
            return entity.getPassword();
        } else {
            return "";
        }
    }

    public static boolean isAllowed() {
        return isNotifyEnabled;
    }

    /**
     * A missing or empty config value defaults to "true", so popups stay on unless the value is
     * set to something other than "true".
     */
    public static boolean isPopupsTestOn(Context context) {
        String configValue = ParamConfigLoader.getInstance().getCachedValue(context, "Pop_ups_test");
        configValue = CollectionUtils.isNotEmpty(configValue) ? configValue : "true";
        return "true".equals(configValue);
    }

    public static boolean isUserLoggedInAndReady() {
        return isLoggedIn && LoginUserInfoHelper.getInstance().isLoggedIn();
    }

    /**
     * Unlike the popup switches, an empty value means off; only the exact string "3" turns it on.
     */
    public static boolean isTaskPopupEnabled(Context context) {
        String configValue = ParamConfigLoader.getInstance().getCachedValue(context, "Pop_ups_task_timers");
        if (!CollectionUtils.isNotEmpty(configValue)) {
            return false;
        }
        return configValue.equals("3");
    }

    /**
     * Checks each package in order and stops at the first installed one; the toast shows when none
     * is found, including for an empty array. Lookup failures are ignored, so a missing package
     * just moves on to the next name.
     */
    public static void toastIfNotInstalled(String[] packageNames) {
        PackageInfo packageInfo = null;
        for (String packageName : packageNames) {
            try {
                PackageManager packageManager = MobSDK.getContext().getPackageManager();
                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo != null) {
                    break;
                }
            } catch (Throwable ignored) {
            }
        }
        if (packageInfo == null) {
            Toast.makeText(MobSDK.getContext(), "client is not install or version low", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("WrongConstant")
    public static boolean isAppInstalled(String packageName) {
        try {
            MobSDK.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return true;
        } catch (Throwable ignored) {
            Toast.makeText(MobSDK.getContext(), "client is not install or version low", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Defaults to enabled when the config value is empty, as in isPopupsTestOn.
     */
    public static boolean isVideoPopupsEnabled(Context context) {
        String configValue = ParamConfigLoader.getInstance().getCachedValue(context, "Pop_ups_video");
        configValue = CollectionUtils.isNotEmpty(configValue) ? configValue : "true";
        return "true".equals(configValue);
    }


    public static boolean isCurrentSkuVip(Context context) {
        // True when the login helper reports the user owns the sku currently saved in preferences.
        return LoginUserInfoHelper.getInstance().hasSku(SsxPreferences.getCurrentSku(context));
    }

    /**
     * An empty status or "1" opens the bookshop; any other non-empty value routes to the planning
     * screen instead.
     */
    public static void openBookShop(Context context, String fromDialog) {
        ParamConfigLoader.getInstance().requestParams(context);
        String status = ParamConfigLoader.getInstance().getCachedValue(context, "MALL_OPEN_STATUS");
        if (!TextUtils.isEmpty(status) && !status.equals("1")) {
            ARouter.getInstance().build("/ssx/home/planning/PlanningActivity").navigation();
        } else {
            // Marks the bean manager as loaded before leaving for the bookshop page.
            BigMainBeanManager.getInstance().loaded = true;
            WapJumpUtils.jumpToBookShop(context, fromDialog, "other");
        }
    }

    public static void playVideoCourse(Context context, VideoCourses videoCourses) {
        VideoTransferHelper.getInstance().gotoVideoPlay(new VideoCustomController(videoCourses.getId(), 0, 1));
    }

    /**
     * Uses the upload's course id, not its own id, as the video to play.
     */
    public static void playUploadedVideo(Context context, UploadBean uploadBean) {
        VideoTransferHelper.getInstance().gotoVideoPlay(new VideoCustomController(uploadBean.getCourseId(), 0, 1));
    }

    /**
     * Call only after login has stored user info: getUserInfo() is read without a null check, so a
     * null entity throws here.
     */
    public static void onLoginSuccess(Context context) {
        LogUtils.error("loginSuccessInit");
        isLoggedIn = true;
        ParamConfigLoader.getInstance().requestParams(context);
        AppInitializer.getInstance().initShareAndUser(AppConfig.getInstance().getApplication());
        StudyStateHelper.setUser(new UserBean(getUserId(), getUserInfo().getUsername(), getUserInfo().picUrl));
        // The playing state follows whether the user owns the current sku.
        StudyStateHelper.setPlaying(isCurrentSkuVip(context));

        HashSet<String> tagsSet = new HashSet<>();
        if (AppConfig.getInstance().getAppKey().equals("release")) {
            tagsSet.add("mp_jpush_" + getUserId() + "_dev");
        } else {
            tagsSet.add("mp_jpush_" + getUserId());
        }
        // Copies the new user id into the shared UserHelper so modules reading it see the
        // logged-in user.
        UserHelper.INSTANCE.setUSERID(getUserId());
    }


    /**
     * Clears local login state after starting the remote logout, whose callback only logs: user id
     * 0, empty password and no VIP in UserHelper, isLoggedIn false, cached beans cleared, a
     * LoginEvent(2) posted and the live module marked logged out.
     */
    public static void logoutAndClear(Context context) {
        isLoginFlowActive = true;
        LogoutManager.getInstance().logout(new LogoutManager.LogoutCallback() {
            @Override
            public void onSuccess() {
                LogUtils.error("logout success!");
            }
        });
        MobclickAgent.onProfileSignOff();
        UserHelper helper = UserHelper.INSTANCE;
        helper.setUSERID(0);
        helper.setPASSWORD("");
        helper.setUSER_IS_SKUVIP(false);
        LogUtils.error("logoutAndClear");
        isLoggedIn = false;
        BigMainBeanManager.getInstance().clear();
        EventCenter.getInstance().post(new LoginEvent(2));
        LVDataTransfer.getInstance().getLvData().isLogin = false;
        StudyStateHelper.setUser(null);
        // Evaluated after the user has been cleared, so it reflects the logged-out user's
        // ownership of the current sku.
        StudyStateHelper.setPlaying(isCurrentSkuVip(context));
        isLogoutPending = false;
        AppInitializer.getInstance().onLogout();
    }

    /**
     * Acts only when the activity's class name is tracked, then drops that instance and one entry
     * with that class name.
     */
    public static void removeActivity(Activity activity) {
        if (activity != null) {
            if (activityClassNames.contains(activity.getClass().getName())) {
                activityStack.remove(activity);
                activityClassNames.remove(activity.getClass().getName());
            }
        }
    }

    /**
     * Only the first click in each one-second window reaches the listener; later clicks inside the
     * window are dropped. Errors from the click stream are swallowed by the empty error consumer.
     */
    public static void setThrottledClickListener(final View view, final View.OnClickListener listener) {
        RxView.clicks(view)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                listener.onClick(view);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        })
                .isDisposed();
    }

    /**
     * One entry per class name: a second activity of an already tracked class is not added to
     * either stack.
     */
    public static void addActivity(Activity activity) {
        if (!activityClassNames.contains(activity.getClass().getName())) {
            activityStack.add(activity);
            activityClassNames.add(activity.getClass().getName());
        }
    }

    public static void saveSplashPermissionTime(Context context, long nowTime) {
        // round down to the start of the day
        long time = nowTime - nowTime % 86400000L;
        PrefUtils.saveLong(context, "SPLASH_PERMISSION_TIME", time);
    }

    /**
     * Builds the consultation page URL from the app key's environment, current sku, channel,
     * device data and user, reports the consultation to XnTongjiCall, then opens the page in the
     * web message screen.
     */
    public static void openConsultation(Context context, String scene, String position) {
        String key = AppConfig.getInstance().getAppKey();
        String domain;
        // Keys are compared case-sensitively; any key other than "test" or "rdtest" uses the
        // production domain.
        if (key.equals("test")) {
            domain = "https://mlist.test.eduapp.example/ai/wxbook";
        } else if (key.equals("rdtest")) {
            domain = "https://mlist.rd.eduapp.example/ai/wxbook";
        } else {
            domain = "https://mlist.eduapp.example/ai/wxbook";
        }
        // A user counts only when both the local flag and the login helper agree; otherwise "-1"
        // is sent.
        String userId = isUserLoggedInAndReady() ? String.valueOf(getUserId()) : "-1";
        boolean debug = AppConfig.getInstance().getEnvironment().equals("debug") ? true : false;
        String serialNumber = XnTongjiUtils.getSerialNumber(AppConfig.getInstance().getContext());
        if (TextUtils.isEmpty(serialNumber)) {
            // With no stored serial number, the current time in milliseconds is used, so the URL
            // and the report share the same value.
            serialNumber = "" + System.currentTimeMillis();
        }

        // Values are joined as they are, without URL encoding, and getUserInfo().mobile is read
        // directly, so user info must not be null.
        String url = domain
                + "?skuId=" + SsxPreferences.getCurrentSku(AppConfig.getInstance().getContext())
                + "&appType=" + AppKeyProvider.appKey
                + "&platform=1"
                + "&channel=" + XnTongjiUtils.getChannel(AppConfig.getInstance().getContext())
                + "&scene=" + scene//场景描述
                + "&position=" + position//按钮位置，即页面描述
                + "&action=econsult"
                + "&deviceId=" + XnTongjiUtils.getDeciceId(AppConfig.getInstance().getContext())
                + "&serialNumber=" + serialNumber
                + "&userId=" + userId
                + "&idfaOrImei=" + XnTongjiUtils.getIMEI(AppConfig.getInstance().getContext())//android填imei
                + "&debug=" + debug
                + "&mobile=" + getUserInfo().mobile
                + "&version=" + AppConfig.getInstance().getChannel();

        // Reports with the same sku, scene, position, serial number and user id that went into the
        // URL.
        XnTongjiCall.consultation(context, SsxPreferences.getCurrentSku(AppConfig.getInstance().getContext()), scene,
                position, "consult", serialNumber, userId, getUserInfo().mobile, "-1", 3);

        ARouter.getInstance().build("/ssx/web/WebMessageShowActivity")
                .withString("htmlUrl", url)
                .withBoolean("showConsult", false)
                .navigation();
    }

    /**
     * Chooses the license page domain from EnvConfig.buildEnv, matching "rdtest", "test" or
     * "release" without regard to case, then opens it in the web view screen with a back option.
     */
    public static void openLicenseAgreement() {
        String domain = "";
        String key = EnvConfig.buildEnv;
        if (key.equalsIgnoreCase("rdtest")) {
            domain = "https://muc.rd.eduapp.example/aboutLicense";
        } else if (key.equalsIgnoreCase("test")) {
            domain = "https://muc.test.eduapp.example/aboutLicense";
        } else if (key.equalsIgnoreCase("release")) {
            domain = "https://muc.eduapp.example/aboutLicense";
        }
        String title = "协议与说明";
        ARouter.getInstance().build("/ssx/web/WebViewActivity")
                .withString("extra_url", domain)
                .withString("extra_title", title)
                .withBoolean("extra_open_goback", true)
                .navigation();
    }

    /**
     * Passes the sku to XnTongjiUtils, then opens the login screen on a new task, clearing
     * activities above it; fromDialog is stored under "position", and "task" is set to "finish".
     */
    public static void startLoginWithSku(Context context, int sku, String scene, String fromDialog) {
        isLoginFlowActive = true;
        XnTongjiUtils.setSku(context, sku);

        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        intent.putExtra("scheme", bundle);
        bundle.putInt("sku", sku);
        bundle.putString("scene", scene);
        bundle.putString("position", fromDialog);
        bundle.putString("task", "finish");
        context.startActivity(intent);
    }
}
