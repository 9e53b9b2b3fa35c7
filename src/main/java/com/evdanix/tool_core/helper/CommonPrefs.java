/*
 * Stores and reads app settings as static accessors over one preference file named
 * "duia_share_common", which it reaches through SpHelper. Each key carries an area prefix (app_,
 * ai_class_, recruit_, tp_video_, login_, banji_), and per-class keys append a class id. Some
 * methods take a Context while others get the application context from AppContextHolder, and both
 * kinds work on the same file. A few values link across methods: setAppPrivateGuide(true) stamps
 * login_effectiveDate, which isLoginEffective compares and isUpdateAgreeEffective combines with
 * the agreement JSON saved by setLoginPrivateGuideUpdate.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;

import com.evdanix.tool_core.entity.UpdateAgreeEntity;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import prefs.SpHelper;

public class CommonPrefs {

    //=================app=================前缀
    /**
     * 设置并获取校招那边简历结束时间
     */
    public static void setAppRecruitCloseTime(Context context,long value){
        SpHelper.putLong(context, "duia_share_common", "app_recruit_close_time", value);
    }
    public static long getAppRecruitCloseTime(Context context) {
        // Returns 0 when no close time has been stored.
        return SpHelper.getLong(context, "duia_share_common", "app_recruit_close_time", 0L);
    }

    public static void setAppAppJson(Context context,String value){
        SpHelper.putString(context,"duia_share_common","app_app_json",value);
    }

    /**
     * The value argument is the default returned when the key has never been written, not a value
     * to store.
     */
    public static String getAppAppJson(Context context,String value){
        return SpHelper.getString(context,"duia_share_common","app_app_json",value);
    }

    public static void setAppAppMapJson(Context context,String value){
        SpHelper.putString(context,"duia_share_common","app_app_map_json",value);
    }

    public static String getAppAppMapJson(Context context,String value){
        return SpHelper.getString(context,"duia_share_common","app_app_map_json",value);
    }
    public static void setAppFlag(Context context,String type,boolean flag){
        // The key is "app_" plus type, so each type string gets its own flag; type "class_tip"
        // lands on the same key that isAppClassTip reads.
        SpHelper.putBoolean(context,"duia_share_common","app_"+type,flag);
    }
    public static boolean isAppFlag(Context context,String type,boolean value){
        return SpHelper.getBoolean(context,"duia_share_common","app_"+type,value);
    }
    public static void setAppPrivateGuide(boolean value){
        // Writing true also records the current wall-clock time as login_effectiveDate, which
        // isLoginEffective later compares against an agreement update's effective date; writing
        // false leaves that time unchanged.
        SpHelper.putBoolean(AppContextHolder.getApp(), "duia_share_common", "app_private_guide_489", value);
        if (value){
            setLoginEffectiveDate(System.currentTimeMillis());
        }
    }
    public static boolean isAppPrivateGuide489() {
        return SpHelper.getBoolean(AppContextHolder.getApp(), "duia_share_common", "app_private_guide_489", false);
    }
    public static void setAppClassReportRankJpush(boolean resume){
        SpHelper.putBoolean(AppContextHolder.getApp(), "duia_share_common", "app_classReportRank_jpush", resume);
    }
    public static boolean isAppClassReportRankJpush(){
        return SpHelper.getBoolean(AppContextHolder.getApp(), "duia_share_common", "app_classReportRank_jpush", false);
    }
    public static boolean isAppClassTip(Context context,boolean value){
        // Reads the key that setAppFlag writes for type "class_tip"; TimerManager passes true as
        // the default, so type-2 tips keep showing until the flag is set false.
        return SpHelper.getBoolean(context,"duia_share_common","app_class_tip",value);
    }
    public static void setAppJobId(Context context,int id){
        // Holds a JobManager job id; TimerManager cancels the job with this id when a tip fires
        // and then resets the id to 0.
        SpHelper.putInt(context,"duia_share_common","app_job_id",id);
    }
    public static int getAppJobId(Context context,int id){
        return SpHelper.getInt(context,"duia_share_common","app_job_id",id);
    }

    //=================智能AI课=================前缀
    /**
     * 设置AI课置顶班级classId
     */
    public static void setTormeVelClassesTopIds(List<Integer> ids) {
        // Every id is followed by the separator, so [3, 7] becomes "3#@LG@#7#@LG@#"; when the list
        // check fails an empty string is stored, which the getter turns back into an empty list.
        if (CollectionUtils.isNotEmpty(ids)) {
            StringBuffer stringBuffer = new StringBuffer();
            for (Integer id : ids) {
                stringBuffer.append(id.intValue());
                stringBuffer.append("#@LG@#");
            }
            SpHelper.putString(AppContextHolder.getApp(), "duia_share_common", "ai_class_classes_top_ids", stringBuffer.toString());
        } else {
            SpHelper.putString(AppContextHolder.getApp(), "duia_share_common", "ai_class_classes_top_ids", "");

        }
    }

    public static void setTormeVelSearchTag(String value) {
        SpHelper.putString(AppContextHolder.getApp(), "duia_share_common", "ai_class_search_tag", value);
    }

    public static String getTormeVelSearchTag() {
        return SpHelper.getString(AppContextHolder.getApp(), "duia_share_common", "ai_class_search_tag",
                "");
    }

    /**
     * 获取AI课置顶班级classId
     */
    public static List<Integer> getTormeVelClassesTopIds() {
        String joinedIds = SpHelper.getString(AppContextHolder.getApp(), "duia_share_common", "ai_class_classes_top_ids", "");
        if (CollectionUtils.isNotEmptyString(joinedIds)) {
            // String.split drops trailing empty strings, so the trailing separator adds no
            // element: "3#@LG@#7#@LG@#" yields ["3", "7"].
            String[] idStrings = joinedIds.split("#@LG@#");
            List<Integer> ids = new ArrayList<>();
            for (String s : idStrings) {
                // A piece that is not a decimal integer makes parseInt throw NumberFormatException
                // out of this method.
                ids.add(Integer.parseInt(s));
            }
            return ids;
        }
        // An unset or empty value gives a new, empty, mutable list.
        return new ArrayList<>();
    }

    //=================校招=================前缀
    public static void setRecruitOfflineClassInfo(String info, int id) {
        // Each id gets its own key, so the info for id 8 goes to "recruit_offline_class_info_8".
        SpHelper.putString(AppContextHolder.getApp(), "duia_share_common", "recruit_offline_class_info_" + id, info);
    }

    public static void setRecruitSearchTag(String value) {
        SpHelper.putString(AppContextHolder.getApp(), "duia_share_common", "recruit_search_tag", value);
    }

    public static String getRecruitSearchTag() {
        return SpHelper.getString(AppContextHolder.getApp(), "duia_share_common", "recruit_search_tag",
                "");
    }

    //前置视频：start
    public static void setTpVideoSearchTag(String value) {
        SpHelper.putString(AppContextHolder.getApp(), "duia_share_common", "tp_video_search_tag", value);
    }

    public static String getTpVideoSearchTag() {
        return SpHelper.getString(AppContextHolder.getApp(), "duia_share_common", "tp_video_search_tag",
                "");
    }
    //前置视频：end

    //========================更新隐私协议：start
    public static void setLoginPrivateGuideUpdate(String value) {
        // Holds the UpdateAgreeEntity JSON that isUpdateAgreeEffective parses; the getter returns
        // "" when it is unset.
        SpHelper.putString(AppContextHolder.getApp(), "duia_share_common", "login_private_guide_update", value);
    }

    public static String getLoginPrivateGuideUpdate() {
        return SpHelper.getString(AppContextHolder.getApp(), "duia_share_common", "login_private_guide_update","");
    }

    /**
     * 是否立即生效，默认进行判断，即立即生效
     * 进行隐私协议判断，
     */
    public static boolean isUpdateAgreeEffective() {
        // The result is true only when all of these hold: the stored JSON parses to an entity with
        // a positive effective date, the stored acceptance time is 0 or earlier than that date,
        // and the wall clock has reached the date. Example: acceptance 1,000 and effective date
        // 2,000 give true at now 2,500 and false at now 1,500, and acceptance 3,000 gives false.
        // Any exception from reading or parsing is swallowed and yields false.
        try {
            String eventJson = CommonPrefs.getLoginPrivateGuideUpdate();
            Type type = new TypeToken<UpdateAgreeEntity>(){}.getType();
            UpdateAgreeEntity updateAgreeEntity = new Gson().fromJson(eventJson, type);
            if (updateAgreeEntity != null && updateAgreeEntity.getEffectiveDate() > 0) {
                //需要判断是否新来的
                if (!CommonPrefs.isLoginEffective(updateAgreeEntity.getEffectiveDate())) {
                    long time = System.currentTimeMillis();
                    if (time >= updateAgreeEntity.getEffectiveDate()){
                        return true;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }
    //========================更新隐私协议：end

    /**
     * 设置登录返回的下载的时间
     */
    public static void setLoginDownTime(int value) {
        SpHelper.putInt(AppContextHolder.getApp(), "duia_share_common", "login_downTime", value);
    }

    /**
     * 设置获取下载时长的接口返回值
     */
    public static int getLoginDownTime() {
        // -1 means no value has been stored yet, which sets it apart from a stored 0.
        return SpHelper.getInt(AppContextHolder.getApp(), "duia_share_common", "login_downTime", -1);
    }

    /**
     * 设置是否开启4g(3g)缓存
     */
    public static void setLoginIsOpen234GCache(boolean value) {
        SpHelper.putBoolean(AppContextHolder.getApp(), "duia_share_common", "login_IsOpen234GCache",
                value);
    }

    /**
     * 设置是否显示自动发送短信获取验证码的界面
     */
    public static void setLoginFirstSendCode(boolean value) {
        SpHelper.putBoolean(AppContextHolder.getApp(), "duia_share_common", "login_firstSendCode",
                value);
    }

    /**
     * 登陆用户的账号（密码登陆）
     */
    public static void setLoginPWAccount(String value) {
        SpHelper.putString(AppContextHolder.getApp(), "duia_share_common", "login_PWAccount", value);
    }

    /**
     * 设置在线答疑的时候发送User=的 参数
     */
    public static void setLoginUserInfoSid(String value) {
        SpHelper.putString(AppContextHolder.getApp(), "duia_share_common", "login_UserInfoSid", value);
    }

    /**
     * 设置在线答疑的时候发送User=的 参数
     */
    public static String getLoginUserInfoSid() {
        return SpHelper.getString(AppContextHolder.getApp(), "duia_share_common", "login_UserInfoSid",
                "");
    }


    public static void setLoginWeixin(String value) {
        SpHelper.putString(AppContextHolder.getApp(), "duia_share_common", "login_weixin", value);
    }

    public static String getLoginWeixin() {
        return SpHelper.getString(AppContextHolder.getApp(), "duia_share_common", "login_weixin", "");
    }

    /**
     * 登陆用户的手机号（短信登陆）
     */
    public static void setLoginPhone(String value) {
        SpHelper.putString(AppContextHolder.getApp(), "duia_share_common", "login_LoginPhone", value);
    }

    public static String getLoginPhone() {
        // Unlike the other string getters here, the default is null, so callers must handle null
        // when no phone has been saved.
        return SpHelper.getString(AppContextHolder.getApp(), "duia_share_common", "login_LoginPhone", null);
    }

    public static void setLoginTongjiParams(String value) {
        SpHelper.putString(AppContextHolder.getApp(), "duia_share_common", "login_TongjiParams", value);
    }

    public static String getLoginTongjiParams() {
        return SpHelper.getString(AppContextHolder.getApp(), "duia_share_common", "login_TongjiParams",
                "");
    }

    /**
     * 免密的token
     */
    public static void setLoginExemptToken(String value) {
        SpHelper.putString(AppContextHolder.getApp(), "duia_share_common", "login_ExemptToken", value);
    }

    public static String getLoginExemptToken() {
        return SpHelper.getString(AppContextHolder.getApp(), "duia_share_common", "login_ExemptToken",
                "");
    }

    /**
     * 登录的内容储存地方：ROM和内存
     */
    public static void setLoginStorageLocation(String value) {
        SpHelper.putString(AppContextHolder.getApp(), "duia_share_common", "login_StorageLocation",
                value);
    }

    public static String getLoginStorageLocation() {
        // Falls back to "PHONE_STORAGE" when no location has been set.
        return SpHelper.getString(AppContextHolder.getApp(), "duia_share_common", "login_StorageLocation", "PHONE_STORAGE");
    }


    /**
     * 设置隐私协议生效时间
     */
    public static void setLoginEffectiveDate(long time) {
        SpHelper.putLong(AppContextHolder.getApp(), "duia_share_common", "login_effectiveDate", time);
    }

    // 已记录的时间存在且不早于给定时间
    public static boolean isLoginEffective(long time) {
        long needTime = SpHelper.getLong(AppContextHolder.getApp(), "duia_share_common", "login_effectiveDate", 0L);
        // With a stored time of 5,000, a query for 4,000 or 5,000 gives true and one for 6,000
        // gives false; a stored 0 (never set) always gives false.
        return needTime > 0 && needTime >= time;
    }

    /**
     * 设置是否第一次下载
     */
    public static void setBanjiDownBook() {
        // Only ever writes true; nothing in this class sets the flag back to false.
        SpHelper.putBoolean(AppContextHolder.getApp(), "duia_share_common", "banji_down_book", true);
    }

    /**
     * 设置是否第一次下载
     */
    public static boolean isBanjiDownBook() {
        return SpHelper.getBoolean(AppContextHolder.getApp(), "duia_share_common", "banji_down_book", false);
    }

    /**
     * 换班的状态
     */
    public static void setBanjiClassChangeStatus(int classId, int value) {
        // The class id sits inside the key, so class 12 uses "banji_class_12_ChangeStatus"; the
        // getter defaults to 0.
        SpHelper.putInt(AppContextHolder.getApp(), "duia_share_common", "banji_class_" + classId + "_ChangeStatus", value);
    }

    public static int getBanjiClassChangeStatus(int classId) {
        return SpHelper.getInt(AppContextHolder.getApp(), "duia_share_common", "banji_class_" + classId + "_ChangeStatus", 0);
    }

    /**
     * 是否重开班状态
     */
    public static void setBanjiClassRebuildStatus(int classId, int value) {
        SpHelper.putInt(AppContextHolder.getApp(), "duia_share_common", "banji_class_" + classId + "_RebuildStatus", value);
    }

    public static int getBanjiClassRebuildStatus(int classId) {
        return SpHelper.getInt(AppContextHolder.getApp(), "duia_share_common", "banji_class_" + classId + "_RebuildStatus", 0);
    }

    /**
     * 是否重开班状态
     */
    public static int getBanjiClassRebuildStatusByClassId(int classId) {
        // Reads the "_RebuildStatus_ByClassId" suffix, a key separate from the one
        // setBanjiClassRebuildStatus writes; returns 0 when unset.
        return SpHelper.getInt(AppContextHolder.getApp(), "duia_share_common", "banji_class_" + classId + "_RebuildStatus_ByClassId", 0);
    }

    public static void setBanjiClassDropOutStatus(int classId, int value) {
        SpHelper.putInt(AppContextHolder.getApp(), "duia_share_common", "banji_class_" + classId + "_DropOutStatus", value);
    }

    public static int getBanjiClassDropOutStatus(int classId) {
        return SpHelper.getInt(AppContextHolder.getApp(), "duia_share_common", "banji_class_" + classId + "_DropOutStatus", 0);
    }

    /**
     * 设置班级的最后学习课程id
     */
    public static void setBanjiLastWatchId(int classId, int watchId, int watchIdCourse) {
        // Stores the lesson id under "banji_LastWatchId_" plus the class id, then stores the
        // course id under its own key through setBanjiLastWatchIdCourse, so one call updates both.
        SpHelper.putInt(AppContextHolder.getApp(), "duia_share_common", "banji_LastWatchId_" + classId,
                watchId);
        setBanjiLastWatchIdCourse(classId, watchIdCourse);
    }

    //是否已经选择过简历
    public static void setBanjiResume(String classId, boolean value) {
        // The class id is appended with no separator, as in "banji_resume5", and the getter
        // defaults to false.
        SpHelper.putBoolean(AppContextHolder.getApp(), "duia_share_common", "banji_resume" + classId,
                value);
    }

    public static boolean isBanjiResume(String classId) {
        return SpHelper.getBoolean(AppContextHolder.getApp(), "duia_share_common", "banji_resume" + classId,
                false);
    }

    //是否已经选择过简历(进度)
    public static void setBanjiResumeProgress(Context context, String progress) {
        // One key is shared by all classes, unlike the per-class resume flag above.
        SpHelper.putString(context, "duia_share_common", "banji_resume_progress", progress);
    }

    public static String getBanjiResumeProgress(Context context, String defaultStr) {
        return SpHelper.getString(context, "duia_share_common", "banji_resume_progress", defaultStr);
    }

    //是否已经选择过简历(名字)
    public static void setBanjiResumeName(Context context, String progress) {
        SpHelper.putString(context, "duia_share_common", "banji_resume_name", progress);
    }

    public static String getBanjiResumeName(Context context, String defaultStr) {
        return SpHelper.getString(context, "duia_share_common", "banji_resume_name", defaultStr);
    }

    //是否已经选择过简历（针对带回来的）
    public static void setBanjiResumeFirst(Context context, int classId) {
        // Only ever writes false, and the getter defaults to true, so the flag reads true for a
        // class until this is called for it.
        SpHelper.putBoolean(context, "duia_share_common", "banji_resume_first_" + classId,
                false);
    }

    public static boolean isBanjiResumeFirst(Context context, int classId) {
        return SpHelper.getBoolean(context, "duia_share_common", "banji_resume_first_" + classId,
                true);
    }

    //false表示添简历
    public static void setBanjiIsFirstToCreateResume(Context context, int classId) {
        // Same pattern: it writes false, and the getter returns true for a class id that was never
        // set.
        SpHelper.putBoolean(context, "duia_share_common", "banji_is_first_to_create_resume" + classId,
                false);
    }

    public static boolean isBanjiIsFirstToCreateResume(Context context, int classId) {
        return SpHelper.getBoolean(context, "duia_share_common", "banji_is_first_to_create_resume" + classId,
                true);
    }

    public static void setBanjiClickSendAddressTime(long time, int classId) {
        // Writes the "click_send_address_time" key, while getBanjiClickActivityTime reads a
        // different key, "click_activity_time", defaulting to 0.
        SpHelper.putLong(AppContextHolder.getApp(), "duia_share_common", "banji_" + classId + "click_send_address_time", time);
    }

    public static long getBanjiClickActivityTime(int classId) {
        return SpHelper.getLong(AppContextHolder.getApp(), "duia_share_common", "banji_" + classId + "click_activity_time", 0L);
    }


    public static void setBanjiResumeTime(String classId, long time) {
        SpHelper.putLong(AppContextHolder.getApp(), "duia_share_common", "banji_resume_time" + classId, time);
    }

    public static long getBanjiResumeTime(String classId) {
        // -1 marks a class with no stored resume time.
        return SpHelper.getLong(AppContextHolder.getApp(), "duia_share_common", "banji_resume_time" + classId, -1L);
    }

    /**
     * 设置班级的最后学习课程id
     */
    public static void setBanjiLastWatchIdCourse(int classId, int watchIdCourse) {
        SpHelper.putInt(AppContextHolder.getApp(), "duia_share_common",
                "banji_LastWatchId_course_" + classId, watchIdCourse);
    }

    /**
     * 设置班级提示已经不显示
     */
    public static void dismissBanjiPrompt(Context context, int classId) {
        // Writes false, while isBanjiPrompt defaults to true, so a class's prompt counts as
        // showable until it is dismissed.
        SpHelper.putBoolean(context, "duia_share_common", "banji_prompt_" + classId,
                false);
    }

    /**
     * 设置班级提示是否第一次显示
     */
    public static boolean isBanjiPrompt(Context context, int classId) {
        return SpHelper.getBoolean(context, "duia_share_common", "banji_prompt_" + classId,
                true);
    }
}
