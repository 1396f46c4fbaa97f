/*
 * Shows catch-up entries grouped by date, with a date spinner, a horizontal date strip, and a logo
 * and title for the selected entry. newInstance fills static fields (context, position, the map
 * from date to entries, and the date list), and every instance reads them in onViewCreated. There
 * initView shows the first date, and setSpinnerAdapter wires both date pickers to swap the
 * timeline. Picking an entry updates the logo, the title and the static videoUrl. Tapping the logo
 * shows an interstitial whose close listener, rebuilt in each onResume, opens
 * EpisodeFullVideoActivty with that URL.
 */
package com.torvato.tv.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.torvato.tv.R;
import com.torvato.tv.adapter.CatchupDateHorizontalAdapter;
import com.torvato.tv.adapter.SpinnerAdapter;
import com.torvato.tv.adapter.TimeLineAdapter;
import com.torvato.tv.interfaces.CatchupTimeLineListner;
import com.torvato.tv.interfaces.DateHorizontalListner;
import com.torvato.tv.model.CatchUp;
import com.torvato.tv.utils.Const;
import com.torvato.tv.youTube.EpisodeFullVideoActivty;
import com.videoview.CatchupFullvideoLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class CatchUpFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "VideoPlayer";
    public static String menuID;

    private ImageView imageView;
    private TextView tvCatchUp;
    private ScrollView sv_catchup;
    /**
     * Used both as the ad retry delay in showInterstitial and as the timer length in startGame:
     * 2000 ms.
     */
    private static final long GAME_LENGTH_MILLISECONDS = 2000;
    private Spinner dateSpinner;
    private Timer updateTimer;
    private ImageView pause;
    private CountDownTimer mCountDownTimer;
    private InterstitialAd mInterstitialAd;
    private SpinnerAdapter spinnerAdapter;
    /**
     * Keyed by the date strings in mdatesArray. Every listed date must have an entry here, because
     * the lookups do not check for null.
     */
    public static HashMap<String, ArrayList<CatchUp>> mCatchUpArrayList = new HashMap<String, ArrayList<CatchUp>>();
    public static ArrayList<String> mdatesArray = new ArrayList<String>();


    public static int position;
    private GoogleApiClient client;
    public RecyclerView mRecyclerView;
    private RecyclerView mDateRecyclerView;
    public static int height;
    public static Context mContext;
    public static CatchupFullvideoLayout selectedvideoLayout;





    /**
     * Static, so the URL the close listener opens is the last one picked in any instance.
     */
    public static String videoUrl;

    private CatchupFullvideoLayout videoLayout;
    public TimeLineAdapter mTimeLineAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Activity activity;

    private CatchupDateHorizontalAdapter mDateHorizontalAdpter;


    CatchupTimeLineListner catchupTimeLineListner = new CatchupTimeLineListner() {
        @Override
        public void catchTimeLine(CatchUp timeLine, int postion) {
            AQuery aquery = new AQuery(mContext);
            aquery.id(imageView).image(timeLine.catchup_logo);
            tvCatchUp.setText(timeLine.catchup_name);
            // Later taps on the logo open this URL.
            videoUrl = timeLine.catchup_url;
            // Scroll the title list so the selected entry is in view
            int textViewHeight = sv_catchup.getChildAt(0).getHeight() / Const.CatchupTotalTitle;

            // Assumes every title has the same height. Example: a child 1200 px tall with
            // CatchupTotalTitle 10 gives 120 px per title, so postion 3 scrolls to 360. The
            // division is integer division.
            sv_catchup.scrollTo(0, textViewHeight * postion);
        }
    };
    DateHorizontalListner mDateHorizontalListner = new DateHorizontalListner() {
        @Override
        public void dataItem(int posi) {
                    // Same steps as the spinner listener: swap the timeline to the chosen date and
                    // size the list at 75 dp per row.
                    mTimeLineAdapter.settimeList(mCatchUpArrayList.get(mdatesArray.get(posi)),0);
            // Example: at density 3.0, 75 dp is 225 px, so 4 entries give 900 px, truncated to an
            // int.
            float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getResources().getDisplayMetrics());
            int totaList = (int) (height * mCatchUpArrayList.get(mdatesArray.get(posi)).size());
            LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ps.setMargins(0, 5, 0, 5);
            // A fixed height lets every row lay out at once while nested scrolling is off. The
            // margins here are in pixels, not dp.
            ps.height = totaList;
            mRecyclerView.setLayoutParams(ps);
        }
    };


    /**
     * Writes its arguments to static fields rather than to the Bundle, so each call overwrites
     * what earlier instances read.
     */
    public static CatchUpFragment newInstance(Context context, int posistion, HashMap<String, ArrayList<CatchUp>> catchUpArrayList, ArrayList<String> datesArray) {
        Bundle args = new Bundle();
        mContext = context;
        position = posistion;
        mCatchUpArrayList = catchUpArrayList;
        mdatesArray = datesArray;
        CatchUpFragment fragment = new CatchUpFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_catchup, container, false);

        sv_catchup = (ScrollView) view.findViewById(R.id.sv_catchup);
        imageView = (ImageView) view.findViewById(R.id.iv_catch_up);
        tvCatchUp = (TextView) view.findViewById(R.id.tv_catchup);
        dateSpinner = (Spinner) view.findViewById(R.id.spinner);
        mDateRecyclerView = (RecyclerView) view.findViewById(R.id.catchuprecyclerview_date);

        // The date strip scrolls horizontally, one item per date.
        mDateRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mDateRecyclerView.setHasFixedSize(false);
        Log.e("TAG", "onCreateView");
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.v("call","onViewCreated");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rV_time);
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        imageView.setOnClickListener(this);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off, and initView sets the height from the row count, so the list
        // shows all its rows instead of scrolling itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        imageView.setEnabled(true);
        // initView must run before setSpinnerAdapter: the spinner reports its first item as
        // selected after layout, and that handler uses mTimeLineAdapter.
        initView();
        setSpinnerAdapter();


    }

    /**
     * Points a CatchupFullvideoLayout inside the given view at the URL without autoplay. An
     * IOException from setVideoURI is only printed.
     */
    public void videoview(View view, String httpLiveUrl) {
        Uri nativeVideoUri = Uri.parse(httpLiveUrl);
        videoLayout = (CatchupFullvideoLayout) view.findViewById(R.id.episiodevideoview);
        activity = getActivity();
        videoLayout.setActivity(activity);
        videoLayout.setShouldAutoplay(false);
        try {
            videoLayout.setVideoURI(nativeVideoUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setSpinnerAdapter() {
        // The spinner adapter is set even when there are no dates. The horizontal strip below is
        // built only when there is at least one date.
        dateSpinner.setAdapter(new SpinnerAdapter(mContext, mdatesArray));
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int posi, long id) {
                        // Uses the date string at posi as the key into the map.
                        mTimeLineAdapter.settimeList(mCatchUpArrayList.get(mdatesArray.get(posi)),0);
                        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getResources().getDisplayMetrics());
                        int totaList = (int) (height * mCatchUpArrayList.get(mdatesArray.get(posi)).size());
                    LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ps.setMargins(0, 5, 0, 5);
                    ps.height = totaList;
                    mRecyclerView.setLayoutParams(ps);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if (mdatesArray != null && mdatesArray.size() != 0) {
            mDateHorizontalAdpter = new CatchupDateHorizontalAdapter(mContext, mdatesArray, mDateHorizontalListner);
            mDateRecyclerView.setAdapter(mDateHorizontalAdpter);
            mDateHorizontalAdpter.notifyDataSetChanged();
        }


    }

    /**
     * Called from onResume, so each return to the fragment replaces the ad and its listener.
     */
    public void setmInterstitialAd() {


        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(Const.AddId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {


            @Override
            public void onAdClosed() {
                // Loads a replacement before opening the video. The replacement gets no listener
                // here; the next onResume replaces it with one that has a listener.
                mInterstitialAd = new InterstitialAd(mContext);
                mInterstitialAd.setAdUnitId(Const.AddId);
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                Log.v("call","true");

                Intent  intent = new Intent(mContext, EpisodeFullVideoActivty.class);
                // videoUrl is read when the ad closes, so the video opened is the entry picked
                // last.
                intent.putExtra("videolink", videoUrl);
                startActivity(intent);
            }
        });
    }

    private void initView() {


        // With no dates, nothing is bound and videoUrl keeps its earlier static value.
        if (mdatesArray != null && mdatesArray.size() != 0) {
            Log.v("size_Array",""+mdatesArray +mCatchUpArrayList.size()+"kjlkj");
            mTimeLineAdapter = new TimeLineAdapter(mCatchUpArrayList.get(mdatesArray.get(0)), catchupTimeLineListner);
            mRecyclerView.setAdapter(mTimeLineAdapter);
            float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getResources().getDisplayMetrics());
            // The first date must map to a non-empty list, because the first entry's URL is read
            // below.
            int listHeight = (int) (height * mCatchUpArrayList.get(mdatesArray.get(0)).size());
            LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ps.height = listHeight;
            mRecyclerView.setLayoutParams(ps);
            // Makes the first entry of the first date the default video until another entry is
            // picked.
            videoUrl = mCatchUpArrayList.get(mdatesArray.get(0)).get(0).catchup_url;
        }
    }


    /**
     * In onViewCreated, imageView is the only view given this listener.
     */
    @Override
    public void onClick(View v) {
        Log.v("click","yes");
        addViewInterstitialAd();

    }

    public void addViewInterstitialAd() {

        showInterstitial();

    }

    /**
     * If the ad is not ready, it retries once after GAME_LENGTH_MILLISECONDS; if it is still not
     * loaded then, the close listener runs without an ad, so the video still opens.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else if (mInterstitialAd != null && mInterstitialAd.getAdListener() != null) {
                        // No ad to show: go on to what closing one would open.
                        mInterstitialAd.getAdListener().onAdClosed();
                    }
                }
            }, GAME_LENGTH_MILLISECONDS);
        }
    }

    /**
     * Cancels any running countdown first, so that only one timer re-enables the logo. onTick is
     * empty; only onFinish has an effect.
     */
    private void createTimer(long milliseconds) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        mCountDownTimer = new CountDownTimer(milliseconds, 50) {

            @Override
            public void onTick(long millisUnitFinished) {

            }

            @Override
            public void onFinish() {
                imageView.setEnabled(true);


            }
        };
    }

    /**
     * Disables the logo for GAME_LENGTH_MILLISECONDS and requests an ad only when none is loading
     * or loaded, which avoids a duplicate request. mInterstitialAd must be non-null, which
     * onResume ensures.
     */
    private void startGame() {
        imageView.setEnabled(false);

        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
        createTimer(GAME_LENGTH_MILLISECONDS);
        mCountDownTimer.start();
    }


    @Override
    public void onPause() {
        Log.v("call","onpause");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setmInterstitialAd();
        Log.v("call","onResume");
    }


}
