/*
 * Singleton holder for MpBargainApi, created on the first getApi call with a base URL chosen by
 * the AppConfig app key and reused after that.
 */
package network.api;

import app.config2.AppConfig;

import network.RetrofitFactory;

/**
 * <p>
 * <p>
 * 描述：mp相关接口服务
 * <p>
 */

public class MpService {
    private MpBargainApi api;

    private MpService() {
    }

    public static MpService getInstance() {
        return MpService.Holder.INSTANCE;
    }

    public MpBargainApi getApi() {
        if (null == api) {
            String url;
            // Every branch uses https. An unknown key selects the test host, and a null key would
            // throw here.
            if (AppConfig.getInstance().getAppKey().equalsIgnoreCase("release")) {
                url = "https://mp.api.eduapp.example/";
            }else if(AppConfig.getInstance().getAppKey().equalsIgnoreCase("rdtest")) {
                url = "https://mp.api.rd.eduapp.example/";
            }
            else {
                url = "https://mp.api.test.eduapp.example/";
            }
            api = RetrofitFactory.getInstance().create(MpBargainApi.class, url);
        }
        return api;
    }

    /**
     * INSTANCE is built when Holder is first loaded by getInstance.
     */
    static class Holder {
        static final MpService INSTANCE = new MpService();
    }
}
