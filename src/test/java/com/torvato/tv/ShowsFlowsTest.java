/*
 * Walks the TV shows tab and the schedule tab of the home screen. It covers login gating, the
 * catch-up page with its date spinner, date strip and timeline, the programme grid, a show's
 * episode list, and the three kinds of episode playback, including the interstitial ad path. It
 * also checks that the schedule page marks the show on now. Views are found through the fragments
 * that the TV shows pager creates. Taps are followed by idling the main looper, often for a full
 * second, long enough for the delayed updates the assertions wait on.
 */
package com.torvato.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.torvato.tv.adapter.CatchupDateHorizontalAdapter;
import com.torvato.tv.adapter.DateHorizontalAdpter;
import com.torvato.tv.base.AddMobActivty;
import com.torvato.tv.fragment.CatchUpFragment;
import com.torvato.tv.fragment.ProgramFragment;
import com.torvato.tv.fragment.ScheduleFragment;
import com.torvato.tv.holder.ScheduleTimeLineViewHolder;
import com.torvato.tv.fragment.TvShowsFragment;
import com.torvato.tv.holder.TimeLineViewHolder;
import com.torvato.tv.screens.HomeScreenActivity;
import com.torvato.tv.screens.TvProgramList;
import com.torvato.tv.utils.SktatPref;
import com.torvato.tv.youTube.YouTubPlayerActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ShowsFlowsTest extends ContentCase {

    @Test
    public void tvShowsTabPlaysCatchUpsAndEpisodes() throws Exception {
        SktatPref pref = new SktatPref(RuntimeEnvironment.getApplication());
        // Logged out first, so the tab must show the login form.
        pref.setLogin(false);
        HomeScreenActivity home = startHome();
        home.smartTabLayout.getTabAt(2).select();
        // Logged out, the login form covers the tab.
        assertEquals(View.VISIBLE, home.findViewById(R.id.frame_login_screen).getVisibility());
        pref.setLogin(true);
        // Leaving the tab and coming back makes it read the new login state.
        home.smartTabLayout.getTabAt(0).select();
        home.smartTabLayout.getTabAt(2).select();
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TvShowsFragment);
        TvShowsFragment shows = (TvShowsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(View.GONE, home.findViewById(R.id.frame_login_screen).getVisibility());
        View page = page(shows, CatchUpFragment.class);
        Spinner dates = page.findViewById(R.id.spinner);
        // The spinner lists the four catch-up dates with today selected. The strip's first row is
        // today and carries the mark colour.
        assertEquals(4, dates.getCount());
        assertEquals(LocalDate.now().toString(), dates.getSelectedItem());
        RecyclerView strip = page.findViewById(R.id.catchuprecyclerview_date);
        CatchupDateHorizontalAdapter.SubRecyclerViewHolder today =
                (CatchupDateHorizontalAdapter.SubRecyclerViewHolder) row(strip, 0);
        assertEquals(home.getResources().getColor(R.color.viewpager_indicator), today.datetv.getCurrentTextColor());
        RecyclerView timeline = page.findViewById(R.id.rV_time);
        TimeLineViewHolder midday = (TimeLineViewHolder) row(timeline, 2);
        assertEquals("12:00", midday.Tvdatetimeline.getText().toString());
        // After a second the page shows the day's first entry, Morning Show. Tapping the 12:00 row
        // switches it to Midday News.
        idle(1000);
        TextView name = page.findViewById(R.id.tv_catchup);
        assertEquals("Morning Show", name.getText().toString());
        midday.mTimelineView.performClick();
        idle(1000);
        assertEquals("Midday News", name.getText().toString());
        // The play button starts the player with the chosen entry's video.
        page.findViewById(R.id.iv_catch_up).performClick();
        idle(0);
        plays(shadowOf(home).getNextStartedActivity(), "http://127.0.0.1/vod/midday-news.mp4");
        // Within the second after Midday News is marked again, a day with a single entry is picked.
        midday.mTimelineView.performClick();
        // subList(1, 6).clear() removes entries 1 to 5 of the second date, so that day keeps only
        // its first entry, which is the one shown after the tap.
        CatchUpFragment.mCatchUpArrayList.get(CatchUpFragment.mdatesArray.get(1)).subList(1, 6).clear();
        ((CatchupDateHorizontalAdapter.SubRecyclerViewHolder) row(strip, 1)).mContainerLl.performClick();
        idle(1000);
        assertEquals("Morning Show", name.getText().toString());

        // Programme page: the shows grid, a show's episodes, an episode of each kind.
        shows.mTabsLinearLayout.getChildAt(1).performClick();
        waitUntil(() -> shows.mViewPager.getCurrentItem() == 1);
        RecyclerView grid = page(shows, ProgramFragment.class).findViewById(R.id.program_recycler);
        RecyclerView.ViewHolder kitchen = row(grid, 0);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Kitchen Live", ((TextView) kitchen.itemView.findViewById(R.id.ep_nameTv)).getText().toString());
        // Tapping a show's image opens its episode list with the show image in the intent. The
        // test then starts that activity itself from the intent.
        kitchen.itemView.findViewById(R.id.ep_img).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("http://127.0.0.1/img/kitchen-live.png", open.getStringExtra("image"));
        ActivityController<TvProgramList> list = Robolectric.buildActivity(TvProgramList.class, open).setup();
        RecyclerView episodes = list.get().findViewById(R.id.recycler);
        assertEquals(3, episodes.getAdapter().getItemCount());
        RecyclerView.ViewHolder bread = row(episodes, 0);
        assertEquals("Epi-1", ((TextView) bread.itemView.findViewById(R.id.tv_episiod_id)).getText().toString());
        // The first episode is of the direct type and plays in the app's own player.
        bread.itemView.performClick();
        idle(0);
        plays(shadowOf(list.get()).getNextStartedActivity(), "http://127.0.0.1/vod/kitchen-live-1.mp4");
        // Back from the player; the next tap shows a new interstitial.
        list.pause().stop().restart().start().resume();
        idle(0);
        row(episodes, 1).itemView.performClick();
        idle(0);
        // The second episode is of the youtube type and opens YouTubPlayerActivity, which loads
        // the embed page for the episode's video id.
        Intent youtube = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(YouTubPlayerActivity.class.getName(), youtube.getComponent().getClassName());
        WebView web = run(YouTubPlayerActivity.class, youtube).findViewById(R.id.youtube_webview);
        assertEquals("https://www.youtube.com/embed/kitchenLv02", shadowOf(web).getLastLoadedUrl());
        // No ad has loaded within the second: the episode opens all the same.
        ((AddMobActivty) list.get()).mInterstitialAd = new InterstitialAd(list.get());
        list.get().AddClose();
        row(episodes, 2).itemView.performClick();
        idle(1000);
        plays(shadowOf(list.get()).getNextStartedActivity(), "http://127.0.0.1/vod/kitchen-live-3.mp4");
    }

    @Test
    public void scheduleTabMarksTheShowOnNow() throws Exception {
        // The assertions below take 10:00 as now.
        clockAt(10, 0);
        HomeScreenActivity home = startHome();
        home.smartTabLayout.getTabAt(3).select();
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ScheduleFragment);
        assertEquals("Schedule", home.title.getText().toString());
        View page = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        RecyclerView strip = page.findViewById(R.id.recyclerview_date);
        // Seven schedule days come from the start reply, and the strip starts with today.
        assertEquals(7, strip.getAdapter().getItemCount());
        DateHorizontalAdpter.SubRecyclerViewHolder today = (DateHorizontalAdpter.SubRecyclerViewHolder) row(strip, 0);
        // The row shows only the day of month: the ISO date from index 8 on, which is the dd part.
        assertEquals(LocalDate.now().toString().substring(8), today.datetv.getText().toString());
        assertEquals(Color.BLACK, today.datetv.getCurrentTextColor());
        assertEquals(Color.WHITE, ((DateHorizontalAdpter.SubRecyclerViewHolder) row(strip, 1)).datetv.getCurrentTextColor());
        RecyclerView timeline = page.findViewById(R.id.rV_time);
        int marked = home.getResources().getColor(R.color.viewpager_indicator);
        ScheduleTimeLineViewHolder kitchen = (ScheduleTimeLineViewHolder) row(timeline, 2);
        ScheduleTimeLineViewHolder news = (ScheduleTimeLineViewHolder) row(timeline, 3);
        assertEquals("Kitchen Live", kitchen.TvShow.getText().toString());
        assertEquals("09:00", kitchen.Tvdate.getText().toString());
        // Kitchen Live starts at 09:00 and still runs at 10:00, so it alone is marked; the news
        // row stays white.
        assertEquals(marked, kitchen.TvShow.getCurrentTextColor());
        assertEquals(Color.WHITE, news.TvShow.getCurrentTextColor());
        TextView about = page.findViewById(R.id.Tvcontent);
        // After a second the marked show's description appears. Tapping another show moves both
        // the description and the mark.
        idle(1000);
        assertEquals("Home cooking with viewers' recipes.", about.getText().toString());
        news.TvShow.performClick();
        idle(0);
        assertEquals("The headlines at noon.", about.getText().toString());
        assertEquals(marked, ((ScheduleTimeLineViewHolder) row(timeline, 3)).TvShow.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ScheduleTimeLineViewHolder) row(timeline, 2)).TvShow.getCurrentTextColor());
    }

    /** The view of the TV shows tab's page of that kind (the pager makes both pages). */
    private static View page(TvShowsFragment shows, Class<?> kind) throws InterruptedException {
        // The pager creates its child fragments after the tab shows, so the test waits first. The
        // loop then returns the view of the first fragment of that class.
        waitUntil(() -> shows.getChildFragmentManager().getFragments().stream().anyMatch(kind::isInstance));
        for (Fragment f : shows.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        // Reached only if the fragment is removed between the wait and the loop.
        return null;
    }
}
