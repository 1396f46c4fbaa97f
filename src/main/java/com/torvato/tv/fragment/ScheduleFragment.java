/*
 * Shows a schedule by day: a horizontal strip of dates, and below it a vertical timeline of that
 * date's schedules with a description text and a logo. The dates and the schedules keyed by date
 * come in through newInstance as static fields. onViewCreated binds the date strip and shows the
 * first date through initView, which also finds the entry whose time span holds the current time.
 * Picking a date goes through mDateHorizontalListner, which swaps the timeline's data. Picking an
 * entry goes through timeLineListner, which scrolls to it and shows its details. The timeline has
 * nested scrolling turned off and gets an explicit height of 105 dp per row, so the outer
 * ScrollView scrolls it.
 */
package com.torvato.tv.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvato.tv.R;
import com.torvato.tv.adapter.DateHorizontalAdpter;
import com.torvato.tv.adapter.ScheduleTimelineAdapter;
import com.torvato.tv.interfaces.DateHorizontalListner;
import com.torvato.tv.interfaces.TimeLineListner;
import com.torvato.tv.model.Schedules;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.Utility;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ScheduleFragment extends Fragment{

    public static int position;
    public static Context mContext;
    public static String menuID;
    private TextView Tvcontent;
    private ImageView schedule_iv;

    private ScrollView sv_schdule;
    private ScheduleTimelineAdapter mTimeLineAdapter;
    private LinearLayoutManager linearLayoutManager;



    /**
     * Static and shared by all instances. The listeners and initView look up mSchedulesByDate with
     * entries of this list as keys.
     */
    public static ArrayList<String> mDateList = new ArrayList<>();
    public static HashMap<String, ArrayList<Schedules>> mSchedulesByDate=new HashMap<>();

    public RecyclerView recyclerView;

    public    DateHorizontalAdpter mDateHorizontalAdpter;
    public    RecyclerView mRecyclerView;

    public static int height;

    /**
     * Replaces the static context, position, date list and schedule map for every
     * ScheduleFragment. The arguments Bundle stays empty.
     */
    public static ScheduleFragment newInstance(Context context,int posistion, ArrayList<String> dateList, HashMap<String, ArrayList<Schedules>> schedulesByDate) {
        Bundle args = new Bundle();
        mContext=context;
        position=posistion;
        mDateList = dateList;
        mSchedulesByDate = schedulesByDate;
        ScheduleFragment fragment = new ScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        sv_schdule = (ScrollView) view.findViewById(R.id.sv_schdule);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_date);

        // The date strip scrolls sideways on its own. Its item count can change, so it is not
        // given a fixed size.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rV_time);
        linearLayoutManager = new LinearLayoutManager(mContext,  LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The timeline is given an explicit height from its row count in initView and dataItem.
        // With nested scrolling off, it grows to full height and the ScrollView sv_schdule handles
        // scrolling.
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setNestedScrollingEnabled(false);

        Tvcontent = (TextView) view.findViewById(R.id.Tvcontent);
        schedule_iv = (ImageView) view.findViewById(R.id.schedule_iv);

        // The logo box is sized from the screen width before any data arrives, so its size does
        // not depend on the loaded image.
        setImageHeight(schedule_iv);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With a null or empty date list nothing is bound. Otherwise the strip lists every date,
        // and the first date's schedules are shown by default.
        if (mDateList != null && mDateList.size() != 0) {

            mDateHorizontalAdpter = new DateHorizontalAdpter(mContext, mDateList, mDateHorizontalListner);
            recyclerView.setAdapter(mDateHorizontalAdpter);
            mDateHorizontalAdpter.notifyDataSetChanged();
           initView(mDateList.get(0));
        }



    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Const.liveFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Assumes all timeline rows have equal height: the ScrollView's single child height is divided
     * by Const.SchduleTotalTitle. For example, a 2100 px child with SchduleTotalTitle 21 gives 100
     * px rows, so poss 4 scrolls to y = 400. The entry's description and logo are then shown, with
     * the placeholder used while loading and on error.
     */
    TimeLineListner timeLineListner=new TimeLineListner() {
        @Override
        public void timeLinePoss(int poss, Schedules schedules) {

            int rowHeight = (sv_schdule.getChildAt(0).getHeight())/Const.SchduleTotalTitle;
            sv_schdule.scrollTo(0, rowHeight * poss);
            Tvcontent.setText(schedules.schedule_desc);
            Picasso.with(mContext).load(schedules.schedule_logo).error(R.drawable.ic_place_holder).placeholder(R.drawable.ic_place_holder).into(schedule_iv);
        }
    };

    /**
     * Replaces the timeline data with the schedules of the date at poss, passing -1 where initView
     * passes the index from chckListItem. The logo comes from that date's first schedule. The list
     * height is recomputed the same way as in initView: 6 schedules at density 2.0 give 6 × 210 px
     * = 1260 px.
     */
    DateHorizontalListner mDateHorizontalListner=new DateHorizontalListner() {
        @Override
        public void dataItem(int poss) {
            mTimeLineAdapter.setData(mSchedulesByDate.get(mDateList.get(poss)), -1);
            Picasso.with(mContext).load(mSchedulesByDate.get(mDateList.get(poss)).get(0).schedule_logo).error(R.drawable.ic_place_holder).placeholder(R.drawable.ic_place_holder).into(schedule_iv);

            float fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 105, getResources().getDisplayMetrics() );
            int listHeight = (int) (mSchedulesByDate.get(mDateList.get(poss)).size() * fpixels);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = listHeight;
            mRecyclerView.setLayoutParams(params);

        }
    };

    /**
     * Builds a new timeline adapter for the given date and sets the list height to row count × 105
     * dp. The first schedule's logo is shown until an entry is picked.
     */
    private void initView(String item) {
        // The index of the schedule running now, or 0 if none is, is handed to the adapter with
        // the data.
        int chckPos = chckListItem(mSchedulesByDate.get(item));
        mTimeLineAdapter = new ScheduleTimelineAdapter(mSchedulesByDate.get(item), chckPos, timeLineListner);

        mRecyclerView.setAdapter(mTimeLineAdapter);
        float fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 105, getResources().getDisplayMetrics() );
        int listHeight = (int) (mSchedulesByDate.get(item).size() * fpixels);
        if(mSchedulesByDate.get(item)!=null) {
            Picasso.with(mContext).load(mSchedulesByDate.get(item).get(0).schedule_logo).error(R.drawable.ic_place_holder).placeholder(R.drawable.ic_place_holder).into(schedule_iv);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = listHeight;
        mRecyclerView.setLayoutParams(params);

    }
    /**
     * Returns the index of the last schedule whose span holds the current time, or 0 if none does.
     * The start is the text before the first '-' in schedule_time, read as HH:mm:ss. The end is
     * that start plus schedule_duration in minutes, not the text after the dash. For example,
     * "10:00:00-11:00:00" with duration "30" gives 10:00:00 to 10:30:00, which matches at
     * 10:15:00.
     */
    public int chckListItem(ArrayList<Schedules> schedules) {
        int val = 0;
        for (int i = 0; i < schedules.size(); i++) {
            String arr[] = schedules.get(i).schedule_time.split("-");
            String time = addDuration(schedules.get(i).schedule_duration,arr[0]);
            if (isCurrentBetween(arr[0], time)) {

                val = i;
            }

        }
        return val;
    }

    /*Add time and duration*/
    public String addDuration(String duration,String startTime){
        // Only the time of day is parsed and formatted, so the result keeps no date: 23:50:00 plus
        // 20 minutes gives 00:10:00. A start that does not match HH:mm:ss is printed and null is
        // returned.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        Date d = null;
        String newTime=null;
        try {
            d = df.parse(startTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.MINUTE, Integer.parseInt(duration));
            newTime = df.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  newTime;
    }

    /**
     * All three times are parsed with the same time-only pattern, so they land on the same day and
     * only the time of day is compared. Both ends are excluded: at exactly the start or the end
     * time the result is false. A parse failure also gives false.
     */
    public boolean isCurrentBetween(String startTime,String endTime) {
        Calendar calander = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        // The current time is formatted and parsed back so that it lands on the same day as the
        // parsed start and end.
        String nowTime = simpleDateFormat.format(calander.getTime());
        Log.v("nowTime", nowTime);
        boolean val = false;
        try {
            Date endDate = new SimpleDateFormat("HH:mm:ss").parse(endTime);
            Date startDate = new SimpleDateFormat("HH:mm:ss").parse(startTime);
            Date nowDate = new SimpleDateFormat("HH:mm:ss").parse(nowTime);
            if (nowDate.after(startDate) && nowDate.before(endDate)) {
                System.out.println("log_tagTime check today True ");
                val = true;
            } else {
                System.out.println("log_tagTime check today false ");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Width is half the screen width after subtracting 10 dp, and height is 5/8 of that width,
     * with the same 10 dp as a right margin. On a 1080 px screen at density 3: 10 dp is 30 px,
     * width (1080 − 30) / 2 = 525, height 525 × 5 / 8 = 328 after integer division.
     */
    public  void setImageHeight(View view){
        int i_pading = (int)Utility.convertDpToPixel(10, mContext);
        int pading = (i_pading/2);
        int pading_left = i_pading*2;
        int pading_right = i_pading*4;
        int parent_width = (Const.SCREEN_WIDTH - i_pading)/2;
        int height = (parent_width*5)/8;


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = parent_width;
        params.height = height;
        params.setMargins(0,0, i_pading, 0);
        view.setLayoutParams(params);

    }

}
