/*
 * Builds the complete URL for the getExerciseSort request outside Retrofit. It picks the host from
 * the API environment exactly as RestUtils.getBaseUrl does, so a host change must be made in both
 * places.
 */
package com.evdanix.duiba.everyday_exercise.api;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.util.KJBUtils;

/**
 * 模块Http网络请求工具
 */
public class HttpAsyncUtil {


    /**
     * 获得组内排名URL
     */
    public static String getExerciseSortUrl(Context context, int groupId ,int userid) {
        String envStr = "release";
        // Only when KJBUtils.getIsNotKjbSelfByKjbLib is true does the library's environment
        // replace the release default; any unrecognized value falls back to the release host.
        if(KJBUtils.getIsNotKjbSelfByKjbLib(context)){
            envStr = KJBUtils.getApiEnvByKjbLib(context);
        }
        StringBuffer stringBuffer = new StringBuffer();
        if(envStr.equals("test")){//测试环境
            stringBuffer.append("http://bang.api.test.example/duibaApp/").append(Constants.GetExerciseSort);
        }else if(envStr.equals("rdtest")){//研发测试环境
            stringBuffer.append("http://bang.api.rd.example/duibaApp/").append(Constants.GetExerciseSort);
        }else if(envStr.equals("release")){//正式环境
            stringBuffer.append("http://bang.api.example/duibaApp/").append(Constants.GetExerciseSort);
        }else if(envStr.equals("sectest")){//沙盒环境
            stringBuffer.append("http://api.sectest.example/duibaApp/").append(Constants.GetExerciseSort);
        }else {
            stringBuffer.append("http://bang.api.example/duibaApp/").append(Constants.GetExerciseSort);
        }
        // For groupId 12 and userid 7 this appends ?groupId=12&userId=7 after
        // duibaApp/getExerciseSort.
        stringBuffer.append("?")
                .append("groupId").append("=").append(groupId).append("&")
                .append("userId").append("=").append(userid);
        return stringBuffer.toString();
    }
}
