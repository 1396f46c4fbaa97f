/*
 * Puts a single play/pause button over FullscreenVideoView and keeps its icon in step with the
 * player. The icon is refreshed after every start, pause and completion. A tap pauses a playing
 * video and otherwise asks the base view to start it, which may first prepare the video.
 */
package com.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.torvato.tv.R;

/**
 * FullscreenVideoView with its control: the play/pause button imgplay, which shows the play icon
 * unless the video is playing.
 */
public class CatchupFullvideoLayout extends FullscreenVideoView implements View.OnClickListener {

    public ImageButton imgplay;

    public CatchupFullvideoLayout(Context context) {
        super(context);
    }

    public CatchupFullvideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchupFullvideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        LayoutInflater.from(getContext()).inflate(R.layout.catchup_fullvideo_layout, this, true);
        imgplay = (ImageButton) findViewById(R.id.imgplay);
        imgplay.setOnClickListener(this);
        updatePlayButton();
    }

    @Override
    public void onClick(View v) {
        if (currentState == State.STARTED) {
            pause();
        } else {
            start();
        }
    }

    @Override
    public void start() {
        // When the video is not prepared yet, the base start only turns on autoplay, so the icon
        // stays on play. onPrepared later calls this same override, and the icon switches to pause
        // then.
        super.start();
        updatePlayButton();
    }

    @Override
    public void pause() {
        super.pause();
        updatePlayButton();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        super.onCompletion(mp);
        updatePlayButton();
    }

    private void updatePlayButton() {
        imgplay.setBackgroundResource(currentState == State.STARTED
                ? R.drawable.fvl_selector_pause : R.drawable.fvl_selector_play);
    }
}
