/*
 * Checks the exam-date screen. A chosen date goes to the area picker as string extras, and saving
 * there stores the year and province under keys prefixed with the signed-in user's id 1001, then
 * returns to the home screen. An untouched picker passes on what it shows, and a past date is
 * refused with a toast and no navigation. Months are compared as DatePicker and Calendar give
 * them, counting from zero.
 */
package duia.com.ssx.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.DatePicker;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import duia.com.ssx.activity.main.StudyActivityTest;
import duia.com.ssx.utils.PrefsUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class AlertTimeActivityTest {

    /**
     * Reaches the screen the way a user does, through the user centre's set-time row, and takes
     * the activity that click started from App.next().
     */
    private static AlertTimeActivity openFromUserCenter() {
        UserCenterActivityTest.openUserCenter().findViewById(R.id.ll_setTime).performClick();
        return (AlertTimeActivity) App.next();
    }

    @Test
    public void examDateAndArea_areKeptForTheUser() {
        App.backend();
        StudyActivityTest.login();
        AlertTimeActivity alert = openFromUserCenter();
        // Three months ahead is always in the future, so save is accepted. For example, a run in
        // March picks June, which both Calendar and the picker hold as month 5.
        Calendar exam = Calendar.getInstance();
        exam.add(Calendar.MONTH, 3);
        ((DatePicker) alert.findViewById(R.id.date_picker)).updateDate(exam.get(Calendar.YEAR), exam.get(Calendar.MONTH),
                exam.get(Calendar.DAY_OF_MONTH));

        alert.findViewById(R.id.btn_save).performClick();
        Intent area = shadowOf(App.app()).getNextStartedActivity();
        // No one is added to the month, since the screen passes the picker's zero-based month
        // unchanged.
        assertEquals(String.valueOf(exam.get(Calendar.MONTH)), area.getStringExtra("test_time_monthOfYear"));
        AreaPickerActivity picker = App.open(area);
        picker.findViewById(R.id.btn_save).performClick();

        // The keys carry the prefix 1001, so the exam year and province are stored for the
        // signed-in account and not globally.
        assertEquals(String.valueOf(exam.get(Calendar.YEAR)), PrefsUtils.getString(App.app(), "1001-test_time_year", ""));
        assertEquals("北京", PrefsUtils.getString(App.app(), "1001-UserProviceName", ""));
        assertEquals(HomeActivity_.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unchangedPicker_savesTheDayItShows() {
        App.backend();
        // Opened directly with "from_home" and no sign-in, so only the date check and the hand-off
        // to the area picker are exercised.
        AlertTimeActivity alert = App.open(new Intent(App.app(), AlertTimeActivity.class).putExtra("from_home", true));
        DatePicker picker = (DatePicker) alert.findViewById(R.id.date_picker);

        alert.findViewById(R.id.btn_save).performClick();

        Intent area = shadowOf(App.app()).getNextStartedActivity();
        // The expected extras are the picker's own current values, so the test holds for whatever
        // day the screen shows by default.
        assertEquals(String.valueOf(picker.getYear()), area.getStringExtra("test_time_year"));
        assertEquals(String.valueOf(picker.getMonth()), area.getStringExtra("test_time_monthOfYear"));
        assertEquals(String.valueOf(picker.getDayOfMonth()), area.getStringExtra("test_time_dayOfMonth"));
    }

    @Test
    public void pastDate_isRefused() {
        App.backend();
        AlertTimeActivity alert = App.open(new Intent(App.app(), AlertTimeActivity.class).putExtra("from_home", true));
        ((DatePicker) alert.findViewById(R.id.date_picker)).updateDate(2015, 0, 1);

        // The picker was moved to a past date, so this save must stop at the date check.
        alert.findViewById(R.id.btn_save).performClick();

        assertEquals("亲，设置日期已过，请重新选择", ShadowToast.getTextOfLatestToast());
        // A null next intent means nothing was started, so the refusal happens before the area
        // picker would open.
        assertNull(shadowOf(App.app()).getNextStartedActivity());
    }
}
