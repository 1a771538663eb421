package com.drarolor.apps4events;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drarolor.apps4events.view.activity.MainActivity;
import com.drarolor.apps4events.view.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.EventBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as it starts here: the backend replacement of stubs/ on this machine, reached by the
 * code's fixed hosts through the JVM's HTTP and HTTPS proxy settings (the https host with the
 * backend's certificate as the trust store), and SplashActivity's sync.
 */
public final class AppRun {

    public static final File SAMPLE = new File("stubs/backend/sample/data.json");

    private static EventBackend backend;

    private AppRun() {
    }

    /** The backend serving the sample data file, started once. */
    public static EventBackend backend() throws IOException {
        return backend(SAMPLE);
    }

    public static EventBackend backend(File data) throws IOException {
        // Set before the first TLS context is made: the default trust manager is made once
        System.setProperty("javax.net.ssl.trustStore", EventBackend.getKeyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", EventBackend.KEY_STORE_PASSWORD);
        if (backend == null) {
            backend = EventBackend.start(data);
        } else {
            backend.reload(data);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(backend.getTunnelPort()));
        return backend;
    }

    /** Starts SplashActivity, lets its sync finish and returns the intent it opens MainActivity with. */
    public static Intent sync() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The app's start: the sync, then MainActivity on its home screen. */
    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class, sync()).setup().get();
    }

    /** The next activity the app started, of the given class. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper, with the clock going on as on a device (background loopers such as
     * Picasso's post delayed messages), until the condition holds (20 s at most).
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
