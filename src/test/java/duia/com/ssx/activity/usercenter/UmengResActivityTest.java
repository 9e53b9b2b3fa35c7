/*
 * Checks the feedback screen built on the Umeng feedback library. Opening it clears the
 * "Umeng_Response" flag, and sending with no text gives a toast. Sent text appears once in the
 * list and as the first reply of the library's default conversation.
 */
package duia.com.ssx.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.fb.FeedbackAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import duia.com.ssx.activity.main.StudyActivityTest;
import duia.com.ssx.utils.PrefsUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class UmengResActivityTest {

    /** Nobody is signed in: the conversation opens for user 0 (the id a signed-out session keeps). */
    @Test
    public void feedback_isAddedToTheConversationAndKept() {
        StudyActivityTest.wifi();
        // The flag is set true first, so reading false afterwards shows that opening the screen
        // cleared it.
        PrefsUtils.putBoolean(App.app(), "Umeng_Response", true);
        UmengResActivity feedback = App.open(new Intent().setClassName(App.app(), "duia.com.ssx.activity.usercenter.UmengResActivity"));
        assertFalse(PrefsUtils.getBoolean(App.app(), "Umeng_Response", true));

        // Nothing has been typed yet, so this send must hit the empty-reply check.
        feedback.findViewById(R.id.fd_send).performClick();
        assertEquals(App.app().getString(R.string.reply_no_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.umeng_fb_send_content)).setText("视频能否加速播放？");
        feedback.findViewById(R.id.fd_send).performClick();

        // Exactly one row shows the empty send added nothing to the list.
        assertEquals(1, ((ListView) feedback.findViewById(R.id.feedbacklistview)).getAdapter().getCount());
        // A new agent reading the default conversation shows the reply was stored by the library,
        // not only shown in the list.
        assertEquals("视频能否加速播放？", new FeedbackAgent(App.app()).getDefaultConversation().getReplyList().get(0).content);
    }
}
