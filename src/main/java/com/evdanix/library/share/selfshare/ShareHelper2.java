/*
 * Starts a ShareSDK one-key share from a ShareContentConfig and a SharePlatformInfo, then shows a
 * toast and notifies listeners with the result. The public share entry points first check that
 * some platform is available, from ShareSDK or from the config or builder. They then go through
 * needsStoragePermission, and both of its branches end in doShare. doShare picks the picture from
 * an image URL, a local image path, or a PNG written once from the launcher resource into the app
 * files directory. It then either fixes one platform or hides the configured ones, and shows the
 * share GUI. Errors pass through a Handler before the toast and callbacks, while completions are
 * reported directly, and both also reach ShareDialogBuilder.defaultCallback.
 */
package com.evdanix.library.share.selfshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.library.share.R;
import com.evdanix.library.share.ShareDialogBuilder;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ShareHelper2 {
    /**
     * Returns early with only a log line, and no toast or listener call, when the named platform
     * is not installed or no picture source can be resolved.
     */
    private static void doShare(@NonNull final Context context, @NonNull final ShareContentConfig config, @NonNull final SharePlatformInfo info, @Nullable final ShareResultListener listener) {
        String platName = info.getPlatName();
        // An empty platName means the full chooser is shown, so the install check only applies to
        // a named platform.
        if (!TextUtils.isEmpty(platName)) {
            PlatformInstallChecker checker = new PlatformInstallChecker();
            if (!checker.isInstalled(context, platName)) {
            Log.d(ShareHelper2.class.getSimpleName(),"targerplatform not install");
                return;
            }
        }
        // The no-argument Handler binds to the looper of the thread calling doShare, so onError
        // posts here to show the toast and fire the error callbacks on that thread; the message
        // content is ignored.
        final Handler hanlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A non-empty failure text from the platform info replaces the default string
                // resource.
                String defaultMsg = context.getString(R.string.duia_share_share_failed);
                if (!TextUtils.isEmpty(info.getShareFaile())) {
                    defaultMsg = info.getShareFaile();
                }
                Toast.makeText(context, defaultMsg, Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.shareSdkBackOnError();
                }
                if (ShareDialogBuilder.defaultCallback != null) {
                    ShareDialogBuilder.defaultCallback.shareSdkBackOnError();
                }
            }
        };
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        //分享标题
        oks.setTitle(config.title);
        //分享链接地址
        oks.setTitleUrl(config.shareUrl);
        //分享文字
        oks.setText(config.contentText);
        //分享图片
        if (!TextUtils.isEmpty(config.imgUrl)) {
            // Picture priority: a remote image URL wins, then a local image path, then the cached
            // launcher icon file.
            oks.setImageUrl(config.imgUrl);
        } else {
            String path;
            if (!TextUtils.isEmpty(config.getImagePath())) {
                path = config.getImagePath();
            } else {
                // The icon has a fixed name in the files directory and is written only when
                // absent, so a later change of launcherResId does not replace an existing file.
                path = getShareIconPath(context);
                File shareIcon = new File(path);
                if (!shareIcon.exists()) {
                    // Both -1 and 0 count as no resource; with no URL, no path and no cached icon,
                    // the share is abandoned.
                    if (config.launcherResId == -1 || config.launcherResId == 0) {
                        Log.d(ShareHelper2.class.getSimpleName(), "launcherResId or ImagePath or imageUrl mast not null");
                        return;
                    } else {
                        Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), config.launcherResId);
                        if (mBitmap == null) {
                            Log.d(ShareHelper2.class.getSimpleName(), "launcherResId could not be decoded to a bitmap");
                            return;
                        }
                        try {
                            // PNG is lossless, so the quality of 100 has no effect; on IOException
                            // the trace is printed and the share goes on with the same path, even
                            // if the file is incomplete.
                            shareIcon.createNewFile();
                            FileOutputStream fOut = new FileOutputStream(shareIcon);
                            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                            fOut.flush();
                            fOut.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Only the file on disk is handed to ShareSDK, so the decoded bitmap is
                        // released once written.
                        if (mBitmap != null && !mBitmap.isRecycled()) {
                            mBitmap.recycle();
                        }
                        path = getShareIconPath(context);
                    }
                }
            }

            oks.setImagePath(path);
        }
        // Without a target, the chooser shows every platform except the hidden names; with a
        // target, the hidden names are ignored and the share goes to that platform.
        String[] hiddenPlatform = config.getHiddenPlatforms();
        if (TextUtils.isEmpty(platName)) {
            if (hiddenPlatform != null) {
                for (String item : hiddenPlatform) {
                    oks.addHiddenPlatform(item);
                }
            }
        } else {
            oks.setPlatform(platName);
        }
        //分享链接
        oks.setUrl(config.getShareUrl());
        //各平台自定义的回调
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Per-platform parameter changes are delegated to the config's callback when one
                // is set; otherwise the parameters built above are left as they are.
                if (config.shareContentCustomizeCallback != null) {
                    config.shareContentCustomizeCallback.onShare(platform, paramsToShare);
                }
            }
        });
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int i) {
                // Cancelling only logs: no toast and no listener call.
                Log.d("ShareSdkUtil", "showShare() onCancel currentThreadName = " + Thread.currentThread().getName());
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSdkUtil", "showShare() onComplete currentThreadName = " + Thread.currentThread().getName());

                // A non-empty success text from the platform info replaces the default resource;
                // unlike onError, this toast and the callbacks run directly in this callback,
                // without the handler.
                String defaultMsg = context.getString(R.string.duia_share_share_success);
                if (!TextUtils.isEmpty(info.getShareSuccess())) {
                    defaultMsg = info.getShareSuccess();
                }
                Toast.makeText(context, defaultMsg, Toast.LENGTH_SHORT).show();
                // The caller's listener runs before the global defaultCallback, and both get the
                // same platform, action code and result map.
                if (listener != null) {
                    listener.shareSdkBackOnComplete(platform, i, hashMap);
                }
                if (ShareDialogBuilder.defaultCallback != null) {
                    ShareDialogBuilder.defaultCallback.shareSdkBackOnComplete(platform, i, hashMap);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareSdkUtil", "showShare() onError currentThreadName = " + Thread.currentThread().getName() + " " + android.util.Log.getStackTraceString(throwable));
                // The throwable is only logged; the listeners are told about the failure but not
                // its cause.
                hanlder.sendEmptyMessage(1);
            }
        });
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * A fixed, app-private location used both by the existence check and by the write in doShare.
     */
    private static String getShareIconPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "duia_util_share_icon.png";
    }

    /**
     * True only when no image URL is set and the picture must come from a local path or a launcher
     * resource id above 0, and the share goes to QQ or QZone or to the chooser. Example: QQ.NAME,
     * an empty imgUrl and launcherResId 5 give true, while the same config with any other named
     * platform gives false.
     */
    public static boolean needsStoragePermission(@NonNull final ShareContentConfig config, @NonNull final SharePlatformInfo info) {
        final String platName = info.getPlatName();
        boolean hasPlatform = !TextUtils.isEmpty(platName);
        boolean isQQOrQZone = QQ.NAME.equals(platName) || QZone.NAME.equals(platName);
        final boolean targetsQQOrQZone = hasPlatform && isQQOrQZone;
        boolean needQQOrQZoneSharePerm = targetsQQOrQZone && (TextUtils.isEmpty(config.getImgUrl()) && (!TextUtils.isEmpty(config.getImagePath()) || config.getLauncherResId() > 0));
        return needQQOrQZoneSharePerm || (!hasPlatform && TextUtils.isEmpty(config.getImgUrl()) && (!TextUtils.isEmpty(config.getImagePath()) || config.getLauncherResId() > 0));
    }

    /**
     * Only logs and then calls doShare; no permission is requested here.
     */
    private static void requestPermissionAndShare(@NonNull final Context context, @NonNull final ShareContentConfig config, @NonNull final SharePlatformInfo info, @Nullable final ShareResultListener listener) {
        android.util.Log.d("ActivityLifecycle","requestPermissionExcuteShowShare");
       doShare(context, config, info, listener);
    }

    /**
     * Shows a toast and stops only when ShareSDK lists no platforms and the config supplies none
     * either; a non-empty list from either source is enough to go on.
     */
    public static void share(@NonNull final Context context, @NonNull final ShareContentConfig config, @NonNull final SharePlatformInfo info, @Nullable final ShareResultListener listener) {
        if ((ShareSDK.getPlatformList() == null || ShareSDK.getPlatformList().length <= 0) && (config.getPlatformsList() == null || config.getPlatformsList().size() <= 0)) {
            ToastUtils.showShort(R.string.duia_share_do_not_support_share);
            return;
        }
        if (needsStoragePermission(config, info)) {
            requestPermissionAndShare(context, config, info, listener);
        } else {
            doShare(context, config, info, listener);
        }
    }

    /** Shares a bean's content through the chooser, with its icon as the picture. */
    public static void share(@NonNull final Context context, @NonNull final ShareContentBean bean) {
        // Only the title, text, URL, icon resource and callback are copied, and no image URL or
        // path is set here. With an empty SharePlatformInfo the full chooser is used and the icon
        // resource becomes the picture.
        final ShareContentConfig config = new ShareContentConfig();
        config.title = bean.getTitle();
        config.contentText = bean.getContent();
        config.shareUrl = bean.getUrl();
        config.launcherResId = bean.getIconRes();
        config.setCallback(bean.getCallback());
        // With a null listener, ShareDialogBuilder.defaultCallback is the only receiver of the
        // result besides the toasts.
        share(context, config, new SharePlatformInfo(), null);
    }

    /**
     * Uses the same availability rule as share, but checks the builder's platforms in place of the
     * config's; when a platform is available, the built chooser is shown.
     */
    public static void showChooser(Context context, ShareChooserBuilder builder) {
        boolean available = false;
        if ((ShareSDK.getPlatformList() != null && ShareSDK.getPlatformList().length > 0)) {
            available = true;
        } else if (builder.platforms != null && builder.platforms.size() > 0) {
            available = true;
        }
        if (!available) {
            ToastUtils.showShort(R.string.duia_share_do_not_support_share);
            return;
        }
        builder.build().show(context);
    }


}
