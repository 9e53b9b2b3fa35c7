/*
 * Tests the province and city picker that the exam-date screen opens. openPicker passes the chosen
 * exam date as string extras. One test spins both wheels and saves, then checks what was stored in
 * prefs and that the hub starts next. The other checks that the time button moves on to the
 * exam-time screen.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.mypicker.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.com.ssx.activity.main.StudyActivityTest;
import duia.com.ssx.utils.PrefsUtils;
import duia.exem_time_select.activity.ExamTimeActivity;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class AreaPickerActivityTest {

    /** The picker as the exam-date screen starts it: the chosen date travels in the extras. */
    private static AreaPickerActivity openPicker() {
        // All three date parts are passed as strings: year "2026", month "5" and day "20".
        return App.open(new Intent(App.app(), AreaPickerActivity.class).putExtra("test_time_year", "2026")
                .putExtra("test_time_monthOfYear", "5").putExtra("test_time_dayOfMonth", "20"));
    }

    @Test
    public void choosingProvinceAndCity_savesThemForTheUserAndReturnsToTheHub() {
        App.backend();
        // A user must be signed in because the saved keys are prefixed with that user's id, 1001
        // here.
        StudyActivityTest.login();
        AreaPickerActivity picker = openPicker();
        ((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(4);
        ((WheelView) picker.findViewById(R.id.id_city)).setCurrentItem(1);

        picker.findViewById(R.id.btn_save).performClick();

        // Index 4 on the province wheel and index 1 on the city wheel give these names. The raw
        // pair is stored separately as "4-1", with no user prefix.
        assertEquals("河北", PrefsUtils.getString(App.app(), "1001-UserProviceName", ""));
        assertEquals("唐山", PrefsUtils.getString(App.app(), "1001-UserCitiesName", ""));
        assertEquals("2026", PrefsUtils.getString(App.app(), "1001-test_time_year", ""));
        assertEquals("20", PrefsUtils.getString(App.app(), "1001-test_time_dayOfMonth", ""));
        assertEquals("4-1", PrefsUtils.getString(App.app(), "SaveProvinceAndCities", ""));
        assertEquals(HomeActivity_.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickExamTime_opensTheExamTimeCityPicker() {
        App.backend();
        AreaPickerActivity picker = openPicker();

        picker.findViewById(R.id.btn_time).performClick();

        // The time button starts ExamTimeActivity, and App.next takes the queued start.
        assertTrue(App.next() instanceof ExamTimeActivity);
    }
}
