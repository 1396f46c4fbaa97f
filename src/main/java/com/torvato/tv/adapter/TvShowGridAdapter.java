/*
 * Shows TvPrograms episodes in a RecyclerView grid as a name, an "Epi-" number and an image loaded
 * through Utility.setImage. Each cell is sized from Const.SCREEN_WIDTH: a third of it wide on
 * tablets (Const.isTablet) and half otherwise. The tap listener is attached once per holder and
 * reads the holder's current adapter position at click time. It passes episode_type and the
 * program to the TvShowsProgramListner.
 */
package com.torvato.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.tv.R;
import com.torvato.tv.interfaces.TvShowsProgramListner;
import com.torvato.tv.model.TvPrograms;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.Utility;

import java.util.ArrayList;

public class TvShowGridAdapter  extends RecyclerView.Adapter<TvShowGridAdapter.ViewHolder>{

    /**
     * Must be non-null, since getItemCount reads its size directly.
     */
    private ArrayList<TvPrograms> tvProgramsArrayList;
    private Context context;
    private TvShowsProgramListner mProgramItemCLickListner;
    private  LinearLayout grid_item_ll;

    public TvShowGridAdapter(Context context, ArrayList<TvPrograms> tvProgramsArrayList,TvShowsProgramListner mProgramItemCLickListner) {
        this.tvProgramsArrayList =tvProgramsArrayList;
        this.context=context;
        this.mProgramItemCLickListner=mProgramItemCLickListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tvprogram_grid_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Attached once at creation, so recycled holders reuse it. The position is looked up at
        // click time rather than captured.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION occurs while the row is being removed or the data is being relaid
                // out, and such taps are dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Log.e("videoType", tvProgramsArrayList.get(position).video_id);
                mProgramItemCLickListner.video(tvProgramsArrayList.get(position).episode_type, tvProgramsArrayList.get(position));
            }
        });
        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tv_android.setText(tvProgramsArrayList.get(position).episode_name);
        // For example, episode_no 3 shows as "Epi-3".
        viewHolder.tv_episiod_id.setText("Epi-"+ tvProgramsArrayList.get(position).episode_no);

        if(Const.isTablet){

            Utility.setImage(tvProgramsArrayList.get(position).episode_image,viewHolder.img_android,context);

            int margin = (int) Utility.convertDpToPixel(10, context);
            int margin_Half = margin / 2;
            int margin_Double = margin * 2;
            int margin_four = margin * 2;
            int item_width = (int) ((Const.SCREEN_WIDTH - margin_Double) * 0.8);
            int item_heigt = Const.SCREEN_WIDTH/3;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // On tablets the cell is square plus extra height: margin_four equals margin times
            // two. For example, a width of 1200 with 10 dp = 20 px gives 400 wide and 440 high.
            layoutParams.width = item_heigt;
            layoutParams.height = item_heigt + margin_four;
            // These margins are raw pixels, not dp.
            layoutParams.setMargins(10, 5, 10, 5);
            viewHolder.grid_item_ll.setLayoutParams(layoutParams);
            viewHolder.grid_item_ll.setGravity(Gravity.CENTER);

        }else {
            Utility.setImage(tvProgramsArrayList.get(position).episode_image,viewHolder.img_android,context);

            int margin = (int) Utility.convertDpToPixel(10, context);
            int margin_Half = margin / 2;
            int margin_Double = margin * 2;
            int margin_four = margin * 2;
            int item_width = (int) ((Const.SCREEN_WIDTH - margin_Double) * 0.8);
            int item_heigt = Const.SCREEN_WIDTH/2;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // On phones the cell is half the screen width. For example, 1080 px with 10 dp = 20 px
            // gives 540 wide and 580 high.
            layoutParams.width = item_heigt;
            layoutParams.height = item_heigt + margin_four;
            layoutParams.setMargins(10, 10, 10, 10);
            viewHolder.grid_item_ll.setLayoutParams(layoutParams);
            viewHolder.grid_item_ll.setGravity(Gravity.CENTER);

        }
    }


    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor.
        return tvProgramsArrayList.size();
    }


    /**
     * Looks up the four views once per inflated cell, and onBindViewHolder fills them on each
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_android;
        private ImageView img_android;
        private TextView tv_episiod_id;
        private RelativeLayout grid_item_ll;

        public ViewHolder(View view) {
            super(view);
            tv_android = (TextView)view.findViewById(R.id.ep_nameTv);
            img_android = (ImageView)view.findViewById(R.id.ep_img);
            tv_episiod_id = (TextView)view.findViewById(R.id.tv_episiod_id);
            grid_item_ll = (RelativeLayout)view.findViewById(R.id.grid_item_ll);

        }
    }


}
