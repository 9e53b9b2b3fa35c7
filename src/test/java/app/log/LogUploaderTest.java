/*
 * Uploads the app's files through LogUploader and inspects the zip that lands in the backend's
 * bucket. The test writes a preference and a file, initialises the uploader with a folder name,
 * creates its log directory, starts the upload and waits for the bucket to fill.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import backend.SharedRoutes;
import testsupport.App;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    @Test
    public void zipsTheAppFilesAndPutsThemInTheLogBucket() throws Exception {
        SharedRoutes.State server = SharedRoutes.state(App.backend());
        Context context = App.app();
        // commit writes synchronously, so the preference file exists before the zip is made.
        context.getSharedPreferences("probe", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        java.nio.file.Files.write(new java.io.File(context.getFilesDir(), "note.txt").toPath(), "hello".getBytes("UTF-8"));

        LogUploader.getInstance().init(context, context.getPackageName(), "nimbo-android");
        // On a device the logcat dump makes this folder; the test host has no logcat program.
        new java.io.File(LogUploader.getInstance().logDir).mkdirs();
        LogUploader.getInstance().upload(new ArrayList<String>(), null, "student", null, null);
        App.waitFor(() -> !server.bucket.isEmpty(), Duration.ofSeconds(15));

        Map.Entry<String, byte[]> object = server.bucket.entrySet().iterator().next();
        // The object key is the folder given to init, then 32 hex characters, then the role string
        // passed to upload.
        assertTrue(object.getKey(), object.getKey().matches("nimbo-android/[0-9a-f]{32}_student\\.zip"));
        boolean hasNote = false;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(object.getValue()))) {
            // Entry names carry their folder path, so only the suffix is matched.
            for (java.util.zip.ZipEntry e; (e = zip.getNextEntry()) != null; ) hasNote |= e.getName().endsWith("note.txt");
        }
        assertTrue(hasNote);
        assertEquals(1, server.bucket.size());
    }
}
