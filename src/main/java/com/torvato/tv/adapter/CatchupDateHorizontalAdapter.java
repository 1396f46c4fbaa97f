/*
 * Shows a horizontal strip of dates, each given as a "yyyy-MM-dd" string, with the day of month
 * and a DateUtil label in each row, and highlights one row in the indicator color. Until a row is
 * tapped, binding highlights the row whose date is today. A tap stores the position in poss,
 * reports it to the DateHorizontalListner and rebinds every row so only the tapped row stays
 * highlighted. The rowHighlighted flag is shared across binds so that the last row can take the
 * highlight when no earlier bind set it.
 */
package com.torvato.tv.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.tv.R;
import com.torvato.tv.interfaces.DateHorizontalListner;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CatchupDateHorizontalAdapter extends RecyclerView.Adapter<CatchupDateHorizontalAdapter.SubRecyclerViewHolder> {

    String mCategoryId;
    /**
     * Position of the tapped row, or -1 before any tap; while it is -1, the today check chooses
     * the highlighted row instead.
     */
    public int poss = -1;
    private Context context;
    private ArrayList<String> arrayList;
    public DateHorizontalListner mDateHorizontalListner;
    /**
     * Only ever set to true in this class, so once any bind has highlighted a row, the last-row
     * fallback in onBindViewHolder stops applying for the life of the adapter.
     */
    public boolean rowHighlighted = false;


    private Handler handler;
    private Thread thread;

    public CatchupDateHorizontalAdapter(Context mContext, ArrayList<String> dateList
            , DateHorizontalListner dateHorizontalListner) {
        this.context = mContext;
        this.arrayList = dateList;
        this.mDateHorizontalListner = dateHorizontalListner;


    }

    /**
     * Replaces the list reference and rebinds every row; poss is kept as it is.
     */
    public void setData(ArrayList<String> items) {
        this.arrayList = items;
        notifyDataSetChanged();
    }

    /**
     * A null list gives zero rows instead of an exception.
     */
    public int getItemCount() {
        return (this.arrayList != null ? arrayList.size() : 0);
    }


    @Override
    public void onBindViewHolder(final SubRecyclerViewHolder holder, final int position) {

        String model = arrayList.get(position);

        Log.v("date", model);

        // The third dash-separated part is the day of month, so "yyyy-MM-dd" yields arr[2] = "dd";
        // a string with fewer than two dashes makes arr[2] throw.
        String[] arr = model.split("-");

        holder.datetv.setText("" + arr[2]);

        holder.daytv.setText(DateUtil.dateformat(model));

        // The listener keeps the position from this bind; notifyDataSetChanged then rebinds all
        // rows, which clears the old highlight and draws the new one.
        holder.mContainerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poss = position;
                mDateHorizontalListner.dataItem(position);
                notifyDataSetChanged();
            }
        });

        // Three cases: no tap yet, so today's row gets the indicator color and the others white;
        // this row is the tapped one; or another row was tapped, so this one is white.
        if (poss == -1) {

            if (DateUtil.isToday(convertStringToDate(model))) {
                rowHighlighted = true;
                holder.datetv.setTextColor(context.getResources().getColor(R.color.viewpager_indicator));
                holder.daytv.setTextColor(context.getResources().getColor(R.color.viewpager_indicator));
            } else {

                holder.datetv.setTextColor(context.getResources().getColor(R.color.white));
                holder.daytv.setTextColor(context.getResources().getColor(R.color.white));
            }

        } else if (position == poss) {
            rowHighlighted = true;
            holder.datetv.setTextColor(context.getResources().getColor(R.color.viewpager_indicator));
            holder.daytv.setTextColor(context.getResources().getColor(R.color.viewpager_indicator));
        } else {
            holder.datetv.setTextColor(context.getResources().getColor(R.color.white));
            holder.daytv.setTextColor(context.getResources().getColor(R.color.white));
        }

        // If no row has been highlighted by the time the last row binds, the last row gets the
        // highlight. This depends on rowHighlighted still being false at that point.
        if ((arrayList.size() - 1) == position && !rowHighlighted) {
            holder.datetv.setTextColor(context.getResources().getColor(R.color.viewpager_indicator));
            holder.daytv.setTextColor(context.getResources().getColor(R.color.viewpager_indicator));
        }


        // Fixes each row to the width from getItemWidth so the strip lays out in equal cells.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getItemWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.mContainerLl.setLayoutParams(params);


    }

    public SubRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        ViewGroup mainGroup = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recycler_row_item, viewGroup, false);
        return new SubRecyclerViewHolder(mainGroup);
    }

    public class SubRecyclerViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mRev;
        public TextView datetv;
        public TextView daytv;
        public ImageView img;
        public LinearLayout mContainerLl;

        public SubRecyclerViewHolder(View view) {
            super(view);

            this.datetv = (TextView) view.findViewById(R.id.Tvdate);
            this.daytv = (TextView) view.findViewById(R.id.Tvday);
            mContainerLl = (LinearLayout) view.findViewById(R.id.container_ll);

        }
    }

    /**
     * Parses a "yyyy-MM-dd" string and returns an upper-case weekday name. DAY_OF_WEEK runs from 1
     * for Sunday to 7 for Saturday, so Wednesday (4) maps to index 3. Any parse failure is caught
     * and printed, and null is returned.
     */
    public synchronized String getDay(String input_date) {
        String finalDay = null;
        Log.v("Date", input_date);
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            Date dt1 = format1.parse(input_date);
            Calendar calendar = Calendar.getInstance();
            Log.e("Date", input_date);
            calendar.setTime(dt1);
            String[] days = new String[]{"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
            finalDay = days[calendar.get(Calendar.DAY_OF_WEEK) - 1];


        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalDay;
    }

    /**
     * Writes a three-letter weekday name into the holder's day text. GregorianCalendar takes a
     * zero-based month, so 0 means January. Each of the seven DAY_OF_WEEK values has its own case.
     */
    public void getDay(int year, int month, int date, CatchupDateHorizontalAdapter.SubRecyclerViewHolder holder) {
        GregorianCalendar gcalendar = new GregorianCalendar(year, month, date);
        int result = gcalendar.get(Calendar.DAY_OF_WEEK);
        switch (result) {
            case Calendar.SUNDAY:
                holder.daytv.setText("Sun");
                System.out.println("It's SUNDAY !");
                break;
            case Calendar.MONDAY:
                holder.daytv.setText("Mon");
                System.out.println("It's Monday !");
                break;
            case Calendar.TUESDAY:
                holder.daytv.setText("Tue");
                System.out.println("It's Tuseday !");
                break;
            case Calendar.WEDNESDAY:
                holder.daytv.setText("Wed");
                System.out.println("It's WEDNESDAY !");
                break;
            case Calendar.THURSDAY:
                holder.daytv.setText("Thu");
                System.out.println("It's THURSDAY !");
                break;
            case Calendar.FRIDAY:
                holder.daytv.setText("Fri");
                System.out.println("It's FRIDAY !");
                break;
            case Calendar.SATURDAY:
                holder.daytv.setText("Sat");
                System.out.println("It's SATURDAY !");
                break;
        }
    }

    /**
     * Integer division: on a 1080-pixel-wide screen each row is 1080 / 7 = 154 pixels, so seven
     * rows span nearly the full width.
     */
    public int getItemWidth() {
        return Const.SCREEN_WIDTH / 7;
    }

    /**
     * Parses a "yyyy-MM-dd" string. If parsing fails, the Date made beforehand is returned, which
     * holds the moment of the call, so a bad string goes into the today check as the current time.
     */
    public Date convertStringToDate(String dateString) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date convertedDate = new Date();
        try {
            convertedDate = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(convertedDate);

        return convertedDate;

    }
}
