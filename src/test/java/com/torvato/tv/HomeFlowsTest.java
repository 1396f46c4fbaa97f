/*
 * Drives HomeScreenActivity under Robolectric through its start, its tab bar and navigation
 * drawer, and the Live tab's player. start checks what the start reply fills in. tabsAndDrawer
 * switches tabs and drawer rows and checks the title, the visible container and the highlighted
 * drawer row. liveTv follows the player through play and pause, network loss and return, tab
 * switches, rotation and leaving the screen. Threads named Timer- are counted before and after
 * these steps to show that timers end with the view or activity that started them. Network changes
 * are played out by setting the shadow's active network and broadcasting the connectivity action.
 */
package com.torvato.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvato.tv.fragment.HomeScreenFragment;
import com.torvato.tv.fragment.LiveScreenFragment;
import com.torvato.tv.fragment.ScheduleFragment;
import com.torvato.tv.model.Channel;
import com.torvato.tv.screens.HomeScreenActivity;
import com.videoview.CatchupFullvideoLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The start, the tabs and drawer, live TV. */
public class HomeFlowsTest extends UserCase {

    /** Start: the getLiveTv reply fills the drawer, the channel, the lists and the banner slideshow. */
    @Test
    public void start() throws Exception {
        home = startHome();
        assertEquals("Home", home.title.getText().toString());
        assertEquals(11, drawerList().getAdapter().getCount());
        assertEquals("Home", entry(0));
        assertEquals("About us", entry(9));
        assertEquals("Login", entry(10));
        // The channel singleton takes its URL from the start reply, and the Live tab later plays
        // that same address.
        assertEquals("http://127.0.0.1/live/sampletv/index.m3u8", Channel.getInstance().channel_url);
        // Four catch-up dates, three shows and seven schedule days all come from the same reply.
        assertEquals(4, home.mCatchUpHashMapList.size());
        assertEquals(3, home.mTvProgramsArrayList.size());
        assertEquals(7, home.mSchedulesProgramsHashList.size());
        // The banner pager is added after the reply, so it may not exist yet. Once it does, it has
        // three pages and one indicator child per page.
        waitUntil(() -> view(R.id.viewpager) != null);
        assertEquals(3, this.<ViewPager>view(R.id.viewpager).getAdapter().getCount());
        assertEquals(3, this.<ViewGroup>view(R.id.indicator).getChildCount());
        String[] names = {"Home", "Live", "TV shows", "Schedule"};
        ViewGroup[] tabs = {home.ll_home, home.ll_live, home.ll_tvshows, home.ll_schedule};
        for (int i = 0; i < 4; i++) {
            // Each tab's label is its first child view.
            assertEquals(names[i], ((TextView) tabs[i].getChildAt(0)).getText().toString());
        }
    }

    /** Tabs and drawer rows change title and content, the drawer marks the current entry, Back closes it. */
    @Test
    public void tabsAndDrawer() throws Exception {
        home = startHome();
        waitUntil(() -> view(R.id.viewpager) != null);
        // Timer threads are counted while the Home page's slideshow runs. The count must come back
        // to this after leaving Home and returning.
        long slideshows = timers();
        // Tab 3 is Schedule, and the test expects the login frame to show with it.
        home.smartTabLayout.getTabAt(3).select();
        idle();
        assertEquals("Schedule", home.title.getText().toString());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ScheduleFragment);
        assertTrue(shows(R.id.frame_login_screen));
        assertMarked(3);

        // The drawer opens and closes by animation, so slide runs before its state is checked.
        tap(R.id.iv_navi_btn);
        slide();
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open only closes the drawer; the activity keeps running.
        home.onBackPressed();
        slide();
        assertFalse(home.drawerLayout.isDrawerVisible(GravityCompat.START));
        assertFalse(home.isFinishing());

        // Choosing Live in the drawer also selects tab 1 and swaps the main container for the live
        // one.
        drawer("Live");
        assertEquals("Live", home.title.getText().toString());
        assertEquals(1, home.smartTabLayout.getSelectedTabPosition());
        assertTrue(shows(R.id.live_container));
        assertFalse(shows(R.id.container));
        assertFalse(shows(R.id.frame_login_screen));
        assertMarked(1);

