/*
 * Checks how the home screen starts up. With no bank installed, it offers the download dialog,
 * downloads and unpacks the bank, records version 2 and removes the zip. With a bank already
 * installed, it checks the version with the server and opens without the dialog. The title bar's
 * subject picker switches the current subject, both in preferences and in the config's SKU info.
 */
package com.evdanix.online_qbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.evdanix.online_qbank.OnlineBank;
import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.view.DownLoadDialog;
import com.example.duia.olqbank.config.OlqbankConfig;
import com.example.duia.olqbank.utils.PrefUtils;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class Online_qbankHomeActivityTest {

    /**
     * Backend handle assigned in setUp; one test reads its log for the version check.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = App.backend();
        OnlineBank.open();
    }

    private static Online_qbankHomeActivity_ openHome() {
        return App.open(new Intent(App.app(), Online_qbankHomeActivity_.class));
    }

    @Test
    public void firstOpen_downloadsAndUnpacksTheBank_thenShowsItsSubjects() {
        Online_qbankHomeActivity_ home = openHome();

        // Waits for the download dialog, which appears during start-up rather than at once.
        assertTrue(App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownLoadDialog, Duration.ofSeconds(10)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping download starts the fetch; the dialog closing is taken as the end of download
        // and unpacking.
        dialog.findViewById(R.id.online_tv_download).performClick();

        assertTrue(App.waitFor(() -> !dialog.isShowing(), Duration.ofSeconds(10)));
        // The saved version under DBVersion1 is 2, and the database file tiku_1_2.db exists while
        // the zip of the same name is gone.
        assertEquals("2", PrefUtils.getString(App.app(), "DBVersion1", ""));
        assertTrue(new File(App.app().getFilesDir(), "tiku_1_2.db").exists());
        assertFalse(new File(App.app().getFilesDir(), "tiku_1_2.zip").exists());
        assertEquals("会计基础", home.bar_title.getText().toString());
        assertEquals(View.VISIBLE, home.my_sj.getVisibility());
    }

    @Test
    public void bankAlreadyUpToDate_opensWithoutTheDialog() throws Exception {
        OnlineBank.install();

        Online_qbankHomeActivity_ home = openHome();

        // Waits until the version check has reached the backend, so the absence of the dialog is
        // asserted after the check rather than before it.
        assertTrue(App.waitFor(() -> backend.log.stream().anyMatch(l -> l.endsWith("/duiaAppTiku/getDBVersion")), Duration.ofSeconds(10)));
        // One more idle second gives a late dialog time to appear before asserting that none did.
        App.idle(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog() instanceof DownLoadDialog);
        assertEquals("会计基础", home.bar_title.getText().toString());
        assertTrue(App.texts(home).contains("真题"));
    }

    @Test
    public void subjectPicker_makesThePickedSubjectCurrent() throws Exception {
        OnlineBank.install();
        Online_qbankHomeActivity_ home = openHome();

        home.bar_title.performClick();
        ListView subjects = (ListView) home.online_qbank_titlePopwindow.getContentView().findViewById(R.id.online_title_list);
        // Picking position 1 must make subject 12 current in three places: the title text, the
        // 1_subjectcode preference and the config's SKU info.
        subjects.performItemClick(null, 1, 1);

        assertEquals("财经法规", home.bar_title.getText().toString());
        assertEquals(12, PreferenceManager.getDefaultSharedPreferences(App.app()).getInt("1_subjectcode", -1));
        assertEquals(12, OlqbankConfig.getSkuInfo().getSubjectCode());
    }
}
