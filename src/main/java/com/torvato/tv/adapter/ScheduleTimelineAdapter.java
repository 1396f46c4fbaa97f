/*
 * Binds a list of Schedules into a RecyclerView timeline, showing each show's start time in
 * 12-hour form and drawing one row highlighted. When poss is -1, the highlighted row is any show
 * whose start-to-end window contains the current time of day, where the end is the start plus
 * schedule_duration minutes. Otherwise the row at index poss is highlighted. A highlighted row
 * reports itself to the TimeLineListner one second after it is bound. Tapping a row's name or
 * marker sets poss, reports at once and rebinds every row.
 */
package com.torvato.tv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.torvato.tv.R;
import com.torvato.tv.holder.ScheduleTimeLineViewHolder;
import com.torvato.tv.interfaces.TimeLineListner;
import com.torvato.tv.model.Schedules;
import com.torvato.tv.utils.Const;
import com.vipul.hp_hp.timelineview.TimelineView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScheduleTimelineAdapter extends RecyclerView.Adapter<ScheduleTimeLineViewHolder> {

  /**
   * Read by every bind and by getItemCount; a null list counts as zero rows. It is replaced by
   * setData.
   */
  private List<Schedules> mFeedList;
  /**
   * Selected row index, or -1 to pick rows by the current time. It is written by the constructor,
   * setData and the two tap listeners.
   */
  private int poss=-1;
  public TimeLineListner mTimeLineListner;
  private Context mContext;
  public boolean itembool=false;
  /**
   * This class only ever sets it to true, on binding a highlighted row.
   */
  public boolean rowHighlighted=false;

  public ScheduleTimelineAdapter(List<Schedules> feedList, int selectedPosition,TimeLineListner timeLineListner)  {

    mFeedList = feedList;
     mTimeLineListner = timeLineListner;
     poss=selectedPosition;


  }

  /**
   * Replaces the list and the selection together, then rebinds all rows. Passing -1 returns to
   * time-based highlighting.
   */
  public void setData(ArrayList<Schedules> mFeedList,int poss)  {

    this.mFeedList =mFeedList;
    this.poss=poss;
      notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    // The type depends on the item count as well as the position, so a change in list size can
    // change the type of existing rows. The type is passed to the holder in onCreateViewHolder.
    return TimelineView.getTimeLineViewType(position,getItemCount());
  }

  @Override
  public ScheduleTimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Captured here for onBindViewHolder, which uses it for every drawable and colour lookup.
    mContext = parent.getContext();
    // With a null parent, layout parameters declared on the XML root are not applied to the
    // inflated row.
    @SuppressLint("InflateParams") View view=View.inflate(parent.getContext(), R.layout.schedule_timeline, null);
    return new ScheduleTimeLineViewHolder(view,viewType);
  }

  @Override
  public void onBindViewHolder(ScheduleTimeLineViewHolder holder, final int position) {
    final Schedules timeLineModel = mFeedList.get(position);
    Log.v("time",timeLineModel.schedule_time);
    // Only the part before the first '-' is used as the start time. For example,
    // "18:30:00-19:00:00" gives arr[0] = "18:30:00". A string with no '-' is used whole.
    String [] arr =timeLineModel.schedule_time.split("-");
    Log.v("array",arr.toString());
    convertStringToDate(arr[0],holder);
    // The end time is the start plus the duration in minutes. For example, "18:30:00" with "45"
    // gives "19:15:00". If the start cannot be parsed, time is null and the styling block below
    // fails into its catch.
    String time=addDuration(timeLineModel.schedule_duration,arr[0]);
    holder.TvShow.setText(timeLineModel.schedule_name);
    Log.v("count",position+";lkj");


    try {
      if(poss==-1){
        // No explicit selection: highlight the show that is currently airing
        if( isCurrentBetween(arr[0],time)){
          rowHighlighted=true;
          Log.v("value","true");
          holder.mTimelineView.setMarker(mContext.getResources().getDrawable(R.drawable.circle_two));
          holder.TvShow.setTextColor(mContext.getResources().getColor(R.color.viewpager_indicator));
          holder.Tvdate.setTextColor(mContext.getResources().getColor(R.color.viewpager_indicator));
          holder.TvAm.setTextColor(mContext.getResources().getColor(R.color.viewpager_indicator));
          // The runnable captures this bind's position and model. Every rebind of the highlighted
          // row, including those caused by notifyDataSetChanged, schedules another callback.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              mTimeLineListner.timeLinePoss(position, timeLineModel);
            }
          }, 1000);
        }else {
          holder.mTimelineView.setMarker(mContext.getResources().getDrawable(R.drawable.circle));
          holder.TvShow.setTextColor(mContext.getResources().getColor(R.color.white));
          holder.Tvdate.setTextColor(mContext.getResources().getColor(R.color.white));
          holder.TvAm.setTextColor(mContext.getResources().getColor(R.color.white));
        }
      }else {
        // With an explicit selection, only the row whose index equals poss is highlighted,
        // whatever the clock says.
        if(poss==position){
            Log.v("value", "true");
            rowHighlighted=true;
            holder.mTimelineView.setMarker(mContext.getResources().getDrawable(R.drawable.circle_two));
            holder.TvShow.setTextColor(mContext.getResources().getColor(R.color.viewpager_indicator));
            holder.Tvdate.setTextColor(mContext.getResources().getColor(R.color.viewpager_indicator));
            holder.TvAm.setTextColor(mContext.getResources().getColor(R.color.viewpager_indicator));
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                mTimeLineListner.timeLinePoss(position, timeLineModel);
              }
            }, 1000);
          } else {
            holder.mTimelineView.setMarker(mContext.getResources().getDrawable(R.drawable.circle));
            holder.TvShow.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.Tvdate.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.TvAm.setTextColor(mContext.getResources().getColor(R.color.white));
          }
      }

    } catch (Exception e) {
      // On failure the row keeps whatever marker and colours the holder last had.
      e.printStackTrace();
    }

    // Taps report the row immediately, then rebind everything so the new selection is redrawn.
    // That rebind also queues the delayed callback for the same row.
    holder.TvShow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        poss=position;
        mTimeLineListner.timeLinePoss(position, timeLineModel);

        notifyDataSetChanged();
      }
    });


    holder.mTimelineView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        poss=position;
        mTimeLineListner.timeLinePoss(position, timeLineModel);

        notifyDataSetChanged();
      }
    });

    // Refreshed on every bind with the current number of rows.
    Const.SchduleTotalTitle= getItemCount();


  }

  @Override
  public int getItemCount() {
    return (mFeedList!=null? mFeedList.size():0);
  }

  /**
   * Parses "HH:mm:ss" and formats it as English "hh:mm a". For example, "18:30:00" becomes "06:30
   * PM": Tvdate gets "06:30" and TvAm gets " pm", taken from index 5 to 8 and lower-cased. A
   * longer result takes four characters with dots removed. Returns the formatted string, or null
   * if parsing fails.
   */
  public String convertStringToDate(String myTime,ScheduleTimeLineViewHolder holder) {

    String date = null;
    try {
      SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
      SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
      Date _24HourDt = _24HourSDF.parse(myTime);
      date = _12HourSDF.format(_24HourDt);
      System.out.println(_24HourDt);
      System.out.println(_12HourSDF.format(_24HourDt));

      date.split("");

      Log.v("date",date);

      holder.Tvdate.setText(date.substring(0,5));

      if (date.length() > 8) {

        String ampm = date.substring(5, 9).replace(".","").toLowerCase();
        holder.TvAm.setText(ampm);

      }else {
        String ampm = date.substring(5, 8).replace(".","").toLowerCase();
        holder.TvAm.setText(ampm);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return date;
  }

  /**
   * All three times are parsed from "HH:mm:ss" onto the same base day, so only time of day is
   * compared. Both ends are exclusive, so a time equal to the start or end gives false. A window
   * whose end wraps past midnight, such as 23:30:00 to 00:30:00, never matches. A ParseException
   * gives false.
   */
  public boolean isCurrentBetween(String startTime, String endTime) {

    Calendar calander = Calendar.getInstance();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    String nowTime = simpleDateFormat.format(calander.getTime());

    Log.v("nowTime",nowTime);

    boolean between = false;
    try {
      SimpleDateFormat dates = new SimpleDateFormat("HH:mm:ss");
      Date endDate = dates.parse(endTime);
      Date beforeDate = dates.parse(startTime);
      Date inBeforeDate = dates.parse(nowTime);
      if(inBeforeDate.after(beforeDate) && inBeforeDate.before(endDate))
      {
        System.out.println("log_tagTime check today True ");
        between = true;
      }else{
        System.out.println("log_tagTime check today false ");
        between = false;
      }
    }
    catch (ParseException e) {
      e.printStackTrace();
    }

    return between;
  }


  /**
   * Only the time of day is formatted, so the result wraps at midnight. For example, "23:30:00"
   * plus "60" gives "00:30:00". If startTime cannot be parsed, the result is null.
   */
  public String addDuration(String duration, String startTime) {
    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
    Date d = null;

    String newTime = null;
    try {
      d = df.parse(startTime);
      Calendar cal = Calendar.getInstance();
      cal.setTime(d);
      cal.add(Calendar.MINUTE, Integer.parseInt(duration));
      newTime = df.format(cal.getTime());

    } catch (ParseException e) {
      e.printStackTrace();
    }

    return newTime;
  }


}
