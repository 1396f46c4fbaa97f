/*
 * Shows radio stations as square logo tiles in a RecyclerView, with at most one marked as playing.
 * The selected position lives in poss, and binding derives each tile's selected state and its play
 * or pause icon from it. A tap toggles the tile, reports the station to the RadioListner and
 * rebinds all rows. getDay turns a yyyy-MM-dd string into an upper-case weekday name and does not
 * touch the list.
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
import android.widget.RelativeLayout;

import com.torvato.tv.R;
import com.torvato.tv.interfaces.RadioListner;
import com.torvato.tv.model.Radio;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.Utility;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.SubRecyclerViewHolder> {
    public RadioListner mRadioListner;
    public int poss=-1;
    String mCategoryId;
    private Context context;
    private Handler handler;
    private Thread thread;
    private ArrayList<Radio> arrayList;

    public RadioAdapter(Context mContext, ArrayList<Radio> radioList, RadioListner radioListner) {
        context = mContext;
        arrayList = radioList;
        mRadioListner = radioListner;
    }

    /**
     * Keeps the given list by reference and redraws; poss is left unchanged, so the same index
     * stays selected in the new list.
     */
    public void setData(ArrayList<Radio> items) {
        arrayList = items;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return (null != arrayList ? arrayList.size() : 0);
    }


    @Override
    public void onBindViewHolder(final SubRecyclerViewHolder holder, final int position) {
        final Radio model = arrayList.get(position);

        Picasso.with(context)
                .load(model.radio_logo)
                .error(R.drawable.ic_place_holder)
                .placeholder(R.drawable.ic_place_holder)
                .into(holder.Ivradio);
        // Only the row at poss shows as selected, so a recycled row drops another radio's state.
        holder.radio_item_rl.setSelected(position == poss);
        holder.IvPlayPause.setImageResource(position == poss ? R.drawable.pause : R.drawable.click_icon);

        holder.Ivradio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected row goes back to the click icon. Otherwise it becomes selected and
                // shows the pause icon.
                if (holder.radio_item_rl.isSelected()) {
                    holder.IvPlayPause.setImageResource(R.drawable.click_icon);
                    holder.radio_item_rl.setSelected(false);
                } else {
                    holder.radio_item_rl.setSelected(true);
                    holder.IvPlayPause.setImageResource(R.drawable.pause);

                }
                // The listener gets the same station on both kinds of tap, whether the tile is
                // being selected or deselected.
                mRadioListner.mRadioItem(model);
                // poss keeps the selected position (-1 for none). notifyDataSetChanged then rebinds
                // every row, so at most one shows as selected.
                poss = holder.radio_item_rl.isSelected() ? position : -1;
                notifyDataSetChanged();
            }
        });

        int mDoubleMargin, mQuadMargin;
        int margin = (int) Utility.convertDpToPixel(5, context);
        mDoubleMargin = margin * 2;
        mQuadMargin = margin * 4;
        // Tiles are square, one third of the screen width less twice the converted margin; if the
        // margin came out as 10 px on a 1080 px screen, the width would be (1080 - 20) / 3 = 353.
        int width = (Const.SCREEN_WIDTH - mDoubleMargin) / 3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = width;
        // These margins are raw pixels and are not converted from dp like margin above.
        layoutParams.setMargins(5, 5, 5, 5);
        holder.radio_item_rl.setLayoutParams(layoutParams);
    }


    @Override
    public SubRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewGroup mainGroup = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.radio_item, viewGroup, false);
        return new SubRecyclerViewHolder(mainGroup);
    }

    /**
     * Parses with a new SimpleDateFormat on each call. Calendar.DAY_OF_WEEK runs from 1 for Sunday
     * to 7 for Saturday, so subtracting one indexes the array, and 1 gives SUNDAY at index 0.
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
            String[] Day = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
            finalDay = Day[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            // Any failure inside the try is printed and leaves finalDay null, so the caller gets
            // null instead of an exception.
            e.printStackTrace();

        }

        return finalDay;
    }

    public class SubRecyclerViewHolder extends RecyclerView.ViewHolder {
        public ImageView Ivradio;

        public RelativeLayout radio_item_rl;
        public ImageView IvPlayPause;


        public SubRecyclerViewHolder(View view) {
            super(view);
            Ivradio = (ImageView) view.findViewById(R.id.radio_iv);
            radio_item_rl = (RelativeLayout) view.findViewById(R.id.radio_item_rl);
            IvPlayPause = (ImageView) view.findViewById(R.id.play_pause_iv);


        }


    }


}
