/*
 * Shows a searchable movie list with a letter side index, built on the inherited CustomListIndex
 * screen. onCreate inflates the layout into the inherited frame, takes the A to Z labels from
 * UserService and calls getMovie. The reply arrives in onResponse, which parses and sorts the
 * movies into userVector and maps letters to rows through getIndexedBooks. Only then does it
 * create the adapter and the gesture detector. Each keystroke in the search box filters userVector
 * and rebuilds the letter map, so dealList and totalListSize follow the rows now shown. Tapping a
 * movie image stores its URL in Const.movieUrl and calls showInterstitial.
 */
package com.torvato.tv.listindex;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torvato.tv.R;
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexTableActivity extends CustomListIndex implements HttpConnector.HttpResponseListener {
    private ListView booksLV;
    private UserListAdapter userListAdapter;
    private Context mContext;
    private InterstitialAd mInterstitialAd;
    private ProgressBar index_progress;
    /**
     * Carries the row of the last letter found while getIndexedBooks walks the alphabet; labels
     * before the first found letter get 0.
     */
    private int lastPosition = 0;
    private EditText editText;
    /**
     * Maps an uppercase first letter to a one-item list holding, as a string, the row of that
     * letter's first movie; cleared and refilled by every getIndexedBooks call.
     */
    private HashMap<String, ArrayList<String>> positionsByLetter = new HashMap<String, ArrayList<String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View chidView = getLayoutInflater().inflate(R.layout.index_table, null);
        frameLayout.addView(chidView);

        booksLV = (ListView) findViewById(R.id.booksLV);
        selectedIndex = (TextView) findViewById(R.id.selectedIndex);
        mContext = this;
        new SktatPref(mContext).setClick(Const.Movie);
        toolbar_title.setText("Movie");

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The side-index labels; getIndexedBooks adds one dealList entry for each label, in this
        // order.
        userVectorIndex = UserService.getUserListIndex(this);

        // Only starts the request; nothing here waits for it, so the list stays empty until
        // onResponse builds the adapter.
        getMovie();


        editText = (EditText) findViewById(R.id.search_edt);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch itself, so the cursor
                // and keyboard behave as usual after focus is requested.
                editText.requestFocus();
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Filtering always starts from the full userVector, so deleting characters brings
                // earlier matches back. The side index is rebuilt for the filtered rows. Both
                // exist once the movie list has loaded.
                if (userListAdapter != null) {
                    final List<Movie> filteredModelList = filter(userVector, s.toString());
                    userListAdapter.setFilter(getIndexedBooks(new ArrayList<>(filteredModelList), userVectorIndex));
                    // Follows the filtered count, e.g. a query matching 3 movies sets it to 3
                    // however many userVector holds.
                    totalListSize = filteredModelList.size();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        index_progress = (ProgressBar) findViewById(R.id.index_progress);
    }

    /**
     * Keeps, in their original order, the models whose movie_name contains the query, ignoring
     * case; e.g. "man" keeps "Batman" and "Manhattan", and an empty query keeps every movie.
     */
    private List<Movie> filter(List<Movie> models, String query) {
        final String lowerCaseQuery = query.toLowerCase();

        final List<Movie> filteredModelList = new ArrayList<>();
        for (Movie model : models) {
            final String text = model.movie_name.toLowerCase();
            if (text.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getDisplayListOnChange();
    }

    /**
     * Returns the movies in the same order and, as a side effect, rebuilds the inherited dealList
     * with one row per entry of alphabtes. Example: Avatar, Alien, Batman, Dune give A to 0, B to
     * 2 and D to 3, so dealList for A, B, C, D, E is 0, 2, 2, 3, 3. Each missing letter takes the
     * row of the last letter found before it.
     */
    private ArrayList<Movie> getIndexedBooks(ArrayList<Movie> booksVector,
                                             ArrayList<String> alphabtes) {
        dealList = new ArrayList<>();
        positionsByLetter.clear();
        lastPosition = 0;
        ArrayList<Movie> indexedMovies = new ArrayList<>();
        String previousLetter = null;
        ArrayList<String> positions = new ArrayList<>();
        for (int i = 0; i < booksVector.size(); i++) {

            Movie temp = booksVector.get(i);
            // movie_name must be non-empty, as substring(0, 1) throws on an empty string; a name
            // starting with a digit or symbol gets a key no A to Z label looks up, so its row
            // never reaches dealList.
            String firstLetter = temp.movie_name.substring(0, 1).toLowerCase();

            // Only a letter's first movie starts its list, so each key holds that letter's first
            // position.
            if (!firstLetter.equalsIgnoreCase(previousLetter)) {
                positions = new ArrayList<>();
                positions.add("" + i);
                previousLetter = firstLetter;
            }

            // Written for every movie, but with the same list object while the letter repeats, so
            // the stored row stays the run's first; if a letter comes back after another one, its
            // key is replaced by the later run's start.
            positionsByLetter.put(firstLetter.toUpperCase(), positions);
            indexedMovies.add(temp);
        }

        // Letters without movies point to the last known position
        for (int j = 0; j < alphabtes.size(); j++) {
            // Each stored list holds a single index, so every label adds exactly one dealList
            // entry and 26 labels yield 26 entries.
            ArrayList<String> value = positionsByLetter.get(alphabtes.get(j));
            if (value != null) {
                Log.v("poss", value.toString());
                for (int i = 0; i < value.size(); i++) {
                    dealList.add(Integer.parseInt(value.get(i)));
                    lastPosition = Integer.parseInt(value.get(i));

                }
            } else {
                dealList.add(lastPosition);
            }

        }
        return indexedMovies;
    }

    /**
     * Builds a Movie from each non-null object in the array and sorts the result by Movie's own
     * ordering. A null array gives an empty list; if an item fails to parse, the loop stops there
     * but the movies built so far are still sorted and returned.
     */
    private ArrayList<Movie> prepareMovieWithJsonArray(JSONArray jsonArray) {
        ArrayList<Movie> movieArrayList = new ArrayList<>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {

                        movieArrayList.add(new Movie(jsonObject));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Collections.sort(movieArrayList);
        return movieArrayList;
    }

    /**
     * Posts the movie request with catchUP("1") as its parameters under request code GET_MOVIE and
     * shows a progress dialog; the reply comes back through onResponse because this activity is
     * registered as the listener.
     */
    public void getMovie() {
        HttpConnector httpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        httpConnector.setHttpResponseListener(this);
        httpConnector.executeAsyncTask("getMovie", HTTPRequest.GET_MOVIE, "post", false, HTTPRequest.catchUP("1"), null, HTTPRequest.URLTYPE_SERVICE, true);
    }

    /**
     * Handles only GET_MOVIE. A failed status shows the server's message in a toast, and a reply
     * without a "movie" key does nothing. Any exception is printed and dropped, so the screen
     * keeps whatever list it already had.
     */
    @Override
    public void onResponse(int reqCode, int statusCode, String json) {

        try {
            JsonParser jsonParser = new JsonParser(this);
            if (reqCode == HTTPRequest.GET_MOVIE) {
                if (jsonParser.checkStatus(json)) {
                    jsonParser.getResponseJson();
                    if (jsonParser.getDataObject().has("movie")) {
                        userVector = prepareMovieWithJsonArray(jsonParser.getDataObject().optJSONArray("movie"));
                        if (userVector != null) {
                            ArrayList<Movie> indexedMovies = getIndexedBooks(userVector,
                                    userVectorIndex);
                            totalListSize = indexedMovies.size();
                            userListAdapter = new UserListAdapter(
                                    IndexTableActivity.this, indexedMovies, IndexTableActivity.this, movieitemListner);
                            booksLV.setAdapter(userListAdapter);
                            LinearLayout sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
                            sideIndex.setOnClickListener(onClicked);
                            sideIndexHeight = sideIndex.getHeight();
                            mGestureDetector = new GestureDetector(this, new ListIndexGestureListener());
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void startGame() {
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Moves the inherited side-index coordinates by each scroll step and refreshes the shown item
     * while both stay at or above zero. GestureDetector reports distance as previous minus current
     * position, so subtracting it follows the finger: a 20-pixel drag down gives distanceY of -20
     * and raises sideIndexY by 20.
     */
    private class ListIndexGestureListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {

            sideIndexX = sideIndexX - distanceX;
            sideIndexY = sideIndexY - distanceY;

            if (sideIndexX >= 0 && sideIndexY >= 0) {
                displayListItem();

            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
    /**
     * Stores the tapped movie's URL in the static Const.movieUrl before calling the inherited
     * showInterstitial; the position argument is not used.
     */
    MovieitemListner movieitemListner= new MovieitemListner() {
        @Override
        public void movieItem(Movie movie, int poss) {
            Const.movieUrl=movie.movie_url;
            showInterstitial();
        }
    };
}
