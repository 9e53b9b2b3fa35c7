/*
 * Robolectric tests of BuildApi.init_online_qbank on a freshly reset bank installed for sku 1.
 * setUp clears the bank's statics, sets the Cache context and sku code, then installs the bank.
 * answered saves a Userpaper with status 3, so each test can check which records an init keeps or
 * removes for a non-VIP or VIP user.
 */
package com.evdanix.online_qbank.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdanix.online_qbank.OnlineBank;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.utils.PrefUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class BuildApiTest {

    @Before
    public void setUp() throws Exception {
        App.backend();
        OnlineBank.reset();
        // Set after reset, which nulls Cache's context field, and before install, which reads
        // Cache.getVersion.
        Cache.setContext(App.app());
        Cache.getVersion().setSkuCode(1);
        OnlineBank.install();
    }

    /** The user's record of a real-exam paper, as answering it leaves one. */
    private static void answered(int id, int paperId) {
        Userpaper userpaper = new Userpaper();
        userpaper.setId(id);
        userpaper.setPaper_id(paperId);
        userpaper.setStatus(3);
        new Userpaper_Dao(App.app()).saveBy_userpaper(userpaper);
    }

    @Test
    public void init_keepsTheUserTakesTheServerClockAndClearsNonVipPapersAfterTheFirstOncePerSku() throws Exception {
        // Records for papers 2001 and 2002 exist before the first init, which is expected to keep
        // 2001 and remove 2002 for this non-VIP user.
        answered(-1, 2001);
        answered(-2, 2002);

        BuildApi.init_online_qbank(App.app(), 1001, "0", 1, "会计从业资格");

        Users stored = UserInfo_DB.getDB(App.app()).findFirst(Users.class);
        assertEquals(1001, stored.getId());
        assertEquals("0", stored.getVip());
        assertEquals(1001, Cache.getUserid());
        assertEquals("会计从业资格", Cache.getVersion().getSkuName());
        // Long.MIN_VALUE is used as a marker for "not stored yet". The test polls until
        // time_difference is written, then expects it within 60,000 ms (one minute) of the local
        // clock.
        assertTrue(App.waitFor(() -> PrefUtils.getLong(App.app(), "time_difference", Long.MIN_VALUE) != Long.MIN_VALUE, Duration.ofSeconds(10)));
        assertTrue(Math.abs(PrefUtils.getLong(App.app(), "time_difference", 0)) < 60_000);
        assertNotNull(new Userpaper_Dao(App.app()).findone_nan_pId(2001));
        assertNull(new Userpaper_Dao(App.app()).findone_nan_pId(2002));

        // once per sku: a later start keeps what was answered since
        answered(-3, 2002);
        BuildApi.init_online_qbank(App.app(), 1001, "0", 1, "会计从业资格");
        assertNotNull(new Userpaper_Dao(App.app()).findone_nan_pId(2002));
    }

    @Test
    public void vipUser_keepsEveryPaper() {
        answered(-2, 2002);

        BuildApi.init_online_qbank(App.app(), 1001, "1", 1, "会计从业资格");

        assertNotNull(new Userpaper_Dao(App.app()).findone_nan_pId(2002));
        // With VIP "1", the 2002 record is kept, yet the topicIsClear1 flag is still expected to
        // be set.
        assertTrue(PrefUtils.getBoolean(App.app(), "topicIsClear1", false));
    }
}
