package com.evdanix.suishenxue.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import testsupport.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZCOrZKActivityTest {

    @Test
    public void choosingSelfStudyOffersThatAppInTheMarket() {
        ZCOrZKActivity screen = App.open(new Intent(App.app(), ZCOrZKActivity.class));

        screen.findViewById(R.id.rb_zk).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_zk).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_zc).getVisibility());

        screen.findViewById(R.id.bt_download).performClick();
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=com.garvador.app.Tiiku.Duia.ZKSSX", market.getDataString());
    }
}
