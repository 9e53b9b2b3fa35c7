/*
 * Turns string jump keys and a few typed requests into screen navigation. handleJump compares the
 * key against fixed names and, depending on the key, opens feedback, switches or routes to a tab
 * of the main screen, opens the forum, shows the new-user benefits dialog, or opens the mock exam
 * pages, sending the user to log in first where needed. Several branches act on the activity
 * currently on top of the stack rather than on the passed context. jumpIfEnabled opens customer
 * service only when a cached remote parameter allows it.
 */
package com.evdanix.ssx.app_ssx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.duiba.luntan.forumhome.ForumHomeActivity;
import com.evdanix.module_frame.mock.MockHelper;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.ssx.app_ssx.ui.dialog.NewRegisterBenefitsDialog;
import com.evdanix.ssx.app_ssx.utils.CustomerServiceUtils;
import com.evdanix.ssx.lib_common.ssx.FeedbackHelper;
import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.ssx.lib_common.utils.NetworkUtils;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;
import com.evdanix.tool_core.helper.RouterHelper;
import com.evdanix.tool_core.helper.TopActivityHolder;

import app.config2.AppConfig;

import event.NavigationEvent;

import app.config.ParamConfigLoader;

import pay.clientZfb.PayInfo;
import pay.freelogin.WapJumpUtils;

import popup.PopupManager;
import popup.PopupTask;

import user.UserHelper2;
import userinfo.UserIdUtils;

import org.greenrobot.eventbus.EventBus;

public class SsxRouter {
    /**
     * 获取当前栈顶activity
     */
    public static Activity getTopActivity() {
        return TopActivityHolder.getInstance().getTopActivity();
    }

    public static void jumpToAi(Context context) {
        // The SKU is read through the application context from AppConfig, not through the passed
        // context, and is sent as its decimal string.
        WapJumpUtils.jumpToAI(context, "" + SsxPreferences.getCurrentSku(AppConfig.getInstance().getContext()));
    }


    public static void jumpToBookDetail(Context context, String url, PayInfo payInfo) {
        // Only the pay type is taken from payInfo, so payInfo must be non-null.
        WapJumpUtils.jumpToBookDetail(context, url, payInfo.getType());
    }


    public static void jumpToGoodsDetail(Context context, String url, PayInfo payInfo) {
        WapJumpUtils.jumpToGoodsDetail(context, url, payInfo.getType());
    }


