/*
 * Static helpers that open this library's screens, send its broadcasts and check the running
 * tasks. Each jump method builds an explicit Intent for one activity, adds the caller's values as
 * extras and starts it from the given Context. Some put the extras directly on the Intent; others
 * nest them in a Bundle stored under the key "bundle", so the receiver must read that Bundle
 * first. The send methods post implicit broadcasts whose action is the host package name plus a
 * ".kjb." suffix. The class keeps no state, so calls can come in any order.
 */
package com.evdanix.duiba.kjb_lib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.duiba.kjb_lib.activity.CategoryListActivity;
import com.evdanix.duiba.kjb_lib.activity.CustomTopicActivity;
import com.evdanix.duiba.kjb_lib.activity.HeCenterActivity;
import com.evdanix.duiba.kjb_lib.activity.LunTanHomeActivity;
import com.evdanix.duiba.kjb_lib.activity.MyCollectActivity;
import com.evdanix.duiba.kjb_lib.activity.MyTopicActivity;
import com.evdanix.duiba.kjb_lib.activity.NewsDetailActivity;
import com.evdanix.duiba.kjb_lib.activity.ReplyMyActivity;
import com.evdanix.duiba.kjb_lib.activity.SendTopicActivity;
import com.evdanix.duiba.kjb_lib.activity.ShowImageArrayActivity;
import com.evdanix.duiba.kjb_lib.activity.ShowLocalPicListActivity;
import com.evdanix.duiba.kjb_lib.activity.TopicListActivity;
import com.evdanix.duiba.kjb_lib.activity.WebViewActivity;
import com.evdanix.kj.kjb.activity.util.KJBVideoActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <h1>Intent跳转工具类<h1>
 */
public class IntentUtil {

    /**
     * 跳转至首页
     */
    public static void jumpKjbLibHomeActivity(Context context, int... homeCatesDataTypes) {
        Intent intent = new Intent(context, LunTanHomeActivity.class);
        // A varargs call with no types passes an empty array rather than null, so the length check
        // leaves the extra out; jumpKjbLibHomeActivity(ctx, 1, 2) stores int[]{1, 2}.
        if (homeCatesDataTypes != null && homeCatesDataTypes.length > 0) {
            intent.putExtra("HomeCatesDataTypes", homeCatesDataTypes);
        }
        // No FLAG_ACTIVITY_NEW_TASK is set here, so the context is expected to be an Activity; the
        // platform rejects a start from a plain Context without that flag on most Android
        // versions.
        context.startActivity(intent);
    }

