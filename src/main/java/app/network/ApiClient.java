/*
 * Retrofit service interfaces for online config, built through RetrofitFactory against UrlConfig's
 * base URL.
 */
package app.network;

import com.evdanix.onlineconfig.bean.ParamListBean;
import com.evdanix.onlineconfig.bean.Timestamp;
import com.evdanix.onlineconfig.bean.VersionBean;
import com.evdanix.onlineconfig.retrofit.BaseModle;
import com.evdanix.tool_core.helper.UrlConfig;

import java.util.List;

import io.reactivex.Observable;
import network.RetrofitFactory;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The online-config services: parameters, the newest version, the server clock.
 */
public class ApiClient {

    public interface ConfigApi {
        /**
         * Form fields: appType, config type and a time value; the reply is wrapped in BaseModle.
         */
        @FormUrlEncoded
        @POST("onlineConfig/getParamList")
        Call<BaseModle<List<ParamListBean>>> getParamList(@Field("appType") int appType, @Field("type") int type,
                                                          @Field("time") long time);

        /**
         * Returns the newest version for a school id and type.
         */
        @FormUrlEncoded
        @POST("onlineConfig/getVersion")
        Call<BaseModle<VersionBean>> getVersion(@Field("schoolId") int schoolId, @Field("type") int type);
    }

    public interface TimestampApi {
        /**
         * Returns an Observable rather than a Call, so the caller subscribes instead of enqueuing.
         */
        @POST("common/getTimestamp")
        Observable<Timestamp> getTimestamp();
    }

    /**
     * Reads UrlConfig.getBaseUrl() on each call, so the URL in effect at that time is used.
     */
    public static ConfigApi getConfigApi() {
        return RetrofitFactory.getInstance().create(ConfigApi.class, UrlConfig.getBaseUrl());
    }

    public static TimestampApi getTimestampApi() {
        return RetrofitFactory.getInstance().create(TimestampApi.class, UrlConfig.getBaseUrl());
    }
}
