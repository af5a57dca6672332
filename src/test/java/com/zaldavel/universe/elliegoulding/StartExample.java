/*
 * Runs the app once under Robolectric and prints what a user would see, with no assertions: the
 * list rows and window title after launch, then the title, Start/Pause icon and notification title
 * after tapping the second row. Only a1.mp3 and a2.mp3 are placed, so only rows 1 and 2 have files
 * to play.
 */
package com.zaldavel.universe.elliegoulding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ImageButton;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, the host: run with `mvn -q test -Dtest=StartExample`. Not part
 * of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The host's part: two music files on the device, known to its player.
        MusicFiles.add("a1.mp3", 185000);
        MusicFiles.add("a2.mp3", 200000);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listViewMain);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("Row " + (i + 1) + ": " + list.getItemAtPosition(i));
        }
        System.out.println("Window title: " + activity.getTitle());

        System.out.println("Tapping row 2");
        // Row index 1 is Track 2, played from a2.mp3.
        list.performItemClick(null, 1, 1);
        ImageButton startPause = activity.findViewById(R.id.imageButtonStartPause);
        // The icon counts as Pause only when its drawable was made from ic_pause.
        boolean pause = shadowOf(startPause.getDrawable()).getCreatedFromResId() == R.drawable.ic_pause;
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(AppConstant.not_id);
        System.out.println("Window title: " + activity.getTitle());
        System.out.println("Start/Pause button shows: " + (pause ? "Pause" : "Play"));
        System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE));
        // The player is static and no teardown method releases it in this class, so the example
        // stops it itself.
        PlayerService.stopPlayer(activity);
    }
}
