/*
 * Gives each test class one AppControlServer, started on ports 80 and 443 before its first test
 * and stopped after its last. Subclasses read the server's recorded requests and devices, and call
 * waitUntil so the app's background threads and the main looper both make progress.
 */
package appcontrol;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Runs a test class against the app-control stand-in, and waits for the app's background work. */
public abstract class ServerTest {

    protected static AppControlServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppControlServer(new File("stubs/server"));
        server.start(80, 443, new File("target/ads-host.p12"), "changeit");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Image data that can't be decoded gives no bitmap, as on a device. */
    @Before
    public void decodeLikeDevice() {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    /** Runs the main looper, its clock going with real time, until the condition holds, for ten seconds at most. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is fixed once; each pass advances the looper by 20 ms and sleeps 20 ms, so
        // a condition that already holds never touches the looper.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // Fails with "timed out" once 10000 ms pass without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
