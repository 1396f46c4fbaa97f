/*
 * A started service that makes a new MediaPlayer on each start command, prepares the saved URL
 * asynchronously, starts playback once it is prepared, and posts an ongoing notification.
 * onDestroy releases the player and cancels the notification. Returning START_NOT_STICKY means the
 * system does not restart the service after killing it.
 */
package com.torvato.tv.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.torvato.tv.R;
import com.torvato.tv.utils.SktatPref;

import java.io.IOException;

/**
 * Plays the radio station stored with SktatPref.setUrl and shows a notification while it plays.
 * The notification's stop action sends the "com.skata.tv.screens" broadcast that RadioActivity
 * listens for; the player and notification are static so that receiver can stop them.
 */
public class StreamService extends Service {
    /**
     * Null before the first start and after onDestroy, so code outside must check it before use.
     */
    public static MediaPlayer mp;
    public static NotificationManager notificationManager;
    /**
     * The same id is used to post and to cancel, so this service keeps at most one notification.
     */
    public static final int NotificationId = 1;
    private static final String CHANNEL_ID = "radio";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mp = new MediaPlayer();
        // Must be set before preparing to take effect.
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // prepareAsync returns at once, and playback starts here on the main thread once
        // preparation ends.
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
            }
        });
        try {
            // An IOException is printed; the notification still appears even though nothing plays.
            mp.setDataSource(new SktatPref(this).getUrl());
            mp.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        showNotification();
        return START_NOT_STICKY;
    }

    private void showNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8; below that the builder's channel id is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.v1_radio_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // An implicit broadcast whose isPalying extra is the string "false", not a boolean.
        Intent stop = new Intent("com.skata.tv.screens");
        stop.putExtra("isPalying", "false");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each start.
        PendingIntent stopIntent = PendingIntent.getBroadcast(this, 0, stop, PendingIntent.FLAG_UPDATE_CURRENT);
        // setOngoing keeps the user from swiping the notification away while the stream plays.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.v1_radio_playing))
                .setOngoing(true)
                .addAction(android.R.drawable.ic_media_pause, getString(R.string.v1_radio_stop), stopIntent);
        notificationManager.notify(NotificationId, builder.build());
    }

    /**
     * Releasing also stops the stream; the player may already be gone if the stop broadcast
     * released it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            mp.release();
            mp = null;
        }
        // Relies on showNotification having set notificationManager during a start command.
        notificationManager.cancel(NotificationId);
    }
}
