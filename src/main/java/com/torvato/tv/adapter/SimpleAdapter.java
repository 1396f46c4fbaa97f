/*
 * Lists Movie items as a name and a poster in an ArrayAdapter, with an a-to-z fast-scroll index
 * built from the first letter of each name. itemList is the list that every override reads.
 * setList and setFilter swap it and refresh, while the constructor's list is also handed to the
 * superclass. Tapping a poster passes the movie and its position to the MovieitemListner.
 */
package com.torvato.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torvato.tv.R;
import com.torvato.tv.interfaces.MovieitemListner;
import com.torvato.tv.model.Movie;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SimpleAdapter extends ArrayAdapter<Movie> implements SectionIndexer {
  private List<Movie> itemList;
  /**
   * Section i is the letter at index i here, giving sections 0 to 25.
   */
  private static String sections = "abcdefghijklmnopqrstuvwxyz";
  private Context context;

  private MovieitemListner movieitemListner;

  /**
   * Keeps a reference to the caller's list, so later changes to that list appear on the next
   * refresh.
   */
  public void setList(ArrayList<Movie> itemList) {
    this.itemList = itemList;

    notifyDataSetChanged();
  }

  /**
   * Copies into a fresh list, so the caller's list can change afterwards without affecting the
   * rows.
   */
  public void setFilter(List<Movie> movies) {
    itemList = new ArrayList<>();
    itemList.addAll(movies);

    notifyDataSetChanged();
  }

  public SimpleAdapter(ArrayList<Movie> movies, Context context, MovieitemListner movieitemListner) {
    super(context, R.layout.movielist_item, movies);
    itemList = movies;
    this.movieitemListner=movieitemListner;
    this.context = context;
  }

  @Override
  public int getCount() {
    return itemList.size();
  }

  @Override
  public Movie getItem(int position) {
    return itemList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids come from the name's hash, so two movies with the same name share an id.
    return itemList.get(position).movie_name.hashCode();
  }

  @Override
  public View getView(final int position, View view, ViewGroup parent) {
    ViewHolder viewHolder;

    // A new row inflates its views once and stores them in the tag. Recycled rows fetch them back
    // from that tag.
    if (view == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(R.layout.movielist_item, null);
      viewHolder = new ViewHolder();
      viewHolder.text = (TextView) view.findViewById(R.id.tv_movieName);
      viewHolder.chk_iv = (ImageView) view.findViewById(R.id.iv_movie);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();

    }
    viewHolder.text.setText(itemList.get(position).movie_name);


    // Backslashes are stripped from the URL before loading. The default icon shows while loading
    // and if the load fails.
    Picasso.with(context).load(itemList.get(position).movie_url.replace("\\","")).error(R.drawable.icon_user_default).placeholder(R.drawable.icon_user_default).into(viewHolder.chk_iv);


    int margin = (int) Utility.convertDpToPixel(10, context);

    int margin_Half = margin / 2;
    int margin_Double = margin * 2;
    int margin_Four = margin * 4;
    // The poster is 90% of Const.SCREEN_WIDTH wide and a third of it high. For example, a width of
    // 1080 gives 972 × 360.
    int item_width = (int) ((Const.SCREEN_WIDTH * 0.9));
    int item_height = Const.SCREEN_WIDTH / 3;

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.width = item_width;

    layoutParams.height = item_height;
    viewHolder.chk_iv.setLayoutParams(layoutParams);


    // The listener is replaced on each bind, so it always reports this bind's position.
    viewHolder.chk_iv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        movieitemListner.movieItem(itemList.get(position), position);
      }
    });
    return view;
  }

  @Override
  public int getPositionForSection(int section) {
    for (int i = 0; i < getCount(); i++) {
      String item = getItem(i).movie_name.toLowerCase();
      if (item == null || item.length() == 0) {
        continue;
      }

      char firstChar = item.charAt(0);
      if (firstChar == sections.charAt(section)) {
        return i;
      }
    }
    return 0;
  }

  @Override
  public int getSectionForPosition(int position) {
    // The section of the row's first letter; rows outside a to z count as section 0.
    String item = getItem(position).movie_name.toLowerCase();
    return item.length() == 0 ? 0 : Math.max(0, sections.indexOf(item.charAt(0)));
  }

  @Override
  public Object[] getSections() {
    String[] sectionsArr = new String[sections.length()];
    for (int i = 0; i < sections.length(); i++) {
      sectionsArr[i] = "" + sections.charAt(i);
    }
    return sectionsArr;
  }

  private static class ViewHolder {
    TextView text;

    ImageView chk_iv;

  }
}
