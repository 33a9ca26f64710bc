package appcontrol;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Starts the app-control stand-in for a test class, and waits for the app's background work. */
public class TestHost {

    public static AppControlServer startServer() throws Exception {
        AppControlServer server = new AppControlServer(new File("stubs/server"));
        server.start(80, 443, new File("target/ads-host.p12"), "changeit");
        return server;
    }

    /** Runs the main looper, its clock going with real time, until the condition holds, for ten seconds at most. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
