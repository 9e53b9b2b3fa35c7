/*
 * Starts the app's shared modules in a fixed order and wires each one to app-level data through
 * callback objects. The static init fills AppConfig first and seeds ARouter's route cache before
 * ARouter.init. It then runs the instance's init methods on the lazily created singleton, and most
 * of them read AppConfig, the cached ParamConfigLoader values, UserIdUtils, SsxPreferences or the
 * login helpers. The singleton keeps a little state between calls: the Application, the
 * one-key-login flag, the Mob keys and a ModuleCallback. initMobSdk needs setMobKeys to have run
 * first, and initXlog, initMobSdk and initBaseConfig are not part of init.
 */
package com.evdanix.ssx.lib_common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import adtongji.AdTongjiHelper;
import app.config2.AppConfig;
import appdownload.DaoManager;
import appdownload.DownloadUtils;
import event.NavigationEvent;
import apptype.AppTypeUtils;
import userinfo.UserIdUtils;
import appmodule.ModuleApi;
import classcallback.ResultCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.blankj.utilcode.util.Utils;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.ShareHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.util.LunTanAppUtils;
import com.evdanix.frame_impl.api.AppInfoApi;
import com.evdanix.guide.activity.GuideActivity;
import com.evdanix.guide.event.GuideShowLoginEvent;
import com.evdanix.guide.event.LoginTypeEvent;
import com.evdanix.module_frame.ai_class.TormeVelFrameHelper;
import com.evdanix.module_frame.ai_class.AudioAllBean;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.module_frame.ai_class.CustomHomeCallBack;
import com.evdanix.module_frame.ai_class.RollCardInfoEntity;
import com.evdanix.module_frame.ai_class.VideoRecordingBean;
import com.evdanix.module_frame.living.APPReflect;
import com.evdanix.module_frame.mock.MockHelper;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.module_frame.offline.OfflineCallBack;
import com.evdanix.module_frame.offline.OfflineFrameHelper;
import com.evdanix.module_frame.offline.OfflineVideoRecord;
import com.evdanix.qbank_transfer.QbankConfig;
import com.evdanix.ssxqbank.api.SSXQbank;
import com.evdanix.qbank_transfer.QbankServeListener;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.init.QbankInitCallBack;
import com.evdanix.qbank_transfer.init.QbankInitHelper;
import com.evdanix.ssx.lib_common.R;
import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.three_in_one.init.ThreeInOneInitCallBack;
import com.evdanix.three_in_one.init.ThreeInOneInitHelper;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ServerTimeSync;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.TopActivityHolder;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.CoreSetup;
import com.evdanix.unique_id.DuiaUniqueID;
import com.evdanix.v2tongji.ActivityViewingHoursApi;
import com.evdanix.xntongji.XnTongjiUtils;
import com.example.ad_banner.ADBanner;
import com.example.ad_banner.ADBannerAPI;
import com.example.ad_banner.IOnADClickListener;
import com.example.ad_banner.event.ADClickEvent;
import com.example.duia_customerService.acq.AcqService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mob.MobSDK;
import com.tencent.mars.xlog.Xlog;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.PreLoginHelper;
import duia.duiaapp.login.core.helper.StudentInfoSync;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.config.ParamConfigLoader;
import app.log.LogUploader;
import app.storage.AppUtils;
import app.config.UpdateConfigSetter;
import app.openclass.OpenClassStore;
import app.openclass.OpenClassStoreHolder;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import pay.webview.PayWebActivity;

public class AppInitializer {

    /**
     * Created on the first getInstance call and shared by the static init and every later caller.
     */
    private static AppInitializer instance;
    /**
     * Written by setCallback and returned by getCallback; no method in this class calls it.
     */
    private ModuleCallback callback;
    /**
     * Stays null until initLiving runs, which is the last step of init.
     */
    private Application application;
    /**
     * Written by the login listener's onShow and read when the LOOK_LOOK show type arrives. It
     * picks which of the two "next button" analytics events is recorded, so it reflects whichever
     * login pop-up was shown last.
     */
    private boolean oneKeyLoginShowing = false;

    /**
     * The app's start (SoftApplication.onCreate): the app's identity and context first (the
     * modules read them), the router and its route table, then each module's set-up with the
     * callbacks it asks the app for.
     */
    public static void init(Context context) {
        // The cast holds because an application context's getApplicationContext returns the
        // Application object itself.
        Application app = (Application) context.getApplicationContext();
        // AppConfig has to be filled before everything below, because almost every init method
        // reads its app key, app id or environment when it runs.
        AppConfig.getInstance().init(app, "release", AppUtils.getAppType(app));
        AppConfig.getInstance().setApplication(app);
        AppConfig.getInstance().setChannelInfo(0, AppUtils.getVersionName(app));
        // The cache must be seeded before ARouter.init, since init reads the route class names
        // from that cache.
        seedRouteCache(app);
        ARouter.init(app);
        LogUploader.getInstance().init(app, app.getPackageName(), "nimbo-android");

        // The order matters. initToolCore fills AppContextHolder, which initAppInfo's getAppName
        // later reads. initUserConfig and initShareAndUser both write UserHelper, and the later
        // call's values are the ones that remain. initLiving runs last and stores the Application.
        AppInitializer initializer = getInstance();
        initializer.initToolCore(app);
        initializer.initAppInfo();
        initializer.initUserConfig(app);
        initializer.initShareAndUser(app);
        initializer.initLoginSdk(app);
        // The app key is passed as the environment, so the retry count chosen there follows the
        // same key that the other methods compare.
        initializer.initEnvConfig(app, AppConfig.getInstance().getAppKey());
        initializer.initXnTongjiSdk(app, false);
        // The same Application object is given as both the context and the application.
        initializer.initDownManager(app, app);
        initializer.initOffline(app);
        initializer.initClassModule(app);
        initializer.initQbank(app);
        initializer.initThreeInOne(app);
        initializer.initMock(app);
        initializer.initOciCallbacks(app);
        initializer.initViewingHours(app);
        initializer.initAdTongji(app);
        initializer.initLiving(app, BigMainBeanManager.getInstance().getSkuName(app));
    }

