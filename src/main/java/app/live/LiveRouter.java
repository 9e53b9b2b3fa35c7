/*
 * Builds an APPLivingVodBean from a PubicClassBean and the logged-in user, hands it to
 * APPLivingVodHelper to open a replay or a live session, then reports the view through the
 * KetangService API. Both jump methods take the same steps: login state and user fields, current
 * SKU and its name, then action flags chosen from operator company, SKU ownership, a cached xnType
 * setting and VIP status, then course and teacher fields. jumpLivingVod also stores the live id in
 * the static currentLiveId. openCourseDetail instead starts OpenCourseDetailActivity with the
 * course serialized as JSON.
 */
package app.live;

import android.content.Context;
import android.content.Intent;

import com.evdanix.module_frame.living.APPLivingVodBean;
import com.evdanix.module_frame.living.APPLivingVodHelper;
import com.evdanix.opencourse.info.OpenCourseDetailActivity;
import com.evdanix.ssx.lib_common.http.HttpObserver;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.KeTangHttpResult;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;
import com.evdanix.ssx.lib_common.utils.BigMainBeanManager;
import com.google.gson.Gson;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import userinfo.UserIdUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.config.ParamConfigLoader;
import network.api.KetangService;

public class LiveRouter {
    /**
     * Process-wide last live id, set by jumpLivingVod or setCurrentLiveId; it starts empty and has
     * no synchronization.
     */
    private static String currentLiveId ="";

    public static String getCurrentLiveId() {
        return currentLiveId;
    }

    public static void jumpLivingReplay(Context context, PubicClassBean item) {
        APPLivingVodBean bean = new APPLivingVodBean();
        bean.isLogin = SsxCommonHelper.isUserLoggedInAndReady();
        // A replay starts from flags 4 and 1024 and a live session from 1 and 1024; the flags
        // added after that follow the same rules in both methods.
        bean.setAction(4, 1024);
        bean.classID = item.getId();
        bean.id = item.getId();
        bean.startTime = item.getStartTime();
        bean.endTime = item.getEndTime();
        // Operator company 1 gets flag 64 and takes its play url, record id and live id from the
        // CC fields. Any other value gets flag 32, plays the record room id and uses the CC live
        // id as the chat id.
        if (item.getOperatorCompany() == 1) {
            bean.vodPlayUrl = item.getCcliveId();
            bean.vodccRecordId = item.getCcPlaybackId();
            bean.vodccLiveId = item.getRecordRoomId();
            bean.setAction(64);
        } else {
            bean.vodPlayUrl = item.getRecordRoomId();
            bean.vodPostChatID = item.getCcliveId();
            bean.setAction(32);
        }
        UserInfoEntity user = SsxCommonHelper.getUserInfo();
        // User fields are copied only when the helper reports a ready login and a user object
        // exists; otherwise they keep the bean's defaults.
        if (SsxCommonHelper.isUserLoggedInAndReady() && user != null) {
            bean.picUrl = user.getPicUrl();
            bean.username = user.getUsername();
            bean.userID = user.getId();
            bean.userPassWord = user.getPassword();
            bean.studentId = user.getStudentId();
        }
        bean.title = item.getTitle();

        bean.skuID = SsxPreferences.getCurrentSku(context);
        // Falls back to an empty SKU name when no BigMainBean is found for the current SKU.
        bean.skuName = "";
        BigMainBean bigMainBean = BigMainBeanManager.getInstance().getBeanBySku(context);
        if (bigMainBean != null) {
            bean.skuName = bigMainBean.getSkuName();
        }

        // Flag 512 requires both a login and ownership of the current SKU.
        if (LoginUserInfoHelper.getInstance().isLoggedIn() && LoginUserInfoHelper.getInstance().hasSku(SsxPreferences.getCurrentSku(context))) {
            bean.setAction(512);
        }
        // Flag 2048 comes from the cached xnType value 1 here, and below from VIP status, but only
        // when 512 was not set. A user with both 512 and VIP therefore gets 2048 only through
        // xnType.
        if ("1".equals(ParamConfigLoader.getInstance().getCachedValue(context, "xnType"))) {
            bean.setAction(2048);
        }
        bean.id = item.getId();
        bean.courseId = item.getId();
        bean.teacherName = item.getTeacherName();
        bean.teacherId = item.getAuthorityUserId();
        bean.paperId = item.getPaperId();
        //试卷ID
        if (!bean.containAction(512)) {
            boolean isVip = UserIdUtils.isVip(context);
            if (isVip) {
                bean.setAction(2048);
            }

        }
        // The record is reported after the jump call and does not wait for its result.
        APPLivingVodHelper.jumpLivingHuiFang(bean);
        reportLiveRecord(context, item.getId());
    }

