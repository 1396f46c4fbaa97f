/*
 * Feeds a ListView with Movie rows and reuses each row's views through a ViewHolder kept in the
 * view's tag. Each bind shows the name and the rating as a whole number. It loads the logo with
 * Picasso, using a default icon as placeholder and on error, and hooks the image tap to the
 * listener. setFilter swaps in a new list and redraws, leaving the list given to the constructor
 * as it was.
 */
package com.torvato.tv.listindex;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvato.tv.R;
import com.torvato.tv.interfaces.MovieitemListner;
import com.torvato.tv.model.Movie;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.Utility;
import com.squareup.picasso.Picasso;

import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter {
	private static final String TAG = UserListAdapter.class.getName();
	private Activity activity;
	private ArrayList<Movie> items;
	private Context mContext;
	private MovieitemListner movieitemListner;

	public UserListAdapter(Activity act, ArrayList<Movie> items,
			Context contex, MovieitemListner movieListner) {
		Log.i(TAG, TAG);
		this.activity = act;
		this.items = items;
		this.mContext = contex;
		this.movieitemListner=movieListner;
	}
    /**
     * Copies the given movies into a fresh list, so later adds or removals on the argument do not
     * reach the adapter.
     */
    public void setFilter(List<Movie> movies) {
        items = new ArrayList<>();
        items.addAll(movies);
        notifyDataSetChanged();
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Inflates and looks up views only for a new row; a recycled row gets its holder back from
		// the tag.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.movielist_item, null);

			holder = new ViewHolder();
			holder.text = (TextView) convertView
					.findViewById(R.id.tv_movieName);
			holder.chk_iv = (ImageView) convertView
					.findViewById(R.id.iv_movie);
			holder.ratingBar=(ProperRatingBar)convertView
					.findViewById(R.id.ratingbar_default);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.text.setText(items.get(position).movie_name);
		// The cast drops any fraction of the rating, e.g. 3.7 shows as 3.
		holder.ratingBar.setRating((int)items.get(position).movie_rating);
		Picasso.with(mContext).load(items.get(position).movie_logo).error(R.drawable.icon_user_default).placeholder(R.drawable.icon_user_default).into(holder.chk_iv);

		int dpPixel = (int) Utility.convertDpToPixel(150, mContext);

		Log.v("pixels", "" + dpPixel);

		int dpPixel_15 = (int) Utility.convertDpToPixel(15, mContext);

		int dpPixel150 = dpPixel / 2;

		int dpPixel_300 = dpPixel * 2;

		int dpPixel_600 = dpPixel * 4;

		int dpPixel_15_30 = dpPixel_15 * 2;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The image is half of Const.SCREEN_WIDTH tall, e.g. 1080 gives 540, whatever the logo's
		// own size.
		params.height =Const.SCREEN_WIDTH / 2;

		holder.chk_iv.setLayoutParams(params);

		// Set again on every bind so a recycled image reports its current position; the movie is
		// read from items at tap time, after any filter.
		holder.chk_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				movieitemListner.movieItem(items.get(position),position);
            }
        });



		return convertView;
	}

	private static class ViewHolder {
		TextView text;
		ImageView chk_iv;
		ProperRatingBar ratingBar;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row index, so it changes when filtering moves a movie.
		return position;
	}

}
