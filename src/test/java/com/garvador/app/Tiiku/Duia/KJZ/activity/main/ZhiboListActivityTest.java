/*
 * Opens ZhiboListActivity with the backend running. It checks that the title text comes first,
 * that a ZhiboFragment is attached, and that the back button finishes the screen.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evdanix.zhibo.ZhiboFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class ZhiboListActivityTest {

    @Test
    public void showsTheLiveListUnderItsTitle() {
        App.backend();

        ZhiboListActivity screen = App.open(new Intent(App.app(), ZhiboListActivity.class));

        assertTrue(App.texts(screen).startsWith("直播"));
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ZhiboFragment && f.isAdded()));
        // The back button belongs to the app's own action bar, so its id comes from the app's R
        // class and not the live module's.
        screen.findViewById(com.garvador.app.Tiiku.Duia.KJZ.R.id.action_bar_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
