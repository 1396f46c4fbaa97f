/*
 * Shows a list of movies by loading each movie's image from its URL into a newly inflated row. The
 * LayoutInflater is fetched once in the constructor and reused by every getView call.
 */
package com.torvato.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvato.tv.R;
import com.torvato.tv.model.Movie;
import com.torvato.tv.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

public class MovieAdapter extends ArrayAdapter<Movie> {

    private Context context;
    int poss;
    ArrayList<Integer> value = new ArrayList<>();
    HashMap<Integer, Integer> val = new HashMap<>();
    private double addonsPrice = 0d;
    private String name;

    private ArrayList<Movie> items;
    private LayoutInflater vi;


    public MovieAdapter(Context context, ArrayList<Movie> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Movie movie = items.get(position);
        // Inflates a fresh row on every call and leaves convertView unused, so no row view is
        // recycled.
        View view = vi.inflate(R.layout.movielist_item, null);
        TextView MoiveName = (TextView) view.findViewById(R.id.tv_movieName);
        ImageView chk_iv = (ImageView) view.findViewById(R.id.iv_movie);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingbar_default);
        // Image loading goes through Utility.setImage with the movie's URL and this adapter's
        // context.
        Utility.setImage(movie.movie_url, chk_iv, context);

        return view;
    }


}
