/*
 * Process-wide singleton that builds the BangApi on the first getApi call and reuses it
 * afterwards. The base URL is chosen once, from the AppConfig app key.
 */
package network.api;

import app.config2.AppConfig;

import network.RetrofitFactory;

/**
 * <p>
 * <p>
 * 描述：bang相关接口服务
 * <p>
 */

public class BangService {
    private BangApi api;

    private BangService() {
    }

    public static BangService getInstance() {
        return BangService.Holder.INSTANCE;
    }

    public BangApi getApi() {
        if (null == api) {
            String url;
            // "release" and "rdtest" select their own hosts, and any other key falls to the test
            // host. The key must not be null here.
            if (AppConfig.getInstance().getAppKey().equalsIgnoreCase("release")) {
                url = "http://bang.eduapp.example/";
            }else if(AppConfig.getInstance().getAppKey().equalsIgnoreCase("rdtest")) {
                url = "http://bang.rd.eduapp.example/";
            }
            else {
                url = "https://bang.test.eduapp.example/";
            }
            api = RetrofitFactory.getInstance().create(BangApi.class, url);
        }
        return api;
    }

    /**
     * The JVM creates INSTANCE once, when Holder is first loaded by getInstance.
     */
    static class Holder {
        static final BangService INSTANCE = new BangService();
    }
}
