/*
 * Holds the views of one schedule timeline row, found once when the row is created: the time,
 * show-name and AM text views and the timeline marker. Adapters fill the public fields on each
 * bind, and the constructor's viewType goes to the marker's initLine.
 */
package com.torvato.tv.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvato.tv.R;
import com.vipul.hp_hp.timelineview.TimelineView;

public class ScheduleTimeLineViewHolder extends RecyclerView.ViewHolder {
    public TimelineView mTimelineView;
    public TextView Tvdate;
    public TextView TvShow;
    public TextView TvAm;
    public ScheduleTimeLineViewHolder(View itemView, int viewType) {
        super(itemView);
        Tvdate=(TextView)itemView.findViewById(R.id.tv_time);
        TvShow=(TextView)itemView.findViewById(R.id.tv_showname);
        TvAm=(TextView)itemView.findViewById(R.id.tv_am);
        mTimelineView = (TimelineView) itemView.findViewById(R.id.time_marker);
        mTimelineView.initLine(viewType);
    }
}
