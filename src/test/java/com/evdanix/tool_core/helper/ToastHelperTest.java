/*
 * ToastHelper.showCenterToast shows a toast centred on the screen, with its text in a custom view
 * under R.id.tv_toast.
 */
package com.evdanix.tool_core.helper;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.tool_core.R;
import testsupport.App;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest {

    @Test
    public void showsTheCentredToastWithItsText() {
        ToastHelper.showCenterToast("网络不给力");
        // Runs queued main-thread work for 100 ms, so any posted show call has run before the
        // latest toast is read.
        App.idle(Duration.ofMillis(100));

        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Gravity.CENTER, toast.getGravity());
        assertEquals("网络不给力", ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString());
    }
}
