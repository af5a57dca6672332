package com.zaldavel.universe.elliegoulding;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.util.Locale;

/**
 * Holds the one MediaPlayer that MainActivity drives, and posts its notification.
 */
public class PlayerService {

    public static MediaPlayer mediaMsPlayer;

    private static final String CHANNEL_ID = "playerMS";

    /**
     * Replaces any current player with one that plays fileName from the music folder. Returns
     * false, and leaves no player, when the file is missing or cannot be prepared.
     */
    public static boolean startPlayer(Context context, String fileName) {
        stopPlayer(context);
        File file = new File(Environment.getExternalStorageDirectory() + AppConstant.msMusicPath + fileName);
        if (!file.exists()) {
            return false;
        }
        try {
            mediaMsPlayer = new MediaPlayer();
            mediaMsPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaMsPlayer.setDataSource(file.getPath());
            mediaMsPlayer.prepare();
            mediaMsPlayer.start();
            return true;
        }
        catch (Exception e) {
            // A player that failed before prepare() may not be stopped, only released.
            e.printStackTrace();
            mediaMsPlayer.release();
            mediaMsPlayer = null;
            return false;
        }
    }

    public static void stopPlayer(Context context) {
        if (mediaMsPlayer != null) {
            mediaMsPlayer.stop();
            mediaMsPlayer.release();
            mediaMsPlayer = null;
        }
    }

    /**
     * Posts the notification of the track in AppConstant.msPlayTitle; tapping it opens the playlist.
     */
    public static void playerNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        PendingIntent openMain = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_play_arrow)
                .setContentTitle(AppConstant.msPlayTitle)
                .setContentIntent(openMain);
        manager.notify(AppConstant.not_id, builder.build());
    }

    /** Formats milliseconds as mm:ss. */
    public static String getTimeString(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
