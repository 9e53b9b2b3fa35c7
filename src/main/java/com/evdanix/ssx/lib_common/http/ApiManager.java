/*
 * Process-wide holder of the Retrofit-created ApiService; the nested holder class defers building
 * the single instance until the first getInstance call, and JVM class initialization guarantees it
 * is built once.
 */
package com.evdanix.ssx.lib_common.http;

import network.RetrofitFactory;

public class ApiManager {

    private static final String TAG = "ApiManager";
    private ApiService mApiService;

    private ApiManager() {
        mApiService = RetrofitFactory.getInstance().create(ApiService.class);
    }

    public static ApiManager getInstance() {
        return ApiManager.InstanceHolder.INSTANCE;
    }

    static class InstanceHolder {
        static final ApiManager INSTANCE = new ApiManager();
    }

    public ApiService getApiService() {
        // The constructor already sets this field, so re-creation happens only if create returned
        // null.
        if (mApiService == null) {
            mApiService = RetrofitFactory.getInstance().create(ApiService.class);
        }
        return mApiService;
    }

    public void login() {
        getApiService().getRepos();
    }

}
