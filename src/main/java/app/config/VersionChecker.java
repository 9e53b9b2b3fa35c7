/*
 * Asks the config API for the latest version record, caches it as JSON in a FileCache and decides
 * whether to offer an update. checkVersion drives the flow: on a response it stores the record
 * under appversion and runs isUpdateRequired. It then either builds an UpdateDialog through
 * showUpdateDialog or deletes the online_update directory. The singleton keeps the last call, the
 * cache and a dialogShowing flag that the dismiss listener resets; a DismissListener, when set, is
 * told of each dismissal.
 */
package app.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import app.network.ApiCallback;
import app.network.ApiClient;
import app.popup.PopupPriority;
import app.popup.PopupQueueManager;
import app.storage.AppUtils;
import app.storage.FileCache;
import app.update.UpdateDialog;

import com.evdanix.onlineconfig.bean.VersionBean;
import com.evdanix.onlineconfig.retrofit.BaseModle;
import com.google.gson.Gson;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 版本更新
 */
public class VersionChecker {

    public interface DismissListener {
        void onDismiss(DialogInterface paramDialogInterface);
    }

    private static VersionChecker instance;

    /**
     * Reassigned on every checkVersion call; the response handler uses whichever cache is current
     * when it runs.
     */
    private FileCache cache;
    private DismissListener dismissListener;
    private boolean dialogShowing;
    /**
     * Holds only the most recent request; each checkVersion overwrites it.
     */
    private Call<BaseModle<VersionBean>> call;

    private VersionChecker() {}

    public static synchronized VersionChecker getInstance() {
        if (instance == null)
            instance = new VersionChecker();
        return instance;
    }

    /**
     * Returns false for a null context. Example: a server version newer than the installed one,
     * with vipState 1 and isForeUpdate true, reaches the else branch and yields false; the same
     * record with isForeUpdate false keeps true.
     */
    private boolean isUpdateRequired(Context context, VersionBean result, boolean isForeUpdate) {
        if (context == null) {
            return false;
        }
        String versionName = AppUtils.getVersionName(context.getApplicationContext());

        boolean isUpdate = AppUtils.isNewerVersion(result.getVersion(), versionName);

        // 仅在以下三种情况下保留版本比较的结果，其余情况不更新
        if (result.getVipState() == 0) {
        } else if (result.getVipState() == 1 && !isForeUpdate) {
        } else if (result.getVipState() == 2 && isForeUpdate) {
        } else {
            isUpdate = false;
        }

        return isUpdate;
    }

    private void showUpdateDialog(final Context context, VersionBean result, boolean isForeUpdate) {
        try {
            // Skips an Activity that is finishing; a non-Activity context goes straight on to
            // building the dialog.
            if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
                return;
            }
            AlertDialog dialog = new UpdateDialog(context, result);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                    }
                    // Cleared on every dismissal, after the external listener has run.
                    dialogShowing = false;
                }
            });
            // Set before showing or queueing, so it stays true while a queued dialog waits in
            // PopupQueueManager.
            dialogShowing = true;
            // This flag is the caller's isCountdownForeVersion, not the isForeUpdate used to
            // decide the update: true hands the dialog to PopupQueueManager with the
            // version-update priority, false shows it at once.
            if (isForeUpdate) {
                PopupQueueManager.getInstance().addDialog(dialog, PopupPriority.VERSION_UPDATE.getmPriority());
            } else {
                dialog.show();
            }
        }catch (Exception e){
            // Any failure while building or showing the dialog is only logged.
            Log.e("OnlineConfig", e.getMessage());
        }
    }

    /**
     * 在线配置,更版本信息
     */
    public void checkVersion(final Context context, final boolean isForeUpdate, final boolean isCountdownForeVersion) {
        cache = FileCache.getInstance(context, "online_update");

        // The app type from AppUtils is sent as the school id, with type fixed at 1.
        int schoolId = AppUtils.getAppType(context);
        int type = 1;
        call = ApiClient.getConfigApi().getVersion(schoolId, type);

        call.enqueue(new ApiCallback<BaseModle<VersionBean>>() {
            // A failed request changes nothing: no cache write, no dialog.
            @Override
            public void onError(Call<BaseModle<VersionBean>> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<BaseModle<VersionBean>> call, Response<BaseModle<VersionBean>> response) {
                try {
                    VersionBean result = response.body().getResInfo();
                    if (result != null) {
                        String json = new Gson().toJson(result);
                        // Clearing before the put leaves appversion holding only the latest
                        // record, serialized by Gson.
                        cache.clear();
                        cache.put("appversion", json);
                        if (isUpdateRequired(context, result, isForeUpdate)) {
                            showUpdateDialog(context, result, isCountdownForeVersion);
                        } else {
                            // When no update is offered, the online_update directory and its
                            // contents are removed.
                            File directory = new File(UpdateConfig.onlineUpdateDir);
                            if (directory.exists()) {
                                AppUtils.deleteRecursive(directory);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the response ends the callback without a
                    // dialog.
                    return;
                }
            }
        });
    }
}