    /**
     * ARouter takes its route table from the class names that a scan of the installed apk's dex files finds, and keeps
     * them in its cache. Where the cache is empty it is given the names the route compiler made, as a scan finds them
     * (the JVM host has no dex files to scan).
     */
    private static void seedRouteCache(Application app) {
        // The file and key are ARouter's own constants, so the seeded set lands exactly where
        // ARouter reads its cache.
        SharedPreferences cache = app.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE);
        // A non-empty stored set is left as it is. Seeding therefore happens at most once per
        // empty cache and never overwrites names that ARouter stored itself.
        if (!cache.getStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<String>()).isEmpty()) {
            return;
        }
        // Each name has the form prefix + suffix + separator + module. The prefix is the routes
        // package, a dot, the SDK name and the separator.
        String prefix = Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + Consts.SDK_NAME + Consts.SEPARATOR;
        Set<String> names = new HashSet<>();
        // Two modules with two suffixes each give four class names: a root one and a providers one
        // per module.
        for (String module : new String[]{"app", "arouterapi"}) {
            names.add(prefix + Consts.SUFFIX_ROOT + Consts.SEPARATOR + module);
            names.add(prefix + Consts.SUFFIX_PROVIDERS + Consts.SEPARATOR + module);
        }
        try {
            // The installed version name and code are stored next to the names under the version
            // keys, which ties the seeded set to this installed version.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            // apply writes to disk asynchronously, but the in-memory preferences are updated at
            // once, so ARouter.init on the next line already sees the set.
            cache.edit().putStringSet(Consts.AROUTER_SP_KEY_MAP, names)
                    .putString("LAST_VERSION_NAME", info.versionName).putInt("LAST_VERSION_CODE", info.versionCode).apply();
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, nothing at all is written and the cache stays empty.
            e.printStackTrace();
        }
    }

    /**
     * The first call creates the object and every later call returns that same object.
     */
    public static AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    /**
     * 设置初始化回调
     *
     * @param callback 回调
     */
    public void setCallback(ModuleCallback callback) {
        this.callback = callback;
    }

    public void refreshSkuTags() {
        // Passing -10000 means no sku is excluded, and true makes updateSkuTags actually build the
        // tags instead of returning early.
        updateSkuTags(-10000, true);
    }

    /** After a logout the tags are built again (unlog, norm). */
    public void onLogout() {
        refreshSkuTags();
    }

    /**
     * 获取初始化回调
     *
     * @return 回调
     */
    public ModuleCallback getCallback() {
        return callback;
    }
    public void initAppInfo() {

        // Every AppInfoApi method reads AppConfig or its holder when it is called, not when it is
        // registered. Its answers therefore follow any later changes to AppConfig.
        AppTypeUtils.init(new AppInfoApi() {
            @Override
            public String getDeviceId() {
                return DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
            }

            @Override
            public int getShareIcon() {
                return R.drawable.v3_0_ic_share_launcher;
            }

            @Override
            public boolean isDebugChannel() {
                // The value compared is AppConfig's environment, which getChannel below returns.
                // That environment must be non-null, because equals is called on it.
                return getChannel().equals("debug");
            }

            @Override
            public int getPlatformId() {
                String environment = AppConfig.getInstance().getAppKey();
                // The platform id is chosen by app key: "release" gives the first value, "rdtest"
                // gives the second, and any other key gives the third. For example, "test" gives
                // 127474.
                return "release".equals(environment) ? 258546 : "rdtest".equals(environment) ? 193010 : 127474;
            }

            @Override
            public int getAppType() {
                return AppConfig.getInstance().getAppId();
            }

            @Override
            public String getAppName() {
                // This relies on AppContextHolder having been filled by initToolCore, which init
                // calls before initAppInfo.
                return AppContextHolder.getContext().getString(R.string.app_name);
            }

            @Override
            public String getChannel() {
                return AppConfig.getInstance().getEnvironment();
            }

            @Override
            public String getVersionName() {
                return AppConfig.getInstance().getChannel();
            }
        }, false);
    }

    public void initClassModule(Context context) {
        // Logged at error level as a visible marker that the class module set-up has started.
        Log.e("appinit", "initClassModule.........................");
        // The class module asks the app through this CustomHomeCallBack. Most answers are fixed
        // constants or do nothing. Only the sku name, the xnType check, the navigation event, the
        // student sync and the subject reset touch app data.
        TormeVelFrameHelper.getInstance().init(new CustomHomeCallBack() {
            @Override
            public List<Integer> getValidClassId() {
                return null;
            }

            @Override
            public boolean isShowLearnReport() {
                return false;
            }

            @Override
            public boolean isShowAgreement() {
                return true;
            }

            @Override
            public boolean isSkuHasJF(long sku) {
                return false;
            }

            @Override
            public boolean isShow518WXGZH() {
                return false;
            }

            @Override
            public boolean isSkuHasSP(long sku) {
                return false;
            }

            @Override
            public long getMenuIdBySkuId(long skuId) {
                return 0;
            }

            @Override
            public boolean isShowClassCheck() {
                return false;
            }

            @Override
            public int getCourseHomeAdPosition() {
                return 0;
            }

            @Override
            public String getClassListFragment() {
                return null;
            }

            @Override
            public String getWxOpenID() {
                return null;
            }

            @Override
            public String getSkuNameById(long skuId) {
                // The skuId argument is ignored. The name of whatever sku UserIdUtils has stored
                // is returned for any id.
                return UserIdUtils.getSkuName(context);
            }

            @Override
            public boolean isSkuHasZx(long sku) {
                // The same cached "xnType" value answers for every sku. "1" gives true, while a
                // missing value or any other value gives false.
                String xnType = ParamConfigLoader.getInstance().getCachedValue(context, "xnType");
                return "1".equals(xnType);
            }

            @Override
            public void jumpToVideoList(long sku) {
                // The jump is only an EventBus post. Whatever subscribes to NavigationEvent does
                // the actual navigation, and the sku is not passed along.
                EventBus.getDefault().post(new NavigationEvent(1, 0));
            }

            @Override
            public List<ClassListBean> handleCustomClassList(List<ClassListBean> list) {
                // The list is returned unchanged, so no class is added or filtered out.
                return list;
            }

            public boolean isSkuHasBDC(long l) {
                return false;
            }

            public boolean isSkuHasBJGG(long l) {
                return false;
            }

            public boolean isSkuHasTK(long l) {
                return false;
            }

            public boolean isShowClassQBank() {
                return true;
            }

            public boolean isShowClassVideo() {
                return true;
            }

            public void jumpToQbankHome(long sku) {
                // The sku is not used, and the question bank home is opened the same way for every
                // sku.
                QbankTransferHelper.toHomePage();
            }

            public void jumpAudioPage(Context context) {
            }

            @Override
            public void initAudioPlayer() {
            }

            public Typeface getFontStyle(String fontName, String fontPath) {
                return null;
            }

            public void updateUseByRollCardInfo(RollCardInfoEntity rollCardInfo) {
            }

            public AudioAllBean getAudioData() {
                return null;
            }

            public void setAudioData(AudioAllBean audioData) {
            }

            public void updateUserName(String userName) {
            }

            // This callback parameter shadows AppInitializer's callback field, and the field is
            // not touched here.
            public void getStduentIdByNet(ResultCallback callback) {
                // The caller is told it succeeded with null, 0 and false once the sync reports
                // finished. The sync result itself is not inspected.
                StudentInfoSync.syncStudentInfo(new StudentInfoSync.SyncCallback() {
                    @Override
                    public void onSyncFinished() {
                        if (callback != null) {
                            callback.successCallBack(null, 0, false);
                        }
                    }
                });
            }

            @Override
            public void resetTkSkuInfo(int i) {

            }

            public void resetTkSubjectData(int skuId, String subjectName, int subjectId) {
                // The sku is stored as current first. After that, the subject name and id, and
                // then the subject, are stored under that same sku.
                UserIdUtils.setSku(context, skuId);
                UserIdUtils.setSubjectInfo(context, skuId, subjectId, subjectName);
                UserIdUtils.setSubject(context, skuId, subjectId);
            }

            public void syncSkuInfo(long skuId) {
            }

            @Override
            public boolean isShowExportQBank() {
                return false;
            }

            public void setClassReportRankNotice(String notice) {
            }

            public void registerBuglyForAudioFlutter(Object target) {
            }

            @Override
            public void toAnswerPage(HashMap hashMap) {
            }

            @Override
            public void toForumHomeActivity(int type, String name) {
            }

            @Override
            public void jumpWxRemindAction() {

            }

            @Override
            public void jumpWxGZHBindAction() {

            }

            @Override
            public void jumpIntegralHomeAction() {

            }

        });
    }

    /**
     * init does not call this. It sets the same API env, app context and app type as
     * initUserConfig. However, USERID here comes from SsxCommonHelper whether or not a user is
     * logged in.
     */
    public void initBaseConfig(Application application) {
        Utils.getApp();
        Utils.init(application);

        String env = AppConfig.getInstance().getAppKey();
        ApiEnvHelper.INSTANCE.setAPI_ENV(env);
        ApplicationHelper.Companion.setMAppContext(application);
        AppTypeHelper.INSTANCE.setAPP_TYPE(AppConfig.getInstance().getAppId());
        UserHelper.INSTANCE.setUSERID(SsxCommonHelper.getUserId());
    }

    public void initDownManager(Context context, Application application) {

        // The download manager is set up before DownloadUtils and CoreSetup, and before the
        // delayed network observer, which forwards to it.
        DuiaDownManager.getInstance().init(context);

        DownloadUtils.init();//初始化下载
        CoreSetup coreSetup = new CoreSetup();
        coreSetup.init(context, 2);
        //开启一次网络监听
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkWatcher.getInstance().register(new NetworkWatcher.NetworkObserver() {
                    @Override
                    public void change(NetworkWatcher.NetType type) {
                        // Each network type change is handed to the download manager as it is.
                        DuiaDownManager.getInstance().onNetChange(type);
                    }
                });
            }
        }, 1500);
    }

    /**
     * API env, app context and app type come from AppConfig. The sku fields come from the stored
     * BigMainBean, and the user fields depend on login state.
     */
    public void initUserConfig(Context context) {
        ApiEnvHelper.INSTANCE.setAPI_ENV(AppConfig.getInstance().getAppKey());
        ApplicationHelper.Companion.setMAppContext(context);
        AppTypeHelper.INSTANCE.setAPP_TYPE(AppConfig.getInstance().getAppId());
        BigMainBean bean = BigMainBeanManager.getInstance().getBeanBySku(context);
        // Without a stored bean, the SkuHelper fields keep whatever values they already had.
        if (bean != null) {
            SkuHelper.INSTANCE.setSKU_ID_CURRENT(bean.getSku());
            SkuHelper.INSTANCE.setGROUP_ID(bean.getGroupId());
            SkuHelper.INSTANCE.setSKU_NAME(bean.getSkuName());

        }
        if (SsxCommonHelper.isUserLoggedInAndReady()) {
            UserHelper.INSTANCE.setUSERID(LoginUserInfoHelper.getInstance().getUserId());
            // A null or empty stored password becomes "", so UserHelper never gets a null password
            // from this branch.
            UserHelper.INSTANCE.setPASSWORD(TextUtils.isEmpty(SsxCommonHelper.getPassword()) ? "" : SsxCommonHelper.getPassword());

            // VIP here means the logged-in user owns the current sku as read from SsxPreferences.
            UserHelper.INSTANCE.setUSER_IS_SKUVIP(LoginUserInfoHelper.getInstance().hasSku(SsxPreferences.getCurrentSku(context)));
        } else {
            // When logged out, the id 0, an empty password and non-VIP are written, so no earlier
            // user's values remain.
            UserHelper.INSTANCE.setUSERID(0);
            UserHelper.INSTANCE.setPASSWORD("");
            UserHelper.INSTANCE.setUSER_IS_SKUVIP(false);
        }


    }


    public void initLoginSdk(Application application) {
        // The login SDK gets its app type, API env, user agent and device data from AppConfig. The
        // main activity is given as a class-name string. The listener below only records
        // analytics, the one-key flag and the guest path.
        PreLoginHelper.getInstance().init(
                LoginManager.builder()
                        .appType(AppConfig.getInstance().getAppId())
                        .apiEnv(AppConfig.getInstance().getAppKey())
                        .userAgent(AppConfig.getInstance().getUserAgent())
                        .application(application)
                        .mainActivity("com.evdanix.ssx.app_ssx.ui.SSXMainActivity")
                        .loginSource(2)
                        .wxLogin(true, AppConfig.getInstance().getClientId(), AppConfig.getInstance().getDeviceNo())
                        .oneKeyLogin("00000212", AppConfig.getInstance().getImei())
                        .showPrivacy(true)
                        .showThirdLogin(true)
                        .listener(new LoginManager.LoginListener() {
                            @Override
                            public void onLoginClick(LoginManager.LoginClickType loginType) {
                                if (loginType == LoginManager.LoginClickType.ONEKEY_LOGIN_CLICK) {
                                    MobclickAgent.onEvent(application, "One_click_Login_button");
                                    // The preference "is_one_key_login" records which button was
                                    // pressed last. Other click types leave it and the analytics
                                    // as they were.
                                    SpHelper.putBoolean(application, "is_one_key_login", true);
                                } else if (loginType == LoginManager.LoginClickType.COMMON_LOGIN_CLICK) {
                                    MobclickAgent.onEvent(application, "Login_button");
                                    SpHelper.putBoolean(application, "is_one_key_login", false);
                                }

                            }

                            @Override
                            public void onShow(LoginManager.LoginShowType loginShowType) {
                                if (loginShowType == LoginManager.LoginShowType.ONEKEYLOGIN_SHOW) {
                                    // The flag is set here so that a later LOOK_LOOK event can
                                    // tell which pop-up was showing.
                                    oneKeyLoginShowing = true;
                                    MobclickAgent.onEvent(application, "One_click_Login_Pop_up_pv");
                                    MobclickAgent.onEvent(application, "Pop_up8_pv");
                                } else if (loginShowType == LoginManager.LoginShowType.CUSTOMLOGIN_SHOW) {
                                    oneKeyLoginShowing = false;
                                    MobclickAgent.onEvent(application, "Login_Pop_up_pv");
                                    MobclickAgent.onEvent(application, "Pop_up9_pv");
                                } else if (loginShowType == LoginManager.LoginShowType.LOOK_LOOK) {
                                    GuideActivity.T = false;
                                    EventBus.getDefault().post(new LoginTypeEvent(1));
                                    // The sku held by UserIdUtils is copied into SsxPreferences as
                                    // the current sku, narrowed from long to int.
                                    SsxPreferences.setCurrentSku(application, (int) UserIdUtils.getSku(application));
                                    // For example, an ONEKEYLOGIN_SHOW followed by LOOK_LOOK
                                    // records the one-click "next button" event. If
                                    // CUSTOMLOGIN_SHOW was shown last, the other event is
                                    // recorded.
                                    if (oneKeyLoginShowing) {
                                        MobclickAgent.onEvent(application, "One_click_Login_Pop_up_next_button");
                                    } else {
                                        MobclickAgent.onEvent(application, "Login_Popp_up_next_button");
                                    }

                                    // The path must match a route in ARouter's table, which init
                                    // seeded and loaded before any of these callbacks could run.
                                    ARouter.getInstance().build("/ssx/main/SSXMainNewActivity").navigation();
                                }
                            }
                        }));
    }

    public void initMock(Context context) {
        String environment = AppConfig.getInstance().getAppKey();
        // MockHelper gets an implementation bound to the context that was passed in.
        MockHelper.init(new MockCallBackImpl(context));
    }

    public void initViewingHours(Application application) {
        // The viewing-hours module gets two maps. activityMap is keyed by the simple name
        // "CourseFragment", while the price map is keyed by PayWebActivity's fully qualified class
        // name.
        HashMap<String, String> activityMap = new HashMap<>();
        String courseList = "CourseFragment";
        activityMap.put(courseList, "goods_list");
        HashMap<String, String> machinePirceMap = new HashMap<>();
        String machinePrice = PayWebActivity.class.getName();
        machinePirceMap.put(machinePrice, "scene");

        ActivityViewingHoursApi.Companion.getDISTINCT_ACTIVITY_MAP();
        new ActivityViewingHoursApi().init(application, machinePirceMap, activityMap);
    }

    public void initToolCore(Application application) {
        // AppContextHolder is filled here because later callbacks, such as getAppName, read their
        // context from it.
        AppContextHolder.getInstance().init(application);
        ServerTimeSync.requestSystemTime();
    }

    public void initAdTongji(Application application) {
        AdTongjiHelper.getInstance().init(application, AppConfig.getInstance().getAppId(), AppConfig.getInstance().getAppKey(),
                new AdTongjiHelper.Callback() {
                    @Override
                    public void onSkuResolved(int sku) {
                        //设置xuenimao的sku
                        XnTongjiUtils.setSku(application, sku);
                        if (sku != -1) {
                            // App id 8 stores the value as the virtual sku, and every other app id
                            // stores it as the current sku. For example, sku 12 with app id 3
                            // becomes the current sku.
                            if (AppConfig.getInstance().getAppId() == 8) {
                                SsxPreferences.setCurrentVirtualSku(application, sku);
                            } else {
                                SsxPreferences.setCurrentSku(application, sku);
                            }
                        }
                    }

                    @Override
                    public void onNavigateMain(Activity activity) {
                        // The activity argument is not used. The navigation is built from the
                        // route path alone.
                        ARouter.getInstance().build("/ssx/main/SSXMainNewActivity").navigation();
                    }
                });
    }

    public void initLiving(Application application, String skuNameLiving) {
        this.application = application;
        // The reflective lifecycle callbacks can be null, and in that case only this class's own
        // activityCallbacks are registered.
        Application.ActivityLifecycleCallbacks  livingCycle = APPReflect.initLivingCycle("com.evdanix.ssx.app_ssx.ui.SSXMainActivity");
        if (livingCycle != null) {
            application.registerActivityLifecycleCallbacks(livingCycle);
        }
        // activityCallbacks is a field initializer, so it is already set when the singleton is
        // built and is non-null here.
        application.registerActivityLifecycleCallbacks(activityCallbacks);
        // The living module gets the app key, app id and environment from AppConfig, plus a fixed
        // false for "ifHasIntgral".
        HashMap<String, Object> apkParams = new HashMap<>();
        apkParams.put("env", AppConfig.getInstance().getAppKey());
        apkParams.put("appType", AppConfig.getInstance().getAppId());
        apkParams.put("channel", AppConfig.getInstance().getEnvironment());
        apkParams.put("ifHasIntgral", false);
        APPReflect.initLivingCreater(apkParams);

    }

    /**
     * These callbacks track the resumed activity and post guide events. The events fire when one
     * of three login-related screens is created or destroyed; the other lifecycle hooks do
     * nothing.
     */
    Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            // Each resume overwrites the stored top activity and marks the app as visible.
            TopActivityHolder.getInstance().setActivity(activity, "com.evdanix.ssx.app_ssx.ui.main.SSXMainActivity");
            TopActivityHolder.getInstance().setAppVisible(true);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The concatenated literals are the three full class names. A destroyed screen posts
            // ALLOW_SHOW.
            if (activity.getComponentName().getClassName().equals("com.chuanglan.shanyan_sdk.view" +
                    ".CTCCPrivacyProtocolActivity") || activity.getComponentName().getClassName().equals("duia" +
                    ".duiaapp.login.core.view.NormalWebViewActivity") || activity.getComponentName().getClassName()
                    .equals("duia.duiaapp.login.ui.userlogin.login.view.LoginActivity")) {
                EventBus.getDefault().post(new GuideShowLoginEvent(GuideShowLoginEvent.GuideShowLoginType.ALLOW_SHOW));

            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // When one of the same three screens is created, FORBID_SHOW is posted. Together the
            // two events bracket each screen's lifetime.
            if (activity.getComponentName().getClassName().equals("com.chuanglan.shanyan_sdk.view" +
                    ".CTCCPrivacyProtocolActivity") || activity.getComponentName().getClassName().equals("duia" +
                    ".duiaapp.login.core.view.NormalWebViewActivity") || activity.getComponentName().getClassName()
                    .equals("duia.duiaapp.login.ui.userlogin.login.view.LoginActivity")) {
                EventBus.getDefault().post(new GuideShowLoginEvent(GuideShowLoginEvent.GuideShowLoginType.FORBID_SHOW));

            }
        }
    };

    public void initShareAndUser(Application application) {
        LunTanAppUtils.ininApplication(application);
        // Sharing is switched on for every launch, with no condition.
        ShareHelper.Companion.setIS_NEAD_SHARE(true);
        // This runs after initUserConfig in init, so these UserHelper values are the ones that
        // remain. Here VIP comes from isCurrentSkuVip, not from hasSku.
        if (SsxCommonHelper.isUserLoggedInAndReady()) {
            UserHelper.INSTANCE.setUSERID(SsxCommonHelper.getUserId());
            UserHelper.INSTANCE.setPASSWORD(TextUtils.isEmpty(SsxCommonHelper.getPassword()) ? "" : SsxCommonHelper.getPassword());
            UserHelper.INSTANCE.setUSER_IS_SKUVIP(SsxCommonHelper.isCurrentSkuVip(application));
        } else {
            UserHelper.INSTANCE.setUSERID(0);
            UserHelper.INSTANCE.setPASSWORD("");
            UserHelper.INSTANCE.setUSER_IS_SKUVIP(false);
        }

    }

    /**
     * Both keys stay null until setMobKeys stores them, so setMobKeys must be called before
     * initMobSdk.
     */
    String mobAppKey;
    String mobAppSecret;

    public void initMobSdk(Context context) {
        MobSDK.init(context, mobAppKey, mobAppSecret);
    }

    public void initOciCallbacks(Context context) {
        // The open-class store hands work to the playback helper: addClass starts record playback
        // and removeClass starts live playback. Nothing is stored, which is consistent with
        // getCount returning 0 and clear doing nothing.
        OpenClassStoreHolder.initStore(new OpenClassStore() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public boolean isExpired(long purchaseTime) {
                return true;
            }

            @Override
            public int getStatus() {
                return 0;
            }

            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public void clear() {
            }

            @Override
            public void addClass(OpenClassesEntity openClassesEntity) {
                TormeVelFrameHelper.playOciRecord(openClassesEntity);
            }

            @Override
            public void removeClass(OpenClassesEntity openClassesEntity) {
                TormeVelFrameHelper.playOciLiving(openClassesEntity);
            }

            @Override
            public String getCurrentClassName() {
                String xnType = ParamConfigLoader.getInstance().getCachedValue(context, "xnType");
                // An empty or missing cached "xnType" is reported as "1", so a non-empty name is
                // always returned.
                return TextUtils.isEmpty(xnType) ? "1" : xnType;
            }
        });
    }

    public void initOffline(Application app) {
        // If DaoManager setup throws, the stack trace is printed and the offline helper is still
        // registered.
        try {
            DaoManager.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OfflineFrameHelper.getInstance().init(new OfflineCallBack() {
            @Override
            public void toRecord(ClassDownedBean bean) {
                String filePath;
                int videoType;
                // downType 20 is handled as audio (type 1) and its path is used as it is. Every
                // other type is handled as video (type 2) and needs the record.xml file.
                if (bean.getDownType() == 20) {//音频
                    videoType = 1;
                    filePath = bean.getFilePath();
                } else {
                    videoType = 2;//视频类型 1:音频  2：视频
                    // Any path that already contains "record.xml" is kept. Otherwise the name is
                    // appended, so "/d/c12" becomes "/d/c12" + separator + "record.xml".
                    filePath = bean.getFilePath().contains("record.xml") ?
                            bean.getFilePath()
                            : bean.getFilePath() + File.separator + "record.xml";
                }
                // The class id is parsed into two int arguments, so a class id that is not numeric
                // throws NumberFormatException here. A classArg1 of 2 gives the first argument
                // true. A null custom JSON makes Gson return null for the extra info.
                TormeVelFrameHelper.playCourseRecord(bean.getClassArg1() == 2, Integer.parseInt(bean.getClassID()), Integer.parseInt(bean.getClassID()),
                        (int) bean.getCourseId(), bean.getClassName(), bean.getChapterName(),
                        bean.getCourseName(), null, null, bean.getGroupId(), true, videoType, true, filePath,
                        new Gson().fromJson(bean.getCustomJson(), CourseExtraInfoBean.class), (int) bean.getSkuId(), null);
                // The statistics event is reported only after the playback call has returned
                // without throwing.
                StatisticsHelper.reportEvent("离线课", "2");
            }

            @Override
            public void toLogin(Bundle bundle) {
                // The login is opened with the current sku from UserIdUtils and fixed
                // "video_index" and "other" values.
                SsxCommonHelper.startLoginWithBundle(app, bundle, (int) UserIdUtils.getSku(app), "video_index", "other");
            }

            @Override
            public void toMockRecord(ClassDownedBean bean) {
            }

            @Override
            public void toAudioPlay(ClassDownedBean bean) {
                TormeVelFrameHelper.playAudioCache(bean);
            }

            @Override
            public boolean isShowBook() {
                return true;
            }

            @Override
            public OfflineVideoRecord findVideoRecordById(int skuId, long vipClassId, int courseId) {
                VideoRecordingBean bean = TormeVelFrameHelper.getVideoRecordById(skuId, vipClassId, courseId);
                // A missing recording gives null. Otherwise its progress, length and maximum
                // progress are copied into the offline record.
                if (bean != null) {
                    return new OfflineVideoRecord(bean.getProgress(), bean.getVideoLength(), bean.getMaxProgress());
                } else {
                    return null;
                }

            }
        });
    }

    public void initEnvConfig(Context context, String environment) {
        // The retry count is 3 for release, 2 for rdtest and 1 for anything else. Unlike the other
        // methods here, the comparison ignores case, so "RELEASE" also gets 3.
        if ("release".equalsIgnoreCase(environment)) {
            UpdateConfigSetter.setRetryCount(3);
        } else if ("rdtest".equalsIgnoreCase(environment)) {
            UpdateConfigSetter.setRetryCount(2);
        } else {
            UpdateConfigSetter.setRetryCount(1);
        }
        ParamConfigLoader.getInstance().requestParamsWithCallback(context, new ParamConfigLoader.ParamCallback() {
            @Override
            public void onParamsLoaded(Map<String, String> params) {
                // The loaded online parameters are only logged as JSON. Later reads use
                // ParamConfigLoader's cached values.
                LogUtils.errorTagged("onLineConfig", new GsonBuilder().create().toJson(params));
            }
        });

    }

    public void initQbank(Context context) {
        //初始化题库
        // the ssx question bank (ssxqbank): its context and local bank, its servers, the sku and the user
        SSXQbank.initialize(context);
        // Server, sku and user are set only after initialize has received the context.
        SSXQbank.initServerCode(SSXQbank.SERVER_CODE_zhengShi);
        SSXQbank.initSku((int) UserIdUtils.getSku(context), UserIdUtils.getSkuName(context), 0);
        // VIP state is passed as the string "1" or "0".
        SSXQbank.initUser(LoginUserInfoHelper.getInstance().getUserId(), UserIdUtils.isVip(context) ? "1" : "0");
        //广告banner
        ADBannerAPI.Companion.getInstance().setAdClickListener(new IOnADClickListener() {
            @Override
            public boolean onADClick(@NotNull ADClickEvent adClickEvent) {
                ADBanner adBanner = adClickEvent.getAdBanner();
                // The banner click is sent as a broadcast with action "<package
                // name>.QBANK_ACTION" and the banner as JSON under "BannerData". It goes both
                // through LocalBroadcastManager and through context.sendBroadcast.
                String action = context.getPackageName() + ".QBANK_ACTION";
                Intent intent = new Intent(action);
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                intent.putExtra("BannerData", gson.toJson(adBanner));
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                context.sendBroadcast(intent);
                return false;
            }
        });
        // The question-bank config is switched on before the init callback is registered.
        QbankConfig.getInstance(context).setEnabled(true);
        QbankInitHelper.Companion.init(new QbankInitCallBack() {

            @Override
            public boolean isShowGHS() {
                return false;
            }

            @Override
            public boolean isShowAi() {
                String cachedValue = ParamConfigLoader.getInstance().getCachedValue(context, "icon_position_new");
                // For example, "home_ai_x" contains "_ai" and gives true. Unlike
                // getCurrentClassName there is no empty check, so the cached value must be
                // non-null.
                return cachedValue.contains("_ai") || cachedValue.contains("ai_");

            }

            @Override
            public int getMockRankPosterviewPosition() {
                return 14;
            }

            @Override
            public int getReportBannerPosition() {
                return 16;
            }

            @Override
            public boolean isShowRobot() {
                return true;
            }

            @Override
            public int getBannerPosition() {
                return 8;
            }

            @Override
            public void refreshVipState(@NonNull QbankServeListener<Boolean> qbankServeListener) {
                // Once the student sync reports finished, the listener always gets true, whatever
                // the sync fetched.
                StudentInfoSync.syncStudentInfo(new StudentInfoSync.SyncCallback() {
                    @Override
                    public void onSyncFinished() {
                        qbankServeListener.onSuccess(true);
                    }
                });
            }

            @NotNull
            @Override
            public String getWxAppId() {
                return AppConfig.getInstance().getUserId();
            }

            @NonNull
            @Override
            public String getSpeechAppId() {
                return "YOUR_SPEECH_APP_ID";
            }
        });
    }

    public void setMobKeys(Context context, String mobAppKey, String mobAppSecret) {
        // Only the keys are stored; the context argument is not kept.
        this.mobAppKey = mobAppKey;
        this.mobAppSecret = mobAppSecret;
    }

    public void initThreeInOne(Context context) {
        ThreeInOneInitHelper.Companion.init(new ThreeInOneInitCallBack() {
            @Override
            public void acqGatherBack(@NonNull AcqGatherImpl acqGatherImpl) {
                // The value named userId holds the current sku from UserIdUtils, narrowed from
                // long to int.
                int userId = Long.valueOf(UserIdUtils.getSku(context)).intValue();
                // Position and scene are read back through the helper's registered callback, so
                // this only works after init has stored it. Errors go to acqGatherBackErro through
                // a method reference.
                AcqService.gatherAcqLink(userId, ThreeInOneInitHelper.Companion.getInstance().getThreeInOneInitCallBack().getMiniProgramPosition(), ThreeInOneInitHelper.Companion.getInstance().getThreeInOneInitCallBack().getMiniProgramScene(), true, acqGatherImpl::acqGatherBackErro);
            }

            @NotNull
            @Override
            public String getMiniProgramPosition() {
                return "r_zkzxxzc_myregister";
            }

            @NotNull
            @Override
            public String getMiniProgramScene() {
                return "my_index";
            }

            @Override
            public int getLeftAdPosition() {
                return 5;
            }

            @Override
            public int getRightTopAdPosition() {
                return 6;
            }

            @Override
            public int getRightBottomAdPosition() {
                return 7;
            }

            @NotNull
            @Override
            public String getWxAppId() {
                return AppConfig.getInstance().getUserId();
            }
        });
    }

    public void initXlog(Context context) {
        try {

            // Native library loading is attempted first. A thrown Exception is printed, and set-up
            // continues.
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both paths are under the app's internal files directory: "appxlog" for logs and
        // "cachexlog" for the cache.
        final String SDCARD = context.getFilesDir() + "";

        final String logPath = SDCARD + File.separator + "appxlog";
        final String cachePath = context.getFilesDir() + File.separator + "cachexlog";

        // In debug, debug-level logs are written and also echoed to the console. Otherwise only
        // info level and above are written, with no console output.
        if (AppConfig.getInstance().isDebug()) {
            Xlog.appenderOpen(Xlog.LEVEL_DEBUG, Xlog.AppednerModeAsync, cachePath, logPath, "MarsSample", 7, "");
            Xlog.setConsoleLogOpen(true);
        } else {
            Xlog.appenderOpen(Xlog.LEVEL_INFO, Xlog.AppednerModeAsync, cachePath, logPath, "MarsSample", 7, "");
            Xlog.setConsoleLogOpen(false);
        }

        // Mars Log calls are routed to Xlog only after the appender has been opened above.
        com.tencent.mars.xlog.Log.setLogImp(new Xlog());

    }

    public void initXnTongjiSdk(Context context, boolean isTestForSBT) {
        String env = AppConfig.getInstance().getAppKey();
        // The flag is 3 for "test", 2 for "rdtest" and 1 for any other key, so "release" gives 1.
        int flag = 1;
        if ("test".equals(env)) {
            flag = 3;
        } else if ("rdtest".equals(env)) {
            flag = 2;
        }
        XnTongjiUtils.init(context, flag, AppConfig.getInstance().getAppId(), AppConfig.getInstance().getEnvironment(), isTestForSBT);
    }
    /**
     * 根据环境、登录状态、会员状态和 sku 组装标签
     *
     * @param skuId       需要排除的 sku，-10000 表示不排除
     * @param forceUpdate 为 false 时不做任何处理
     */
    public void updateSkuTags(int skuId, boolean forceUpdate) {
        // The context is read even on the early-return path. With forceUpdate false nothing else
        // happens.
        Context context = AppConfig.getInstance().getContext();
        if (!forceUpdate) {
            return;
        }
        Set<String> includeTags = new HashSet<>();//包含的标签
        Set<String> excludeTags = new HashSet<>();//不包含的标签
        String env = AppConfig.getInstance().getAppKey();
        // For example, with "rdtest", a logged-in non-VIP user, current sku 5 and skuId -10000,
        // the included tags are {rd, android, login, norm, sku5} and the excluded tags are {prod,
        // test, unlog, vip}.
        if ("test".equals(env)) {
            //激活测试环境
            includeTags.add("test");
            excludeTags.add("prod");
            excludeTags.add("rd");
        } else {
            if ("rdtest".equals(env)) {
                //激活准生产环境
                includeTags.add("rd");
                excludeTags.add("prod");
            } else {
                //激活生产环境
                includeTags.add("prod");
                excludeTags.add("rd");
            }
            // Every environment except "test" excludes the "test" tag.
            excludeTags.add("test");
        }
        //激活android标签
        includeTags.add("android");
        //激活是否登录标签
        String login_tag = SsxCommonHelper.isUserLoggedInAndReady() ? "login" : "unlog";
        String unlogin_tag = SsxCommonHelper.isUserLoggedInAndReady() ? "unlog" : "login";
        includeTags.add(login_tag);
        // Each login tag is included and its opposite excluded, so "login" and "unlog" never end
        // up in the same set.
        excludeTags.add(unlogin_tag);
        //激活是否会员标签
        String vip_tag = SsxCommonHelper.isCurrentSkuVip(context) ? "vip" : "norm";
        String norm_tag = SsxCommonHelper.isCurrentSkuVip(context) ? "norm" : "vip";
        includeTags.add(vip_tag);
        excludeTags.add(norm_tag);
        //激活sku标签
        int currentSku = SsxPreferences.getCurrentSku(context);
        includeTags.add("sku" + currentSku);
        // The given sku is excluded only when it is real and differs from the current one. For
        // example, skuId 7 with current sku 5 adds "sku7" to the excluded set.
        if (skuId == -10000 || skuId == currentSku) {
        } else {
            excludeTags.add("sku" + skuId);
        }
    }

    /**
     * The interface is stored with setCallback and handed out by getCallback. Its onResult
     * receives a context and a ModuleApi.
     */
    public interface ModuleCallback {
        void onResult(Context context, ModuleApi api);
    }
}
