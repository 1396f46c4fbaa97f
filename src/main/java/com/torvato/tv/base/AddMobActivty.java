/*
 * Shows a full-screen interstitial ad before opening a video, as a base activity that other
 * screens extend. setmInterstitialAd starts loading a fresh ad. AddClose or AdClosed then attaches
 * the close listener that opens the player, chosen by the stored click value read through
 * SktatPref. onStart reuses an ad that is already loaded and only reattaches its listener;
 * otherwise it loads a new ad. showInterstitial shows the ad, and the close listener, or the
 * delayed retry when no ad has loaded, starts the video activity.
 */
package com.torvato.tv.base;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torvato.tv.SktatTvApplication;
import com.torvato.tv.screens.TvProgramList;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.SktatPref;
import com.torvato.tv.youTube.EpisodeFullVideoActivty;
import com.torvato.tv.youTube.YouTubPlayerActivity;

public class AddMobActivty extends AppCompatActivity {
    /**
     * Replaced on every setmInterstitialAd call, which also drops any listener that was set on the
     * old object.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Set by showInterstitial(String); the AddClose listener reads it when the ad closes to pick
     * which player to open.
     */
    public String epiString;

    @Override
    protected void onResume() {
        Log.v("Add","onResume");
        super.onResume();

    }

    @Override
    protected void onStart() {
        Log.v("Add","onstart");
        // A loaded ad is kept across visits, and only its listener is set again so that it matches
        // the current stored click type.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

            if (!new SktatPref(AddMobActivty.this).getClick().equalsIgnoreCase("")
                    && new SktatPref(AddMobActivty.this).getClick().equalsIgnoreCase(Const.program)) {
                AddClose();
            }
       else if (!new SktatPref(AddMobActivty.this).getClick().equalsIgnoreCase("")
                    && new SktatPref(AddMobActivty.this).getClick().equalsIgnoreCase(Const.Movie)) {
                AdClosed();
            }

        }
        else {
            addInterstitalAds();
        }
        super.onStart();
    }

    @Override
    protected void onPause() {
        Log.v("Add", "onPause");
        super.onPause();
    }

    public void addInterstitalAds(){
        setmInterstitialAd();
        // The listener must be attached after setmInterstitialAd, because that call swaps in a new
        // ad object. If the stored value is empty or matches neither constant, this class attaches
        // no listener.
        if (!new SktatPref(AddMobActivty.this).getClick().equalsIgnoreCase("")
                && new SktatPref(AddMobActivty.this).getClick().equalsIgnoreCase(Const.program)) {
            AddClose();
        }
   else     if (!new SktatPref(AddMobActivty.this).getClick().equalsIgnoreCase("")
                && new SktatPref(AddMobActivty.this).getClick().equalsIgnoreCase(Const.Movie)) {
            AdClosed();
        }

    }
    public void AddClose(){
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Starts loading a replacement ad before leaving. The new object has no listener
                // until onStart runs again when the user comes back.
                setmInterstitialAd();
                // The match ignores case, so "YouTube" also opens the YouTube player. Any other
                // value opens EpisodeFullVideoActivty, which takes the link under a different
                // extra key.
                if(epiString.equalsIgnoreCase("youtube")){

                    Intent  intent = new Intent(AddMobActivty.this, YouTubPlayerActivity.class);
                    intent.putExtra("videoValue", TvProgramList.videoType);
                    startActivity(intent);
                }else{
                    Intent  intent = new Intent(AddMobActivty.this, EpisodeFullVideoActivty.class);
                    intent.putExtra("videolink", TvProgramList.videoType);
                    startActivity(intent);
                }
            }
        });
    }
    public void setmInterstitialAd(){
        Log.v("Add", "setmInterstitialAd");
        // Built on the application context. loadAd returns at once, and isLoaded turns true only
        // after loading finishes.
        mInterstitialAd = new InterstitialAd(SktatTvApplication.getAppContext());
        mInterstitialAd.setAdUnitId(Const.AddId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * If the ad is not ready, it retries once after 1000 ms. If it is still not loaded then, the
     * close listener runs without an ad, so the video still opens.
     */
    public void showInterstitial(String val) {
        epiString=val;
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
            }, 1000);
        }
    }
    /**
     * Works like showInterstitial(String), but leaves epiString as the last call to that version
     * set it.
     */
    public void showInterstitial() {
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
            }, 1000);
        }
    }
    public void AdClosed(){
        // Opens the movie from Const.movieUrl. Unlike AddClose, this listener does not request a
        // replacement ad itself.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

                Intent  intent = new Intent(AddMobActivty.this, EpisodeFullVideoActivty.class);
                intent.putExtra("videolink", Const.movieUrl);
                startActivity(intent);

            }
        });
    }

}
