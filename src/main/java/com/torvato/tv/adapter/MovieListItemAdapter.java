/*
 * Shows movies in a RecyclerView, each row with a name, a whole-number star rating and a
 * Picasso-loaded poster sized from the screen width. The rows first come from the caller's own
 * list, and setFilter can swap that list for a copy, after which counting and binding read the
 * copy. A poster tap goes back to the MovieitemListner with the movie and its position.
 */
package com.torvato.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvato.tv.R;
import com.torvato.tv.interfaces.MovieitemListner;
import com.torvato.tv.listindex.UserListAdapter;
import com.torvato.tv.model.Movie;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.Utility;
import com.squareup.picasso.Picasso;

import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;
import java.util.List;

public class MovieListItemAdapter extends RecyclerView.Adapter<MovieListItemAdapter.ViewHolder> {
    private static final String TAG = UserListAdapter.class.getName();
    private Context mContext;
    private Activity activity;
    private MovieitemListner movieitemListner;
    private ArrayList<Movie> items;

    /**
     * Keeps the caller's list by reference, so later changes to it show on the next bind, but the
     * RecyclerView is only told through a notify call.
     */
    public MovieListItemAdapter(Context context, ArrayList<Movie> items1, MovieitemListner listner) {
        Log.i(TAG, TAG);
        items = items1;
        mContext = context;
        movieitemListner = listner;
    }


    /**
     * Copies the given movies into a fresh list instead of keeping the caller's, then rebinds
     * every row; an empty list leaves no rows.
     */
    public void setFilter(List<Movie> movies) {
        items = new ArrayList<>();
        items.addAll(movies);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.movie_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.text.setText(items.get(position).movie_name);
        // The cast drops the fraction, so a rating of 3.7 shows as 3 stars.
        holder.ratingBar.setRating((int) items.get(position).movie_rating);
        Picasso.with(mContext)
                .load(items.get(position).movie_logo)
                .error(R.drawable.ic_place_holder)
                .placeholder(R.drawable.ic_place_holder)
                .into(holder.chk_iv);

        int margin = (int) Utility.convertDpToPixel(10, mContext);
        int mHalfMargin = margin / 2;
        int mDoubleMargin = margin * 2;
        int mQuadMargin = margin * 4;
        // Posters take a third of the screen width at a 3.5:3 height ratio; on a 1080 px screen
        // the width is 360 and the height is (360 * 3.5) / 3 = 420.
        int width = Const.SCREEN_WIDTH / 3;
        int height = (int) ((width * 3.5) / 3);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;
        holder.chk_iv.setLayoutParams(layoutParams);


        holder.chk_iv.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the movie at the position captured at bind time from whatever list
                        // items holds at the moment of the tap.
                        movieitemListner.movieItem(items.get(position), position);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView chk_iv;
        ProperRatingBar ratingBar;

        public ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_movieName);
            chk_iv = (ImageView) itemView.findViewById(R.id.iv_movie);
            ratingBar = (ProperRatingBar) itemView.findViewById(R.id.ratingbar_default);
        }
    }


}
