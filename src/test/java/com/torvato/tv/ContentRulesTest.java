/*
 * Checks the app's content rules without the network: schedule time arithmetic and the slot that
 * holds now, how the date strips mark a row and report taps, case-insensitive movie sorting and
 * search on the three movie screens, and how BaseActivity turns catch-up, schedule and TV show
 * JSON arrays into its lists and maps. The schedule and date tests build adapters and fragments
 * with new and call them by hand. The movie tests start real activities and then feed them server
 * replies through onResponse. Small helpers turn compact strings into Schedules, bind every row of
 * an adapter, and read back the texts, colours and movie names that the assertions compare.
 */
package com.torvato.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvato.tv.adapter.CatchupDateHorizontalAdapter;
import com.torvato.tv.adapter.DateHorizontalAdpter;
import com.torvato.tv.adapter.ScheduleTimelineAdapter;
import com.torvato.tv.base.BaseActivity;
import com.torvato.tv.fragment.ScheduleFragment;
import com.torvato.tv.listindex.IndexTableActivity;
import com.torvato.tv.model.Movie;
import com.torvato.tv.model.Schedules;
import com.torvato.tv.model.TvPrograms;
import com.torvato.tv.model.TvShows;
import com.torvato.tv.screens.MovieActivity;
import com.torvato.tv.screens.TabletIndexTableActivty;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ContentRulesTest extends ContentCase {
    /**
     * Four movies in reverse order and mixed case. A case-sensitive sort would put Bravo and Echo
     * before alpha and delta, so only a case-insensitive sort gives alpha, Bravo, delta, Echo.
     */
    private static final String MOVIES = "{status:true,response:{movie:[{movie_name:'Echo',movie_logo:'e'},"
            + "{movie_name:'delta',movie_logo:'d'},{movie_name:'Bravo',movie_logo:'b'},{movie_name:'alpha',movie_logo:'a'}]}}";

    @Test
    public void scheduleWindowsFollowTheClock() throws Exception {
        clockAt(10, 0);
        ScheduleTimelineAdapter adapter = new ScheduleTimelineAdapter(null, -1, null);
        ScheduleFragment fragment = new ScheduleFragment();
        // The adapter and the fragment both expose addDuration and isCurrentBetween, so each loop
        // runs every case against both through method references.
        List<BiFunction<String, String, String>> adds = Arrays.asList(adapter::addDuration, fragment::addDuration);
        for (BiFunction<String, String, String> add : adds) {
            // Minutes are added to an HH:mm:ss time. 10:00:00 plus 45 gives 10:45:00. 23:00:00
            // plus 150 minutes passes midnight and wraps to 01:30:00. A time without seconds gives
            // null.
            assertEquals("10:45:00", add.apply("45", "10:00:00"));
            assertEquals("01:30:00", add.apply("150", "23:00:00"));
            assertNull(add.apply("45", "10:00"));
        }
        List<BiPredicate<String, String>> nows = Arrays.asList(adapter::isCurrentBetween, fragment::isCurrentBetween);
        for (BiPredicate<String, String> now : nows) {
            // With now at 10:00, only a window that has begun and not yet ended counts.
            // 09:58–10:05 holds now, 10:05–11:00 has not begun, 08:00–09:55 is over, and
            // unparsable times give false.
            assertTrue(now.test("09:58:00", "10:05:00"));
            assertFalse(now.test("10:05:00", "11:00:00"));
            assertFalse(now.test("08:00:00", "09:55:00"));
            assertFalse(now.test("nine", "ten"));
        }
        // The last slot holding now wins; a "start-end" time counts from its start; none gives 0.
        assertEquals(2, fragment.chckListItem(slots("00:00:00/360", "09:00:00/120", "09:30:00-10:10:00/60", "08:00:00-09:30:00/60")));
        // 06:00–07:00 is past and 11:00–12:00 has not begun, so no slot holds now and the result
        // is 0, the same value as the first index.
        assertEquals(0, fragment.chckListItem(slots("06:00:00/60", "11:00:00/60")));
    }

    /**
     * Builds Schedules from "time/duration" strings split on the slash. Each string needs that
     * slash, because parts[1] is read without a check and a string without it throws.
     */
    private static ArrayList<Schedules> slots(String... slots) throws Exception {
        ArrayList<Schedules> list = new ArrayList<>();
        for (String slot : slots) {
            String[] parts = slot.split("/");
            list.add(new Schedules(new JSONObject().put("schedule_time", parts[0]).put("schedule_duration", parts[1])));
        }
        return list;
    }

    @Test
    public void dateStripsMarkTodayThenTheTappedDate() {
        // Today and yesterday come from the real date, so which row is marked must follow the
        // device date, while the other entries stay fixed in 2017.
        String today = LocalDate.now().toString();
        String yesterday = LocalDate.now().minusDays(1).toString();
        // Both strips report tapped positions to this one list through their callback, so its last
        // element is always the latest tap.
        List<Integer> taps = new ArrayList<>();
        // The catch-up strip marks its row in the viewpager_indicator colour and the schedule
        // strip marks in black. Unmarked rows are white in both.
        int gold = RuntimeEnvironment.getApplication().getResources().getColor(R.color.viewpager_indicator);
        List<RecyclerView.Adapter> strips = Arrays.asList(
                new DateHorizontalAdpter(RuntimeEnvironment.getApplication(), list("2017-05-01", today, "2017-05-03"), taps::add),
                new CatchupDateHorizontalAdapter(RuntimeEnvironment.getApplication(), list("2017-05-01", today, "2017-05-03"), taps::add));
        for (int kind = 0; kind < 2; kind++) {
            // Kind 0 is the schedule strip and kind 1 is the catch-up strip, matching the order of
            // strips.
            int mark = kind == 0 ? Color.BLACK : gold;
            RecyclerView.Adapter strip = strips.get(kind);
            TextView[] rows = bind(strip);
            // A row shows the day of month with two digits plus the short weekday. 2017-05-01 was
            // a Monday, so it shows 01 and Mon.
            assertEquals("01", rows[0].getText().toString());
            assertEquals("Mon", ((TextView) ((LinearLayout) rows[0].getParent()).findViewById(R.id.Tvday)).getText().toString());
            // Today sits at index 1, so on the first bind only that row is marked.
            assertEquals(Arrays.asList(Color.WHITE, mark, Color.WHITE), colours(rows));
            ((LinearLayout) rows[2].getParent()).performClick();
            assertEquals(Integer.valueOf(2), taps.get(taps.size() - 1));
            // After rebinding, the mark has moved off today and onto the tapped row.
            assertEquals(Arrays.asList(Color.WHITE, Color.WHITE, mark), colours(bind(strip)));
        }
        // Without today the last date is marked.
        DateHorizontalAdpter past = new DateHorizontalAdpter(RuntimeEnvironment.getApplication(), list("2017-05-01", yesterday), taps::add);
        assertEquals(Arrays.asList(Color.WHITE, Color.BLACK), colours(bind(past)));
        CatchupDateHorizontalAdapter catchUps = new CatchupDateHorizontalAdapter(RuntimeEnvironment.getApplication(),
                list("2017-05-01", yesterday), taps::add);
        assertEquals(Arrays.asList(Color.WHITE, gold), colours(bind(catchUps)));
    }

    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Binds every row of a date strip in order, as the list does, and returns the date texts. */
    @SuppressWarnings("unchecked")
    private static TextView[] bind(RecyclerView.Adapter strip) {
        // Each position gets a fresh holder created inside a parent wrapped in AppTheme, so the
        // row layout inflates with the app's theme attributes. View type 0 is passed for every
        // row.
        TextView[] rows = new TextView[strip.getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            RecyclerView.ViewHolder holder = strip.onCreateViewHolder(new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)), 0);
            strip.onBindViewHolder(holder, i);
            // The date text's parent is the row's LinearLayout, which the test above clicks and
            // searches for the weekday text.
            rows[i] = holder.itemView.findViewById(R.id.Tvdate);
        }
        return rows;
    }

    private static List<Integer> colours(TextView[] rows) {
        List<Integer> colours = new ArrayList<>();
        for (TextView row : rows) {
            colours.add(row.getCurrentTextColor());
        }
        return colours;
    }

    @Test
    public void movieIndexSortsIgnoringCaseSearchesAndFillsMissingLetters() throws Exception {
        // Setup is followed by a window focus change, as on a screen that is actually shown, so
        // the side index has a height for the touch below.
        IndexTableActivity movies = Robolectric.buildActivity(IndexTableActivity.class).setup().windowFocusChanged(true).get();
        ListView list = movies.findViewById(R.id.booksLV);
        // Nine movies come from the screen's own request at start. The later onResponse calls
        // replace them.
        waitUntil(() -> list.getCount() == 9);
        // No movie starts with F: its letter goes to the one before (Echoes).
        LinearLayout index = movies.findViewById(R.id.sideIndex);
        // A touch at 5.5/26 of the index height lands in the middle of the sixth of 26 equal
        // letter slots, which is F. The x of 5 only needs to fall inside the index.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 5.5f / 26, 0));
        index.performClick();
        idle(0);
        assertEquals("F", ((TextView) movies.findViewById(R.id.selectedIndex)).getText().toString());
        // Position 5 is where the list jumps for F: the last movie before the missing letter.
        assertEquals(5, list.getFirstVisiblePosition());
        // This reply replaces the nine movies with the four in MOVIES, sorted ignoring case.
        movies.onResponse(3, 200, MOVIES);
        assertEquals(Arrays.asList("alpha", "Bravo", "delta", "Echo"), names(list));
        EditText search = movies.findViewById(R.id.search_edt);
        // Search matches anywhere in the name and ignores case, so ELT finds only delta.
        search.setText("ELT");
        assertEquals(Arrays.asList("delta"), names(list));
        search.setText("");
        assertEquals(4, list.getCount());
        // A reply with status false shows its message as a toast and leaves the list unchanged.
        movies.onResponse(3, 200, "{status:false,message:'No movies today'}");
        assertEquals("No movies today", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getCount());
    }

    @Test
    public void movieGridAndListSortIgnoringCase() throws Exception {
        TabletIndexTableActivty grid = run(TabletIndexTableActivty.class, null);
        // The grid's adapter is set only some time after start, so the test waits for it before
        // sending its own reply.
        waitUntil(() -> grid.recyclerView.getAdapter() != null);
        grid.onResponse(3, 200, MOVIES);
        // Rows 0 and 3 are the two ends of the four sorted movies: alpha first, Echo last.
        assertEquals("alpha", name(row(grid.recyclerView, 0)));
        assertEquals("Echo", name(row(grid.recyclerView, 3)));
        grid.onResponse(3, 200, "{status:false,message:'Try later'}");
        assertEquals("Try later", ShadowToast.getTextOfLatestToast());
        MovieActivity movies = run(MovieActivity.class, null);
        ListView list = movies.findViewById(R.id.fastsearch_listview);
        waitUntil(() -> list.getAdapter() != null);
        // A second reply adds to the list, sorted with the rest.
        movies.onResponse(3, 200, MOVIES);
        // Compared in lower case: alpha < autumn road, blue harbour < bravo, and canal street <
        // city of lanterns, which puts the reply's movies between those already loaded.
        assertEquals(Arrays.asList("alpha", "Autumn Road", "Blue Harbour", "Bravo", "Canal Street", "City of Lanterns", "delta"),
                names(list).subList(0, 7));
    }

    private static String name(RecyclerView.ViewHolder row) {
        return ((TextView) row.itemView.findViewById(R.id.tv_movieName)).getText().toString();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Every list item must be a Movie, or the cast throws.
            names.add(((Movie) list.getItemAtPosition(i)).movie_name);
        }
        return names;
    }

    @Test
    public void catchUpScheduleAndShowParsing() throws Exception {
        // BaseActivity is made with new rather than started, so only the parsing methods run, with
        // no lifecycle.
        BaseActivity base = new BaseActivity();
        // The second catch-up has only a name and is still kept, so the first date holds two
        // entries.
        base.prepareCatchupWithJsonArray(new JSONArray("[{catch_date:'2024-03-05',catchups:[{catchup_name:'News',"
                + "catchup_time:'18:00',catchup_url:'u',catchup_logo:'l'},{catchup_name:'Film'}]},"
                + "{catch_date:'2024-03',catchups:[{}]},{catch_date:'2024-03-03',catchups:[{}]}]"));
        // A date without three parts stops the list there.
        assertEquals(Arrays.asList("2024-03-05"), base.mCatchUpdateArrayList);
        assertEquals(2, base.mCatchUpHashMapList.get("2024-03-05").size());
        assertEquals("u", base.mCatchUpHashMapList.get("2024-03-05").get(0).catchup_url);
        assertEquals("18:00", base.mCatchUpHashMapList.get("2024-03-05").get(0).catchup_time);
        // Both schedule dates are kept, and entries that carry only a name are still stored in
        // order, so C sits at index 1 of the second date.
        base.prepareSchedulesProgramWithJsonArray(new JSONArray("[{schedule_date:'2024-03-05',schedules:["
                + "{schedule_name:'A',schedule_time:'06:00:00',schedule_duration:'60',schedule_desc:'d'}]},"
                + "{schedule_date:'2024-03-06',schedules:[{schedule_name:'B'},{schedule_name:'C'}]}]"));
        assertEquals(Arrays.asList("2024-03-05", "2024-03-06"), base.mSchedulesProgramsArrayList);
        Schedules first = base.mSchedulesProgramsHashList.get("2024-03-05").get(0);
        assertEquals("A/06:00:00/60/d", first.schedule_name + "/" + first.schedule_time + "/" + first.schedule_duration
                + "/" + first.schedule_desc);
        assertEquals("C", base.mSchedulesProgramsHashList.get("2024-03-06").get(1).schedule_name);
        // Three shows: one whose tv_programs holds two episodes and a bare number, one with an
        // empty array, and one with no tv_programs key at all.
        base.prepareTvProgramWithJsonArray(new JSONArray("[{show_id:'7',show_name:'Quiz',tv_programs:["
                + "{episode_name:'One',episode_type:'direct',episode_url:'v1'},{episode_type:'youtube',video_id:'y2'},5]},"
                + "{show_id:'8',tv_programs:[]},{show_id:'9'}]"));
        assertEquals(3, base.mTvProgramsArrayList.size());
        TvShows quiz = base.mTvProgramsArrayList.get(0);
        assertEquals("7/Quiz", quiz.show_id + "/" + quiz.show_name);
        List<TvPrograms> episodes = quiz.mTvProgramses;
        // The bare number 5 still produces an episode, one with an empty type.
        assertEquals(3, episodes.size());
        assertEquals("One/direct/v1", episodes.get(0).episode_name + "/" + episodes.get(0).episode_type + "/" + episodes.get(0).episode_url);
        assertEquals("youtube/y2", episodes.get(1).episode_type + "/" + episodes.get(1).video_id);
        assertEquals("", episodes.get(2).episode_type);
        // An empty array and a missing key both leave the show with an empty episode list rather
        // than null, as isEmpty would otherwise throw.
        assertTrue(base.mTvProgramsArrayList.get(1).mTvProgramses.isEmpty());
        assertTrue(base.mTvProgramsArrayList.get(2).mTvProgramses.isEmpty());
    }
}
