/*
 * Builds a chat API client whose base URL is the configured server root plus a path given by the
 * caller, with monitoring and request interceptors and Gson conversion.
 */
package net.selnedor;

import com.evdanix.signature.RequestInspector;
import com.efs.sdk.net.OkHttpInterceptor;
import com.efs.sdk.net.OkHttpListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 用于创建访问服务器的Retrofit示例
 */
public class ApiFactory {
    /**
     * Read once when the class loads, so later configuration changes are not seen.
     */
    static String baseUrl = com.evdanix.tool_core.helper.UrlConfig.getBaseUrl();

    public static ChatApi createService(String baseUrlPath) {
        synchronized (ApiFactory.class) {
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .eventListenerFactory(OkHttpListener.get())
                    .addNetworkInterceptor(new OkHttpInterceptor())
                    .addInterceptor(new RequestInspector())
                    .build();
            Gson gson = new GsonBuilder().create();
            // Retrofit needs the combined base URL to end in a slash, as with root plus "appMsg/".
            // Every call builds a fresh client and a fresh Retrofit instance.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl + baseUrlPath)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(mOkHttpClient)
                    .build();
            return retrofit.create(ChatApi.class);
        }
    }
}
