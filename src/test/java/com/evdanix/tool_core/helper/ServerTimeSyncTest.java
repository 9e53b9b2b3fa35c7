/*
 * ServerTimeSync.requestSystemTime asks the backend for its clock, and getCurrentTime then follows
 * the server's time; the backend here runs one hour ahead.
 */
package com.evdanix.tool_core.helper;

import static org.junit.Assert.assertTrue;

import backend.SharedRoutes;
import testsupport.App;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerTimeSyncTest {

    @Test
    public void followsTheServerClockOnceSynced() {
        long hour = 3_600_000L;
        SharedRoutes.state(App.backend()).clockOffset = hour;

        ServerTimeSync.requestSystemTime();
        // Waits until the offset passes half an hour, so the sync has landed. The check below then
        // allows a minute of slack for the request's travel time.
        App.waitFor(() -> ServerTimeSync.getCurrentTime() - System.currentTimeMillis() > hour / 2, Duration.ofSeconds(10));

        long ahead = ServerTimeSync.getCurrentTime() - System.currentTimeMillis();
        assertTrue("ahead by " + ahead, Math.abs(ahead - hour) < 60_000L);
    }
}
