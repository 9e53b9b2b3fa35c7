// Stand-in for ShareSDK's one-key share toast helper.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class MyToast {
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
