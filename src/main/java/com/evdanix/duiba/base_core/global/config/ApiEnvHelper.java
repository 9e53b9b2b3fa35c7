package com.evdanix.duiba.base_core.global.config;

/**
 * The forum module's server environment (release, rdtest, test).
 */
public final class ApiEnvHelper {
    public static final ApiEnvHelper INSTANCE = new ApiEnvHelper();
    private String API_ENV;

    public String getAPI_ENV() {
        return API_ENV;
    }

    public void setAPI_ENV(String value) {
        API_ENV = value;
    }
}
