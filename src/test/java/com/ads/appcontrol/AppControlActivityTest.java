/*
 * Drives AppControlActivity against the shared server. It opens the screen from MainActivity's
 * menu and waits until the ads answer is handled. It then checks the rows, icon download and
 * caching, the store tap, closing, and that Volley threads don't pile up over repeated openings.
 * Other tests cover a stopped server, no network, and answers the parser rejects.
 */
package com.ads.appcontrol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import appcontrol.ServerTest;
import parser.AdsJsonParser;
import portugal.beautiful.girls.calling.prank.MainActivity;
import portugal.beautiful.girls.calling.prank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppControlActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The server keeps every request ever made, so callers compare counts before and after rather
     * than absolute numbers.
     */
    private static int adsRequests() {
        return Collections.frequency(server.requests, "POST /app-control/advertising");
    }

    /** Opens the screen as the menu item stara does, and waits for the ads to show. */
    private AppControlActivity openMoreApps() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.stara);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Taken before the activity is built, so the later check proves exactly one ads request
        // for this opening.
        int before = adsRequests();
        ActivityController<AppControlActivity> controller = Robolectric.buildActivity(AppControlActivity.class, intent).create();
        final AppControlActivity activity = controller.get();
        // Loading shows right after create; once resumed, the test waits for an adapter to be set,
        // which marks the answer as handled and loading as hidden.
        assertEquals(View.VISIBLE, activity.findViewById(AppResources.IdRes.llLoading).getVisibility());
        controller.start().resume().visible();
        waitUntil(() -> list(activity).getAdapter() != null);
        assertEquals(before + 1, adsRequests());
        assertEquals(View.INVISIBLE, activity.findViewById(AppResources.IdRes.llLoading).getVisibility());
        return activity;
    }

    /** Volley's network threads now running. */
    private static long volleyThreads() {
        // Counts live threads of Volley's NetworkDispatcher type across the whole JVM.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread instanceof com.android.volley.NetworkDispatcher).count();
    }

    private static RecyclerView list(AppControlActivity activity) {
        return (RecyclerView) activity.findViewById(AppResources.IdRes.recycle_view);
    }

    @Test
    public void showsServersAdsAndOpensTheirStorePages() throws Exception {
        AppControlActivity activity = openMoreApps();
        RecyclerView list = list(activity);
        assertEquals(3, list.getAdapter().getItemCount());
        final View first = list.getChildAt(0);
        assertEquals("Prank Call Studio",
                ((TextView) first.findViewById(AppResources.IdRes.textViewAppName)).getText().toString());
        final ImageView icon = (ImageView) first.findViewById(AppResources.IdRes.imageViewIcon);
        // The icon arrives in the background, so the drawable's bitmap is polled until it is set.
        waitUntil(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap() != null);
        assertTrue(server.requests.contains("GET /app-control/media/prank_call.png"));
        // The icon's full URL must appear among the keys of the preferences file named after the
        // package, showing that the image was cached.
        assertTrue(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getAll().keySet()
                .toString().contains("https://ads-host.example/app-control/media/prank_call.png"));

        first.findViewById(AppResources.IdRes.llItem).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.prankcall", store.getDataString());

        activity.findViewById(AppResources.IdRes.imageViewCloseActivity).performClick();
        assertTrue(activity.isFinishing());
        // Two more openings, each left with back; the thread count after the second equals the
        // count after the first, so leaving the screen doesn't leave extra Volley dispatchers
        // running.
        openMoreApps().onBackPressed();
        long threads = volleyThreads();
        openMoreApps().onBackPressed();
        assertEquals(threads, volleyThreads());
    }

    @Test
    public void failedRequestStopsLoading() throws Exception {
        // Stopping the shared server makes the ads request fail; finally restarts it on the same
        // ports so later tests in the class still find it.
        server.stop();
        try {
            final AppControlActivity activity = Robolectric.buildActivity(AppControlActivity.class).setup().get();
            // Loading must stop being VISIBLE even on failure, and no adapter is ever set.
            waitUntil(() -> activity.findViewById(AppResources.IdRes.llLoading).getVisibility() != View.VISIBLE);
            assertNull(list(activity).getAdapter());
        } finally {
            server.start(80, 443, new File("target/ads-host.p12"), "changeit");
        }
    }

    @Test
    public void closesWithoutNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, setup alone must toast the no_network string and finish the
        // activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        AppControlActivity activity = Robolectric.buildActivity(AppControlActivity.class).setup().get();

        assertEquals(app.getString(AppResources.StringRes.no_network), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreadableAnswerGivesNoAds() {
        assertNull(AdsJsonParser.jsonStringToArrayAdsList("<html>busy</html>"));
        // Both non-JSON text and an object lacking package_name give null, not an empty or partial
        // list.
        assertNull(AdsJsonParser.jsonStringToArrayAdsList("[{\"app_name\":\"No package\"}]"));
    }
}
