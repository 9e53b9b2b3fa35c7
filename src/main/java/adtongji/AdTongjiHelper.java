package adtongji;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Ad-channel attribution: the sku an install came from (by its channel). A sku found is handed to
 * the callback; -1 when none.
 */
public class AdTongjiHelper {
    private static final AdTongjiHelper INSTANCE = new AdTongjiHelper();

    public interface Callback {
        void onSkuResolved(int sku);

        void onNavigateMain(Activity activity);
    }

    public static AdTongjiHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application, int appId, String appKey, Callback callback) {
        callback.onSkuResolved(resolveSku(application));
    }

    /** The sku written in the install's channel metadata ("ad_sku"), or -1. */
    private int resolveSku(Context context) {
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            return meta != null && meta.containsKey("ad_sku") ? meta.getInt("ad_sku") : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
