/*
 * Checks that the home fragment's subject grid loads against the test backend and that the
 * fragment rebuilds its database tables on its first start. The rebuild is shown two ways: 1 is
 * recorded under "isagainTable" in the default preferences, and a Paper row saved beforehand is
 * gone. The test then taps a subject and checks that CourseCategoryActivity is started with that
 * subject's extras.
 */
package com.evdanix.qbank.question_bank.fragment;

import static com.evdanix.qbank.question_bank.QbankTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evdanix.qbank.question_bank.QbankTests;
import com.evdanix.qbank.question_bank.activity.CourseCategoryActivity;
import com.evdanix.qbank.question_bank.bean.Paper;
import com.evdanix.qbank.question_bank.db.DB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class QBankHomeFragementTest {

    @Test
    public void subjectGrid_rebuildsItsTablesOnceAndOpensASubject() throws Exception {
        App.backend();
        QbankTests.signIn();
        Paper stale = new Paper();
        stale.setId(9);
        // A Paper row is saved before the fragment starts, so its absence afterwards shows that
        // the Paper table was made again.
        DB.getDB(App.app()).save(stale);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QBankHomeFragement home = new QBankHomeFragement();
        // commitNow attaches the fragment synchronously, so its views exist before the polling
        // below starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        assertTrue(until(() -> QbankTests.shows(host, "会计从业资格") && QbankTests.shows(host, "财经法规")));
        // getInt falls back to 0 when the key is missing, so reading 1 shows that the rebuild ran
        // and was recorded.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(App.app()).getInt("isagainTable", 0));
        assertTrue("the Paper table was made again", DB.getDB(App.app()).findAll(Paper.class).isEmpty());

        View subject = QbankTests.viewWithText(host.getWindow().getDecorView(), "会计基础");
        assertNotNull(subject);
        ((View) subject.getParent()).performClick();
        Intent started = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(CourseCategoryActivity.class.getName(), started.getComponent().getClassName());
        // Both int extras default to 0 here, so reading 1 proves that the grid wrote them into the
        // intent.
        assertEquals(1, started.getIntExtra("kemu", 0));
        assertEquals(1, started.getIntExtra("skuId", 0));
        assertEquals("会计基础", started.getStringExtra("kemu_name"));
    }
}
