/*
 * Resolves a version's patch list from the online configuration, returns local paths of patches
 * already downloaded, and starts DownloadPatchService for the rest. Download state is a boolean
 * per patch name in the private patch_config preferences. downloadPatchSuccess sets that boolean
 * and raises a static flag that isHaveNewPatch reads and clears, while downloadPatchFail resets
 * it. Patch files sit under patchCache in the app's files directory, and the same path is passed
 * to the download service, so whatever is downloaded is found by later checks.
 */
package com.evdanix.droidfix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class OnlinePatchManager {
    /**
     * Intent extra keys under which startDownloadService passes the patch name and target path.
     */
    public static final String KEY_PATCH_NAME = "patchName";
    public static final String KEY_PATCH_LOCAL_PATH = "patchLocalPath";

    private final String PATCH_DIR = "patchCache";
    private final String PATCH_SP_NAME = "patch_config";

    /**
     * Static, so every caller shares it; it is set on a download success and cleared by the first
     * isHaveNewPatch call that sees it set.
     */
    private static boolean haveNewPatch=false;
    private final String app_patch_version="app_patch_version";
    // 不允许直接创建对象
    private OnlinePatchManager() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public static OnlinePatchManager getInstance() {
        return onlinePatchManager;
    }

    /**
     * Config key is patch_ plus the version, e.g. patch_1.2; the overload appends _ and the team,
     * e.g. patch_1.2_beta.
     */
    public ArrayList<String> getPatchs(final Context context, final String version) {
        return checkPatchs(context, version, "patch_" + version);
    }
    public ArrayList<String> getPatchs(final Context context, final String version,String team) {
        return checkPatchs(context, version, "patch_" + version + "_" + team);
    }

    private static OnlinePatchManager onlinePatchManager = new OnlinePatchManager();
    public ArrayList<String> checkPatchs(final Context context, final String packageVerStr, final String patchKey) {
        SharedPreferences sharedPreferences=context.getSharedPreferences("onlineconfig_agent_online_setting_" + context.getPackageName(), Context.MODE_MULTI_PROCESS);
       // When last_test_t in the online-config agent's preference file is positive, it and two
       // other keys are removed before the update is requested.
       if (sharedPreferences.getLong("last_test_t", 0) > 0)
       {
           sharedPreferences.edit().remove("last_test_t").commit();
           sharedPreferences.edit().remove("oc_mdf_t").commit();
           sharedPreferences.edit().remove("oc_req_i").commit();
       }
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
        // Values delivered by the update reach this listener. The code after it reads the value
        // already cached, so a list that arrives here only affects the paths returned by a later
        // call.
        OnlineConfigAgent.getInstance().setOnlineConfigListener(new UmengOnlineConfigureListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onDataReceived(JSONObject data) {
                if (data != null) {
                    try {
                        // getString throws when the key is absent, which ends the callback. The
                        // value is split on commas, and a download is started only for names not
                        // yet marked downloaded.
                        String patchlistString = data.getString(patchKey);
                        Log.d("DroidFIx", "onDataReceived: " + patchlistString);
                        if (patchlistString != null && !patchlistString.equals("")) {
                            SharedPreferences patchPres = getSharedPreferences(context, PATCH_SP_NAME);
                            String[] patchlists = patchlistString.split(",");
                            for (int i = 0; i < patchlists.length; i++) {
                                String patchName = patchlists[i];
                                if (!patchPres.getBoolean(patchName, false)) {
                                    startDownloadService(context, patchName);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        String patchListsString = OnlineConfigAgent.getInstance().getConfigParams(
                context, patchKey);
        ArrayList<String> localPaths = new ArrayList<String>();
        int size = 0;
        if (patchListsString != null && !patchListsString.equals("")) {
            Log.d("DroidFIx", "patchListsString: " + patchListsString);
        }
        else {
            // An empty value becomes null, so the analytics value reports OFF.
            patchListsString=null;
            Log.d("DroidFIx", "patchListsString: " + patchListsString);
        }
        if (patchListsString != null && !patchListsString.equals("")) {
            String[] patchlists = patchListsString.split(",");
            size = patchlists.length;
            SharedPreferences patchPres = getSharedPreferences(context,
                    PATCH_SP_NAME);

            // A name that is marked downloaded and present on disk is returned. One that is marked
            // but missing is unmarked so a later check downloads it again. An unmarked name starts
            // a download now. E.g. a.jar,b.jar with only a.jar marked and present returns
            // [<files>/patchCache/a.jar] and starts b.jar.
            for (String patchName : patchlists) {
                if (patchPres.getBoolean(patchName, false)) {
                    File patchFile = new File(getPatchLocalPath(context, patchName));
                    if (patchFile != null && patchFile.exists()) {
                        localPaths.add(getPatchLocalPath(context, patchName));
                    } else {
                        downloadPatchFail(context, patchName);
                    }
                } else {
                    startDownloadService(context, patchName);
                }
            }
        }


        HashMap<String,String> map=new HashMap<String, String>(0);
        // size counts every listed name, not just the paths returned.
        map.put("app_umeng_" + packageVerStr, "patch_" + size + "_"
                + (patchListsString == null ? "OFF" : patchListsString));
        MobclickAgent.onEvent(context, app_patch_version, map);

        return localPaths;

    }


    final void startDownloadService(Context context, String patchName) {
        Intent intent = new Intent(context, DownloadPatchService.class);
        intent.putExtra(KEY_PATCH_NAME, patchName);
        // The service receives the same path that checkPatchs later tests for existence.
        intent.putExtra(KEY_PATCH_LOCAL_PATH, getPatchLocalPath(context, patchName));
        intent.setAction("com.evdanix.droidfix.downloadPatchService");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    public void startCheckPatchService(Context context) {
        Intent intent = new Intent(context, CheckPatchService.class);
        intent.setAction("com.evdanix.droidfix.checkPatchService");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    final SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private String getPatchLocalPath(Context context, String patchName) {
        // patchCache is created on demand, so callers can use the returned path without checking
        // for the directory.
        File patchDir = new File(context.getFilesDir(), PATCH_DIR);
        if (!patchDir.exists()) {
            patchDir.mkdirs();
        }

        return patchDir.getAbsolutePath() + File.separator + patchName;
    }

    public void downloadPatchSuccess(Context context, String patchName) {
        SharedPreferences sp = getSharedPreferences(context, PATCH_SP_NAME);
        // commit writes synchronously, so a checkPatchs call right after this already treats the
        // name as downloaded.
        sp.edit().putBoolean(patchName, true).commit();
        Log.d("DroidFIx", "download Success: "+patchName);
        haveNewPatch=true;
    }

    public void downloadPatchFail(Context context, String patchName) {
        SharedPreferences sp = getSharedPreferences(context, PATCH_SP_NAME);
        sp.edit().putBoolean(patchName, false).commit();
        Log.d("DroidFIx", "download fail: "+patchName);
    }

    public boolean isHaveNewPatch()
    {
        // Read-and-clear: only the first call after a success returns true.
        boolean isNew=haveNewPatch;
        if (isNew)
        {
            haveNewPatch=false;
        }
        return isNew;
    }
}
