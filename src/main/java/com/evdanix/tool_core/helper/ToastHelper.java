package com.evdanix.tool_core.helper;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.evdanix.tool_core.R;

import java.lang.reflect.Field;

/**
 * <p>
 * 用于处理短时间显示Toast提示信息
 */
public final class ToastHelper {

    /**
     * toast instance.
     */
    private static Toast toast;

    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int offsetX = 0;
    /**
     * The default offset is 64 dp converted to pixels and rounded, so density 3.0 gives 192.
     * Reading app resources during class initialisation means AppContextHolder must already hold
     * the application when this class is first used.
     */
    private static int offsetY = (int) (64 * AppContextHolder.getApp().getResources().getDisplayMetrics().density + 0.5);

    @SuppressLint("StaticFieldLeak")
    private static View customView;
    /**
     * <p>
     * 取消Toast的显示
     */
    public static void cancelToast() {
        if (null != toast) {
            toast.cancel();
            toast = null;
        }
    }

    // 还原 toast 状态.
    private static void resetToastState() {
        customView = null;
        // The custom view and position apply to one toast only; after each show they revert to
        // bottom-center, 64 dp up.
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        offsetX = 0;
        offsetY = (int) (64 * AppContextHolder.getApp().getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * <p>
     * 设置Toast的显示的位置
     *
     * @param gravity 重心
     * @param offsetX X轴
     * @param offsetY Y轴
     */
    public static void setToastPosition(final int gravity, final int offsetX, final int offsetY) {
        ToastHelper.gravity = gravity;
        ToastHelper.offsetX = offsetX;
        ToastHelper.offsetY = offsetY;
    }

    /**
     * <p>
     * 设置自定义的Toast
     *
     * @param customView 必须是继承View
     */
    public static void setCustomView(View customView) {
        ToastHelper.customView = customView;
    }

    /**
     * <p>
     * 通过资源ID 显示Toast
     *
     * @param resId    资源ID
     * @param duration 显示时长
     * @see {@link Toast#LENGTH_LONG}
     * @see {@link Toast#LENGTH_SHORT}
     **/
    private static void showToastResource(@StringRes final int resId,final int duration) {
        showToast(AppContextHolder.getApp().getResources().getText(resId).toString(), duration);
    }

    /**
     * <p>
     * 通过字符串 显示Toast
     *
     * @param msg      字符串
     * @param duration 显示时长
     *                 see {@link Toast#LENGTH_LONG}
     *                 see {@link Toast#LENGTH_SHORT}
     */
    public static void showToast(final CharSequence msg,final int duration) {
        // Cancelling first makes a new toast replace the previous one instead of queueing behind
        // it. Must run on a thread with a Looper; showToastOnMainThread posts here on the main
        // thread.
        cancelToast();
        if (null != customView) {
            toast = new Toast(AppContextHolder.getApp());
            toast.setView(customView);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(AppContextHolder.getApp(), msg, duration);
        }

        toast.setGravity(gravity, offsetX, offsetY);

        toast.show();

        resetToastState();
    }

    /**
     * <p>
     * 显示格式化后的toast
     *
     * @param duration 显示时长
     */
    private static void showFormattedToast(String format,int duration,Object... args) {
        // String.format uses the default locale, and a format that does not match its arguments
        // throws here.
        showToast(String.format(format, args), duration);
    }

    /**
     * 居中显示Toast
     *
     * @param content
     */
    public static void showCenterToast(@NonNull String content) {
        showStyledCenterToast(true, content);
    }

    public static void showStyledCenterToast(boolean light, @NonNull final String content) {
        LayoutInflater inflater = LayoutInflater.from(AppContextHolder.getApp());
        final View view = inflater.inflate(R.layout.tc_toast_center_message, null);
        view.findViewById(R.id.cl_toast).setBackgroundResource(light ? R.drawable.tc_shape_radius_5_toast
                : R.drawable.tc_shape_radius_5_night_toast);
        TextView tvToast = (TextView) view.findViewById(R.id.tv_toast);
        ImageView ivToast = (ImageView) view.findViewById(R.id.iv_toast);
        tvToast.setText(content);
        // The custom view and centered position are stored in the shared static fields and
        // consumed by showToast within the same main-thread task.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(view);
                setToastPosition(Gravity.CENTER, 0, 0);
                showToast(content, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * <p>
     * 长时间显示Toast
     *
     * @param msg 显示的内容
     */
    public static void showLongToast(CharSequence msg) {
        showToast(msg,Toast.LENGTH_LONG);
    }

    /**
     * <p>
     * 长时间显示Toast
     *
     * @param format 内容
     * @param args   内容
     */
    public static void showLongFormattedToast( String format, Object... args) {
        showFormattedToast(format, Toast.LENGTH_LONG, args);
    }

    /**
     * <p>
     * 短时间显示Toast
     *
     * @param resId 资源ID
     */
    public static void showShortToastResId(@StringRes final int resId) {
        showToastResource(resId,Toast.LENGTH_SHORT );
    }

    /**
     * <p>
     * 居中显示Toast
     */
    public static void showCenterToastSequence(CharSequence s){
        showCenterToast(s.toString());
    }
    /**
     * <p>
     * 短时间显示Toast
     *
     * @param format format
     * @param args   args
     */
    public static void showShortFormattedToast(String format, Object... args) {
        showFormattedToast(format, Toast.LENGTH_SHORT, args);
    }


    // handler for show toast message.
    private static Handler handler;

    public static void showToastOnMainThread(final CharSequence msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showToast(msg,Toast.LENGTH_SHORT);
            }
        });
    }

    private static Field tnField;
    private static Field mHandlerField;

    static {
        // A main-looper handler lets showToastOnMainThread be called from any thread.
        handler = new Handler(Looper.getMainLooper());

        // Reflection on Toast's private mTN field and its mHandler; any lookup failure is
        // swallowed, leaving either field null.
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            mHandlerField = tnField.getType().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
        } catch (Exception ignored) {
        }
    }
}
