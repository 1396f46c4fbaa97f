/*
 * Hosts a SurfaceView and a MediaPlayer and tracks the player in currentState, so each call is
 * made only in a state where MediaPlayer allows it. setVideoURI loads a source and tryToPrepare
 * starts asynchronous preparation. onPrepared then starts playback if shouldAutoplay is set, which
 * start() and pause() turn on and off while the player is not ready. The surface callbacks attach
 * and detach the display, and removing the view from its window releases the player.
 */
package com.videoview;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.io.IOException;

/**
 * Video view: a SurfaceView that shows a MediaPlayer. The player is made with the view and
 * released when the view leaves its window, after which mediaPlayer is null. currentState mirrors
 * the MediaPlayer state, so callers can tell whether start() may be called.
 */
public class FullscreenVideoView extends RelativeLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * The names follow MediaPlayer's state diagram, and END means released.
     */
    public enum State {
        IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, PLAYBACKCOMPLETED, ERROR, END
    }

    public MediaPlayer mediaPlayer;
    // Configuration.orientation the screen had when the activity was given: 1 portrait, 2 landscape
    public int initialConfigOrientation = -1;

    protected Activity activity;
    protected SurfaceView surfaceView;
    protected State currentState;
    protected boolean shouldAutoplay;
    private Uri videoUri;

    public FullscreenVideoView(Context context) {
        super(context);
        init();
    }

    public FullscreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullscreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // The surface fills the layout. Its holder callback makes surfaceCreated hand the surface
        // to the player once it exists.
        surfaceView = new SurfaceView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(surfaceView, params);
        surfaceView.getHolder().addCallback(this);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        // This works only through the surface given with setDisplay.
        mediaPlayer.setScreenOnWhilePlaying(true);
        currentState = State.IDLE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // Taken from the activity's configuration at the time of this call; it stays -1 until
        // then.
        initialConfigOrientation = activity.getResources().getConfiguration().orientation;
    }

    /**
     * Whether playback starts by itself once the video is prepared.
     */
    public void setShouldAutoplay(boolean shouldAutoplay) {
        this.shouldAutoplay = shouldAutoplay;
    }

    public State getCurrentState() {
        return currentState;
    }

    /**
     * Sets the source of an idle player (a new view, or one after reset()) and starts preparing it.
     */
    public void setVideoURI(Uri uri) throws IOException {
        videoUri = uri;
        // MediaPlayer accepts a data source only while idle, so this throws IllegalStateException
        // on a player that already has one. The URI is kept for recovery after an error.
        mediaPlayer.setDataSource(getContext(), uri);
        currentState = State.INITIALIZED;
        tryToPrepare();
    }

    /**
     * Prepares a player that has its source. After an error the player is reset and given the
     * same source again first.
     */
    public void tryToPrepare() {
        // To recover from ERROR, reset returns the player to idle so the saved source can be set
        // again. If that fails, the state stays ERROR and the next call tries again.
        if (currentState == State.ERROR && videoUri != null) {
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(getContext(), videoUri);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            currentState = State.INITIALIZED;
        }
        // In any other state nothing happens, so a call while PREPARING does not prepare twice,
        // and after release (END) the player is not touched.
        if (currentState == State.INITIALIZED) {
            currentState = State.PREPARING;
            mediaPlayer.prepareAsync();
        }
    }

    /**
     * Plays a prepared player; one that is not prepared yet plays when it is.
     */
    public void start() {
        // STARTED is included because start on a playing MediaPlayer is allowed and changes
        // nothing. From PLAYBACKCOMPLETED, playback begins again from the start.
        if (currentState == State.PREPARED || currentState == State.PAUSED
                || currentState == State.PLAYBACKCOMPLETED || currentState == State.STARTED) {
            mediaPlayer.start();
            currentState = State.STARTED;
        } else {
            // For example, while PREPARING only the flag is set and onPrepared starts playback.
            // While IDLE, nothing plays until setVideoURI.
            shouldAutoplay = true;
            tryToPrepare();
        }
    }

    /**
     * Pauses a playing player; one that is still preparing will not start by itself.
     */
    public void pause() {
        if (currentState == State.STARTED) {
            mediaPlayer.pause();
            currentState = State.PAUSED;
        } else {
            // Clearing the flag stops a pending onPrepared from starting playback.
            shouldAutoplay = false;
        }
    }

    /**
     * Back to idle, without source and without autoplay.
     */
    public void reset() {
        mediaPlayer.reset();
        currentState = State.IDLE;
        shouldAutoplay = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        currentState = State.PREPARED;
        if (shouldAutoplay) {
            // Calls the overridable start, so subclasses see an autoplay start like any other.
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        currentState = State.PLAYBACKCOMPLETED;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        currentState = State.ERROR;
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player is null after release, and surface callbacks can still arrive after that.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // Detaching the display before the surface goes keeps the player from drawing to a
            // dead surface; only the sound plays on.
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            // release frees the decoder. Setting mediaPlayer to null makes the surface callbacks
            // skip it.
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = State.END;
        }
    }
}
