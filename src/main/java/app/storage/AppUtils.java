/*
 * Static helpers for comparing dotted version strings, deleting a file tree and reading the app
 * type meta-data and version name from the PackageManager. isNewerVersion walks both strings one
 * part at a time with parseVersionPart, while the other methods stand alone.
 */
package app.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class AppUtils {
    /**
     * Returns true only when newVersion is strictly greater; null or empty on either side gives
     * false. For "1.10" vs "1.9" the parts compare 1 = 1, then 10 > 9, giving true. For "1.2.1" vs
     * "1.2", oldVersion runs out first while newVersion has text left, so the result is true.
     * Equal strings give false.
     */
    public static boolean isNewerVersion(String newVersion, String oldVersion) {
        if ((newVersion == null) || (newVersion.length() == 0) || (oldVersion == null)
                || (oldVersion.length() == 0)) {
            return false;
        }
        int newIndex = 0;
        int oldIndex = 0;
        while (newIndex < newVersion.length() && oldIndex < oldVersion.length()) {
            int[] newParts = AppUtils.parseVersionPart(newVersion, newIndex);
            int[] oldParts = AppUtils.parseVersionPart(oldVersion, oldIndex);
            if (newParts[0] < oldParts[0])
                return false;
            else if (newParts[0] > oldParts[0]) {
                return true;
            }
            // Steps past the dot. After the last part the index lands one beyond the length, which
            // ends the loop.
            newIndex = newParts[1] + 1;
            oldIndex = oldParts[1] + 1;
        }
        if (newIndex == newVersion.length() && oldIndex == oldVersion.length()) {
            return false;
        } else  if (newIndex < newVersion.length()) {
            return true;
        }
        return false;
    }
    // Returns the numeric value of the dot-separated part starting at index and the index where it ends.
    public static int[] parseVersionPart(String version, int index) {
        // A non-numeric or empty part, as in "1.a" or "1..2", makes parseInt throw
        // NumberFormatException to the caller.
        int[] returnParts = new int[2];
        StringBuilder part = new StringBuilder();
        for (int i = index; i < version.length(); i++) {
            char c = version.charAt(i);
            if (c == '.')
                break;
            part.append(c);
        }
        returnParts[0] = Integer.parseInt(part.toString());
        // This is the index of the dot or the string end; for example "10.3" from index 0 gives
        // {10, 2}.
        returnParts[1] = index + part.length();
        return returnParts;
    }
    /**
     * Renames the target to its path plus the current milliseconds, then deletes everything
     * through that new name. Each child is handled the same way. The first child that fails stops
     * the walk and returns false, leaving the rest in place.
     */
    public static boolean deleteRecursive(File dir) {
        File temp = new File(dir.getAbsolutePath() + System.currentTimeMillis());
        dir.renameTo(temp);
        if (temp.isDirectory()) {
            String[] children = temp.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(temp, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return temp.delete();
    }
    /**
     * Reads the integer appType from the application's meta-data. A missing key gives 0, and any
     * exception, including absent meta-data, also leaves 0.
     */
    public static int getAppType(Context context) {
        int appType = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appType = appInfo.metaData.getInt("appType");
        } catch (Exception e) {
        }
        return appType;
    }
    /**
     * Returns "" when the package lookup fails; otherwise it returns the manifest's versionName as
     * stored.
     */
    public static String getVersionName(Context context) {
        String version = "";
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
