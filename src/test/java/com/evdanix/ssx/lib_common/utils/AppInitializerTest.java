/*
 * Checks that the application's start has set up the shared modules: the app config's id, key and
 * application, the context holder, the router, the log uploader's folder and the mock callback. It
 * then opens a screen to show that the lifecycle callbacks registered at start record it as the
 * top activity.
 */
package com.evdanix.ssx.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.module_frame.mock.MockHelper;
import com.evdanix.ssx.app_ssx.ui.SSXFollowWXActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.TopActivityHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config2.AppConfig;
import app.log.LogUploader;
import duia.com.ssx.application.SoftApplication;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    @Test
    public void theAppsStartSetsUpTheModules() {
        // SoftApplication.onCreate ran AppInitializer.init
        assertTrue(App.app() instanceof SoftApplication);
        // App id 2 and key "release" are the values the start writes into AppConfig.
        assertEquals(2, AppConfig.getInstance().getAppId());
        assertEquals("release", AppConfig.getInstance().getAppKey());
        assertSame(App.app(), AppConfig.getInstance().getApplication());
        assertSame(App.app(), AppContextHolder.getApplication());
        // Building a route needs an initialised ARouter, so a non-null postcard shows init has
        // run.
        assertNotNull(ARouter.getInstance().build("/ssx/main/SSXMainActivity"));
        // Logs go into an "ossuplog" folder beneath a directory named after the package.
        assertTrue(LogUploader.getInstance().logDir.endsWith(App.app().getPackageName() + "/ossuplog"));
        assertTrue(MockHelper.getInstance().getMockCallBack() instanceof MockCallBackImpl);

        // the start's lifecycle callbacks keep the screen on top
        SSXFollowWXActivity screen = App.open(new Intent(App.app(), SSXFollowWXActivity.class));
        // The holder must report exactly the screen just opened.
        assertSame(screen, TopActivityHolder.getInstance().getTopActivity());
    }
}
