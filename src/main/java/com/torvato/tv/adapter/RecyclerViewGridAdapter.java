/*
 * Lays out TV shows as a grid of poster images with names, three per row on tablets and two
 * otherwise, and sizes each poster from Const.SCREEN_WIDTH. A poster tap gives the
 * ProgramItemCLickListner the show's position, id and logo, plus a single-entry map from the show
 * id to that show's programme list. The show list is the caller's own and is kept by reference.
 */
package com.torvato.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.tv.R;
import com.torvato.tv.interfaces.ProgramItemCLickListner;
import com.torvato.tv.model.TvPrograms;
import com.torvato.tv.model.TvShows;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerViewGridAdapter extends RecyclerView.Adapter<RecyclerViewGridAdapter.ViewHolder> {

    private ArrayList<TvShows> tvProgramsArrayList;
    private Context context;

    private ProgramItemCLickListner mProgramItemCLickListner;

    public RecyclerViewGridAdapter(Context context, ArrayList<TvShows> tvShows, ProgramItemCLickListner programItemCLickListner) {
        tvProgramsArrayList = tvShows;
        this.context = context;
        mProgramItemCLickListner = programItemCLickListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_grid_row, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.tv_android.setText(tvProgramsArrayList.get(position).show_name);
        Picasso.with(context).load(tvProgramsArrayList.get(position).show_logo).into(viewHolder.img_android);


        viewHolder.img_android.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new map on each tap that holds only this show's id and its
                // mTvProgramses list, so the map key matches the id passed beside it.
                HashMap<String, ArrayList<TvPrograms>> map = new HashMap<String, ArrayList<TvPrograms>>();
                map.put(tvProgramsArrayList.get(position).show_id, tvProgramsArrayList.get(position).mTvProgramses);
                mProgramItemCLickListner.itemClick(position, tvProgramsArrayList.get(position).show_id, tvProgramsArrayList.get(position).show_logo, map);
            }
        });


        // Both branches use the same 20 dp margin and 3.5:3 height ratio; only the column divisor
        // differs, 3 on tablets and 2 otherwise.
        if (Const.isTablet) {
            int margin = (int) Utility.convertDpToPixel(20, context);
            int mHalfMargin = margin / 2;
            int mDoubleMargin = margin * 2;
            int mQuadMargin = margin * 4;
            int eightyPercentWidth = (int) ((Const.SCREEN_WIDTH + mDoubleMargin) * 0.8);

            // For example, with a 40 px margin on a 1080 px tablet screen, the width is (1080 -
            // 80) / 3 = 333 and the height is (333 * 3.5) / 3 = 388.
            int width = (Const.SCREEN_WIDTH - mDoubleMargin) / 3;
            int height = (int) ((width * 3.5) / 3);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.setMargins(10, 5, 5, 0);
            viewHolder.img_android.setLayoutParams(layoutParams);
        } else {

            int margin = (int) Utility.convertDpToPixel(20, context);
            int mHalfMargin = margin / 2;
            int mDoubleMargin = margin * 2;
            int mQuadMargin = margin * 4;
            int eightyPercentWidth = (int) ((Const.SCREEN_WIDTH + mDoubleMargin) * 0.8);

            // With the same 40 px margin on a 1080 px phone screen, the width is (1080 - 80) / 2 =
            // 500 and the height is 1750 / 3 truncated to 583.
            int width = (Const.SCREEN_WIDTH - mDoubleMargin) / 2;
            int height = (int) ((width * 3.5) / 3);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = width;
            layoutParams.height = height;
            // These margins are raw pixels: left 10, top 5, right 5, bottom 0.
            layoutParams.setMargins(10, 5, 5, 0);
            viewHolder.img_android.setLayoutParams(layoutParams);
        }

    }

    @Override
    public int getItemCount() {
        return tvProgramsArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_android;
        private ImageView img_android;
        private RelativeLayout grid_ll;

        public ViewHolder(View view) {
            super(view);
            tv_android = (TextView) view.findViewById(R.id.ep_nameTv);
            img_android = (ImageView) view.findViewById(R.id.ep_img);
            grid_ll = (RelativeLayout) view.findViewById(R.id.grid_ll);

        }
    }
}
