/*
 * Checks that opening feedback with user "student" logged in zips the app's logs and databases and
 * uploads the archive to the backend's bucket. An empty database file is created first so there is
 * something in the database folder to pack. The test waits for one upload, then lists the
 * archive's entries.
 */
package com.evdanix.ssx.lib_common.ssx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdanix.ssx.SsxTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import backend.SharedRoutes;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class FeedbackHelperTest {

    @Test
    public void feedbackZipsTheLogsAndDatabasesForUpload() throws Exception {
        SsxTesting.login(1001, "student");
        // The parent folder is created first, because opening the database needs it to exist.
        App.app().getDatabasePath("olqbank_user.db").getParentFile().mkdirs();
        App.app().openOrCreateDatabase("olqbank_user.db", 0, null).close();
        // The shared routes' state exposes the bucket, a map from uploaded file name to its bytes.
        SharedRoutes.State server = SharedRoutes.state(App.backend());

        FeedbackHelper.getInstance().openFeedback(App.app(), false);

        assertTrue(App.waitFor(() -> server.bucket.size() == 1, Duration.ofSeconds(10)));
        Map.Entry<String, byte[]> zip = server.bucket.entrySet().iterator().next();
        // The archive's name ends with the logged-in user name.
        assertTrue(zip.getKey().endsWith("_student.zip"));
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.getValue()))) {
            // Reads each entry header in turn until getNextEntry returns null at the end of the
            // archive.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) names.add(e.getName());
        }
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.endsWith("olqbank_user.db")));
        SsxTesting.logout();
    }
}
