/*
 * Reports learning and account events to a statistics server through Retrofit calls obtained from
 * RestUtils.getService(). Each method gathers its arguments, either into a HashMap in which most
 * optional text fields are added only when non-empty, or as separate call parameters, and always
 * appends a "source" value of Constants.SOURCE followed by Constants.APP_NAME. Calls are queued
 * with enqueue, so every method returns before the request is sent, and both callbacks only log a
 * tag, so the caller never learns the outcome. Because APP_NAME is a mutable static read at each
 * call, it must be set before the first event is reported.
 */
package com.evdanix.tongji.api;

import android.text.TextUtils;
import android.util.Log;

import com.evdanix.tongji.http.BaseModle;
import com.evdanix.tongji.http.RestUtils;
import com.evdanix.tongji.utils.TongJiUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TongJiApi {

    /**
     * userId is sent as given, even when zero or negative, unlike the live and video methods
     * below; each of the nine text fields is sent only when TextUtils.isEmpty finds it neither
     * null nor empty.
     */
    public static void trackRegAdd(int userId,String mobile, String email, String trueName, String nickName, String area, String education, String profession, String qq, String regLocation) {
        HashMap map=new HashMap();
        map.put("userId",userId);
        if(!TextUtils.isEmpty(mobile)){
            map.put("mobile",mobile);
        }
        if(!TextUtils.isEmpty(email)){
            map.put("email",email);
        }
        if(!TextUtils.isEmpty(trueName)){
            map.put("trueName",trueName);
        }
        if(!TextUtils.isEmpty(nickName)){
            map.put("nickName",nickName);
        }
        if(!TextUtils.isEmpty(area)){
            map.put("area",area);
        }
        if(!TextUtils.isEmpty(education)){
            map.put("education",education);
        }
        if(!TextUtils.isEmpty(profession)){
            map.put("profession",profession);
        }
        if(!TextUtils.isEmpty(qq)){
            map.put("qq",qq);
        }
        if(!TextUtils.isEmpty(regLocation)){
            map.put("regLocation",regLocation);
        }
        // With APP_NAME set to "kjz", source becomes "ANDRIOD_kjz"; the value is rebuilt on every
        // call, so a later change to APP_NAME affects only later events.
        map.put("source",Constants.SOURCE+Constants.APP_NAME);
        Call<BaseModle<Integer>> call= RestUtils.getService().trackRegAdd(map);
        // enqueue hands the request to Retrofit to run asynchronously, so this method returns at
        // once and cannot report success or failure.
        call.enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                // Retrofit calls onResponse for any HTTP reply, including error status codes, and
                // the BaseModle body is never read, so a rejected event is logged the same as an
                // accepted one.
                Log.e("regAdd","onResponse");
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                // Network or conversion failures end here with only the tag and "onFailure"
                // logged, not t itself.
                Log.e("regAdd","onFailure");
            }
        });

    }

    /**
     * Same pattern as trackRegAdd with only address and ip optional; userId again goes out
     * unchanged.
     */
    public static  void trackLoginAdd(int userId,String address,String ip){
        // A fresh map is built per call, so concurrent events share no state apart from the static
        // APP_NAME.
        HashMap map=new HashMap();
        map.put("userId",userId);
        if(!TextUtils.isEmpty(address)){
            map.put("address",address);
        }
        if(!TextUtils.isEmpty(ip)){
            map.put("ip",ip);
        }
        map.put("source",Constants.SOURCE+Constants.APP_NAME);
        Call<BaseModle<Integer>> call= RestUtils.getService().trackLoginAdd(map);
        call.enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                Log.e("loginAdd","onResponse");
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                Log.e("loginAdd","onFailure");
            }
        });
    }

    public static void trackLiveLookAdd(int userId,String liveId, String liveName, int liveSku, int teacherId, String teacherName, String liveTime, int durationSecond){
        HashMap map=new HashMap();
        // A userId of zero or below is replaced by TongJiUtil.getLocalUserId(), so
        // trackLiveLookAdd(0, ...) reports whatever id that returns; positive ids pass through.
        map.put("userId", userId<=0? TongJiUtil.getLocalUserId():userId);
        // liveId is put without an emptiness check, so a null liveId still creates the key.
        map.put("liveId",liveId);
        if(!TextUtils.isEmpty(liveName)){
            map.put("liveName",liveName);
        }
        map.put("liveSku",liveSku);
        // teacherId is sent only when positive; liveSku and durationSecond are always sent, even
        // as 0.
        if(teacherId>0){
            map.put("teacherId",teacherId);
        }
        if(!TextUtils.isEmpty(teacherName)){
            map.put("teacherName",teacherName);
        }
        if(!TextUtils.isEmpty(liveTime)){
            map.put("liveTime",liveTime);
        }
        // A viewing that ended at once is still reported, with durationSecond 0.
        map.put("durationSecond",durationSecond);
        map.put("source",Constants.SOURCE+Constants.APP_NAME);
        Call<BaseModle<Integer>> call= RestUtils.getService().trackLiveLookAdd(map);
        call.enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                Log.e("liveLookAdd","onResponse");
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                // Every live-look event logs under the tag liveLookAdd, so filtering the log by
                // tag separates event types.
                Log.e("liveLookAdd","onFailure");
            }
        });

    }
    /**
     * Builds the same map as trackLiveLookAdd; only the service method, trackLiveLookAddReLook,
     * differs, so a field change made in one is not picked up by the other.
     */
    public static void trackLiveLookAddReLook(int userId,String liveId, String liveName, int liveSku, int teacherId, String teacherName, String liveTime, int durationSecond){
        HashMap map=new HashMap();
        map.put("userId", userId<=0? TongJiUtil.getLocalUserId():userId);
        map.put("liveId",liveId);
        if(!TextUtils.isEmpty(liveName)){
            map.put("liveName",liveName);
        }
        map.put("liveSku",liveSku);
        if(teacherId>0){
            map.put("teacherId",teacherId);
        }
        if(!TextUtils.isEmpty(teacherName)){
            map.put("teacherName",teacherName);
        }
        if(!TextUtils.isEmpty(liveTime)){
            map.put("liveTime",liveTime);
        }
        map.put("durationSecond",durationSecond);
        map.put("source",Constants.SOURCE+Constants.APP_NAME);
        Call<BaseModle<Integer>> call= RestUtils.getService().trackLiveLookAddReLook(map);
        call.enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                Log.e("addReLook","onResponse");
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                Log.e("addReLook","onFailure");
            }
        });

    }

    public static void trackLiveContactAdd(int userId,String liveId,int liveSku){
        // The parameter itself is overwritten with the fallback id, since this call sends separate
        // arguments rather than a map.
        userId=userId<=0? TongJiUtil.getLocalUserId():userId;
        Call<BaseModle<Integer>> call= RestUtils.getService().trackLiveContactAdd(userId,liveId,liveSku,Constants.SOURCE+Constants.APP_NAME);
        call.enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                Log.e("liveContactAdd","onResponse");
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                Log.e("liveContactAdd","onFailure");
            }
        });
    }

    //录播观看
    public static void trackVideoLookAdd(int userId,String videoId, String videoName, int videoSku, int videoType, int durationSecond){
        HashMap map=new HashMap();
        // Same fallback rule for userId as the live methods; videoId is always put, while
        // videoName is dropped when empty.
        map.put("userId", userId<=0? TongJiUtil.getLocalUserId():userId);
        map.put("videoId",videoId);
        if(!TextUtils.isEmpty(videoName)){
            map.put("videoName",videoName);
        }
        map.put("videoSku",videoSku);
        map.put("videoType",videoType);
        // durationSecond, videoSku and videoType go out as given with no range check.
        map.put("durationSecond",durationSecond);
        map.put("source",Constants.SOURCE+Constants.APP_NAME);
        Call<BaseModle<Integer>> call= RestUtils.getService().trackVideoLookAdd(map);
        call.enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                Log.e("trackVideoLookAdd","onResponse");
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                Log.e("trackVideoLookAdd","onFailure");
            }
        });
    }
    //录播下载
    public static void trackVideoDownloadAdd(int userId,String videoId, String videoName, int videoSku, int videoType){
        HashMap map=new HashMap();
        // Same map as trackVideoLookAdd without durationSecond.
        map.put("userId", userId<=0? TongJiUtil.getLocalUserId():userId);
        map.put("videoId",videoId);
        if(!TextUtils.isEmpty(videoName)){
            map.put("videoName",videoName);
        }
        map.put("videoSku",videoSku);
        map.put("videoType",videoType);
        map.put("source",Constants.SOURCE+Constants.APP_NAME);
        Call<BaseModle<Integer>> call= RestUtils.getService().trackVideoDownloadAdd(map);
        call.enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                Log.e("trackVideoDownloadAdd","onResponse");
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                Log.e("trackVideoDownloadAdd","onFailure");
            }
        });
    }

    //班级直播点播观看
    public static void trackClassCourseLiveAdd(int userId,int studentId,int classId,int courseId,int durationSecond){
        // Unlike the video and live methods, userId has no fallback here, and all five ids go out
        // as separate parameters exactly as passed.
        Call<BaseModle<Integer>> call= RestUtils.getService().trackClassCourseLiveAdd(userId,studentId,classId,courseId,durationSecond,Constants.SOURCE+Constants.APP_NAME);

        call.enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                Log.e("trackClassCourseLiveAdd","onResponse");
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                Log.e("trackClassCourseLiveAdd","onFailure");
            }
        });
    }
    //班级课件下载
    public static void trackClassCoursePptDownloadAdd(int userId,int studentId,int classId,int courseId,String pptName){
        HashMap map=new HashMap();
        // Class-course maps keep userId as given; only pptName is optional.
        map.put("userId", userId);
        map.put("studentId",studentId);
        map.put("classId",classId);
        map.put("courseId",courseId);
        // A null or empty pptName omits the key, so the server then receives four ids plus source.
        if(!TextUtils.isEmpty(pptName)){
            map.put("pptName",pptName);
        }
        map.put("source",Constants.SOURCE+Constants.APP_NAME);
        Call<BaseModle<Integer>> call= RestUtils.getService().trackClassCoursePptDownloadAdd(map);
        call.enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                Log.e("CoursePptDownloadAdd","onResponse");
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                Log.e("CoursePptDownloadAdd","onFailure");
            }
        });

    }
    //班级课程录播观看
    public static void trackClassCourseVideoLookAdd(int userId,int studentId,int classId,int courseId,int durationSecond){
        // Same argument list as trackClassCourseLiveAdd, sent to the video-look endpoint instead.
        Call<BaseModle<Integer>> call= RestUtils.getService().trackClassCourseVideoLookAdd(userId,studentId,classId,courseId,durationSecond,Constants.SOURCE+Constants.APP_NAME);
        call.enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                Log.e("CourseVideoLookAdd","onResponse");
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                Log.e("CourseVideoLookAdd","onFailure");
            }
        });

    }
    // 班级课程录播下载
    public static void trackClassCourseVideoDownloadAdd(int userId,int studentId,int classId,int courseId,String videoName){
        // Mirrors trackClassCoursePptDownloadAdd with videoName in place of pptName.
        HashMap map=new HashMap();
        map.put("userId", userId);
        map.put("studentId",studentId);
        map.put("classId",classId);
        map.put("courseId",courseId);
        if(!TextUtils.isEmpty(videoName)){
            map.put("videoName",videoName);
        }
        map.put("source",Constants.SOURCE+Constants.APP_NAME);
        Call<BaseModle<Integer>> call= RestUtils.getService().trackClassCourseVideoDownloadAdd(map);
        call.enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                Log.e("CourseVideoDownloadAdd","onResponse");
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                Log.e("CourseVideoDownloadAdd","onFailure");
            }
        });
    }

    //班级课程评论
    public static void trackClassCourseCommentAdd(int userId,int studentId,int classId,int courseId,int score){
        // score is forwarded unchecked as the fifth argument.
        Call<BaseModle<Integer>> call= RestUtils.getService().trackClassCourseCommentAdd(userId,studentId,classId,courseId,score,Constants.SOURCE+Constants.APP_NAME);
        call.enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                Log.e("CourseCommentAdd","onResponse");
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                Log.e("CourseCommentAdd","onFailure");
            }
        });
    }


    //试卷
    public static void trackUserPaperAdd(int userPaperId){
        // Only the paper id and source are sent; no user id is attached here.
        Call<BaseModle<Integer>> call= RestUtils.getService().trackUserPaperAdd(userPaperId,Constants.SOURCE+Constants.APP_NAME);
        call.enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                Log.e("trackUserPaperAdd","onResponse");
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                Log.e("trackUserPaperAdd","onFailure");
            }
        });
    }


}
