package testsupport;

import android.app.Activity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the app under Robolectric as Android would, with the backend stand-in, follows the
 * screens it opens by itself and prints the one reached with its visible texts. Not a test: surefire's default
 * patterns leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        App.backend();
        Activity screen = App.launch();
        for (int step = 0; step < 10; step++) {
            App.waitFor(() -> false, Duration.ofSeconds(2));
            App.idle(Duration.ofSeconds(5));
            Activity next = App.next();
            if (next == null) break;
            screen = next;
        }
        System.out.println("== Screen reached: " + screen.getClass().getName());
        System.out.println(App.texts(screen));
    }
}
