/*
 * Checks the sister-app page and the product list. The shown name, whether the consultation view
 * is visible, and which store package the download button targets all depend on the "from" extra.
 * Each product row opens a store search. Started intents are taken from the application's queue
 * one at a time through nextStarted.
 */
package duia.com.ssx.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class DuiaActivityTest {

    /**
     * Consumes started intents oldest first, so each assert checks the intent caused by the click
     * just before it.
     */
    private static Intent nextStarted() {
        return shadowOf(App.app()).getNextStartedActivity();
    }

    @Test
    public void sisterAppPage_fromTheHubMenuDownloadsTheSchoolApp() {
        // Opened by class name with no "from" extra, the hub-menu case, where the page names the
        // school app and hides consultation.
        DuiaActivity page = App.open(new Intent().setClassName(App.app(), "duia.com.ssx.activity.usercenter.DuiaActivity"));

        assertEquals("优学网校", ((TextView) page.findViewById(R.id.tv_show_name)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.zixun_duia).getVisibility());
        page.findViewById(R.id.download_duia_duia).performClick();
        assertEquals(Uri.parse("market://details?id=com.evdanix.duiaapp"), nextStarted().getData());

        page.findViewById(R.id.tv_other_app).performClick();
        assertEquals(ProductActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void sisterAppPage_fromHomeOffersTheTitleAppAndConsultation() {
        // With "from" set to "HomeActivity" the page names the title app, shows consultation, and
        // uses the download_duia button with another package.
        DuiaActivity page = App.open(new Intent(App.app(), DuiaActivity.class).putExtra("from", "HomeActivity"));

        assertEquals("会计职称随身学", ((TextView) page.findViewById(R.id.tv_show_name)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.zixun_duia).getVisibility());
        page.findViewById(R.id.download_duia).performClick();
        assertEquals(Uri.parse("market://details?id=com.garvador.app.Tiiku.Duia.KJZC"), nextStarted().getData());
    }

    @Test
    public void products_listsThirteenAppsEachOpeningTheStore() {
        ProductActivity products = App.open(new Intent().setClassName(App.app(), "duia.com.ssx.activity.usercenter.ProductActivity"));
        ListView list = products.findViewById(R.id.product_lv);
        // populateItems lays out the rows so getChildAt can reach the first product's views.
        shadowOf(list).populateItems();

        assertEquals(13, list.getAdapter().getCount());
        assertEquals("会计帮", ((TextView) list.getChildAt(0).findViewById(R.id.tv_product_title)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Only the scheme and search path are checked, not the query text, so any product name
        // passes.
        assertTrue(nextStarted().getData().toString().startsWith("market://search?q="));
    }
}
