/*
 * Base of the Robolectric tests: it starts the API server once per JVM and points the app at it
 * through service.url, and it makes every media source playable. It also offers helpers that run
 * the main looper until a condition holds, start the launcher screen, count receivers and tap
 * drawer entries.
 */
package com.torvato.tv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.torvato.tv.base.BaseActivity;
import com.torvato.tv.screens.HomeScreenActivity;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.ApiServer;

/**
 * Runs the app under Robolectric against the stand-in API server (stubs/stubserver), started once
 * on a free loopback port; the system property service.url points the app's HttpConnector at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        // port is static and shared by every subclass, so only the first test class starts the
        // server; 0 asks for a free port, and the one chosen comes back.
        if (port == 0) {
            port = ApiServer.start(0);
        }
        // Set again for each class, since a test may change it.
        System.setProperty("service.url", "http://127.0.0.1:" + port + "/");
    }

    /**
     * Before every test, each source is also given a preparation delay of 0 (the second MediaInfo
     * argument), so prepare completes at once.
     */
    @Before
    public void acceptAnyMedia() {
        // Robolectric's MediaPlayer plays only sources it is told about: these are all 1 s long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Runs the main looper, as the device would, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before each check lets posted callbacks, such as request results, run first;
            // the condition is checked at least once even past the deadline, and fail ends the
            // loop by throwing.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Starts the launcher screen and waits for the getLiveTv reply to fill its drawer. */
    public static HomeScreenActivity startHome() throws InterruptedException {
        ActivityController<HomeScreenActivity> controller =
                Robolectric.buildActivity(HomeScreenActivity.class).setup();
        HomeScreenActivity home = controller.get();
        waitUntil(() -> home.smartTabLayout.getTabCount() == 4);
        return home;
    }

    /** How many registered receivers take the broadcast action. */
    static int receivers(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).size();
    }

    /** Taps the drawer entry named name and returns the screen it starts (null when none). */
    static Intent drawer(BaseActivity home, String name) {
        ListView list = home.findViewById(R.id.list_view_navi);
        // The row is the entry's position in listName; its freshly built view is clicked and the
        // looper idled so the started activity is recorded, and getNextStartedActivity then takes
        // it from the queue.
        int row = Arrays.asList(home.listName).indexOf(name);
        list.getAdapter().getView(row, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }
}
