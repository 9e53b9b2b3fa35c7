/*
 * Singleton entry for the mock-contest module. init stores the host app's callback in the one
 * instance, getMockCallBack returns it, getMockHost picks a server base from the app key, and two
 * jump methods start screens by class name. getMockCallBack returns null until init has run.
 */
package com.evdanix.module_frame.mock;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.config2.AppConfig;

/**
 * The mock-contest module's entry: the app's callback (set at start) and its pages, the sign-up
 * page and the history of a sku.
 */
public class MockHelper {
    private static final MockHelper INSTANCE = new MockHelper();
    private MockCallBack mockCallBack;

    public static MockHelper getInstance() {
        return INSTANCE;
    }

    public static void init(MockCallBack callBack) {
        // init is static but writes the instance field, so callers need no instance. A second call
        // replaces the earlier callback.
        INSTANCE.mockCallBack = callBack;
    }

    public MockCallBack getMockCallBack() {
        return mockCallBack;
    }

    /** The mock-contest server of the app's environment (the class server), ending in "/". */
    public String getMockHost() {
        String key = AppConfig.getInstance().getAppKey();
        // The key match ignores case. release and rdtest each pick their own host, and any other
        // key, null included, falls through to the test host.
        if ("release".equalsIgnoreCase(key)) {
            return "http://ketang.api.eduapp.example/";
        } else if ("rdtest".equalsIgnoreCase(key)) {
            return "http://ketang.api.rd.eduapp.example/";
        }
        return "http://ketang.api.test.eduapp.example/";
    }

    public void jumpToDraleLorOrder(Context context, int mockType, int skuId) {
        open(context, "com.evdanix.mock.view.DraleLorOrderActivity", mockType, skuId);
    }

    public void jumpToDraleLorHistory(Context context, int mockType, int skuId) {
        open(context, "com.evdanix.mock.view.DraleLorHistoryActivity", mockType, skuId);
    }

    private void open(Context context, String screen, int mockType, int skuId) {
        Intent intent = new Intent().setClassName(context, screen);
        intent.putExtra("mockType", mockType);
        intent.putExtra("skuId", skuId);
        // NEW_TASK lets startActivity work from a non-activity context. A missing screen is only
        // logged, so the jump does nothing and raises no error.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("MockHelper", "no mock screen " + screen);
        }
    }
}
