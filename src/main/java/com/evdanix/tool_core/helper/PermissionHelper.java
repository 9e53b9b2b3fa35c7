/*
 * Requests runtime permissions through two libraries and reports the outcome through
 * PermissionCallback. requestPermissions uses AndPermission for an arbitrary list of permissions.
 * The camera and image methods use RxPermissions on the top FragmentActivity, whose single
 * combined boolean is routed to a result handler. A failure while setting up any request shows a
 * toast and leaves the callback uncalled.
 */
package com.evdanix.tool_core.helper;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

public class PermissionHelper {
    /**
     * When every permission is already held, success fires synchronously and no dialog is shown.
     * Otherwise the request runs from the tracked top activity, or from the given context when
     * none is tracked, and the callback fires later.
     */
    public static void requestPermissions(final Context context, final PermissionCallback callback, @NonNull String... permissions) {
        try {
            if (!AndPermission.hasPermissions(context, permissions)) {
                final Context topContext = (TopActivityHolder.getInstance().getTopActivity() != null ? TopActivityHolder.getInstance().getTopActivity() : context);
                AndPermission.with(topContext)
                        .runtime()
                        .permission(permissions)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(final List<String> permissions) {
                                if (callback != null) {
                                    callback.success();
                                }
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(@NonNull final List<String> permissions) {
                                if (callback != null) {
                                    callback.fail(permissions);
                                }
                            }
                        }).start();
            } else {
                if (callback != null) {
                    callback.success();
                }
            }
        } catch (Throwable e) {
            ToastHelper.showCenterToast("权限获取异常");
        }
    }

    /**
     * The RxPermissions result is true only when every requested permission was granted; false
     * reaches fail with a null list, so callers cannot learn which permission was refused.
     */
    private static void handleCameraResult(final PermissionCallback callback, Boolean granted) throws Exception {
        if (granted) {
            if (callback != null) {
                callback.success();
            }
        } else {
            if (callback != null) {
                callback.fail(null);
            }
        }
    }

    /**
     * Same mapping as handleCameraResult, used by the image request after it has folded in partial
     * photo access.
     */
    private static void handleStorageResult(final PermissionCallback callback, Boolean granted) throws Exception {
        if (granted) {
            if (callback != null) {
                callback.success();
            }
        } else {
            if (callback != null) {
                callback.fail(null);
            }
        }
    }

    public static void requestCameraPermission(final PermissionCallback callback) {
        // When the top activity is not a FragmentActivity, nothing is requested and the callback never
        // fires.
        if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof FragmentActivity) {
            try {
                new RxPermissions((FragmentActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                        .request(Manifest.permission.CAMERA)
                        .subscribe(granted -> handleCameraResult(callback, granted));
            } catch (Throwable e) {
                ToastHelper.showCenterToast("权限获取异常");
            }
        }
    }

    /**
     * Picks the permission set by API level: 34 and above ask for READ_MEDIA_IMAGES plus
     * READ_MEDIA_VISUAL_USER_SELECTED, 33 asks for READ_MEDIA_IMAGES, and older levels ask for
     * READ_EXTERNAL_STORAGE. On 34 and above a user who allows only selected photos leaves
     * READ_MEDIA_IMAGES denied, so the combined result is false, but holding
     * READ_MEDIA_VISUAL_USER_SELECTED still turns it into success. A top activity that is not a
     * FragmentActivity means no request and no callback.
     */
    public static void requestImagePermission(final PermissionCallback callback) {
        if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof FragmentActivity) {
            try {
                final FragmentActivity activity = (FragmentActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                new RxPermissions(activity)
                        .request(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED} : Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU ?
                                new String[]{Manifest.permission.READ_MEDIA_IMAGES} : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                        .subscribe(granted -> handleStorageResult(callback, granted || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                                && AndPermission.hasPermissions(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))));
            } catch (Throwable e) {
                ToastHelper.showCenterToast("权限获取异常");
            }
        }
    }

    /**
     * fail receives the denied names from requestPermissions but null from the camera and image
     * requests, so implementations must handle a null list.
     */
    public interface PermissionCallback {
        void success();

        void fail(List<String> names);
    }
}
