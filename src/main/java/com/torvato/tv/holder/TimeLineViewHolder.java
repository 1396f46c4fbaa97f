/*
 * Holds the views of one timeline row, looked up once when the row is created: a date text view,
 * an AM text view and the timeline marker. Adapters fill the public fields, and viewType goes to
 * the marker's initLine.
 */
package com.torvato.tv.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvato.tv.R;
import com.vipul.hp_hp.timelineview.TimelineView;

public class TimeLineViewHolder extends RecyclerView.ViewHolder {
    public TimelineView mTimelineView;
    public TextView Tvdatetimeline;
    public TextView TvAMtimeline;
    public TimeLineViewHolder(View itemView, int viewType) {
        super(itemView);
        Tvdatetimeline=(TextView)itemView.findViewById(R.id.tv_timeline);
        TvAMtimeline=(TextView)itemView.findViewById(R.id.tv_amtimeline);
        mTimelineView = (TimelineView) itemView.findViewById(R.id.time_marker);
        mTimelineView.initLine(viewType);
    }
}
