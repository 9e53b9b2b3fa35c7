/*
 * Loads a product's live-course schedule and manages reminder bookings. getZhiBo clears three
 * shared static lists and starts a chain of asynchronous calls: the today request, then the
 * seven-day request, then addDataToDb. addDataToDb reports today's first live to the listener,
 * rewrites the sku's LivingInfoDao rows and starts NotifyService. Settings are stored through
 * ShareUtil by initZhiBoListMoudle and read back with defaults. Bookings are kept per live id in a
 * SharedPreferences file named after the sku id, and NotifyUtils turns them into alarms.
 */
package com.evdanix.zhibo.zhibo_util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.evdanix.zhibo.db.LivingInfoDao;
import com.evdanix.zhibo.httppost.RestClient;
import com.evdanix.zhibo.httpretrofit.JinToday;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.evdanix.zhibo.service.NotifyAlarmReceiver;
import com.evdanix.zhibo.service.NotifyService;
import com.evdanix.zhibo.utlis.Constants;
import com.evdanix.zhibo.utlis.NotifyUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ShareUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播工具类
 */

public class ZhiBoUtil {

    /**
     * Overwritten on every getZhiBo call with the context passed in.
     */
    public static Context contextzhibo;

    /**
     * 获得最新直播接口
     * @param context         上下文
     * @param appTypeZhiBo    直播入口，例如培训、价值提升
     * @param getZhiBoInfoListenner 接口回调
     */
    public static void getZhiBo( Context context,int appTypeZhiBo,GetZhiBoInfoListenner getZhiBoInfoListenner) {
        // The lists are static and the callbacks only append to them, so each load must start by
        // resetting them.
        livingdatas.clear();
        todaydatas.clear();
        jinqidatas.clear();
        contextzhibo = context;
        // islogin is true only when the stored userId is above 0. With nothing stored, skuId 1,
        // appType 2, userId 0 and isSkuVip false are used.
        initLivingData(context,getSkuIdByZhiBoListMoudle(context),appTypeZhiBo,getAppTypeByZhiBoListMoudle(context),getZhiBoInfoListenner,getUserIdByZhiBoListMoudle(context) > 0,getIsSkuVipByZhiBoListMoudle(context));
    }

