/*
 * Registers an app RecruitCallback with RecruitHelper through reflection: it fetches the singleton
 * via getInstance, wraps the callback in a RecruitCallBack proxy, then calls init with the two
 * flags.
 */
package app.recruit.bridge;

import com.evdanix.recruit.RecruitCallBack;
import com.evdanix.recruit.RecruitHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RecruitInitializer {
    public static void init(int pId, boolean useRandomShowTime, RecruitCallback callback) {
        try {
            // reads a static field of RecruitHelper; the value is unused
            int loadCheck = RecruitHelper.loadCheck;
            Method initMethod = RecruitHelper.class.getDeclaredMethod("init", int.class, boolean.class, RecruitCallBack.class);
            // getInstance is static, so the receiver passed to invoke is ignored.
            Object recruitHelper = RecruitHelper.class.getMethod("getInstance").invoke(RecruitHelper.class);
            Object call = Proxy.newProxyInstance(RecruitCallBack.class.getClassLoader(), new Class[]{RecruitCallBack.class}, new RecruitCallbackHandler(callback));
            initMethod.invoke(RecruitHelper.class.cast(recruitHelper), pId, useRandomShowTime, call);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