        drawer("Home");
        assertEquals("Home", home.title.getText().toString());
        assertTrue(shows(R.id.container));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeScreenFragment);
        assertMarked(0);
        // The Home page's slideshow left with its view: only the new view's runs.
        waitUntil(() -> timers() == slideshows);
    }

    /** The running java.util.Timer threads. */
    private static long timers() {
        // java.util.Timer names its thread Timer-N by default, so this counts every default-named
        // Timer alive in the JVM, not only this screen's.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** Lets the drawer's slide run: its scroller moves only as frames are drawn. */
    private void slide() {
        // 40 steps of 20 ms give 800 ms of main looper time. The whole window is drawn after each
        // step so the scroller can advance.
        Canvas canvas = new Canvas();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Exactly one of the first four drawer rows, the one at position, has the theme colour as its
     * background. Every row background must be a ColorDrawable, or the cast throws.
     */
    private void assertMarked(int position) {
        int marked = home.getResources().getColor(R.color.theme_color);
        for (int i = 0; i < 4; i++) {
            assertEquals(i == position, ((ColorDrawable) row(i).getBackground()).getColor() == marked);
        }
    }

    /**
     * Live TV: the Live tab plays the channel with play/pause; offline pauses it, back online reloads
     * it (playing only while the Live tab shows); landscape fills the screen and Back returns to portrait.
     */
    @Test
    public void liveTv() throws Exception {
        // The controller is kept so the test can later change the configuration and destroy the
        // activity.
        ActivityController<HomeScreenActivity> controller = Robolectric.buildActivity(HomeScreenActivity.class).setup();
        home = controller.get();
        // The tabs are added after start, so the tap waits until all four exist.
        waitUntil(() -> home.smartTabLayout.getTabCount() == 4);
        tap(R.id.ll_live);
        // videoLayout is a static field on LiveScreenFragment that is set once the Live page has
        // built its player. Playback starts without a tap.
        waitUntil(() -> LiveScreenFragment.videoLayout != null && LiveScreenFragment.videoLayout.mediaPlayer.isPlaying());
        CatchupFullvideoLayout video = LiveScreenFragment.videoLayout;
        assertEquals("Live", home.title.getText().toString());
        assertEquals(DataSource.toDataSource(Channel.getInstance().channel_url), shadowOf(video.mediaPlayer).getDataSource());
        // imgplay toggles playback: one click pauses and the next resumes.
        video.imgplay.performClick();
        assertFalse(video.mediaPlayer.isPlaying());
        video.imgplay.performClick();
        assertTrue(video.mediaPlayer.isPlaying());

        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be restored. Passing null to connectivity means
        // no network.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        connectivity(null);
        assertFalse(video.mediaPlayer.isPlaying());
        assertFalse(video.imgplay.isEnabled());
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
        connectivity(online);
        assertTrue(video.imgplay.isEnabled());
        waitUntil(() -> video.mediaPlayer.isPlaying());

        // While the Home tab shows, losing and regaining the network must not restart the hidden
        // player. It plays again only once Live is tapped.
        home.smartTabLayout.getTabAt(0).select();
        connectivity(null);
        connectivity(online);
        assertFalse(video.mediaPlayer.isPlaying());
        tap(R.id.ll_live);
        waitUntil(() -> video.mediaPlayer.isPlaying());

        Configuration config = new Configuration(home.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Landscape makes the live container fill the screen and hides the ad.
        controller.configurationChange(config);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view(R.id.live_container).getLayoutParams().height);
        assertFalse(home.mAdView.isShown());
        // In full screen, the first Back only requests portrait. That request is later reset to
        // unspecified.
        home.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
        assertFalse(home.isFinishing());
        waitUntil(() -> home.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        assertTrue(home.mAdView.isShown());
        // Back in portrait finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // One timer follows the auto-rotate setting, however many broadcasts come; it and the
        // connectivity receiver go with the screen.
        long timers = timers();
        // Two more broadcasts must not start a second timer.
        connectivity(online);
        connectivity(online);
        waitUntil(() -> timers() == timers);
        int listening = receivers(ConnectivityManager.CONNECTIVITY_ACTION);
        // receivers counts the registrations for the action before and after destroy.
        controller.pause().stop().destroy();
        assertEquals(listening - 1, receivers(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> timers() < timers);
    }

    private void connectivity(NetworkInfo network) {
        // Null clears the active network, which the app sees as going offline. idle delivers the
        // broadcast and runs its work before the caller checks.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }
}
