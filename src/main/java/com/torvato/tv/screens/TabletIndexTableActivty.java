/*
 * Fetches the movie list from the server, sorts it, and shows it in a grid with 3 columns on
 * tablets (Const.isTablet) or 2 otherwise. A search box filters the grid as the user types, always
 * matching against the full loaded list. Tapping a movie puts its URL in the static Const.movieUrl
 * and then calls showInterstitial. The screen also records Const.Movie as the last click in
 * SktatPref.
 */
package com.torvato.tv.screens;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.torvato.tv.R;
import com.torvato.tv.adapter.MovieListItemAdapter;
import com.torvato.tv.base.TvPrgramBaseActivty;
import com.torvato.tv.interfaces.MovieitemListner;
import com.torvato.tv.model.Movie;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.DialogUtils;
import com.torvato.tv.utils.JsonParser;
import com.torvato.tv.utils.SktatPref;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabletIndexTableActivty extends TvPrgramBaseActivty implements HttpConnector.HttpResponseListener {
    public RecyclerView recyclerView;
    public Context mContext;
    RecyclerView.LayoutManager layoutManager;
    private EditText editText;
    /**
     * The full, unfiltered list. The response replaces it, and every filter pass starts from it.
     */
    private ArrayList<Movie> userVector = new ArrayList<>();
    private MovieListItemAdapter movieListItemAdapter;
    public int position;
    public int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View chidView = getLayoutInflater().inflate(R.layout.activity_tablet_index_table_activty, null);
        frameLayout.addView(chidView);
        // The keyboard stays hidden when the screen opens. It only appears after the user touches
        // the search box.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        init();
        // Called after init because the response needs recyclerView and movieitemListner to be set
        // up.
        getMovie();
    }

    public void init() {
        mContext = this;
        recyclerView = (RecyclerView) findViewById(R.id.moviegrid_recyclerview);
        if (Const.isTablet) {
            layoutManager = new GridLayoutManager(mContext, 3);
        } else {
            layoutManager = new GridLayoutManager(mContext, 2);
        }
        recyclerView.setLayoutManager(layoutManager);
        editText = (EditText) findViewById(R.id.moviesearch_edt);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editText.requestFocus();
                // Returning false lets the normal touch handling (cursor placement, keyboard)
                // still run after focus is requested.
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter always starts from the full userVector, so deleting characters brings
                // matches back.
                // The adapter only exists once the movie list has loaded.
                if (movieListItemAdapter != null) {
                    final List<Movie> filteredModelList = filter(userVector, s.toString());
                    movieListItemAdapter.setFilter(filteredModelList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        new SktatPref(mContext).setClick(Const.Movie);

    }

    //Get Movie
    public void getMovie() {
        HttpConnector httpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        httpConnector.setHttpResponseListener(this);
        httpConnector.executeAsyncTask("getMovie", HTTPRequest.GET_MOVIE, "post", false, HTTPRequest.catchUP("1"), null, HTTPRequest.URLTYPE_SERVICE, true);
    }

    @Override
    public void onResponse(int reqCode, int statusCode, String json) {
        try {
            JsonParser jsonParser = new JsonParser(this);
            if (reqCode == HTTPRequest.GET_MOVIE) {
                if (jsonParser.checkStatus(json)) {
                    JSONObject object = jsonParser.getResponseJson();
                    if (jsonParser.getDataObject().has("movie")) {
                        userVector = prepareMovieWithJsonArray(jsonParser.getDataObject().optJSONArray("movie"));
                        // prepareMovieWithJsonArray never returns null, so this check always
                        // passes, even when the list is empty.
                        if (userVector != null) {
                            movieListItemAdapter = new MovieListItemAdapter(mContext, userVector, movieitemListner);
                            recyclerView.setAdapter(movieListItemAdapter);
                        }
                    }
                } else {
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



    private ArrayList<Movie> prepareMovieWithJsonArray(JSONArray jsonArray) {
        // A null array gives an empty list. An entry that is not an object throws from
        // getJSONObject and ends the loop, so the entries before it are kept and the rest are
        // dropped.
        ArrayList<Movie> movieArrayList = new ArrayList<>();
        if (jsonArray != null) {
            try {
                for (int l = 0; l < jsonArray.length(); l++) {
                    JSONObject jsonObject = jsonArray
                            .getJSONObject(l);
                    if (jsonObject != null) {
                        movieArrayList
                                .add(new Movie(jsonObject));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sorts by Movie's own compareTo order before the list is shown or filtered.
        Collections.sort(movieArrayList);
        return movieArrayList;
    }

    MovieitemListner movieitemListner= new MovieitemListner() {
        @Override
        public void movieItem(Movie movieItem, int position) {
            // The URL goes into the static Const.movieUrl before showInterstitial runs, so
            // whatever runs after the ad can read it.
            Const.movieUrl= movieItem.movie_url;
            showInterstitial();

        }
    };
    /**
     * Case-insensitive substring match. For example, the query "Bat" becomes "bat" and matches
     * "The Batman". An empty query matches every movie, because contains("") is always true.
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


}
