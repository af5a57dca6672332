/*
 * Drives MainActivity under Robolectric through launches and relaunches: the thirty listed tracks
 * with the first preselected, the last listened track restored on relaunch, the two play-mode
 * check boxes kept exclusive and stored in preferences, and the interstitial's rhythm of shows.
 * Each test launches afresh through launch and taps rows through tapRow.
 */
package com.zaldavel.universe.elliegoulding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Launch, relaunch, the play-mode check boxes and the ads, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        // The player and the ad flag are static fields, so they are reset here or they would carry
        // one test's state into the next; stopPlayer does not use its context, so null is enough.
        PlayerService.stopPlayer(null);
        AppConstant.areAdsRemoved = false;
    }

    private static MainActivity launch() {
        // setup takes the activity through create, start and resume, so its start-up work has run
        // before the test looks at it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void tapRow(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listViewMain);
        list.performItemClick(null, position, position);
    }

    private static int background(MainActivity activity, int id) {
        // Fails with a ClassCastException if the view's background is not a plain colour.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void launchListsTracksAndPreselectsTheFirst() {
        MainActivity activity = launch();

        ListView list = activity.findViewById(R.id.listViewMain);
        assertEquals(30, list.getAdapter().getCount());
        assertEquals("Track 1", list.getItemAtPosition(0));
        assertEquals("Track 30", list.getItemAtPosition(29));
        assertEquals("Track 1", activity.getTitle());
        assertTrue(((CheckBox) activity.findViewById(R.id.checkBoxAutoplayNext)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.checkBoxReplay)).isChecked());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The activity itself is the audio focus listener, which PlaybackTest later calls
        // directly.
        assertSame(activity, shadowOf(audioManager).getLastAudioFocusRequest().listener);
        assertFalse(((TextView) activity.findViewById(R.id.adViewPlayerActivity)).getText().toString().isEmpty());
    }

    @Test
    public void relaunchPreselectsAndAnnouncesTheLastListenedTrack() throws Exception {
        MusicFiles.add("a20.mp3", 60000);
        // Row 19 is Track 20, played from a20.mp3; the tap records it as last listened before the
        // second launch.
        tapRow(launch(), 19);

        MainActivity relaunched = launch();
        // Runs what the relaunch posted to the main looper before the toast and scroll position
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Track 20", relaunched.getTitle());
        assertEquals("Last listened: Track 20", ShadowToast.getTextOfLatestToast());
        ListView list = relaunched.findViewById(R.id.listViewMain);
        assertTrue(list.getFirstVisiblePosition() > 0);
    }

    @Test
    public void playModeCheckBoxesExcludeEachOtherAndAreRestored() {
        MainActivity activity = launch();
        CheckBox replay = activity.findViewById(R.id.checkBoxReplay);
        CheckBox autoplayNext = activity.findViewById(R.id.checkBoxAutoplayNext);
        int blue = AppConstant.getColor(R.color.Blue, activity);
        int white = AppConstant.getColor(R.color.white, activity);
        assertEquals(blue, background(activity, R.id.checkBoxAutoplayNext));

        replay.performClick();
        assertTrue(replay.isChecked());
        assertFalse(autoplayNext.isChecked());
        assertTrue(AppConstant.getPref(AppConstant.MS_REPLAY_CHECKBOX, activity));
        assertFalse(AppConstant.getPref(AppConstant.MS_AUTOPLAYNEXT_CHECKBOX, activity));
        assertEquals(blue, background(activity, R.id.checkBoxReplay));
        assertEquals(white, background(activity, R.id.checkBoxAutoplayNext));

        MainActivity relaunched = launch();
        assertTrue(((CheckBox) relaunched.findViewById(R.id.checkBoxReplay)).isChecked());
        assertFalse(((CheckBox) relaunched.findViewById(R.id.checkBoxAutoplayNext)).isChecked());

        // Both stored as true: Autoplay next wins.
        AppConstant.putPref(AppConstant.MS_AUTOPLAYNEXT_CHECKBOX, true, activity);
        // With both flags stored as true, launch unchecks Replay and writes its flag back as
        // false.
        relaunched = launch();
        assertFalse(((CheckBox) relaunched.findViewById(R.id.checkBoxReplay)).isChecked());
        assertTrue(((CheckBox) relaunched.findViewById(R.id.checkBoxAutoplayNext)).isChecked());
        assertFalse(AppConstant.getPref(AppConstant.MS_REPLAY_CHECKBOX, activity));
    }

    private static int interstitialsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void everyFourthPlayShowsTheInterstitial() {
        MainActivity activity = launch();
        tapRow(activity, 1);
        tapRow(activity, 2);
        assertEquals(0, interstitialsShown());
        tapRow(activity, 3);
        // The third tap shows the first interstitial; the next one comes with the seventh tap,
        // four taps later.
        assertEquals(1, interstitialsShown());

        tapRow(activity, 4);
        tapRow(activity, 5);
        tapRow(activity, 6);
        assertEquals(1, interstitialsShown());
        tapRow(activity, 7);
        assertEquals(2, interstitialsShown());

        // areAdsRemoved is reset in tearDown, so setting it here does not reach other tests.
        AppConstant.areAdsRemoved = true;
        for (int i = 8; i < 16; i++) {
            tapRow(activity, i);
        }
        assertEquals(2, interstitialsShown());
    }
}