    /**
     * 预约或取消预约直播
     * @param context         上下文
     * @param info            直播实体类
     * @param onYuYueZhiBoListenner 预约、取消预约后，接口回调
     */
    public static void yuYueZhiBo( final Context context,
                                 VedioList info, OnYuYueZhiBoListenner onYuYueZhiBoListenner) {

        // Bookings are stored per sku: the file name is the sku id as text and the key is the live
        // id as text, which addPreOrder reads back on later loads.
        SharedPreferences mySharedPreferences = context.getSharedPreferences("" + info.getSkuId(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // Start time in epoch ms. It is 0 when the date text fails to parse, which places the
        // alarm in the past.
        long ntime = GetZhiboMiliTime(info);
        if (info.Getisyuyue()) {   //已预约--取消预约
            info.setIsyuyue(false);
            // Clears both reminders, then sets the unreserved one for 5 minutes after the start.
            NotifyUtils.cancelNotify(context, ntime, info.getTitle(), info.getId(), info);
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(context, info.getId(),
                    new Intent(context, NotifyAlarmReceiver.class).setAction(Constants.LIVING_YUYUE), PendingIntent.FLAG_UPDATE_CURRENT));
            NotifyUtils.notifyNoYuyue(context,ntime,info.getTitle(),info.getId(),info);
            // commit writes synchronously, so the next load's addPreOrder sees the new value.
            editor.putBoolean("" + info.getId(), false);
            editor.commit();
            if (onYuYueZhiBoListenner != null){
                onYuYueZhiBoListenner.onYuYueZhiBoListenner(2);
            }
        }else {
            // Booking removes the unbooked alarm (the one five minutes after the start) and sets
            // the booked alarm at the exact start time.
            info.setIsyuyue(true);
            NotifyUtils.cancelNotify(context,ntime,info.getTitle(),info.getId(),info);
            NotifyUtils.notifyYuyue(context,ntime,info.getTitle(),info.getId(),info);
            editor.putBoolean(""+info.getId(),true);
            editor.commit();
            if (onYuYueZhiBoListenner != null){
                onYuYueZhiBoListenner.onYuYueZhiBoListenner(3);
            }
        }

    }

    /**
     * 设置闹钟或取消闹钟
     */
    public interface OnYuYueZhiBoListenner {
        /**
         *
         * @param status 2：取消预约；3：预约
         */
        void onYuYueZhiBoListenner(int status);
    }


    /**
     * Both methods are called from Retrofit callbacks, after getZhiBo has already returned.
     */
    public interface GetZhiBoInfoListenner {
        /**
         * 获取直播成功
         * @param todaylist 返回给搜索界面直播信息
         */
        void onZhiBoInfoSelectSuccsess(VedioList todaylist);

        /**
         * 获取直播信息失败
         * @param status -1：表示没有直播，不用弹错误界面
         */
        void onZhiBoInfoSelectFail(int status);
    }


    /**
     * 网络请求今日最新直播信息
     */

    private static List<VedioList> livingdatas = new ArrayList<>();// 存储正在直播的数据+今日的数据
    /**
     * Filled only from the today request; addDataToDb reports its first element.
     */
    private static List<VedioList> todaydatas=new ArrayList<>();//存储今日数据
    /**
     * Filled from every group of the seven-day response and returned by initjinqidata.
     */
    private static List<VedioList> jinqidatas = new ArrayList<>();//近期直播数据
    /**
     * Returns todaydatas immediately, before the request finishes, so right after getZhiBo the
     * list is empty and results arrive only through the listener. On success, empty body or
     * failure, initjinqidata is called next.
     */
    public static List<VedioList> initLivingData(final Context context, final int skuid,final int type,final int appType,final GetZhiBoInfoListenner getZhiBoInfoListenner,
                                                  boolean islogin,boolean issvip){
        Call<JinToday> c = RestClient.getClient(context).getVedioTd(skuid,type,appType);
        c.enqueue(new Callback<JinToday>() {
            @Override
            public void onResponse(Call<JinToday> call, Response<JinToday> response) {
                // Only the first group of the today response is used; any further groups are
                // ignored.
                if (response.body() != null && response.body().getResInfo() != null && response.body().getResInfo().size() > 0){
                    List<VedioList> list =  response.body().getResInfo().get(0).getList();
                    livingdatas.addAll(list);
                    // enqueue only schedules the seven-day request, so the addAll below fills
                    // todaydatas before that request's callback reaches addDataToDb.
                    initjinqidata(context,skuid,type,appType,getZhiBoInfoListenner,islogin,issvip);
                    todaydatas.addAll(list);

                    Log.e("666","333");
                }else {
                    initjinqidata(context,skuid,type,appType,getZhiBoInfoListenner,islogin,issvip);
                }
            }

            @Override
            public void onFailure(Call<JinToday> call, Throwable t) {

                initjinqidata(context,skuid,type,appType,getZhiBoInfoListenner,islogin,issvip);
            }
        });
        return todaydatas;
    }

    /**
     * Requests type 0 with day 7 and adds every returned group to both livingdatas and jinqidatas.
     * addDataToDb runs on success, empty body and failure alike.
     */
    public static List<VedioList> initjinqidata(final Context context, final int skuid,final int type ,final int appType ,final GetZhiBoInfoListenner getZhiBoInfoListenner,boolean islogin,boolean issvip){
        // 获取近7天的直播
        Call<JinToday> c1 = RestClient.getClient(context).getVedioJin(skuid,0,7,appType);
        c1.enqueue(new Callback<JinToday>() {
            @Override
            public void onResponse(Call<JinToday> call, Response<JinToday> response) {
                if (response.body() != null && response.body().getResInfo() != null && response.body().getResInfo().size() > 0){
                    for(int i=0;i<response.body().getResInfo().size();i++){
                        livingdatas.addAll(response.body().getResInfo().get(i).getList());
                        jinqidatas.addAll(response.body().getResInfo().get(i).getList());
                    }

                }
                addDataToDb(context,getZhiBoInfoListenner,skuid,islogin,issvip);
            }

            @Override
            public void onFailure(Call<JinToday> call, Throwable t) {
                addDataToDb(context,getZhiBoInfoListenner,skuid,islogin,issvip);
            }
        });
        return jinqidatas;
    }

    /**
     * livingdatas holds today's lives followed by the seven-day ones, so it is non-empty whenever
     * todaydatas is. With no lives at all, the listener receives onZhiBoInfoSelectFail(-1) from
     * each of the two checks.
     */
    public static void addDataToDb(Context context,GetZhiBoInfoListenner getZhiBoInfoListenner,int skuid,boolean islogin,boolean isvip){

        //通知今日直播接口
        if (todaydatas!=null&&todaydatas.size()>0){
            List<VedioList> newTodaydatas = addPreOrder(todaydatas, context, skuid);
            // Only the first of today's lives is passed on, with its booking flag already restored
            // from preferences.
            VedioList todayInfo = newTodaydatas.get(0);

            if (getZhiBoInfoListenner!=null) {
                getZhiBoInfoListenner.onZhiBoInfoSelectSuccsess(todayInfo);
            }
        }else{
            //当天没有直播
            if (getZhiBoInfoListenner!=null) {
                getZhiBoInfoListenner.onZhiBoInfoSelectFail(-1);
            }
        }



        if (livingdatas.size() > 0) {
            VedioList list=livingdatas.get(0);
            // Rows are deleted by the sku id of the first fetched live, not by the skuid argument,
            // before every fetched live is written back.
            LivingInfoDao.getInstance().deleteBySkuId(livingdatas.get(0).getSkuId(), context);
            // Booking flags are restored before the rows are stored, so the stored copies keep the
            // user's bookings.
            List<VedioList> newlivingdatas = addPreOrder(livingdatas, context, skuid);
            for (int i = 0; i < newlivingdatas.size(); i++) {
                LivingInfoDao.getInstance().add(newlivingdatas.get(i),context);
            }
            Intent newIntent = new Intent(context, NotifyService.class);
            context.startService(newIntent);

        } else {
            //没有直播信息
            if (getZhiBoInfoListenner!=null) {
                getZhiBoInfoListenner.onZhiBoInfoSelectFail(-1);
            }
        }
    }

    /**
     * Sets isyuyue to true on each live whose id is marked true in the sku's preferences file. It
     * never clears a flag, changes the given objects in place and returns the same list.
     */
    public static List<VedioList> addPreOrder(List<VedioList> list,Context context,int skuId){
        SharedPreferences mySharedPreferences = context.getSharedPreferences("" + skuId, Context.MODE_PRIVATE);
        for(VedioList info : list){
            boolean isyuyue  = mySharedPreferences.getBoolean(""+info.getId(),false);
            if (isyuyue) {
                info.setIsyuyue(true);
            }
        }
        return list;
    }


    /**
     * getRightDate holds epoch milliseconds as text and getStartTime an HH:mm time. For start time
     * 19:30 the parsed text is the right date's day plus " 19:30:00", read in the default time
     * zone. A ParseException yields 0, but a non-numeric right date throws NumberFormatException
     * out of the method.
     */
    private static long GetZhiboMiliTime(VedioList info){
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String day = sdf1.format(Long.parseLong(info.getRightDate()));
        String daytime = day + " " + info.getStartTime() + ":00";
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long militime = 0;
        try {
            Date d = sdf.parse(daytime);
            militime = d.getTime();
            Log.e("huiping",""+militime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return militime;
    }

    /**初始化ZhiBoListMoudle库*/
    public static void initZhiBoListMoudle(Context context, int skuId, int appType, int userId, boolean isSkuVip, String apiEnv, String livingSdkLiKaiAction){
        // Stores every setting that the getters below read back; if getZhiBo runs before this, the
        // getters fall back to their defaults.
        ShareUtil.saveIntData(context,"appType",appType);
        setSkuIdToZhiBoListMoudle(context,skuId);
        setUserIdToZhiBoListMoudle(context,userId);
        setIsSkuVipToZhiBoListMoudle(context,isSkuVip);
        ShareUtil.saveStringData(context,"apiEnv",apiEnv);
        ShareUtil.saveStringData(context,"livingSdkLiKaiAction",livingSdkLiKaiAction);
    }

    public static void setSkuIdToZhiBoListMoudle(Context context, int skuId){
        ShareUtil.saveIntData(context,"skuId",skuId);
    }

    public static void setUserIdToZhiBoListMoudle(Context context, int userId){
        ShareUtil.saveIntData(context,"userId",userId);
    }

    public static void setIsSkuVipToZhiBoListMoudle(Context context,boolean isSkuVip){
        ShareUtil.saveBooleanData(context,"isSkuVip",isSkuVip);
    }

    public static int getSkuIdByZhiBoListMoudle(Context context){
        return ShareUtil.getIntData(context,"skuId",1);
    }

    public static int getUserIdByZhiBoListMoudle(Context context){
        return ShareUtil.getIntData(context,"userId",0);
    }

    public static boolean getIsSkuVipByZhiBoListMoudle(Context context){
        return ShareUtil.getBooleanData(context,"isSkuVip",false);
    }

    public static String getApiEnvByZhiBoListMoudle(Context context){
        // Defaults to "release", which RestClient.getBaseUrl maps to production.
        return ShareUtil.getStringData(context,"apiEnv","release");
    }

    public static int getAppTypeByZhiBoListMoudle(Context context){
        return ShareUtil.getIntData(context,"appType",2);
    }

    /**跳转到直播界面的名字*/
    public static String getlivingSdkLiKaiActionByZhiBoListMoudle(Context context){
        // Defaults to Constants.LIVING_RECEIVER when no action has been stored.
        return ShareUtil.getStringData(context,"livingSdkLiKaiAction",Constants.LIVING_RECEIVER);
    }


}
