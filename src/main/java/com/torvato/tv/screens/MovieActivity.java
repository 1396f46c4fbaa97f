/*
 * Loads a movie catalogue from the server and shows it, sorted by name without regard to case, in
 * a FastSearchListView through SimpleAdapter. Typing in the search box narrows the list with a
 * case-insensitive substring match over the full catalogue. Tapping a movie opens
 * EpisodeFullVideoActivty with the movie's URL. mapIndex maps each first letter to a list position
 * so index views can jump to it. On back, the current BaseActivity.Tabposs is copied into
 * Const.NAV_POS.
 */
package com.torvato.tv.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvato.tv.R;
import com.torvato.tv.adapter.SimpleAdapter;
import com.torvato.tv.base.BaseActivity;
import com.torvato.tv.base.TvPrgramBaseActivty;
import com.torvato.tv.interfaces.MovieitemListner;
import com.torvato.tv.listsearch.FastSearchListView;
import com.torvato.tv.model.Movie;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.DialogUtils;
import com.torvato.tv.utils.JsonParser;
import com.torvato.tv.utils.Utility;
import com.torvato.tv.youTube.EpisodeFullVideoActivty;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieActivity extends TvPrgramBaseActivty implements View.OnClickListener, View.OnTouchListener, HttpConnector.HttpResponseListener {
    private FastSearchListView movieList;
    private RelativeLayout main_rl;
    private EditText editText;
    private Context mContext;
    private ProgressBar movie_progress;
    private ArrayList<Movie> movieArrayList = new ArrayList<Movie>();
    private SimpleAdapter sa;
    /**
     * Keys are first characters of movie names, and values are the position of the first movie
     * with that initial; filled by getIndexList.
     */
    private Map<String, Integer> mapIndex;


    /**
     * Handed to SimpleAdapter; the tapped movie's movie_url travels under the "videolink" extra.
     */
    MovieitemListner movieitemListner = new MovieitemListner() {
        @Override
        public void movieItem(Movie movie, int poss) {
            Intent i = new Intent(MovieActivity.this, EpisodeFullVideoActivty.class);
            i.putExtra("videolink", movie.movie_url);
            startActivity(i);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View chidView = getLayoutInflater().inflate(R.layout.activity_movie, null);
        frameLayout.addView(chidView);
        // Assigned before getMovie, which uses it for the connector and progress dialog.
        mContext = this;
        preventFormsleepMode();
        // Keeps the keyboard closed when the screen opens even though it contains the search
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        init();
        getMovie();

    }

    public void preventFormsleepMode() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Finds the views, wires the search box and the list's touch listener, and sets the toolbar
     * title.
     */
    public void init() {
/*
        allocate memory for views
        movieList, toolbar_title,
        main_rl,editText,search_edt,movie_progress
*/
        movieList = (FastSearchListView) findViewById(R.id.fastsearch_listview);

//        assign title of toolbar
        toolbar_title.setText("Movie");
        main_rl = (RelativeLayout) findViewById(R.id.main_rl);

        // Touching the list calls onTouch below, which hides the soft keyboard.
        movieList.setOnTouchListener(this);

        editText = (EditText) findViewById(R.id.search_edt);
        editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editText.requestFocus();
                // Returning false lets the EditText still handle the touch normally, such as
                // placing the cursor and showing the keyboard.
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Always filters the full movieArrayList, not the previous result, so deleting
                // characters widens the list again.
                List<Movie> filteredModelList = filter(movieArrayList, s.toString());
                // the adapter only exists once the movie list has loaded
                if (sa != null) {
                    sa.setFilter(filteredModelList);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        movie_progress = (ProgressBar) findViewById(R.id.movie_progress);
    }

    /**
     * Sends a POST for the movie list with a progress dialog; the reply arrives in onResponse
     * under GET_MOVIE.
     */
    public void getMovie() {
        HttpConnector httpConnector = new HttpConnector(mContext, null,
                DialogUtils.createProgressDialog(mContext, 0));
        httpConnector.setHttpResponseListener(this);
        httpConnector.executeAsyncTask("getMovie", HTTPRequest.GET_MOVIE, "post", false, HTTPRequest.catchUP("1"), null, HTTPRequest.URLTYPE_SERVICE, true);
    }


    /**
     * Because the list is sorted first, each key maps to the first matching position. substring is
     * case-sensitive: sorted "alien", "Avatar", "Batman" give a→0, A→1, B→2. The LinkedHashMap
     * keeps keys in the order first seen.
     */
    private void getIndexList(ArrayList<Movie> movies) {
        mapIndex = new LinkedHashMap<>();
        for (int i = 0; i < movies.size(); i++) {
            // A movie with an empty movie_name makes substring(0, 1) throw.
            String index = movies.get(i).movie_name.substring(0, 1);

            if (mapIndex.get(index) == null)
                mapIndex.put(index, i);
        }
    }

    /**
     * The back button leaves the screen. Any other clicked view is treated as an index TextView
     * whose text is looked up in mapIndex, so mapIndex must be built and contain that text.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else {
            TextView selectedIndex = (TextView) view;
            movieList.setSelection(mapIndex.get(selectedIndex.getText()));
        }
    }

    @Override
    public void onResponse(int reqCode, int statusCode, String json) {
        try {
            JsonParser jsonParser = new JsonParser(this);
            if (reqCode == HTTPRequest.GET_MOVIE) {
                // On a failed status the server's message is shown as a long toast; on success a
                // missing "movie" key leaves the list empty.
                if (jsonParser.checkStatus(json)) {

                    JSONObject responseObject = jsonParser.getResponseJson();
                    if (jsonParser.getDataObject().has("movie")) {
                        prepareMovieWithJsonArray(jsonParser.getDataObject().optJSONArray("movie"));

                    }

                } else {
//                    display message from status value false
                    Toast.makeText(getApplicationContext(), "" + jsonParser.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(boolean canceled) {

    }

    /**
     * Parses each array entry into a Movie, sorts the list by name and only then creates the
     * adapter. Before that point sa is null, and the search watcher skips filtering.
     */
    private void prepareMovieWithJsonArray(JSONArray jsonArray) {

        // A null array, as returned by optJSONArray for a missing or non-array value, is skipped
        // and no adapter is set.
        if (jsonArray != null) {
            try {


                for (int i = 0; i < jsonArray.length(); i++) {

                    // getJSONObject throws for a non-object entry, which aborts the loop and the
                    // sort, so no adapter is created.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        movieArrayList.add(new Movie(jsonObject));
                    }
                }

                // compareToIgnoreCase orders "alien" before "Avatar", where a case-sensitive
                // compare would put "Avatar" first.
                Collections.sort(movieArrayList, new Comparator<Movie>() {
                    @Override
                    public int compare(Movie s1, Movie s2) {
                        return s1.movie_name.compareToIgnoreCase(s2.movie_name);
                    }
                });
                // Assigning sa here is what allows onTextChanged to start pushing filtered lists.
                sa = new SimpleAdapter(movieArrayList, this, movieitemListner);
                movieList.setAdapter(sa);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Both sides are lower-cased, so "MAT" matches "The Matrix". An empty query matches every
     * movie, because contains("") is true.
     */
    private List<Movie> filter(List<Movie> models, String query) {
        query = query.toLowerCase();

        final List<Movie> filteredModelList = new ArrayList<>();
        for (Movie model : models) {
            final String text = model.movie_name.toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Hides the keyboard on any list touch; returning false lets the list still scroll and handle
     * the touch.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Utility.hideSoftKeyboard(this);
        return false;
    }


    /**
     * Copies Tabposs into Const.NAV_POS only for values 0 to 3; any other value leaves NAV_POS
     * unchanged.
     */
    @Override
    public void onBackPressed() {
        if (BaseActivity.Tabposs == 0) {
            Const.NAV_POS = 0;
        }
        if (BaseActivity.Tabposs == 1) {
            Const.NAV_POS = 1;
        }
        if (BaseActivity.Tabposs == 2) {
            Const.NAV_POS = 2;
        }
        if (BaseActivity.Tabposs == 3) {
            Const.NAV_POS = 3;
        }
        super.onBackPressed();
    }
}
