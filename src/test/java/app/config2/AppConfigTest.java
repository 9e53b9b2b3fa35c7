/*
 * Verifies that app start leaves AppConfig on the release key and app id 2, and points UrlConfig
 * at the release API base URL.
 */
package app.config2;

import static org.junit.Assert.assertEquals;

import com.evdanix.tool_core.helper.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void theAppStartSetsTheReleaseServersAndTheAppType() {
        // SoftApplication.onCreate has run AppInitializer.init.
        assertEquals("release", AppConfig.getInstance().getAppKey());
        assertEquals(2, AppConfig.getInstance().getAppId());
        assertEquals("http://api.eduapp.example/", UrlConfig.getBaseUrl());
    }
}
