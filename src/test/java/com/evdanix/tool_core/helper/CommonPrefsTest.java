/*
 * Walks CommonPrefs.isUpdateAgreeEffective through three states: an update already in force and
 * newer than the login's stored date, the same update after the user accepts the guide, and an
 * update dated in the future.
 */
package com.evdanix.tool_core.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonPrefsTest {

    @Test
    public void anAgreementUpdateTakesEffectUntilTheUserAcceptsIt() {
        // The update took effect 1 s ago and the login's date is 5 s older than that, so the
        // update counts as new and in force.
        long effective = System.currentTimeMillis() - 1000;
        CommonPrefs.setLoginPrivateGuideUpdate("{\"effectiveDate\":" + effective + "}");
        CommonPrefs.setLoginEffectiveDate(effective - 5000);
        assertTrue(CommonPrefs.isUpdateAgreeEffective());

        // Accepting the app's private guide makes the same update no longer pending.
        CommonPrefs.setAppPrivateGuide(true);
        assertFalse(CommonPrefs.isUpdateAgreeEffective());

        // The guide is still accepted from before, and the update is now dated 60 s ahead with the
        // login date 0.
        CommonPrefs.setLoginPrivateGuideUpdate("{\"effectiveDate\":" + (System.currentTimeMillis() + 60_000) + "}");
        CommonPrefs.setLoginEffectiveDate(0);
        assertFalse(CommonPrefs.isUpdateAgreeEffective());
    }
}
