/*
 * Sends analytics events to the Umeng SDK through reflection, so no compile-time reference to
 * MobclickAgent is needed. The two login helpers build a parameter map and pass it to reportEvent,
 * which looks up the static onEvent(Context, String, Map) and calls it with the application
 * context.
 */
package duia.duiaapp.login.core.helper;

import android.app.Application;
import android.content.Context;

import android.support.annotation.Nullable;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class UmengEventHelper {

    public static void reportEvent(String eventId,Map<String, String> konesnags) {
        // Returns early only when both are null; an event id with a null map, or a map with a null
        // id, is still passed on.
        if (eventId == null && konesnags == null) {
            return;
        }
        Application mApp = AppContextHolder.getApplication();
        try{
            Class LoginClass = Class.forName("com.umeng.analytics.MobclickAgent");
            Method jlEventMethod = LoginClass.getMethod("onEvent", Context.class, String.class, Map.class);
            if(jlEventMethod!=null){
                // onEvent is static, so Method.invoke ignores the receiver argument.
                jlEventMethod.invoke(LoginClass, mApp, eventId, konesnags);
            }
        }
        catch (ClassNotFoundException e) {
            // Each reflection failure is printed and logged rather than rethrown.
            e.printStackTrace();
            LogUtils.Logger.log("Umeng:"+e.getLocalizedMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogUtils.Logger.log("Umeng:"+e.getLocalizedMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.Logger.log("Umeng:"+e.getLocalizedMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            LogUtils.Logger.log("Umeng:"+e.getLocalizedMessage());
        }
    }
    /**
     * 登录成功事件统计
     *
     * @param type 登录方式
     */
    public static void reportLoginSuccess(@Nullable String type) {
        Map<String, String> konesnags = new HashMap<String, String>();
        konesnags.put("v4_0_login_success", "登录成功全部类型");
        // type may be null and is put into the map as it is.
        konesnags.put("v4_0_login_success_type", type);
        reportEvent("v4_0_login_success",konesnags);
    }

    /**
     * 登录失败事件统计
     *
     * @param type 登录方式
     */
    public static void reportLoginFail(@Nullable String type) {
        Map<String, String> konesnags = new HashMap<String, String>();
        konesnags.put("v4_0_login_fail_all", "登录失败全部类型");
        konesnags.put("v4_0_login_fail_type", type);
        reportEvent("v4_0_login_fail",konesnags);

    }
}
