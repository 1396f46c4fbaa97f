/*
 * Shows CatchUp items as a RecyclerView timeline, with each catchup_time converted to 12-hour
 * form. The row at index poss gets the filled marker, and binding that row schedules a report to
 * the CatchupTimeLineListner a second later. Tapping a marker only moves poss and rebinds, so the
 * listener learns of the tap through that delayed callback. settimeList swaps the list and the
 * selection together.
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
import com.torvato.tv.holder.TimeLineViewHolder;
import com.torvato.tv.interfaces.CatchupTimeLineListner;
import com.torvato.tv.model.CatchUp;
import com.torvato.tv.utils.Const;
import com.vipul.hp_hp.timelineview.TimelineView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineViewHolder> {

  private List<CatchUp> mFeedList;
  private Context mContext;
  private CatchupTimeLineListner catchupTimeLineListner;
  /**
   * Starts at 0, so the first row is selected until settimeList or a tap changes it.
   */
  private int poss=0;

  public TimeLineAdapter(List<CatchUp> feedList,CatchupTimeLineListner mcatchupTimeLineListner) {
    mFeedList = feedList;
    catchupTimeLineListner=mcatchupTimeLineListner;

  }

  public void settimeList(ArrayList<CatchUp> mFeedList,int mposs) {
    this.mFeedList = mFeedList;
    this.poss=mposs;
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    return TimelineView.getTimeLineViewType(position,getItemCount());
  }

  @Override
  public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    mContext = parent.getContext();
   @SuppressLint("InflateParams") View view=View.inflate(parent.getContext(), R.layout.item_timeline, null);
    return new TimeLineViewHolder(view,viewType);
  }

  @Override
  public void onBindViewHolder(TimeLineViewHolder holder, final int position) {
    final CatchUp timeLineModel = mFeedList.get(position);
    String [] arr =timeLineModel.catchup_time.split("-");
    // The whole catchup_time is parsed with "HH:mm". DateFormat.parse(String) need not consume the
    // entire text, so "18:30-19:00" yields 18:30.
    convertStringToDate(timeLineModel.catchup_time,holder);
      if(poss==position) {

        // The callback runs one second after each bind of the selected row and reports the item
        // bound then, even if settimeList has replaced the list in the meantime.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            catchupTimeLineListner.catchTimeLine(timeLineModel, position);
          }
        }, 1000);

        holder.mTimelineView.setMarker(mContext.getResources().getDrawable(R.drawable.circle_two));
      }else {
        holder.mTimelineView.setMarker(mContext.getResources().getDrawable(R.drawable.circle));
      }
    // A tap changes only the selection. The rebind then marks the new row and schedules its
    // callback.
    holder.mTimelineView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        poss=position;
        notifyDataSetChanged();
      }
    });
    // Refreshed on every bind with the current number of rows.
    Const.CatchupTotalTitle= getItemCount();
  }

  @Override
  public int getItemCount() {
    return (mFeedList!=null? mFeedList.size():0);
  }

  /**
   * "hh:mm aa" formats like "hh:mm a" in English. For example, "18:30" becomes "06:30 PM":
   * Tvdatetimeline gets "06:30" and TvAMtimeline gets " pm". A result longer than eight characters
   * takes four characters with dots removed. Returns null if parsing fails.
   */
  public String convertStringToDate(String myTime,TimeLineViewHolder holder) {
    Log.v("time",myTime);

    String date = null;
    try {
    SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
    Date _24HourDt = _24HourSDF.parse(myTime);
    date = _12HourSDF.format(_24HourDt);
    System.out.println(_24HourDt);
    System.out.println(_12HourSDF.format(_24HourDt));
    date.split("");

     holder.Tvdatetimeline.setText(date.substring(0,5));
     Log.v("date",date.substring(5,8));

      if (date.length() > 8) {

        String ampm = date.substring(5, 9).replace(".","").toLowerCase();
        holder.TvAMtimeline.setText(ampm);
      } else {
        String ampm = date.substring(5, 8).replace(".","").toLowerCase();
        holder.TvAMtimeline.setText(ampm);
      }

  } catch (Exception e) {
    e.printStackTrace();
  }
   return date;
  }

}
