/*
 * Checks that MessageDialog, given only a title and a positive button, shows the title and hides
 * both the message view and the divider line. A positive click must call the listener and dismiss
 * the dialog.
 */
package ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbank.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    @Test
    public void showsTitleAndOneButtonThatClosesAndReports() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean confirmed = new AtomicBoolean();
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitleText("是否继续交卷");
        dialog.setPositiveButton("确定", d -> confirmed.set(true));
        dialog.show();

        assertEquals("是否继续交卷", ((TextView) dialog.findViewById(R.id.qbank_dialog_tv_title)).getText().toString());
        // With no message set, both the message view and the line are expected to be GONE, not
        // just empty.
        assertEquals(View.GONE, dialog.findViewById(R.id.qbank_dialog_tv_message).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.qbank_dialog_line).getVisibility());
        // performClick calls the listener at once on this thread, so confirmed can be read
        // straight after.
        dialog.findViewById(R.id.qbank_dialog_tv_positive).performClick();
        assertTrue(confirmed.get());
        assertFalse(dialog.isShowing());
    }
}
