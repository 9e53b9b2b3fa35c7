package scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ArouterProbeTest {
    @Test
    public void probe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("sourceDir=" + app.getApplicationInfo().sourceDir);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ARouter.openLog();
        ARouter.init(app);
        Object r = ARouter.getInstance().build("/ssx/welcome/SSXWelcomeActivity").navigation(app);
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("PROBE navigation=" + r + " next=" + next);
    }
}
