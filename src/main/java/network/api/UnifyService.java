/*
 * Singleton holder for the FlashApi used for the unify endpoints, created on the first getApi call
 * and reused afterwards.
 */
package network.api;

import app.config2.AppConfig;

import network.RetrofitFactory;

/**
 * <p>
 * <p>
 * 描述：统一平台相关接口服务
 * <p>
 */

public class UnifyService {
    private FlashApi api;

    private UnifyService(){
    }

    public static UnifyService getInstance() {
        return Holder.INSTANCE;
    }

    public FlashApi getApi() {
        if (null == api) {
            String url;
            // Only "release" uses https. "rdtest" and any other key use http hosts. A null key
            // would throw here.
            if(AppConfig.getInstance().getAppKey().equalsIgnoreCase("release")) {
                url = "https://unify.api.eduapp.example/";
            }else if(AppConfig.getInstance().getAppKey().equalsIgnoreCase("rdtest")) {
                url = "http://unify.api.rd.eduapp.example/";
            }
            else {
                url = "http://unify.api.test.eduapp.example/";
            }
            api = RetrofitFactory.getInstance().create(FlashApi.class, url);
        }
        return api;
    }

    /**
     * INSTANCE is built once, when getInstance first loads Holder.
     */
    static class Holder {
        static final UnifyService INSTANCE = new UnifyService();
    }
}
