/*
 * Passes the sku to XnTongjiUtils.setSku(Context, int) through reflection, invoking it as a static
 * method.
 */
package common.util;

import android.content.Context;

import com.evdanix.xntongji.XnTongjiUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 功能描述：<br>
 * 使用反射的方式设置统计 sku
 */
public class TongjiHelper {

    /**
     * 通过反射调用 XnTongjiUtils.setSku
     */
    public static void reportSku(Context context, int sku) {
        try {
            // This branch never runs. The unreachable throw lets the catch name
            // ClassNotFoundException, which Java would otherwise reject because nothing in the try
            // throws it.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            Class cls = XnTongjiUtils.class;
            Method method = cls.getDeclaredMethod("setSku", Context.class, int.class);
            // A null receiver calls the static method. Any failure, including an exception inside
            // setSku, is only printed.
            method.invoke(null, context, sku);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