    /**
     * 处理跳转
     */
    public static void handleJump(Context context, String jumpTo) {
        // jumpTo must be non-null because equals is called on it. A key that matches none of the
        // names below does nothing.
        if (jumpTo.equals("SSXFeedBack")) {
            // Without a connection the feedback page is not opened and only the net_error toast is
            // shown.
            if (NetworkUtils.isConnected(context)) {
                FeedbackHelper.getInstance().openFeedback(context, false);
            } else {
                Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        } else if (jumpTo.equals("SSSLivingList")) {//一起学直播列表
            // When the top activity's simple class name is SSXMainActivity, EventBus tells the
            // running main screen to switch to tab 2. Otherwise the main screen is routed to with
            // extra_select_index 2. The live list, course list and book list branches differ only
            // in this index: 2, 1 and 3.
            if (TopActivityHolder.getInstance().getTopActivity().getClass().getSimpleName().equals("SSXMainActivity")) {
                EventBus.getDefault().post(new NavigationEvent(2, 0));
            } else {
                ARouter.getInstance().build("/ssx/main/SSXMainNewActivity").withInt("extra_select_index", 2).navigation();
            }
        } else if (jumpTo.equals("SSXTK")) {//题库首页
            QbankTransferHelper.toHomePage();
        } else if (jumpTo.equals("SSXCommunity")) {//号角社区
            Activity topActivity = TopActivityHolder.getInstance().getTopActivity();
            // Started from the top activity, so this branch does not need the passed context to be
            // an activity.
            topActivity.startActivity(new Intent(topActivity, ForumHomeActivity.class));
        } else if (jumpTo.equals("VideoList")) {//课程列表
            if (TopActivityHolder.getInstance().getTopActivity().getClass().getSimpleName().equals("SSXMainActivity")) {
                EventBus.getDefault().post(new NavigationEvent(1, 0));
            } else {
                ARouter.getInstance().build("/ssx/main/SSXMainNewActivity").withInt("extra_select_index", 1).navigation();
            }
        } else if (jumpTo.equals("SSXBookList")) {//教材列表
            // The book list jump is skipped entirely unless SsxCommonHelper.isHomeRefresh is set.
            if (!SsxCommonHelper.isHomeRefresh) return;
            if (TopActivityHolder.getInstance().getTopActivity().getClass().getSimpleName().equals("SSXMainActivity")) {
                EventBus.getDefault().post(new NavigationEvent(3, 0));
            } else {
                ARouter.getInstance().build("/ssx/main/SSXMainNewActivity").withInt("extra_select_index", 3).navigation();
            }
        } else if (jumpTo.equals("SSXNewWelfare")) {//新用户福利
            // The dialog needs a support FragmentManager. It is taken from the passed context when
            // that is an AppCompatActivity, else from the top activity when that is a
            // FragmentActivity. With neither, no dialog is shown.
            FragmentManager mFragmentManager = null;
            if (context instanceof AppCompatActivity) {
                AppCompatActivity mActivity = (AppCompatActivity) context;
                mFragmentManager = mActivity.getSupportFragmentManager();
            } else {
                Activity topActivity = getTopActivity();
                if (topActivity instanceof FragmentActivity) {
                    mFragmentManager = ((FragmentActivity) topActivity).getSupportFragmentManager();
                }
            }
            if (mFragmentManager != null) {
                // Queued through PopupManager, tagged with the dialog's simple class name, in the
                // ANY_WHERE scope.
                PopupManager.getInstance().showDialog(mFragmentManager, new NewRegisterBenefitsDialog(), NewRegisterBenefitsDialog.class.getSimpleName(), 1000, PopupTask.Scope.ANY_WHERE);
            }
        } else if (jumpTo.equals("duia_mockhome")) {
            // The user id is narrowed to int by the cast, here and in the history branch.
            MockHelper.getInstance().jumpToDraleLorOrder(context, 0, (int) UserIdUtils.getUserId(context));
        } else if (jumpTo.equals("duia_mockhistory")) {
            // A logged-out user is sent to login instead, with a bundle naming the scene and the
            // register-click tracking position.
            if (UserHelper2.isLoggedIn()) {
                MockHelper.getInstance().jumpToDraleLorHistory(context, 0, (int) UserIdUtils.getUserId(context));
            } else {
                Bundle mBundle = new Bundle();
                mBundle.putString("type", "duiaapp");
                mBundle.putString("task", "finish");
                mBundle.putString("scene", "modeltcont_index");
                mBundle.putString("position", "r_wrmkzc_modelregister");//用于点击注册的统计
                RouterHelper.dispatch(RouterHelper.LOGIN, mBundle);
            }
        }
    }

    /**
     * jumpIfEnabled
     * 只有参数配置开启的时候才会走的跳转逻辑
     */
    public static void jumpIfEnabled(final Context context, final String sessionTheme,
                                     final String sessionWebInfo, final int sessionOpenType,
                                     final String yzurl) {
        // A missing or empty cached value counts as "2", and only "2" opens customer service. For
        // example, no cached value opens it, while "1" makes the call do nothing.
        String learning_consultant = ParamConfigLoader.getInstance().getCachedValue(context, "learning_consultant");
        learning_consultant = TextUtils.isEmpty(learning_consultant) ? "2" : learning_consultant;
        if ("2".equals(learning_consultant)) {
            CustomerServiceUtils.openCustomerService(context, sessionOpenType, yzurl, sessionTheme);
        }
    }
}
