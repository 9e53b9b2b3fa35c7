/*
 * Process-wide singleton that exposes user and SKU data supplied by the host through a
 * SmallVideoCallback. It also holds static feature flags and builds share URLs. Each getter falls
 * back to 0, an empty string or false while no callback has been set, so callers work before
 * setCallback runs.
 */
package com.evdanix.solsatia.helper;

import android.text.TextUtils;
import android.view.View;

import com.evdanix.module_frame.solsatia.SmallVideoCallback;
import com.evdanix.signature.MD5;
import com.evdanix.tool_core.helper.ServerTimeSync;
import com.evdanix.tool_core.utils.CollectionUtils;

public class SmallVideoHelper {
    //正反馈
    public static boolean positiveFeedback = false;
    //小蓝条贴片 默认显示
    public static boolean showBlueBarPatch = true;
    //全屏是控制栏 默认显示
    public static boolean showFullScreenControlBar = true;
    //用户点击屏幕控制栏滚动 默认显示
    public static boolean scrollControlBarOnTouch = true;

    //机器人
    public static boolean robotEnabled = false;

    /**
     * Static toggles are read and written directly by other code; these defaults apply until that
     * code changes them.
     */
    public static boolean extraToggle = false;


    /**
     * Set through setRobotClickListener and left public for other code to read.
     */
    public View.OnClickListener clickListener;

    private static SmallVideoHelper instance;

    public static SmallVideoHelper getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still missing, and
        // the second check stops two threads from each creating one.
        if (instance == null) {
            synchronized (SmallVideoHelper.class) {
                if (instance == null) {
                    instance = new SmallVideoHelper();
                }
            }
        }
        return instance;
    }

    private SmallVideoHelper(){

    }



    /**
     * Source of every user, SKU, login, VIP and robot value; null until setCallback is called.
     */
    private SmallVideoCallback callback;



    public String buildShareUrl(String shareUrl, String videoId, String commentId){
        // The first five digits of the server time are only a fallback; an MD5 of the time
        // replaces them when the hash is non-empty.
        String random = (ServerTimeSync.getCurrentTime() + "").substring(0, 5);
        String random2 = MD5.GetMD5Code(ServerTimeSync.getCurrentTime() + "");
        if(CollectionUtils.isNotEmpty(random2)){
            random2 = random2.substring(0,5);
            random = random2;
        }
        String url = shareUrl;
        // A trailing slash is added if missing, so "host/share" and "host/share/" both give
        // "host/share/<5 chars>/...".
        if (!url.endsWith("/")) {
            url += "/";
        }
        // userId comes from the callback and is 0 when none is set; commentId is added only when
        // non-empty.
        url += random + "/" + "smaliVideo/share/video?userId=" + getUserId() + "&videoId=" + videoId;
        if(!TextUtils.isEmpty(commentId)){
            url += "&commentId="+commentId;
        }
        return url;
    }

    public int getSkuId(){
        if(callback!=null){
            return callback.getSkuId();
        }else {
            return 0;
        }
    }

    public String getUserPhoto(){
        if(callback!=null){
            return callback.getUserPhoto();
        }else {
            return "";
        }
    }

    public int getUserId(){
        if(callback!=null){
            return callback.getUserId();
        }else {
            return 0;
        }
    }

    public String getUserName() {
        if(callback!=null){
            return callback.getUserName();
        }else {
            return  "";
        }
    }

    public void setCallback(SmallVideoCallback callback) {
        this.callback = callback;
    }

    public boolean isLogin(){
        if(callback!=null){
            return callback.isLogin();
        }else {
            return false;
        }
    }

    public boolean shouldShowRobot(){
        if(callback!=null){
            return callback.showRobot();
        }else {
            return false;
        }
    }

    public boolean isVip(){
        if(callback!=null){
            return callback.isVip();
        }else {
            return false;
        }
    }

    public int getVipState(){
        // Maps the VIP flag to 1 or 0, so it is always 0 without a callback.
        return isVip()?1:0;
    }
    public void jumpToRobot(){
        if(callback!=null){
            // Without a callback the robot jump does nothing.
            callback.robotJump();
        }
    }




    public void setRobotClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
