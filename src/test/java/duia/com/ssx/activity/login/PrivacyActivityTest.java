/*
 * Checks that the privacy screen loads its page from the server while online and that the page
 * content is cached as a file under the cache path. With no active network, a second screen then
 * loads that cached file instead and keeps the connection-error image hidden. The two phases must
 * run in this order, since the offline phase reads the copy that the online phase wrote.
 */
package duia.com.ssx.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.com.ssx.utils.CachePathUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void privacyPage_isShownOnlineAndItsCopyOffline() throws Exception {
        App.backend();
        File copy = new File(CachePathUtils.getCachePath(), "appprivate_ssx.jsp");

        PrivacyActivity online = App.open(new Intent(App.app(), PrivacyActivity.class));
        WebView page = online.findViewById(R.id.webView);
        assertEquals("http://api.service.example/app/showYs", shadowOf(page).getLastLoadedUrl());
        // The copy is written after the screen opens, so the test waits for a non-empty file
        // before reading it.
        assertTrue(App.waitFor(() -> copy.length() > 0, Duration.ofSeconds(10)));
        assertTrue(new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8).contains("隐私声明"));

        ConnectivityManager cm = (ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app is made to see itself offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        PrivacyActivity offline = App.open(new Intent(App.app(), PrivacyActivity.class));
        WebView offlinePage = offline.findViewById(R.id.webView);
        assertEquals("file:///" + copy.getPath(), shadowOf(offlinePage).getLastLoadedUrl());
        assertEquals(View.GONE, offline.findViewById(R.id.conn_error_img).getVisibility());
    }
}