    /**
     * 跳转至板块
     */
    public static void jumpCategoryListActivity(Context context) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        context.startActivity(intent);
    }


    public static void jumpShowLocalPicListActivity(Context context, ArrayList<String> imgUri, int showIndex) {
        Intent intent = new Intent(context, ShowLocalPicListActivity.class);
        intent.putStringArrayListExtra("imgUriArray", imgUri);
        // showIndex goes under the key "vagerIndex", and the image list under "imgUriArray".
        intent.putExtra("vagerIndex", showIndex);
        // Only an Activity context has a task to join, so an Application or Service context gets
        // NEW_TASK and the start can succeed.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转用户中心
     *
     * @param context
     * @param userId
     * @param username
     */
    public static void jumpHeCenter(Context context, int userId, String username, String userImgUrl) {
        Intent intent = new Intent(context, HeCenterActivity.class);
        // The three values sit inside a nested Bundle under "bundle", so the receiver calls
        // getBundleExtra("bundle") and then reads "intValue", "stringValue" and "stringValue02".
        Bundle bundle = new Bundle();
        bundle.putInt("intValue", userId);
        bundle.putString("stringValue", username);
        bundle.putString("stringValue02", userImgUrl);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);

    }


    /**
     * 跳转至新闻详情
     *
     * @param context
     * @param newsId        新闻Id
     * @param isFromRingYu
     * @param paperId       考试清粮试卷参数
     * @param BaoBanPager   报班界面参数
     * @param topiIsBaoban  是不是报班界面的新闻
     */
    public static void jumpNewsDetail(Context context, int newsId, boolean isFromRingYu, int paperId, int BaoBanPager, int topiIsBaoban) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("topicId", newsId);
        // The extra keys do not follow the parameter names: BaoBanPager is stored as
        // "HowManyQuestions", paperId as "paperIdLiao" and isFromRingYu as "isPingLun".
        intent.putExtra("HowManyQuestions", BaoBanPager);
        intent.putExtra("paperIdLiao", paperId);
        intent.putExtra("isPingLun", isFromRingYu);
        intent.putExtra("topiIsBaoban", topiIsBaoban);
        context.startActivity(intent);
    }

    /**
     * 跳转至新闻详情
     *
     * @param context
     * @param newsId        新闻Id
     * @param isFromRingYu
     * @param paperId       考试清粮试卷参数
     * @param BaoBanPager   报班界面参数
     * @param topiIsBaoban  是不是报班界面的新闻
     */
    public static void jumpNewsDetail(Context context, int newsId, boolean isFromRingYu, int paperId, int BaoBanPager, int topiIsBaoban, boolean iskao) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("topicId", newsId);
        intent.putExtra("HowManyQuestions", BaoBanPager);
        intent.putExtra("paperIdLiao", paperId);
        intent.putExtra("isPingLun", isFromRingYu);
        intent.putExtra("topiIsBaoban", topiIsBaoban);
        // This overload writes the same five extras plus "isKaoShiJingHua". The shorter overload
        // leaves that key absent, so the receiver gets whatever default it reads with.
        intent.putExtra("isKaoShiJingHua", iskao);
        context.startActivity(intent);
    }


    /**
     * 跳转至新闻详情
     */
    public static void jumpNewsDetailNewTask(Context context, int newsId, boolean isFromRingYu, int paperId, int BaoBanPager, int topiIsBaoban) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("topicId", newsId);
        intent.putExtra("HowManyQuestions", BaoBanPager);
        intent.putExtra("paperIdLiao", paperId);
        intent.putExtra("isPingLun", isFromRingYu);
        intent.putExtra("topiIsBaoban", topiIsBaoban);
        // setFlags replaces any existing flags rather than adding to them. The flag is always set
        // here, so this variant works from a non-Activity context, unlike the jumpNewsDetail
        // overloads.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void jumpShowImageArrayActivity(Context context, ArrayList<String> imgUri, int showIndex) {
        Intent intent = new Intent(context, ShowImageArrayActivity.class);

        // Same keys as jumpShowLocalPicListActivity, but no context check is made, so no NEW_TASK
        // flag is ever added.
        intent.putStringArrayListExtra("imgUriArray", imgUri);
        intent.putExtra("vagerIndex", showIndex);
        context.startActivity(intent);
    }

    public static void jumpVideoForAskActivity(Context context, String vedioUrl) {
        Intent intent = new Intent(context, KJBVideoActivity.class);
        intent.putExtra("VideoPlayPath", vedioUrl);
        context.startActivity(intent);
    }

    public static void jumpWebViewActivity(Context context, String url, String titleStr, boolean isFromRingYu, String rightBarString, String duiaStarUserName, String duiaStarImgeUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("wevViewUrl", url);
        bundle.putString("titleStr", titleStr);
        // Here isFromRingYu is stored as "IsBaoBan", not "isPingLun". The URL key is spelled
        // "wevViewUrl", and the receiver must use that exact spelling.
        bundle.putBoolean("IsBaoBan", isFromRingYu);
        bundle.putString("rightBarStr", rightBarString);
        bundle.putString("duiaStarUserName", duiaStarUserName);
        bundle.putString("duiaStarUserImgUrl", duiaStarImgeUrl);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Returns true when one of up to 100 running tasks has its top activity in packageName and its
     * base activity's simple class name equal to className. The package comes from topActivity and
     * the class from baseActivity. For example, a task with base LunTanHomeActivity and a top
     * activity in packageName matches className "LunTanHomeActivity".
     */
    public static boolean isNotifiOpenClass(Context context, String packageName, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // On Android 5.0 and later, getRunningTasks returns only the caller's own tasks, so other
        // apps' tasks are not seen.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
        if (tasks != null && tasks.size() > 0) {
            Iterator<ActivityManager.RunningTaskInfo> iterator = tasks.iterator();

            while (iterator.hasNext()) {
                ActivityManager.RunningTaskInfo next = iterator.next();
                String topPackageName = next.topActivity.getPackageName();
                String baseClassName = next.baseActivity.getClassName();

                // Only the part after the last dot is compared, e.g.
                // "com.evdanix.duiba.kjb_lib.activity.LunTanHomeActivity" becomes
                // "LunTanHomeActivity". className must therefore be a simple name, and a name
                // without dots is kept whole.
                String[] split = baseClassName.split("\\.");
                baseClassName = split[split.length - 1];

                // Both the package and the class must match in the same task; the first such task
                // ends the loop with true.
                if (TextUtils.equals(topPackageName, packageName)) {

                    if (TextUtils.equals(baseClassName, className)) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
        // A null or empty task list and a list with no matching task both end in false.
        return false;

    }

    public static void sendShareBroadCast(Context context, String titleStr, String shareUrl, String imageUrl, String shareText) {
        Intent intent = new Intent();
        // The action depends on the host package: for a host named com.example.app it becomes
        // "com.example.app.kjb.share". Receivers must register for that exact string, and no
        // component is set.
        intent.setAction(context.getPackageName() + ".kjb.share");
        Bundle bundle = new Bundle();
        bundle.putString("shareTitle", titleStr);
        bundle.putString("shareUrl", shareUrl);
        bundle.putString("shareTitleImgUrl", imageUrl);
        bundle.putString("shareText", shareText);
        intent.putExtra("bundle", bundle);
        context.sendBroadcast(intent);
    }


    //发送打开直播间广播
    public static void sendLivingSdkBroadCast(Context context, String startTime, String liveId, int classId, int teacherId, boolean isVip, String teacherUrl) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".kjb.livingsdk");
        Bundle bundle = new Bundle();
        bundle.putString("LivingSDK_StartTime", startTime);
        bundle.putString("LivingSDK_liveId", liveId);
        // classId and teacherId travel as ints, while liveId and startTime stay strings, so the
        // receiver must read each with the matching getter.
        bundle.putInt("LivingSDK_classId", classId);
        bundle.putInt("LivingSDK_teacherId", teacherId);
        bundle.putBoolean("LivingSDK_isSkuVip", isVip);
        bundle.putString("LivingSDK_teacher_img", teacherUrl);
        intent.putExtra("bundle", bundle);
        context.sendBroadcast(intent);
    }

    public static void sendXiaoNengBroadCast(Context context) {
        Intent intent = new Intent();
        // This broadcast and the next three carry an action only and no extras.
        intent.setAction(context.getPackageName() + ".kjb.xiaoneng");
        context.sendBroadcast(intent);
    }


    public static void sendLoginBroadCast(Context context) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".kjb.login");
        context.sendBroadcast(intent);
    }

    public static void sendRestartAPPBroadCast(Context context) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".kjb.restartApp");
        context.sendBroadcast(intent);
    }

    public static void jumpSendNews(Context context, int forumId) {
        Intent intent = new Intent(context, SendTopicActivity.class);
        // forumId is stored under "category" as an int, while jumpShauXuan uses the same key for a
        // String name. A receiver reading "category" must expect the type its sender uses.
        intent.putExtra("category", forumId);
        context.startActivity(intent);
    }

    public static void jumpSendNewsForResult(Activity context, int forumId) {
        Intent intent = new Intent(context, SendTopicActivity.class);
        intent.putExtra("category", forumId);
        // Request code 1000 is the value the passed Activity later sees in onActivityResult. This
        // is why this variant takes an Activity and not a Context.
        context.startActivityForResult(intent, 1000);
    }

    public static void jumpShauXuan(Context context, int categoryID, String categoryName, boolean isShowBing) {
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra("categoryID", categoryID);
        intent.putExtra("category", categoryName);
        // isShowBing is stored under "IsShowSendBt".
        intent.putExtra("IsShowSendBt", isShowBing);
        context.startActivity(intent);

    }


    public static void sendJumpEvdayExReceiver(Context context) {
        Intent intent = new Intent();
        // Asks the host app, through an action-only broadcast, to open a screen of its own, since
        // this helper names no class.
        intent.setAction(context.getPackageName() + ".kjb.CallWarFirstActivity");
        context.sendBroadcast(intent);
    }

    public static void sendExamTimeActivityReceiver(Context context) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".kjb.ExamTimeActivity");
        context.sendBroadcast(intent);
    }

    public static void jumpCustomActivity(Context context, int bannerId, String titleStr) {
        Intent intent = new Intent(context, CustomTopicActivity.class);
        Bundle bundle = new Bundle();
        // bannerId and titleStr are nested in a Bundle under "bundle", following the same pattern
        // as jumpHeCenter.
        bundle.putInt("bannerId", bannerId);
        bundle.putString("titleStr", titleStr);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    public static void jumpReplyMyActivity(Context context) {
        Intent intent = new Intent(context, ReplyMyActivity.class);
        context.startActivity(intent);
    }

    public static void jumpMyTopicActivity(Context context) {
        Intent intent = new Intent(context, MyTopicActivity.class);
        context.startActivity(intent);
    }

    public static void jumpMyCollectActivity(Context context) {
        Intent intent = new Intent(context, MyCollectActivity.class);
        context.startActivity(intent);
    }
}
