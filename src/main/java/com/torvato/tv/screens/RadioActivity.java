/*
 * Shows a horizontal list of radio stations loaded from the server and starts or stops playback
 * through StreamService. The chosen station's URL and the playing flag are kept in SktatPref, and
 * the screen's own isPlaying field mirrors that flag. The player is a static StreamService.mp
 * field, and its notification is also static; both are stopped and cleared from here on destroy or
 * when a stop broadcast arrives. Every start shows a modal dialog and waits 2000 ms before the
 * service intent is created and started. The volume seek bar writes straight to the music stream.
 */
package com.torvato.tv.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvato.tv.R;
import com.torvato.tv.adapter.RadioAdapter;
import com.torvato.tv.base.TvPrgramBaseActivty;
import com.torvato.tv.interfaces.RadioListner;
import com.torvato.tv.model.Radio;
import com.torvato.tv.service.StreamService;
import com.torvato.tv.utils.DialogUtils;
import com.torvato.tv.utils.JsonParser;
import com.torvato.tv.utils.SktatPref;
import com.torvato.tv.dialog.WhiteProgressDialog;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioActivity extends TvPrgramBaseActivty implements HttpConnector.HttpResponseListener {
    ImageButton startButton;
    public static String url = "http://s3.voscast.com:8402";
    Button btn;
    Button btn2;
    private SeekBar mVolumeControl;
    Intent streamService;
    SharedPreferences prefs;
    private AudioManager mAudioManager;
    private ImageView ivVolume;
    private RecyclerView mRecyclerView;
    private WhiteProgressDialog dialog;
    private RelativeLayout radio_rl;
    private TextView radio_name_tv;
    private Context mContext;
    /**
     * This screen's idea of whether playback is on. Each start path sets it to true at once,
     * before the delayed runnable has created streamService.
     */
    boolean isPlaying = false;
    /**
     * Filled by onResponse, which only appends to it. Entry 0 becomes the preselected station.
     */
    private ArrayList<Radio> mRadioArrayList = new ArrayList<>();
    private RadioAdapter mRadioAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View chidView = getLayoutInflater().inflate(R.layout.activity_radio, null);
        frameLayout.addView(chidView);
        mContext = this;
        // The dialog cannot be cancelled, so it stays over the screen for the whole start delay.
        // Only the delayed runnable dismisses it.
        dialog = new WhiteProgressDialog(mContext, R.string.wait);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Order matters: init and recyclerinit bind the views that the getRadio response later
        // writes to (mRecyclerView, radio_name_tv).
        init();
        recyclerinit();
        getRadio();
        // Registered once, until onDestroy, so the notification can stop playback while the
        // screen is in the background. The sender of the stop broadcast must use exactly this
        // action string.
        mContext.registerReceiver(mMessageReceiver, new IntentFilter("com.skata.tv.screens"));
    }

    public void recyclerinit() {
        mRecyclerView = (RecyclerView) findViewById(R.id.radio_recycler_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setHasFixedSize(false);
    }

    /**
     * After this call isPlaying is false in every case. A true value left in preferences by an
     * earlier session is reset here and written back, so the screen always opens in the stopped
     * state.
     */
    public void getPrefs() {
        isPlaying = new SktatPref(mContext).isPlaying();
        if (isPlaying) {
            isPlaying = false;
            new SktatPref(mContext).setisPlaying(isPlaying);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }
    @Override
    protected void onDestroy() {

        super.onDestroy();
        mContext.unregisterReceiver(mMessageReceiver);
             // The player is shared through a static field. Nulling it after release makes the
             // null checks here and in the receiver skip a player that is already released.
             if(StreamService.mp!=null) {
            StreamService.mp.stop();
            StreamService.mp.release();
            StreamService.mp = null;
        }
        isPlaying = false;
        new SktatPref(mContext).setisPlaying(isPlaying);
        startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play));
        // streamService stays null until the first delayed start runs, so a screen that never
        // played has no service to stop.
        if (streamService != null)
            stopService(streamService);
    }

    /**
     * Stops and releases the shared player, if there is one, and removes its notification. The
     * flag, button and service are reset only if this screen thinks it is playing.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String isPlay = intent.getStringExtra("isPalying");
                if (StreamService.mp != null) {
                    StreamService.mp.stop();
                    StreamService.mp.release();
                    StreamService.mp = null;
                }
                if (StreamService.notificationManager != null) {
                    StreamService.notificationManager.cancel(StreamService.NotificationId);
                }
                // The flag, button and service are only reset when the screen still believes it is
                // playing. That keeps the UI in step with the player that was just stopped.
                if (isPlaying) {
                    isPlaying = false;
                    new SktatPref(mContext).setisPlaying(isPlaying);
                    startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play));
                    stopService(streamService);
                }
            }

        }
    };

    /**
     * A tap stores the tapped station's URL; while a service intent exists it then toggles. A tap
     * while playing stops playback, and the next tap starts the newly stored station.
     */
    RadioListner mRadioListner = new RadioListner() {
        @Override
        public void mRadioItem(Radio radio) {

            if (streamService != null) {
                // The URL is stored before the toggle, so a tap that stops playback still selects
                // this station for the next start.
                new SktatPref(mContext).setUrl(radio.radio_url);
                if (isPlaying) {
                    isPlaying = false;
                    new SktatPref(mContext).setisPlaying(isPlaying);
                    startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play));
                    stopService(streamService);

                } else {
                    dialog.show();
                    isPlaying = true;
                    // The 2000 ms delay runs while the modal dialog is shown. The stored URL is
                    // already in preferences when startService is called.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new SktatPref(mContext).setisPlaying(true);
                            // Each start builds a new Intent. A later stopService uses whichever
                            // intent was created last.
                            streamService = new Intent(RadioActivity.this, StreamService.class);
                            startService(streamService);
                            startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.fvl_selector_pause));
                            dialog.dismiss();
                        }
                    }, 2000);

                }
            } else {
                new SktatPref(mContext).setUrl(radio.radio_url);
                dialog.show();
                isPlaying = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new SktatPref(mContext).setisPlaying(true);
                        streamService = new Intent(RadioActivity.this, StreamService.class);
                        startService(streamService);
                        startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.fvl_selector_pause));
                        dialog.dismiss();
                    }
                }, 2000);
            }

            // The label changes on every tap, including a tap that stops playback, so it names the
            // selected station rather than the one that is playing.
            radio_name_tv.setText(radio.radio_name);

        }
    };

    public void init() {
        toolbar_title.setText("Radio");

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        startButton = (ImageButton) findViewById(R.id.startButton);
        radio_name_tv = (TextView) findViewById(R.id.radio_name_tv);
        radio_rl = (RelativeLayout) findViewById(R.id.radio_rl);
        radio_rl.setVisibility(View.GONE);
        ivVolume = (ImageView) findViewById(R.id.radio_iv_sound);
        mVolumeControl = (SeekBar) findViewById(R.id.radio_volume_control);
        // With the music stream's max, seek progress equals the volume index, e.g.
        // a max of 15 gives progress 0..15.
        mVolumeControl.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // The seek bar's listener is not attached yet, so setting the progress to the current
        // volume here does not write the volume back.
        mVolumeControl.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        ivVolume.setImageResource(R.drawable.speaker);
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Runs before the click listener is set, so the first tap on the start button always takes
        // the start branch.
        getPrefs();
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Start branch: the same delayed start as a list tap, using whatever URL is
                // stored, which is the first station once the list has loaded.
                if (!isPlaying) {
                    dialog.show();
                    isPlaying = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new SktatPref(mContext).setisPlaying(true);
                            streamService = new Intent(RadioActivity.this, StreamService.class);
                            startService(streamService);
                            startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.fvl_selector_pause));
                            dialog.dismiss();
                        }
                    }, 2000);

                } else {
                    // Stop branch: it only stops the service and does not touch StreamService.mp
                    // directly.
                    isPlaying = false;
                    new SktatPref(mContext).setisPlaying(isPlaying);
                    startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play));
                    if (streamService != null)
                        stopService(streamService);

                }


            }
        });
        if (mVolumeControl != null) {
            mVolumeControl
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                            // The mute or speaker icon is only updated when the drag ends, not
                            // while the thumb moves. Progress 0 shows mute.
                            if (seekBar.getProgress() == 0) {
                                ivVolume.setImageResource(R.drawable.mute);
                            } else {
                                ivVolume.setImageResource(R.drawable.speaker);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {

                            // Flag 0 shows no system volume UI. Because the maximum equals the
                            // stream maximum, progress is the volume index directly, for example 7
                            // of 15.
                            mAudioManager.setStreamVolume(
                                    AudioManager.STREAM_MUSIC, progress, 0);
                        }
                    });
        }

    }


    @Override
    public void onResponse(int reqCode, int statusCode, String json) throws JSONException {
        try{
            JsonParser jsonParser = new JsonParser(this);
            if (reqCode == HTTPRequest.GET_RADIO) {
                if (jsonParser.checkStatus(json)) {
                    if (jsonParser.getResponseJson().has("radio")) {
                        JSONArray jsonArray = jsonParser.getDataObject().optJSONArray("radio");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            mRadioArrayList.add(new Radio(object));
                        }
                        // The adapter is only created when at least one station was parsed.
                        // Otherwise the recycler stays empty and the label keeps its layout text.
                        if (mRadioArrayList != null && mRadioArrayList.size() != 0) {
                            mRadioAdapter = new RadioAdapter(mContext, mRadioArrayList, mRadioListner);
                            mRecyclerView.setAdapter(mRadioAdapter);
                            radio_name_tv.setText(mRadioArrayList.get(0).radio_name);
                            new SktatPref(mContext).setUrl(mRadioArrayList.get(0).radio_url);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void onCancel(boolean canceled) {

    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    public void getRadio() {
        // The response comes back through onResponse with request code GET_RADIO.
        HttpConnector httpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        httpConnector.setHttpResponseListener(this);
        httpConnector.executeAsyncTask("getRadio", HTTPRequest.GET_RADIO, "post", false, HTTPRequest.catchUP("1"), null, HTTPRequest.URLTYPE_SERVICE, true);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        if (streamService != null)
            stopService(streamService);

        super.onBackPressed();
    }
}
