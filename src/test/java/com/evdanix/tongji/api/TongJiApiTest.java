package com.evdanix.tongji.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import backend.SharedRoutes;
import testsupport.App;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TongJiApiTest {

    @Test
    public void aLoginIsRecordedWithItsSourceAndWithoutEmptyFields() {
        SharedRoutes.State server = SharedRoutes.state(App.backend());
        Constants.APP_NAME = "kjz";

        TongJiApi.trackLoginAdd(1001, "", "10.0.0.8");
        App.waitFor(() -> server.tracks.containsKey("trackLogin"), Duration.ofSeconds(10));

        Map<String, String> record = server.tracks.get("trackLogin").get(0);
        assertEquals("1001", record.get("userId"));
        assertEquals("ANDRIOD_kjz", record.get("source"));
        assertEquals("10.0.0.8", record.get("ip"));
        assertFalse(record.containsKey("address"));
    }
}
