package testsupport;

import backend.Backend;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.qbank.question_bank.constant.ServerApi;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Runs before Robolectric creates each test's application: starts the backend stand-in, so the clients the app builds
 * at its start go through it and trust its certificate; lets Retrofit choose its Android platform, which hands callbacks
 * to the main thread (it looks for the Dalvik VM); and lets ARouter, which keeps the application of its first init in
 * static fields, be set up again for the new application (a device has one application per process); and drops the
 * question bank's calls still running from the test before (a new process has none), so that their replies aren't
 * stored in this test's database; and gives the app new default event buses, so that the screens of the tests before
 * (which Robolectric leaves registered) don't take this test's events.
 */
public class BeforeTheApp implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Backend.start();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, BeforeTheApp.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        try {
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
            for (Class<?> bus : new Class<?>[] {org.greenrobot.eventbus.EventBus.class, de.greenrobot.event.EventBus.class}) {
                Field defaultInstance = bus.getDeclaredField("defaultInstance");
                defaultInstance.setAccessible(true);
                defaultInstance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        new ServerApi().cancelRequests(true);
    }
}
