/*
 * Shows a grid of TV programs passed in through the intent extra "QuestionListExtra", under a
 * header image loaded with Picasso from the "image" extra. The header is sized to the full screen
 * width and half that height. Tapping a program picks either its episode_url or its video_id,
 * depending on the episode type, and stores it in the static videoType before calling
 * showInterstitial with that type. The screen also records Const.program as the last click in
 * SktatPref.
 */
package com.torvato.tv.screens;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torvato.tv.R;
import com.torvato.tv.adapter.TvShowGridAdapter;
import com.torvato.tv.base.TvPrgramBaseActivty;
import com.torvato.tv.interfaces.TvShowsProgramListner;
import com.torvato.tv.model.TvPrograms;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.SktatPref;
import com.torvato.tv.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TvProgramList extends TvPrgramBaseActivty {
   public RecyclerViewHeader header;
    private RecyclerView.LayoutManager layoutManager;
    private ImageView iv_header;
    private String image;
    ArrayList<TvPrograms> programs = new ArrayList<>();
    private ProgressBar mProgressBar ;
    private InterstitialAd mInterstitialAd;
    /**
     * Static, so the selected URL or id is still there after this screen is gone.
     */
    public static String videoType;
    public String epiString;
    public TvShowGridAdapter mRecyclerViewGridAdapter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View chidView = getLayoutInflater().inflate(R.layout.activity_tv_program_list, null);
        frameLayout.addView(chidView);
        mContext = this;
        toolbar_title.setText("All Programs");
        // The extra must hold an ArrayList of TvPrograms for this cast to work. A missing extra
        // gives null, which is handed to the adapter as it is.
        programs = (ArrayList<TvPrograms>) getIntent().getSerializableExtra("QuestionListExtra");
        Log.v("List",programs+"kjl");
        image = getIntent().getStringExtra("image");
        new SktatPref(mContext).setClick(Const.program);
        init();

    }

    public void init() {
        header = (RecyclerViewHeader) findViewById(R.id.header);
        iv_header = (ImageView) header.findViewById(R.id.iv_header);
        // Until the image loads, and if it fails, the default user icon is shown.
        Picasso.with(mContext).load(image).error(R.drawable.icon_user_default).placeholder(R.drawable.icon_user_default).into(iv_header);
         RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        if(Const.isTablet) {
            layoutManager = new GridLayoutManager(mContext, 3);
        }else{
            layoutManager = new GridLayoutManager(mContext, 2);
        }
        recyclerView.setLayoutManager(layoutManager);
        mRecyclerViewGridAdapter= new TvShowGridAdapter(mContext,programs,itemCLickListner);
        recyclerView.setAdapter(mRecyclerViewGridAdapter);
        // RecyclerViewHeader needs the layout manager to be set before attachTo, which is why this
        // line comes after setLayoutManager and setAdapter.
        header.attachTo(recyclerView);
        mProgressBar = (ProgressBar) findViewById(R.id.program_progress);
        setHeaderImg(iv_header);
    }
    TvShowsProgramListner itemCLickListner= new TvShowsProgramListner() {
        @Override
        public void video(String episode_type,TvPrograms program) {
            epiString= episode_type;
            // The match ignores case, so "Direct" also plays episode_url. Any other type,
            // including an empty one, uses video_id.
            if(epiString.equalsIgnoreCase("direct"))
            {
                videoType=program.episode_url;
            }else {
                videoType = program.video_id;
            }
            Log.e("videoType",videoType);
            // The raw episode type is passed on, so showInterstitial can tell a direct URL from a
            // video id.
            showInterstitial(epiString);
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Loads a new interstitial only when none is loading or already loaded, so repeated calls do
     * not stack requests.
     */
    private void startGame() {
        // Request a new ad if one isn't already loading or loaded.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }


    /**
     * Only the width and height are applied: width is the screen width and height is half of it.
     * For example, a width of 1080 px gives a 1080 × 540 header. The new params replace any layout
     * rules the view had, and they must be RelativeLayout params for its parent.
     */
    public  void setHeaderImg(View view) {
        int horizontalSpaceWidth = (int) Utility.convertDpToPixel(10f, mContext);
        int dis = (int) Utility.convertDpToPixel(15f, mContext);
        int distanceDp = horizontalSpaceWidth/2;
        int dp2 = horizontalSpaceWidth*2;
        int rightPadding = horizontalSpaceWidth*4;
        int dp10_5= dis*2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = Const.SCREEN_WIDTH;
        layoutParams.height =Const.SCREEN_WIDTH/2;
        view.setLayoutParams(layoutParams);

    }

}
