/*
 * Starts login or SKU screens from the application context, passing a Bundle under the "scheme"
 * extra. Both login entry points go through launchScheme. It adds the fixed type, task, scene and
 * position keys to that bundle and opens a "<packageName>://login" URI with ACTION_VIEW.
 */
package com.evdanix.solsatia.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.RouterHelper;

public class LoginSchemeLauncher {
    /**
     *  登录
     */
    public static void openLogin(String scene,String propos) {
        launchScheme(null,scene,propos);
    }

    /**
     * 打开学习的登录
     */
    public static void openStudyLogin(String scene,String propos){
        // The study variant differs only by this LOGIN_SOURCE entry; launchScheme adds the
        // remaining keys to the same bundle.
        Bundle bundle = new Bundle();
        bundle.putString("LOGIN_SOURCE","LOGIN_SOURCE_STUDY");
        launchScheme(bundle,scene,propos);
    }

    public static void openSkuPage(String scene,String propos){
        Bundle bundle = new Bundle();
        Intent intent = RouterHelper.createIntent(61561, null);
        intent.putExtra("scheme", bundle);
        // A SKU id of 0 means no callback or no SKU, and is sent as -1; any other value is
        // narrowed to int.
        int sku = SmallVideoHelper.getInstance().getSkuId()!=0?new Long(SmallVideoHelper.getInstance().getSkuId()).intValue():-1;
        bundle.putInt("sku",sku);
        bundle.putString("scene",scene);
        bundle.putString("position",propos);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    private static void launchScheme(Bundle bundle,String scene,String propos){
        // openLogin passes null, so a fresh bundle is made here; otherwise the caller's entries
        // are kept and these keys are added next to them.
        if(bundle==null){
            bundle = new Bundle();
        }
        bundle.putString("type","duiaapp");
        bundle.putString("task","finish");
        bundle.putString("scene",scene);
        bundle.putString("position",propos);


        StringBuffer url = new StringBuffer();
        // The scheme is the app's own package name, so the URI only resolves to an activity that
        // registers that scheme with host "login".
        url.append(AppContextHolder.getContext().getPackageName());
        url.append("://");
        url.append("login");
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url.toString()));
        intent.putExtra("scheme", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

}
