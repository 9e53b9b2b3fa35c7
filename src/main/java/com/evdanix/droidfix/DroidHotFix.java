/*
 * Decides at startup which patch files to load and hands them to DroidFix. init compares the app's
 * versionName with the one saved in preferences. On a match or on first run it installs the
 * DroidFix loader, gathers patch paths, installs each one and reports the list as an analytics
 * event; on a version change it clears patches instead. Paths come from external storage in debug
 * mode (optionally seeded from assets) or from OnlinePatchManager otherwise. setDebugMode must be
 * called before init to take effect, and init must run before onMainActivityResume, which uses the
 * stored context.
 */
package com.evdanix.droidfix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DroidHotFix {

    /**
     * Created eagerly; setDebugMode returns this same instance so the call can be chained into
     * init.
     */
    private static DroidHotFix instance=new DroidHotFix();
    private static String droid_configure="droid_configure";
    private static String droid_version="droid_version";
    private Context context=null;
    private final String app_patch_version="app_patch_version";
    /**
     * Read only when isDebugMode is true; by default debug patches are read from external storage.
     */
    private DEBUG_PATCH_MODE debug_patch_mode= DEBUG_PATCH_MODE.SD;

    private boolean isDebugMode=false;

    public enum DEBUG_PATCH_MODE{
        ASSETS,SD;

        DEBUG_PATCH_MODE() {
            // Boolean.FALSE unboxes to false, so this branch never runs; it only makes the enum's
            // code refer to the AntilazyLoad class.
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }
    }

    private DroidHotFix() {
        // The same never-taken branch as in the enum constructor, giving this class a reference to
        // AntilazyLoad.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }


    public DroidHotFix setDebugMode(boolean isDebugMode, DEBUG_PATCH_MODE debug_patch_mode)
    {
       this.isDebugMode=isDebugMode;
       this.debug_patch_mode=debug_patch_mode;
       return instance;
    }


    public static DroidHotFix getInstance()
    {
        return instance;
    }

    public void init(Context context)
    {
        // Kept for getAssetPatchlist, getLocalpatchlist and onMainActivityResume, which take no
        // context argument.
        this.context=context;
        //清除版号不对的patch文件
        if (checkVersion(context))
        {
            // DroidFix.install runs once here, before any installPatch call in the loop below.
            DroidFix.install(context);
            ArrayList<String> patchlists=null;
            final String packageVerStr =getVersion(context);

            if (isDebugMode) {
                switch (debug_patch_mode) {
                    /*
                    调用assert文件夹的patch
                     */
                    case ASSETS:
                        patchlists=getAssetPatchlist();
                        break;
                    case SD:
                        patchlists=getLocalpatchlist();
                        break;
                }
            }
            else {
                // Release mode asks for the list keyed only by version; a non-empty list keyed by
                // version and the UMENG_CHANNEL meta-data value then replaces it.
                patchlists = OnlinePatchManager.getInstance().getPatchs(context,
                        packageVerStr);
                ArrayList<String> channelPathLists = OnlinePatchManager.getInstance().getPatchs(context,
                        packageVerStr, getChannel(context));
                //优先使用渠道补丁
                if (channelPathLists != null && channelPathLists.size() > 0) {
                    patchlists = channelPathLists;
                }
            }
            String patchString="";
            // Patches are installed in list order. The reported name runs from the last slash
            // inclusive, e.g. /sdcard/pkg/patch/a.jar gives /a.jar, so patchString becomes /a.jar;
            // after one patch.
            for (String patchPath : patchlists) {
                DroidFix.installPatch(context, new File(patchPath));
                String patchName = patchPath.substring(patchPath.lastIndexOf("/"));
                patchString += patchName + ";";
            }

            HashMap<String, String> map = new HashMap<String, String>(0);
            // The event key is app_patch_ plus the versionName. The value holds the joined names
            // twice, except when nothing was appended, where the second part is OFF.
            map.put("app_patch_" + packageVerStr,
                    "patch_" + patchString + "_"
                            + (patchString == "" ? "OFF" : patchString));
            MobclickAgent.onEvent(context, app_patch_version, map);
        }
        else {
            // On a version change, patches built for the previously saved versionName are removed
            // instead of loaded.
            DroidFix.clearPatch(context);
        }
        // Runs after both branches, so the background check starts even when patches were just
        // cleared.
        OnlinePatchManager.getInstance().startCheckPatchService(context);
    }

    /**
     * Installs a copy made under DroidFix.DROID_CODE_CACHE in the app's files directory, not the
     * given file. It returns false for a null or missing archive or when the copy throws.
     */
    public boolean installPatch(Context context,File archiveFile)
    {
        boolean isInstall=false;
        if (archiveFile != null && archiveFile.exists()) {
            File file = null;
            try {
                file = ZipUtil.copyFile(
                        archiveFile,
                        new File(context.getFilesDir(), DroidFix.DROID_CODE_CACHE));
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            DroidFix.installPatch(context, file);
            isInstall=true;
        }
        return isInstall;
    }

    public String getVersion(Context context)
    {
        // Returned only when the package lookup throws; the exception is printed and swallowed.
        String packageVerStr="no_version";
        try {

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageVerStr;
    }

    public String getChannel(Context context)
    {
        // Stays null when there is no meta-data bundle, no UMENG_CHANNEL key, or the lookup fails.
        // getPatchs then builds a key such as patch_1.2_null.
        String channel=null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                channel=appInfo.metaData.getString("UMENG_CHANNEL");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 检查版本号是否相同
     */
    private boolean checkVersion(Context context)
    {
        // Returns true when the saved and current versionName match, and also on first run when
        // nothing was saved. It returns false only when a different version was saved. Example:
        // saved 1.0 and current 1.1 stores 1.1 and returns false, so init clears patches; the next
        // launch finds 1.1 and returns true.
        String version=getVersion(context);
        SharedPreferences sharedPreferences=context.getSharedPreferences(droid_configure,Context.MODE_MULTI_PROCESS);
        String savedVersion=sharedPreferences.getString(droid_version, "");
        if (!savedVersion.equals(version))
        {
            // The new version is stored before returning, so the mismatch is reported on only one
            // launch per version change.
            sharedPreferences.edit().putString(droid_version,version).commit();
            return savedVersion.equals("");
        }
        return true;
    }

    private ArrayList<String> getAssetPatchlist()
    {
        String assetPath="patch";
        // Assets under patch are copied into the same external directory that getLocalpatchlist
        // scans, so ASSETS mode ends up loading from storage as well.
        String desPath= Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName() + "/" + assetPath;
        copyFilesFassets(context,assetPath,desPath);
        return getLocalpatchlist();
    }


    /**
     * 递归复制assets中的文件或文件夹到指定目录
     */
    public void copyFilesFassets(Context context,String assetDir,String dir) {
        String[] files;
        try {
            // An empty listing is taken to mean assetDir is a file. It is then streamed to dir in
            // 1024-byte chunks; otherwise dir is created and each entry is copied recursively.
            // Exceptions are printed, and the rest of that branch is skipped.
            files = context.getAssets().list(assetDir);
            if (files.length > 0)
            {
                try {
                    File dirFile = new File(dir);
                    dirFile.mkdirs();
                    for (String file : files) {
                        copyFilesFassets(context,assetDir + "/" + file, dir + "/" + file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else
            {
                InputStream is = context.getAssets().open(assetDir);
                try {
                    FileOutputStream fos = new FileOutputStream(new File(dir));
                    try {
                        byte[] buffer = new byte[1024];
                        int byteCount=0;
                        while((byteCount=is.read(buffer))!=-1) {
                            fos.write(buffer, 0, byteCount);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<String> getLocalpatchlist()
    {
        // Returns the full path of every entry in <external storage>/<package>/patch,
        // subdirectories included. The order is whatever File.list gives, and the list is empty
        // when the directory is missing or cannot be listed.
        ArrayList<String> patchlists = new ArrayList<>(0);
        //这个是你放补丁文件的目录
        final String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName() + "/patch";
        File fileDir = new File(dir);
        if (fileDir.exists()) {
            String[] patches = fileDir.list();
            if (patches != null) {
                for (String patch : patches) {
                    patchlists.add(dir + File.separator + patch);
                }
            }
        }
        return patchlists;
    }

    public void onMainActivityResume(Class activty)
    {
        // isHaveNewPatch clears its flag, so each successful download triggers at most one restart
        // here.
        if (OnlinePatchManager.getInstance().isHaveNewPatch())
        {
            Intent restartIntent = new Intent(context, activty);
            // An RTC alarm 100 ms ahead relaunches the given activity after this process is
            // killed, so the new process can load the newly downloaded patches at startup.
            PendingIntent intent = PendingIntent.getActivity(
                    context,
                    123456, restartIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, intent);
            Process.killProcess(Process.myPid());
        }
    }
}
