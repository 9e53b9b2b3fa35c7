/*
 * Checks that unpacking a bank zip whose entry name climbs out of the files folder is refused. The
 * refusal must show a failure toast and save no DBVersion1. No file may be written in the files
 * folder or its parent, and the zip must be deleted.
 */
package com.evdanix.online_qbank.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evdanix.online_qbank.OnlineBank;
import com.evdanix.online_qbank.bean.OnlineGetDBVersionBean;
import com.example.duia.olqbank.utils.PrefUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class DownLoadDialogTest {

    @Test
    public void zipWithAnEntryOutsideTheFilesFolder_isNotUnpacked() throws Exception {
        OnlineBank.open();
        // A bare Activity is the dialog's context, and the files folder is taken from it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File files = activity.getFilesDir();
        File zip = new File(files, "tiku_1_3.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The entry name ../escaped.db would resolve to the files folder's parent.
            out.putNextEntry(new ZipEntry("../escaped.db"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        // Version info with sku_id 1 and version "3", the same numbers as in the zip's name.
        OnlineGetDBVersionBean.ResInfoEntity info = new Gson().fromJson("{\"sku_id\":1,\"version\":\"3\",\"file_size\":0.1}",
                OnlineGetDBVersionBean.ResInfoEntity.class);

        // The unpacking is called directly on the zip's path, with no download before it.
        new DownLoadDialog(activity, true, info).ExtractAllFiles(zip.getPath());

        assertTrue(App.waitFor(() -> "解压失败".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        // No version may be recorded after the refused unpacking, so the default "" is read back.
        assertEquals("", PrefUtils.getString(activity, "DBVersion1", ""));
        assertFalse(new File(files.getParentFile(), "escaped.db").exists());
        assertFalse(zip.exists());
        // No .db file may be left in the files folder either.
        assertEquals(0, files.list((dir, name) -> name.endsWith(".db")).length);
    }
}
