package com.evdanix.ssx.lib_common.ssx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdanix.ssx.SsxTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class FeedbackHelperTest {

    @Test
    public void feedbackZipsTheLogsAndDatabasesForUpload() throws Exception {
        SsxTesting.login(1001, "student");
        App.app().getDatabasePath("olqbank_user.db").getParentFile().mkdirs();
        App.app().openOrCreateDatabase("olqbank_user.db", 0, null).close();
        File outbox = new File(App.app().getFilesDir(), "oss_outbox/nimbo-android");

        FeedbackHelper.getInstance().openFeedback(App.app(), false);

        assertTrue(App.waitFor(() -> outbox.list() != null && outbox.list().length == 1, Duration.ofSeconds(10)));
        File zip = outbox.listFiles()[0];
        assertTrue(zip.getName().endsWith("_student.zip"));
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) names.add(e.getName());
        }
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.endsWith("olqbank_user.db")));
        assertEquals(1, outbox.list().length);
        SsxTesting.logout();
    }
}
