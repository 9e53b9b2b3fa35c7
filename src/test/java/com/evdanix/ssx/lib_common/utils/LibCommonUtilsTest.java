/*
 * Robolectric tests for the common utilities. SsxPreferences keeps the SKU list, the current SKU,
 * a per-key daily counter and a coupon per logged-in user. FileCache keeps string entries whose
 * values may start with a save time and a lifetime. UrlUtils builds image-host URLs, and
 * StorageUtils reads free and total sizes through StatFs. All tests share the application context
 * and its preferences, so a test clears any key whose earlier value would change its result.
 */
package com.evdanix.ssx.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evdanix.ssx.SsxTesting;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class LibCommonUtilsTest {
    /**
     * The application context from the test app; every preference and cache call below reads and
     * writes through it.
     */
    private final Context context = App.app();

    @Test
    public void theSkuListIsKeptAndItsFirstEntryBecomesTheSkuWhenNoneWasChosen() {
        BigMainBean first = new BigMainBean();
        first.setSku(5);
        first.setId(51);
        first.setSkuName("五");
        List<BigMainBean> list = new ArrayList<>();
        list.add(first);
        // Removes any chosen SKU, so saveSkuList has to take the first entry's sku (5) as the
        // current one; a value left behind would make the current-SKU check depend on test order.
        SsxPreferences.getPreferences(context).edit().remove("ssx_current_sku").apply();

        SsxPreferences.saveSkuList(context, list);

        assertEquals(5, SsxPreferences.getCurrentSku(context));
        assertEquals(51, SsxPreferences.getSkuList(context).get(0).getId());
        // The manager looks the bean up by the current SKU, 5, so it returns the bean just saved,
        // named "五".
        assertEquals("五", BigMainBeanManager.getInstance().getBeanBySku(context).getSkuName());
        // clear drops the loaded beans and resets the loaded flag, so the next lookup has to load
        // again.
        BigMainBeanManager.getInstance().clear();
        assertFalse(BigMainBeanManager.getInstance().loaded);
    }

    @Test
    public void theDailyCountGoesUpWithinADayAndACouponGoesAtItsEnd() {
        // In a fresh test environment the counter for key "7" starts at 1, and a second call on
        // the same day returns 2.
        assertEquals(1, SsxPreferences.nextEverydayCount(context, "7"));
        assertEquals(2, SsxPreferences.nextEverydayCount(context, "7"));

        // Coupons are kept per logged-in user, so user 1001 logs in before one is stored, and
        // after logout none is returned for key "1".
        SsxTesting.login(1001, "student");
        MaxBookCouponBean coupon = new MaxBookCouponBean();
        // Ends one day (86 400 000 ms) from now, so the coupon still counts; the second save sets
        // the end two days in the past, and getCurrentCoupon returns null.
        coupon.endDate = System.currentTimeMillis() + 86400000L;
        SsxPreferences.setCurrentCoupon(context, "1", coupon);
        assertNotNull(SsxPreferences.getCurrentCoupon(context, "1"));
        coupon.endDate = System.currentTimeMillis() - 2 * 86400000L;
        SsxPreferences.setCurrentCoupon(context, "1", coupon);
        assertNull(SsxPreferences.getCurrentCoupon(context, "1"));
        SsxTesting.logout();
        assertNull(SsxPreferences.getCurrentCoupon(context, "1"));
    }

    @Test
    public void theFileCacheKeepsRemovesAndExpiresEntries() {
        FileCache cache = FileCache.getNamed(context, "test_cache");
        cache.putString("plain", "value with spaces");
        assertEquals("value with spaces", cache.getString("plain"));
        assertTrue(cache.remove("plain"));
        assertNull(cache.getString("plain"));

        // saved at 1000 ms with a 60 s lifetime: long expired
        cache.putString("old", "0000000001000-60 stale");
        assertNull(cache.getString("old"));
        // Pads the current time in ms to 13 digits (42 would become 0000000000042), then adds a
        // 600 s lifetime and the value; getString strips this prefix and returns only "fresh".
        String fresh = String.format("%013d", System.currentTimeMillis()) + "-600 fresh";
        cache.putString("new", fresh);
        assertEquals("fresh", cache.getString("new"));
    }

    @Test
    public void urlsAreBuiltOnTheImageHostAndEncoded() {
        // A relative path gets the image host put in front of it and its space encoded as %20. A
        // leading slash does not give a double slash, and null gives an empty string.
        assertEquals("http://tu.example/app/a%20b.png", UrlUtils.buildUrl("app/a b.png"));
        assertEquals("http://tu.example/img?id=3", UrlUtils.buildUrl("/img?id=3"));
        assertEquals("", UrlUtils.buildUrl(null));
    }

    @Test
    public void aUrlKeepsItsQueryAndFragment() {
        // A URL that is already complete comes back as it was, with its encoded space, query and
        // fragment kept.
        assertEquals("http://tu.example/a%20b.html?x=1&y=2#top", UrlUtils.buildUrl("http://tu.example/a%20b.html?x=1&y=2#top"));
    }

    @Test
    public void storageSizesAreReadFromThePath() {
        File dir = context.getFilesDir();
        // 10 GB of 4 KB blocks, 5 GB of them free
        ShadowStatFs.registerStats(dir, 2621440, 1310720, 1310720);
        // Index 0 holds the free size and index 1 the total size, both in GB.
        List<Double> sizes = StorageUtils.getStorageSizes(dir.getPath());
        assertEquals(5.0, sizes.get(0), 0.001);
        assertEquals(10.0, sizes.get(1), 0.001);
        // free then total, in GB; the labels between them are empty in the code and stay so
        assertEquals("5.0010.00", StorageUtils.getStorageSizeText(dir.getPath()));
    }
}
