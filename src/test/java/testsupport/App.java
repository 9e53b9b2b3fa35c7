package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Opens the app as Android does (the manifest's Application, its launcher), follows the screens it starts, reads a screen. */
public final class App {
    static {
        // Retrofit hands its callbacks to Android's main thread only when it sees the Dalvik VM; under the JVM it would run
        // them on OkHttp's threads. Its platform is chosen here, once per sandbox, as Android, and the property is put back
        // so that nothing else (OkHttp) takes the JVM for Android. When the application already made Retrofit pick the JVM
        // platform, that choice is replaced by the Android one.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class<?> platform = Class.forName("retrofit2.Platform", true, App.class.getClassLoader());
            java.lang.reflect.Field chosen = platform.getDeclaredField("PLATFORM");
            chosen.setAccessible(true);
            if (!chosen.get(null).getClass().getSimpleName().equals("Android")) {
                java.lang.reflect.Constructor<?> android = Class.forName("retrofit2.Platform$Android", true, App.class.getClassLoader())
                        .getDeclaredConstructor();
                android.setAccessible(true);
                java.lang.reflect.Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
                theUnsafe.setAccessible(true);
                sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
                unsafe.putObject(unsafe.staticFieldBase(chosen), unsafe.staticFieldOffset(chosen), android.newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private App() {
    }

    /** The backend stand-in, started once per JVM, with fresh state for this test. */
    public static Backend backend() {
        Backend b = Backend.start();
        b.reset();
        return b;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity. */
    public static Activity launch() {
        Application app = app();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the app started (from any context), opened; null when it started none. */
    public static Activity next() {
        Intent started = shadowOf(app()).getNextStartedActivity();
        return started == null ? null : open(started);
    }

    /** Runs what the main thread has queued for the next span of (virtual) time. */
    public static void idle(Duration span) {
        shadowOf(Looper.getMainLooper()).idleFor(span);
    }

    /** Runs the main thread, letting background work (network, threads) finish, until done or the timeout passes. */
    public static boolean waitFor(BooleanSupplier done, Duration timeout) {
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** The texts the activity's screen shows, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
