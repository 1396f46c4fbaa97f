/*
 * Plays a single video full screen. onCreate reads the videolink intent extra, keeps the screen
 * on, then hands the parsed Uri to a CatchupFullvideoLayout with autoplay enabled. The videoLayout
 * field links that setup to onBackPressed, which stops the layout's player before closing.
 */
package com.torvato.tv.youTube;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.torvato.tv.R;
import com.torvato.tv.base.AddMobActivty;
import com.videoview.CatchupFullvideoLayout;

import java.io.IOException;

public class EpisodeFullVideoActivty extends AddMobActivty {

    String httpLiveUrl = "";

    private CatchupFullvideoLayout videoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_episode_full_video_activty);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        httpLiveUrl = getIntent().getStringExtra("videolink");

        Log.v("link", httpLiveUrl);

        preventFormsleepMode();
        // videoview must run after setContentView, because findViewById only finds the layout once
        // the content view has been inflated.
        videoview();
    }


    public void preventFormsleepMode() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void videoview() {
        Uri videoUri = Uri.parse(httpLiveUrl);
        videoLayout = (CatchupFullvideoLayout) findViewById(R.id.episiodevideoview);
        videoLayout.setActivity(this);
        videoLayout.setShouldAutoplay(true);
        // A failed setVideoURI is only printed, so the activity stays open with nothing playing.
        try {
            videoLayout.setVideoURI(videoUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Both null checks cover the layout or its player not being set up. super.onBackPressed is
        // not called; finish closes the activity directly.
        if (videoLayout != null && videoLayout.mediaPlayer != null) {
            Log.v("media","stop");
            videoLayout.mediaPlayer.stop();

        }
        finish();
    }
}
