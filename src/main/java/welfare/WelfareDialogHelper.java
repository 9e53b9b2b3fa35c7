package welfare;

import android.content.Context;
import android.text.TextUtils;

import app.config.ParamConfigLoader;

/**
 * The new-user gift of a school (sku): its page title and content come from the online config;
 * the callback runs only when both are set.
 */
public class WelfareDialogHelper {

    public interface WelfareCallback {
        void onWelfare(String pageTitle, String pageContent);
    }

    public void show(Context context, int schoolId, WelfareCallback callback) {
        String title = ParamConfigLoader.getInstance().getCachedValue(context, "new_user_welfare_title_" + schoolId);
        String content = ParamConfigLoader.getInstance().getCachedValue(context, "new_user_welfare_content_" + schoolId);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            callback.onWelfare(title, content);
        }
    }
}