    /**
     * 跳到直播
     *
     * @param c
     * @param item 直播内容
     */
    public static void jumpLivingVod(Context c, PubicClassBean item) {
        APPLivingVodBean bean = new APPLivingVodBean();
        bean.isLogin = SsxCommonHelper.isUserLoggedInAndReady();
        bean.setAction(1, 1024);
        bean.classID = item.getId();
        if (item.getOperatorCompany() == 1) {
            bean.setAction(64);
        } else {
            bean.setAction(32);
        }
        bean.liveId = item.getLiveId();
        UserInfoEntity user = SsxCommonHelper.getUserInfo();
        if (SsxCommonHelper.isUserLoggedInAndReady() && user != null) {
            bean.picUrl = user.getPicUrl();
            bean.username = user.getUsername();
            bean.userID = user.getId();
            bean.userPassWord = user.getPassword();
            bean.studentId = user.getStudentId();
        }
        bean.title = item.getTitle();

        bean.skuID = SsxPreferences.getCurrentSku(c);
        bean.skuName = "";
        BigMainBean bigMainBean = BigMainBeanManager.getInstance().getBeanBySku(c);
        if (bigMainBean != null) {
            bean.skuName = bigMainBean.getSkuName();
        }
        if (LoginUserInfoHelper.getInstance().isLoggedIn() && LoginUserInfoHelper.getInstance().hasSku(SsxPreferences.getCurrentSku(c))) {
            bean.setAction(512);
        }

        if ("1".equals(ParamConfigLoader.getInstance().getCachedValue(c, "xnType"))) {
            bean.setAction(2048);
        }

        bean.id = item.getId();
        bean.courseId = item.getId();
        bean.teacherName = item.getTeacherName();
        bean.teacherId = item.getAuthorityUserId();
        bean.paperId = item.getPaperId();
        //试卷ID
        bean.showRedpacket = item.getRedpackNotice();

        if (!bean.containAction(512)) {
            boolean isVip = UserIdUtils.isVip(c);
            if (isVip) {
                bean.setAction(2048);
            }
        }
        // Set just before the jump so getCurrentLiveId returns this session's id; the replay path
        // never changes it.
        currentLiveId = item.getLiveId();
        APPLivingVodHelper.jumpLivingSDK(bean);
        reportLiveRecord(c, item.getId());
    }

    /**
     * 跳到公开课详情
     *
     * @param c
     * @param publicClass
     */
    public static void openCourseDetail(Context c, PubicClassBean publicClass) {
        Intent intent = new Intent(c, OpenCourseDetailActivity.class);
        // The course is passed as a Gson JSON string under the open_course key, so whoever reads
        // it must parse it back with the same field names.
        intent.putExtra("open_course", new Gson().toJson(publicClass));
        c.startActivity(intent);
    }


    public static void setCurrentLiveId(String liveId) {
        currentLiveId = liveId;
    }

    /**
     * Sends the current user id, current SKU and course id, subscribing and observing on the io
     * scheduler; the response body is ignored.
     */
    private static void reportLiveRecord(Context c, int id) {
        KetangService.getInstance().getApi().setLiveRecord(SsxCommonHelper.getUserId(), SsxPreferences.getCurrentSku(c), id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new HttpObserver(new Consumer<KeTangHttpResult<String>>() {
                    @Override
                    public void accept(KeTangHttpResult<String> keTangHttpResult) throws Exception {

                    }
                }));
    }
}
