/*
 * Fetches a key-value parameter list from the config API and mirrors it into ConfigPrefs,
 * throttled by a stored last_time timestamp. requestParamsWithCallback checks the throttle, reads
 * the integer appType from the app's manifest meta-data, stamps last_time and enqueues
 * getParamList. On success, cacheParams rewrites the stored values and the resulting map goes to
 * the optional ParamCallback. getCachedValue later reads single values back from the same
 * preferences. Inside the throttle window a call returns without contacting the server and without
 * invoking the callback.
 */
package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.network.ApiCallback;
import app.network.ApiClient;
import app.storage.ConfigPrefs;

import com.evdanix.onlineconfig.bean.ParamListBean;
import com.evdanix.onlineconfig.retrofit.BaseModle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 在线配置：从服务端获取参数列表，并缓存到本地。
 */
public class ParamConfigLoader {

    /**
     * Lazily created by getInstance; the loader keeps no other fields, so all persistent state
     * lives in ConfigPrefs.
     */
    private static ParamConfigLoader instance;

    private ParamConfigLoader() {}

    public static synchronized ParamConfigLoader getInstance() {
        if (instance == null)
            instance = new ParamConfigLoader();
        return instance;
    }

    /**
     * 存储配置参数到本地
     */
    private Map<String, String> cacheParams(List<ParamListBean> paramListBeens, Context context) {
        // last_time is written again after the clear so the throttle timestamp is kept alongside
        // the new values.
        ConfigPrefs.clear(context);
        ConfigPrefs.putLong(context, "last_time", System.currentTimeMillis());

        Map<String, String> params = new HashMap<>();
        // A key that appears twice ends with its last value, both in the returned map and in the
        // preferences.
        for (ParamListBean bean : paramListBeens) {
            params.put(bean.getParamKey(), bean.getParamValue());
            ConfigPrefs.putString(context, bean.getParamKey(), bean.getParamValue());
        }

        return params;
    }

    /**
     * 根据参数名获取对应的值
     */
    public String getCachedValue(Context context, String key) {
        // Returns "" when the key was never stored, so a missing key and an empty value look the
        // same to callers.
        return ConfigPrefs.getString(context, key, "");
    }

    /**
     * 在线配置,获取参数
     */
    public void requestParams(final Context context) {
        requestParamsWithCallback(context, null);
    }

    private void notifyCallback(ParamCallback callback, Map<String, String> params) {
        if (callback != null) {
            callback.onParamsLoaded(params);
        }
    }

    public interface ParamCallback {
        // 目前定义成回调所有参数，此处可以根据业务需求来定义回调所需的参数
        public void onParamsLoaded(Map<String, String> params);
    }

    /**
     * 获取配置参数信息
     */
    public void requestParamsWithCallback(final Context context, final ParamCallback callback) {
        try {
            long lastTime = ConfigPrefs.getLong(context, "last_time", 0);
            long now = System.currentTimeMillis();
            // Example: with timeoutMillis at 10000 and a request made 4000 ms earlier, 4000 is
            // below the limit and the method returns without calling the callback.
            if (now - lastTime < UpdateConfig.timeoutMillis) {
                return;
            }
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            int appType = ai.metaData.getInt("appType");
            // Stamped before the request is sent, so a second call within the window is skipped
            // even while the first is still in flight.
            ConfigPrefs.putLong(context, "last_time", System.currentTimeMillis());
            Call<BaseModle<List<ParamListBean>>> call = ApiClient.getConfigApi()
                .getParamList(appType, 1, System.currentTimeMillis());

            call.enqueue(new ApiCallback<BaseModle<List<ParamListBean>>>() {

                @Override
                public void onSuccess(Call<BaseModle<List<ParamListBean>>> call, Response<BaseModle<List<ParamListBean>>> response) {
                    // A null or empty list leaves the stored values untouched and reports an empty
                    // map.
                    if (response.body().getResInfo() != null && response.body().getResInfo().size() > 0) {
                        notifyCallback(callback, cacheParams(response.body().getResInfo(), context.getApplicationContext()));
                    } else {
                        notifyCallback(callback, new HashMap<String, String>());
                    }
                }

                @Override
                public void onError(Call<BaseModle<List<ParamListBean>>> call, Throwable t) {
                    notifyCallback(callback, new HashMap<String, String>());
                    // 请求失败时重置时间戳，下次可以重新请求。
                    ConfigPrefs.putLong(context, "last_time", 0);
                }
            });
        } catch (Exception e) {
        }
    }

}
