/*
 * A Robolectric test of ParamConfigLoader's request throttle against the test backend. It
 * backdates the stored last_time so a request is allowed, then checks that the loaded map and the
 * cache agree and that the server saw one request. Next it checks that a second call inside the
 * throttle neither reaches the server nor calls back. Finally it checks that backdating again
 * fetches fresh values.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.storage.ConfigPrefs;
import backend.Backend;
import backend.SharedRoutes;
import testsupport.App;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamConfigLoaderTest {

    @Test
    public void loadsTheParametersOnceWithinTheThrottle() {
        Backend backend = App.backend();
        SharedRoutes.State server = SharedRoutes.state(backend);
        Context context = App.app();
        AtomicReference<Map<String, String>> loaded = new AtomicReference<>();

        // the app asked once as it started: that request is older than the throttle
        ConfigPrefs.putLong(context, "last_time", System.currentTimeMillis() - UpdateConfig.timeoutMillis - 1);
        ParamConfigLoader.getInstance().requestParamsWithCallback(context, loaded::set);
        App.waitFor(() -> loaded.get() != null, Duration.ofSeconds(10));
        assertEquals("XNChat", loaded.get().get("DUIA_CHAT"));
        assertEquals("XNChat", ParamConfigLoader.getInstance().getCachedValue(context, "DUIA_CHAT"));
        // paramRequests counts hits on the backend's parameter route, so this proves there was
        // exactly one network load.
        assertEquals(1, server.paramRequests);

        // asked again within 10 s: nothing is requested and the callback is not called
        loaded.set(null);
        ParamConfigLoader.getInstance().requestParamsWithCallback(context, loaded::set);
        // Waiting the full second gives a late callback time to arrive before the null check.
        App.waitFor(() -> loaded.get() != null, Duration.ofSeconds(1));
        assertNull(loaded.get());
        assertEquals(1, server.paramRequests);

        // once the last request is older than the throttle, the server is asked again
        server.params.get(2).put("xnType", "1");
        // Setting last_time one millisecond past the throttle window makes the next call eligible
        // again without sleeping.
        ConfigPrefs.putLong(context, "last_time", System.currentTimeMillis() - UpdateConfig.timeoutMillis - 1);
        ParamConfigLoader.getInstance().requestParamsWithCallback(context, loaded::set);
        App.waitFor(() -> loaded.get() != null, Duration.ofSeconds(10));
        assertEquals(2, server.paramRequests);
        assertEquals("1", ParamConfigLoader.getInstance().getCachedValue(context, "xnType"));
    }
}
