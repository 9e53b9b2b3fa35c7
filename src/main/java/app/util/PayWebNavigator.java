/*
 * Opens the payment web screen from a given activity, passing an address computed at each call
 * under the "url" extra.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import android.support.annotation.NonNull;

import com.evdanix.ai_class.hepler.UrlHostHelper;

import pay.webview.PayWebActivity;

public class PayWebNavigator {
    public static void openPayWeb(@NonNull Activity activity) {
        Intent intent = new Intent(activity, PayWebActivity.class);
        intent.putExtra("url", UrlHostHelper.jumpToAndPermission());
        activity.startActivity(intent);
    }
}
