/*
 * TongJiApi.trackLoginAdd sends a login record to the tracking server, and the call returns before
 * the request arrives. The first test reads what the shared routes stored, and the second replaces
 * the route to see the request's scheme. Both wait up to 10 s for the request.
 */
package com.evdanix.tongji.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import backend.SharedRoutes;
import testsupport.App;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TongJiApiTest {

    @Test
    public void aLoginIsRecordedWithItsSourceAndWithoutEmptyFields() {
        SharedRoutes.State server = SharedRoutes.state(App.backend());
        // The source field is "ANDRIOD_" followed by APP_NAME, so setting "kjz" gives
        // "ANDRIOD_kjz".
        Constants.APP_NAME = "kjz";

        // The empty second argument is the address; the record must leave the address field out
        // rather than send it empty.
        TongJiApi.trackLoginAdd(1001, "", "10.0.0.8");
        App.waitFor(() -> server.tracks.containsKey("trackLogin"), Duration.ofSeconds(10));

        Map<String, String> record = server.tracks.get("trackLogin").get(0);
        assertEquals("1001", record.get("userId"));
        assertEquals("ANDRIOD_kjz", record.get("source"));
        assertEquals("10.0.0.8", record.get("ip"));
        assertFalse(record.containsKey("address"));
    }

    @Test
    public void aTrackingCallTravelsOverTls() {
        Backend backend = App.backend();
        List<String> schemes = new CopyOnWriteArrayList<>();
        // The handler runs on the backend's thread while the test thread polls the list, so a
        // thread-safe CopyOnWriteArrayList collects the schemes.
        backend.on("/trackLogin/add", r -> {
            schemes.add(r.scheme);
            // Answers as the tracking server does on success: state 0 and "success".
            return "{\"state\":0,\"stateInfo\":\"success\",\"resInfo\":1}";
        });

        TongJiApi.trackLoginAdd(1001, "", "10.0.0.8");

        assertTrue(App.waitFor(() -> !schemes.isEmpty(), Duration.ofSeconds(10)));
        assertEquals("https", schemes.get(0));
    }
}
