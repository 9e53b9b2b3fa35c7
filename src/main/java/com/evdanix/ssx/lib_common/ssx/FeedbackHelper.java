/*
 * Opens the feedback screen with the user's display name attached as extra JSON info, and when
 * online first hands a set of database file names and two log directories to LogUploader.
 * resolveUserName prefers the logged-in username and falls back to the device unique ID, and
 * openFeedback calls it twice, once for the JSON and once for the upload. The helper is a lazily
 * created singleton with no state of its own.
 */
package com.evdanix.ssx.lib_common.ssx;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.log.LogUploader;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdanix.unique_id.DuiaUniqueID;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackHelper {
    private static FeedbackHelper instance;

    private FeedbackHelper() {
    }

    /**
     * synchronized makes concurrent first calls share one instance.
     */
    public synchronized static FeedbackHelper getInstance() {
        if (instance == null) {
            instance = new FeedbackHelper();
        }
        return instance;
    }

    private String resolveUserName(Context context) {
        String nickName = "";
        if (LoginUserInfoHelper.getInstance().isLoggedIn()) {
            nickName = LoginUserInfoHelper.getInstance().getUserInfo().getUsername();
        }
        // Also covers a logged-in user whose username is null or empty, which then falls through
        // to the unique ID.
        if (TextUtils.isEmpty(nickName)) {
            nickName = DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
        }
        return nickName;
    }

    private void clearCache(Context context) {
    }

    public void openFeedback(Context context, boolean isOffline) {
        // A JSON failure is only printed; the rest of the method still runs without the extra
        // info.
        try {
            JSONObject obj = new JSONObject();
            obj.put("nickname", resolveUserName(context));
            FeedbackAPI.setAppExtInfo(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Offline, nothing is uploaded and the feedback screen is not opened from here.
        if (isOffline) {
            clearCache(context);
        } else {
            ArrayList<String> filePaths = new ArrayList<String>();
            filePaths.add("User_info.db");
            filePaths.add("olqbank_user.db");
            filePaths.add("videodata");
            filePaths.add("shejujun_download_xutils.db");
            filePaths.add("kjb_lib.db");
            ArrayList<String> dirPaths = new ArrayList<String>();
            // Both directories sit under the external storage root at Android/data/<package
            // name>/, the app's own external data folder.
            dirPaths.add(Environment.getExternalStorageDirectory() + "/Android/data/"
                    + context.getPackageName() + "/lelog/");
            dirPaths.add(Environment.getExternalStorageDirectory()
                    + "/Android/data/" + context.getPackageName()
                    + "/files/video/videolog/");
            // The pattern matches names such as tiku_math.db or tiku_math.db-journal, and any name
            // containing native.
            LogUploader.getInstance().upload(
                    filePaths,
                    null,
                    resolveUserName(context),
                    dirPaths,
                    ".*tiku_(.+)\\.db(.*)|.*native.*");
            //反馈页打开设置
            FeedbackAPI.openFeedbackActivity();
            FeedbackAPI.setTranslucent(true);
        }
    }
}
