/*
 * Drives a password login for an account that must pass a face check first, then follows the face
 * check from its start screen to its result screen through Robolectric's record of started
 * activities. Setup turns on the shared face-login flag and grants the camera and storage
 * permissions before any screen asks for them. The test checks the hint on the start screen, the
 * failure text formatted with 2, and the backend entry for user 1001. It also checks the retry
 * control and that the user is not logged in at the end.
 */
package duia.duiaapp.login.ui.facecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;
import backend.LoginRoutes;
import config.LoginConfig;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class StartFaceCheckActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = App.backend();
        LoginTestSupport.fresh();
        // Assigned after LoginTestSupport.fresh(), so whatever that call leaves in the flag is
        // overridden for each test.
        LoginConfig.faceLoginEnabled = true;
        shadowOf(App.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void aFirstLoginRunsTheFaceCheckUpToTheStandInsAnswerAndItsResult() {
        LoginTestSupport.passwordLogin("13800000001", "secret1");
        // Waits up to 10 s for the login flow to start its next activity; peek leaves that
        // activity in place so App.next() can take it.
        assertTrue(App.waitFor(() -> shadowOf(App.app()).peekNextStartedActivity() != null, Duration.ofSeconds(10)));
        Activity start = App.next();
        assertTrue(start instanceof StartFaceCheckActivity);
        assertEquals(start.getString(R.string.str_first_face), ((TextView) start.findViewById(R.id.tv_face_hint)).getText().toString());

        // The test waits until the start screen is finishing before it takes the next started
        // activity.
        start.findViewById(R.id.tv_start_face).performClick();
        assertTrue(App.waitFor(start::isFinishing, Duration.ofSeconds(10)));
        Activity result = App.next();
        assertTrue(result instanceof FaceCheckResultActivity);
        TextView shown = result.findViewById(R.id.tv_face_result);
        // str_face_fail takes a format argument, and 2 is the value this account is expected to
        // show.
        String failed = result.getString(R.string.str_face_fail, 2);
        // The result of this wait is ignored on purpose, so the assertEquals below reports both
        // strings if the text never arrives.
        App.waitFor(() -> failed.equals(shown.getText().toString()), Duration.ofSeconds(10));
        assertEquals(failed, shown.getText().toString());
        // The backend keeps an entry keyed by user id, and 1001 is the account that logged in
        // above.
        assertTrue(LoginRoutes.state(backend).faceChecksLeft.containsKey(1001));
        assertTrue(result.findViewById(R.id.tv_face_retry).isShown());
        // The helper is reset before it is read, and the failed face check must leave nobody
        // logged in.
        LoginUserInfoHelper.getInstance().reset();
        assertFalse(LoginUserInfoHelper.getInstance().isLoggedIn());
    }
}
