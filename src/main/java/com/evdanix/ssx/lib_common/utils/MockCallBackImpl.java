/*
 * Implements MockCallBack so the mock-exam module can reach app services. These include WeChat
 * checks and ShareSDK shares, opening the exam mini program and going to the goods list.
 * Courseware PDF records and playback go through TormeVelFrameHelper, and beans of the two modules
 * are converted by copying fields one by one. The current sku and sku name come from
 * SsxPreferences and BigMainBeanManager, which reloads its list on each call. Most calls use the
 * constructor's context; shareWeChat(String) uses AppContextHolder's context instead.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.module_frame.ai_class.TormeVelFrameHelper;
import com.evdanix.module_frame.ai_class.CoursewareRecordBean;
import com.evdanix.module_frame.ai_class.CoursewareUploadEntity;
import com.evdanix.module_frame.mock.MockCallBack;
import com.evdanix.module_frame.mock.MockPdfRecordBean;
import com.evdanix.module_frame.mock.MockPdfUploadEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import app.config2.AppConfig;
import miniprogram.MiniProgramManager;
import pay.freelogin.WapJumpUtils;
import apptype.AppTypeUtils;
import user.UserHelper2;
import userinfo.UserIdUtils;

public class MockCallBackImpl implements MockCallBack {
    private Context context;

    public MockCallBackImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Builds a WeChat API handle keyed by AppConfig's user id and asks it whether the WeChat
        // app is installed.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.getInstance().getUserId());
        return api.isWXAppInstalled();
    }

    @Override
    public void shareWeChat(int type, int openMockId) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        // Title and text share this string, filled with the app name and the current sku name.
        String title = String.format("【%s】我正在参加%s模考大赛", AppConfig.getInstance().getAppName(), BigMainBeanManager.getInstance().getSkuName(context));
        sp.setTitle(title);
        sp.setText(title);
        sp.setUrl("https://tu.example/app/icon/mock_jf.png");
        sp.setImageUrl("https://tu.example/app/icon/mock_jf.png");
        int sku = SsxPreferences.getCurrentSku(context);
        String skuName = BigMainBeanManager.getInstance().getSkuName(context);
        // App ids 8 and 2 share a mini-program card whose page path depends on type; every other
        // app shares an image with the title.
        if(AppConfig.getInstance().getAppId() == 8 || AppConfig.getInstance().getAppId() == 2) {
            String wxPath;
            // Types 0 and 1 open the appointment page with mockType 0 or 1, plus openMockId and
            // share=1. Types 2 and 3 open the history page with mockType 0 or 1 and no openMockId.
            // Any other type leaves the path empty. Example: type 1, sku 5, openMockId 9 gives
            // "examination/appointment/appointment?source=app&skuId=5&mockType=1&classify_name=<sku
            // name>&openMockId=9&share=1".
            switch (type) {
                case 0:
                    wxPath = "examination/appointment/appointment?source=app&skuId=" + sku + "&mockType=0&classify_name=" + skuName + "&openMockId=" + openMockId + "&share=1";
                    break;
                case 1:
                    wxPath = "examination/appointment/appointment?source=app&skuId=" + sku + "&mockType=1&classify_name=" + skuName + "&openMockId=" + openMockId + "&share=1";
                    break;
                case 2:
                    wxPath = "examination/history/history?source=app&skuId=" + sku + "&mockType=0&classify_name=" + skuName;
                    break;
                case 3:
                    wxPath = "examination/history/history?source=app&skuId=" + sku + "&mockType=1&classify_name=" + skuName;
                    break;
                default:
                    wxPath = "";
                    break;
            }
            sp.setWxPath(wxPath);
            sp.setWxUserName("");
            // 分享类型：微信小程序
            sp.setShareType(11);
            //微信小程序类型  0正式版 2 体验版
            if ("release".equals(AppConfig.getInstance().getAppKey())){
                // Chosen only when the app key equals "release" exactly, case included; any other
                // key, null included, gets 2.
                sp.setWxMiniProgramType(0);
            }else{
                sp.setWxMiniProgramType(2);
            }
        }else {
            sp.setShareType(2);
            sp.setImageUrl("https://tu.example/app/icon/mock_jf.png");
            sp.setTitle(title);
        }

        // The listener only logs completion and errors; nothing is reported back to the caller.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("Share", platform.getName() + "");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("Share", platform.getName() + "" + i + throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        wechat.share(sp);
    }

    @Override
    public void mockToXcx(String industrySkuXcxPath) {
        // The incoming string follows the page's "?", so it is expected to be a bare query string.
        String path = "examination/appointment/appointment?" + industrySkuXcxPath;
        String finalUrl;
        String app_id = "";
        String platform = "1";
        long userId = UserIdUtils.getUserId(context);
        int appType = AppTypeUtils.getAppType();
        long shareUserIdLong = UserHelper2.getUserId();
        long schoolId = UserIdUtils.getSchoolId(context);
        String query = UserHelper2.getExtraParams();
        int subId = UserIdUtils.getSubId(context, UserIdUtils.getUserId(context));
        // Parts are concatenated as they are: app_id is empty, so the string starts with
        // "userId=". The extra params are inserted directly between collegeId and subId.
        finalUrl = app_id + "userId=" + userId + "&platform=" + platform + "&appType=" + appType + "&shareUserId=" + shareUserIdLong + "&collegeId=" + schoolId + query + "&subId=" +subId;
        // The text after the last "/" decides the joiner: "&" if it already holds "?", otherwise
        // "?". Example: input "skuId=3" gives lastStr "/appointment?skuId=3", so the result is
        // "examination/appointment/appointment?skuId=3&userId=...".
        String lastStr = path.substring(path.lastIndexOf("/"));
        finalUrl = lastStr.contains("?") ?path + "&" + finalUrl: path + "?" + finalUrl;
        MiniProgramManager.open(context, "", finalUrl);

    }


    @Override
    public void shareMoment(String mPath) {
        OnekeyShare onekeyShare = new OnekeyShare();
        // Shares a local image file to the moments platform through OnekeyShare's UI.
        onekeyShare.setImagePath(mPath);
        onekeyShare.setPlatform(WechatMoments.NAME);
        onekeyShare.show(context);
    }

    @Override
    public void shareWeChat(String mPath) {
        OnekeyShare onekeyShare = new OnekeyShare();
        onekeyShare.setImagePath(mPath);
        onekeyShare.setPlatform(Wechat.NAME);
        // Unlike shareMoment, this shows the share UI with AppContextHolder's context rather than
        // the constructor's.
        onekeyShare.show(AppContextHolder.getContext());
    }

    @Override
    public int getMockHistoryPosterViewPosition() {
        return 13;
    }

    @Override
    public boolean hasClassBySku(long skuId) {
        // Reports no class for any sku.
        return false;
    }

    @Override
    public void resetTkSkuInfo() {

    }

    @Override
    public void jumpToGoodsList() {
        // Opens the goods list for the current sku, tagging the source as "other".
        WapJumpUtils.jumpToGoodsList(context, SsxPreferences.getCurrentSku(context), "other");
    }

    @Override
    public MockPdfRecordBean getPdfRecord(int skuId, int id, int classId) {
        // A new bean is always returned. When no record exists it keeps default field values, so
        // callers cannot detect a missing record by checking for null.
        MockPdfRecordBean returnBean = new MockPdfRecordBean();
        CoursewareRecordBean bean = TormeVelFrameHelper.getPdfRecordById(skuId, id, classId);
        if (bean != null) {
            returnBean.setId(bean.getId());
            returnBean.setUpdateTime(bean.getUpdateTime());
            returnBean.setTotalLenght(bean.getTotalLenght());
            returnBean.setTitle(bean.getTitle());
            returnBean.setStudentId(bean.getStudentId());
            returnBean.setProgress(bean.getProgress());
            returnBean.setNeedUpload(bean.getNeedUpload());
            returnBean.setCourseName(bean.getCourseName());
            returnBean.setClassScheduleCourseId(bean.getClassScheduleCourseId());
            returnBean.setClassNo(bean.getClassNo());
            returnBean.setClassId(bean.getClassId());
            returnBean.setChapterName(bean.getChapterName());
        }
        return returnBean;
    }

    @Override
    public void uploadRecord(MockPdfUploadEntity upload, String url, String userPicUrl) {
        CoursewareUploadEntity uploadEntity =new CoursewareUploadEntity();
        uploadEntity.setClassId(upload.getClassId());
        uploadEntity.setClassScheduleCourseId(upload.getClassScheduleCourseId());
        uploadEntity.setId(upload.getId());
        uploadEntity.setIsFinish(upload.getIsFinish());
        uploadEntity.setPlatform(upload.getPlatform());
        uploadEntity.setProgress(upload.getProgress());
        uploadEntity.setSource(upload.getSource());
        uploadEntity.setStudentId(upload.getStudentId());
        uploadEntity.setTotalLenght(upload.getTotalLenght());
        // The current user id is cast from long to int for the helper call.
        TormeVelFrameHelper.uploadPdfRecord((int)UserHelper2.getUserId(), uploadEntity, url, userPicUrl);
    }

    @Override
    public void delRecord(String record, int sku, int id, String title, String courseName) {

    }

    @Override
    public void trackLookOnlineMaterialAdd(int skuId, int classId, String classNo, int studentId, String teacherName) {

    }

    @Override
    public void toMockLiving(String guest, String token,
                             int currentPosition, long lessonId, int courseId, String courseName,
                             String userId,String liveToken,String chapterName, int liveType,
                             String startTime,String endTime, int isSinginAndSignOut,int guestType,int fromType) {
        // Forwards the arguments in order, adding a fixed false flag before guestType.
        TormeVelFrameHelper.playMockLiving(guest,token,currentPosition,lessonId,courseId,courseName,userId,liveToken,
                chapterName,liveType,startTime,endTime,isSinginAndSignOut,false,guestType,fromType);
    }

    @Override
    public void toMockRecord(String guest, String token,
                             int currentPosition,long lessonId,int courseId,String courseName,String teacherId,String videoId,String information,String chapterName, String totalTimeLength, int countDown, String actualTimeLength, String actualTimeType, int navigationBarVisibility) {
        // Forwards the arguments in order: false after actualTimeType, then
        // navigationBarVisibility, false and an empty string.
        TormeVelFrameHelper.playMockRecord(guest,token,currentPosition,lessonId,courseId,courseName,teacherId,videoId,information,chapterName,totalTimeLength,countDown,
                actualTimeLength,actualTimeType,false,navigationBarVisibility,false,"");
    }

    @Override
    public boolean isShowBaoBan() {
        return false;
    }

    @Override
    public boolean hideShareDialog() {
        return false;
    }

}
