/*
 * Drives the content screens against the API server: phone and tablet movie lists with search,
 * letter index and playback; the sorted fast-scroll list; radio playback with its stop
 * notification and volume; and the powered-by, news, about-us and charity pages. Most tests tap a
 * drawer entry on the launcher screen and build the next screen from the intent that tap recorded,
 * so the drawer's routing is checked too. Playback is confirmed by running the player screen or
 * StreamService from the recorded intent, and web pages by the address the WebView last loaded.
 */
package com.torvato.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvato.tv.adapter.RadioAdapter;
import com.torvato.tv.listindex.IndexTableActivity;
import com.torvato.tv.model.Movie;
import com.torvato.tv.screens.CharityCommityActivity;
import com.torvato.tv.screens.CharityWebViewActivty;
import com.torvato.tv.screens.HomeScreenActivity;
import com.torvato.tv.screens.MovieActivity;
import com.torvato.tv.screens.PoweredByActivity;
import com.torvato.tv.screens.RadioActivity;
import com.torvato.tv.screens.TabletIndexTableActivty;
import com.torvato.tv.service.StreamService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

public class ContentFlowsTest extends ContentCase {

    @Test
    public void moviesOnAPhoneIndexSearchAndPlay() throws Exception {
        HomeScreenActivity home = startHome();
        Intent open = drawer(home, "Movies");
        assertEquals(IndexTableActivity.class.getName(), open.getComponent().getClassName());
        // Requests are held before the screen is built, so the search below runs while no movie
        // has loaded.
        PausedExecutorService requests = holdRequests();
        // The window gets focus as it shows: CustomListIndex then draws the letters.
        IndexTableActivity movies = Robolectric.buildActivity(IndexTableActivity.class, open).setup().windowFocusChanged(true).get();
        ListView list = movies.findViewById(R.id.booksLV);
        // Typing before the movies have come filters nothing.
        EditText search = movies.findViewById(R.id.search_edt);
        // Setting and then clearing the text with no data must leave the full list of nine once
        // requests run.
        search.setText("LAKE");
        search.setText("");
        // Releases every held request; the list adapter then arrives through the looper, hence the
        // wait.
        requests.runAll();
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(9, list.getCount());
        assertEquals("Autumn Road", ((Movie) list.getItemAtPosition(0)).movie_name);
        LinearLayout index = movies.findViewById(R.id.sideIndex);
        assertEquals(26, index.getChildCount());
        assertEquals("A", ((TextView) index.getChildAt(0)).getText().toString());
        // Touch the index at "C": the list goes to its first movie, Canal Street.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 2.5f / 26, 0));
        // The touch above lands at height × 2.5 / 26, the middle of the third of 26 equal letter
        // bands, which is C: on a 260 px index, y is 25, inside the band from 20 to 30.
        index.performClick();
        // idle(0) runs the callbacks already due, so the selection and scroll apply before the
        // checks.
        idle(0);
        assertEquals("C", ((TextView) movies.findViewById(R.id.selectedIndex)).getText().toString());
        // Position 2 holds the first C title, so the list now starts there.
        assertEquals(2, list.getFirstVisiblePosition());
        assertEquals("Canal Street", ((Movie) list.getItemAtPosition(2)).movie_name);
        search.setText("LAKE");
        assertEquals(1, list.getCount());
        // getView builds a row for the one remaining movie; tapping its image records the player
        // screen's start.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_movie).performClick();
        idle(0);
        plays(shadowOf(movies).getNextStartedActivity(), "http://127.0.0.1/vod/movies/silver-lake.mp4");
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp")
    public void moviesOnATabletGridSearchAndPlay() throws Exception {
        HomeScreenActivity home = startHome();
        Intent open = drawer(home, "Movies");
        // The sw600dp qualifier makes the drawer open the tablet grid instead of the phone list.
        assertEquals(TabletIndexTableActivty.class.getName(), open.getComponent().getClassName());
        PausedExecutorService requests = holdRequests();
        TabletIndexTableActivty movies = run(TabletIndexTableActivty.class, open);
        // Typing before the movies have come filters nothing.
        EditText search = movies.findViewById(R.id.moviesearch_edt);
        search.setText("ER");
        search.setText("");
        requests.runAll();
        waitUntil(() -> movies.recyclerView.getAdapter() != null);
        // Three columns at this width; with no search, all nine movies are in the grid.
        assertEquals(3, ((GridLayoutManager) movies.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(9, movies.recyclerView.getAdapter().getItemCount());
        search.setText("ER");
        assertEquals(4, movies.recyclerView.getAdapter().getItemCount());
        View river = row(movies.recyclerView, 2).itemView;
        assertEquals("River Song", ((TextView) river.findViewById(R.id.tv_movieName)).getText().toString());
        river.findViewById(R.id.iv_movie).performClick();
        idle(0);
        plays(shadowOf(movies).getNextStartedActivity(), "http://127.0.0.1/vod/movies/river-song.mp4");
    }

    @Test
    public void movieListSortedFastScrollSearchAndPlay() throws Exception {
        // Built straight from an empty intent rather than from the drawer.
        MovieActivity movies = run(MovieActivity.class, new Intent());
        ListView list = movies.findViewById(R.id.fastsearch_listview);
        waitUntil(() -> list.getAdapter() != null);
        assertTrue(list.isFastScrollEnabled());
        assertEquals(9, list.getCount());
        SectionIndexer sections = (SectionIndexer) list.getAdapter();
        // Sections are indexed by letter offset from 'a', so 'm' is section 12; its first movie
        // sits at position 6, and the mapping holds both ways.
        assertEquals(6, sections.getPositionForSection('m' - 'a'));
        assertEquals('m' - 'a', sections.getSectionForPosition(6));
        ((EditText) movies.findViewById(R.id.search_edt)).setText("echo");
        assertEquals(1, list.getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_movie).performClick();
        plays(shadowOf(movies).getNextStartedActivity(), "http://127.0.0.1/vod/movies/echoes.mp4");
    }

    @Test
    public void radioPlaysAndStopsFromItsNotification() throws Exception {
        HomeScreenActivity home = startHome();
        Intent open = drawer(home, "Radio");
        ActivityController<RadioActivity> controller = Robolectric.buildActivity(RadioActivity.class, open).setup();
        RadioActivity radio = controller.get();
        // The stop broadcast has one receiver here, however often the screen resumes.
        int listening = receivers("com.skata.tv.screens");
        controller.pause().resume();
        assertEquals(listening, receivers("com.skata.tv.screens"));
        RecyclerView stations = radio.findViewById(R.id.radio_recycler_rv);
        TextView name = radio.findViewById(R.id.radio_name_tv);
        waitUntil(() -> stations.getAdapter() != null);
        assertEquals(3, stations.getAdapter().getItemCount());
        assertEquals("Sample FM", name.getText().toString());
        // The first tap on a station plays that station.
        row(stations, 1).itemView.findViewById(R.id.radio_iv).performClick();
        // The name changes at once; playback starts only after the screen's 2 s delay, which
        // assertPlays waits out.
        assertEquals("Sample Classic", name.getText().toString());
        ServiceController<StreamService> classic = assertPlays("http://127.0.0.1/radio/sample-classic.mp3");
        View button = radio.findViewById(R.id.startButton);
        // getCreatedFromResId names the drawable resource, here the pause image shown while
        // playing.
        assertEquals(R.drawable.fvl_selector_pause, shadowOf(button.getBackground()).getCreatedFromResId());
        NotificationManager notes = (NotificationManager) radio.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sends the notification's first action as a tap would; afterwards StreamService.mp must
        // be null, no notification may remain, the button must show play, and a stop of
        // StreamService must be recorded.
        shadowOf(notes).getNotification(StreamService.NotificationId).actions[0].actionIntent.send();
        idle(0);
        assertNull(StreamService.mp);
        assertEquals(0, shadowOf(notes).size());
        assertEquals(R.drawable.play, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(StreamService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        classic.destroy();
        row(stations, 0).itemView.findViewById(R.id.radio_iv).performClick();
        ServiceController<StreamService> fm = assertPlays("http://127.0.0.1/radio/sample-fm.mp3");
        // Only the station tapped last shows as selected.
        assertTrue(((RadioAdapter.SubRecyclerViewHolder) row(stations, 0)).radio_item_rl.isSelected());
        assertFalse(((RadioAdapter.SubRecyclerViewHolder) row(stations, 1)).radio_item_rl.isSelected());
        // While playing, a tap on the button switches it back to the play image.
        button.performClick();
        assertEquals(R.drawable.play, shadowOf(button.getBackground()).getCreatedFromResId());
        fm.destroy();
        // Volume: down to 0 shows the mute icon.
        SeekBar volume = radio.findViewById(R.id.radio_volume_control);
        volume.setProgress(0);
        // setProgress alone is not a finished drag, so onStopTrackingTouch is called by hand on
        // the registered listener.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        AudioManager audio = (AudioManager) radio.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        ImageView icon = radio.findViewById(R.id.radio_iv_sound);
        assertEquals(R.drawable.mute, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Destroying the screen must unregister its receiver, leaving one fewer than while it ran.
        controller.pause().stop().destroy();
        assertEquals(listening - 1, receivers("com.skata.tv.screens"));
    }

    @Test
    public void poweredByShowsTheVendor() throws Exception {
        HomeScreenActivity home = startHome();
        PoweredByActivity page = run(PoweredByActivity.class, drawer(home, "Powered by"));
        TextView name = page.findViewById(R.id.powered_name);
        // The page fills in once the reply arrives, so the test waits for a non-empty name.
        waitUntil(() -> name.length() > 0);
        assertEquals("Sample Media Ltd", name.getText().toString());
        assertEquals("Email:", ((TextView) page.findViewById(R.id.tv_powered_email)).getText().toString());
        assertEquals("contact@example.com", ((TextView) page.findViewById(R.id.powered_email)).getText().toString());
        assertEquals("Streaming and apps for independent channels.",
                ((TextView) page.findViewById(R.id.powered_describtion)).getText().toString());
    }

    @Test
    public void newsAndAboutUsOpenTheirLinks() throws Exception {
        HomeScreenActivity home = startHome();
        assertEquals("http://127.0.0.1/news/", shownLink(drawer(home, "News")));
        assertEquals("http://vendor.example/livetv/api/aboutus.php?vendorKey=YOUR_VENDOR_KEY", shownLink(drawer(home, "About us")));
    }

    @Test
    public void charityAndComityListsExpandAndOpenLinks() throws Exception {
        HomeScreenActivity home = startHome();
        CharityCommityActivity page = run(CharityCommityActivity.class, drawer(home, "Charity & Comity"));
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Page titles can be read only once the pager has an adapter.
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals("Charity", pager.getAdapter().getPageTitle(0));
        ListView charities = waitForList(page, R.id.charity_list);
        assertEquals(3, charities.getCount());
        View food = charities.getChildAt(0);
        assertEquals("Name: Food Bank", ((TextView) food.findViewById(R.id.userName)).getText().toString());
        TextView about = food.findViewById(R.id.expand_text_view);
        // The description starts at three lines; each tap toggles between unlimited and three.
        assertEquals(3, about.getMaxLines());
        about.performClick();
        assertEquals(Integer.MAX_VALUE, about.getMaxLines());
        about.performClick();
        assertEquals(3, about.getMaxLines());
        // Tapping the row itself opens that entry's link in the web page screen.
        food.performClick();
        assertEquals("http://127.0.0.1/charity/food-bank", shownLink(shadowOf(page).getNextStartedActivity()));
        // The second tab moves the pager to page 1, whose list is then waited for.
        page.mTabsLinearLayout.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        ListView comity = waitForList(page, R.id.commity_list);
        View treasurer = comity.getChildAt(1);
        assertEquals("Name: Omar Haddad", ((TextView) treasurer.findViewById(R.id.userName)).getText().toString());
        assertEquals("Social Work: Keeps the accounts and reports them to viewers each quarter.",
                ((TextView) treasurer.findViewById(R.id.expand_text_view)).getText().toString());
        treasurer.performClick();
        assertEquals("http://127.0.0.1/comity/haddad", shownLink(shadowOf(page).getNextStartedActivity()));
    }

    /** After the 2 s wait the radio screen starts StreamService: runs it and checks it plays url. */
    private static ServiceController<StreamService> assertPlays(String url) throws InterruptedException {
        // idle(2000) lets the radio screen's 2 s delay pass; Robolectric only records the service
        // start, so the service is then built and given a start command by hand, and the wait ends
        // once StreamService.mp reports isPlaying.
        idle(2000);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(StreamService.class.getName(), start.getComponent().getClassName());
        ServiceController<StreamService> service = Robolectric.buildService(StreamService.class, start).create().startCommand(0, 1);
        waitUntil(() -> StreamService.mp.isPlaying());
        // Comparing data sources proves the tapped station's URL was set, not merely that
        // something plays.
        assertEquals(DataSource.toDataSource(url), shadowOf(StreamService.mp).getDataSource());
        return service;
    }

    private static ListView waitForList(Activity page, int id) throws InterruptedException {
        // The list may not exist until its page is created, and it has no children until its
        // adapter has laid out rows.
        waitUntil(() -> page.findViewById(id) != null && ((ListView) page.findViewById(id)).getChildCount() > 0);
        return page.findViewById(id);
    }

    /** Runs the web page screen the intent opens and returns the address it loads. */
    private static String shownLink(Intent intent) {
        assertEquals(CharityWebViewActivty.class.getName(), intent.getComponent().getClassName());
        WebView web = run(CharityWebViewActivty.class, intent).findViewById(R.id.charity_webview);
        // getLastLoadedUrl reports the address given to loadUrl.
        return shadowOf(web).getLastLoadedUrl();
    }
}
