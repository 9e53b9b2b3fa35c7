/*
 * Reports whether a runtime permission is currently granted through the support library's
 * compatibility check; any other result, such as denied, yields false.
 */
package app.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    public static boolean hasPermission(@NonNull Activity activity, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
