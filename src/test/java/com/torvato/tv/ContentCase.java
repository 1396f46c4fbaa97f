/*
 * Shared setup for the content tests: each test starts with cleared preferences, a logged-in user
 * and reset static navigation and tablet flags, and ends with the default time zone restored.
 * Helpers move the local clock by choosing a zone, advance looper time, hold requests until
 * released, launch screens, wait for list rows and check playback.
 */
package com.torvato.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.torvato.tv.base.BaseActivity;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.SktatPref;
import com.torvato.tv.youTube.EpisodeFullVideoActivty;
import com.videoview.FullscreenVideoView;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Shared steps of the content tests (TV shows, schedule, movies, radio, charity, pages). */
public abstract class ContentCase extends AppCase {
    /**
     * Captured per test instance, which JUnit builds for each test, and restored after it, so
     * clockAt never leaks into later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void loggedIn() {
        SktatPref pref = new SktatPref(RuntimeEnvironment.getApplication());
        pref.clearPreference();
        // What the verify reply (request 5) stores.
        pref.setLogin(true);
        // Static fields outlive a test in the same JVM, so they are reset here.
        Const.NAV_POS = 0;
        Const.isTablet = false;
        BaseActivity.Tabposs = 0;
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the local clock to hh:mm (plus the current seconds) by choosing the time zone. */
    static void clockAt(int hour, int minute) {
        long utc = System.currentTimeMillis() / 60000 % 1440;
        // The target minute of day minus the current UTC minute, folded into -720..719 so the zone
        // stays within 12 hours; e.g. a target of 08:30 (510) at 22:00 UTC (1320) gives -810,
        // which becomes 630, a +10:30 zone, and 22:00 plus 10:30 is 08:30.
        long offset = ((hour * 60 + minute - utc) % 1440 + 1440 + 720) % 1440 - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(java.time.ZoneOffset.ofTotalSeconds((int) offset * 60)));
    }

    /** Lets ms of main-looper time pass (delayed callbacks run). */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Holds the app's requests until the returned executor runs them. */
    static PausedExecutorService holdRequests() {
        PausedExecutorService requests = new PausedExecutorService();
        // AsyncTasks then queue on this executor until runAll, so a test can act before any reply
        // arrives.
        ShadowPausedAsyncTask.overrideExecutor(requests);
        return requests;
    }

    static <T extends Activity> T run(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        // A holder exists only once that position has been laid out.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Runs the player screen the intent opens and checks it plays url. */
    static void plays(Intent intent, String url) throws InterruptedException {
        assertEquals(EpisodeFullVideoActivty.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("videolink"));
        FullscreenVideoView video = run(EpisodeFullVideoActivty.class, intent).findViewById(R.id.episiodevideoview);
        waitUntil(() -> video.getCurrentState() == FullscreenVideoView.State.STARTED);
    }
}
