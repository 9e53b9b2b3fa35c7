/*
 * Process-wide singleton that builds the KetangApi on the first getApi call and reuses it
 * afterwards. The base URL starts as the test host and is switched to the release or rdtest host
 * by the AppConfig app key.
 */
package network.api;

import app.config2.AppConfig;

import network.RetrofitFactory;

/**
 * <p>
 * <p>
 * 描述：课堂相关接口服务
 * <p>
 */

public class KetangService {
    private KetangApi api;

    private KetangService() {
    }

    public static KetangService getInstance() {
        return KetangService.Holder.INSTANCE;
    }

    public KetangApi getApi() {
        if (null == api) {
            String url = "http://ketang.api.test.eduapp.example/";
            // A null key keeps the test host instead of throwing.
            if (null != AppConfig.getInstance().getAppKey()) {
                if (AppConfig.getInstance().getAppKey().equalsIgnoreCase("release")) {
                    url = "https://ketang.api.eduapp.example/";
                } else if (AppConfig.getInstance().getAppKey().equalsIgnoreCase("rdtest")) {
                    url = "http://ketang.api.rd.eduapp.example/";
                }
            }
            // The URL is fixed at this point, so a later change of app key does not rebuild api.
            api = RetrofitFactory.getInstance().create(KetangApi.class, url);
        }
        return api;
    }

    static class Holder {
        static final KetangService INSTANCE = new KetangService();
    }
}
