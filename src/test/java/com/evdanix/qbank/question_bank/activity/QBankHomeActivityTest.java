/*
 * Opens the home screen and checks that it fills an options menu with the settings item and
 * reports selecting that item as handled.
 */
package com.evdanix.qbank.question_bank.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evdanix.qbank.question_bank.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class QBankHomeActivityTest {

    @Test
    public void home_opensWithItsSettingsMenu() {
        QBankHomeActivity screen = App.open(new Intent(App.app(), QBankHomeActivity.class));
        // A RoboMenu lets onCreateOptionsMenu be called directly and its items read back.
        RoboMenu menu = new RoboMenu(screen);

        assertTrue(screen.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(IdRes.action_settings));
        assertTrue(screen.onOptionsItemSelected(menu.findItem(IdRes.action_settings)));
    }
}
