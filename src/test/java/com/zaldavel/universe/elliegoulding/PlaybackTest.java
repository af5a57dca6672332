/*
 * Plays tracks through MainActivity with the real PlayerService on Robolectric's shadow player,
 * and checks what each action leaves behind: the static player, the Start/Pause icon, the
 * notification, the seek bar and time labels, the window title and stored preferences. setUp
 * places a1.mp3 to a29.mp3 at 185000 ms before launching, so row n plays a(n+1).mp3 and row 29 has
 * no file until a test adds one. Time moves only when a test idles the main looper.
 */
package com.zaldavel.universe.elliegoulding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The playback jobs, through MainActivity and the real PlayerService. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // a30.mp3 is left out: tests that need it add it.
        for (int i = 1; i <= 29; i++) {
            MusicFiles.add("a" + i + ".mp3", 185000);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.listViewMain);
    }

    @After
    public void tearDown() {
        // The player is a static field that outlives the activity, so each test releases it here.
        PlayerService.stopPlayer(null);
    }

    private void tapRow(int position) {
        list.performItemClick(null, position, position);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int buttonIcon() {
        ImageButton button = activity.findViewById(R.id.imageButtonStartPause);
        // Reads which drawable resource the button's image was made from, telling ic_pause from
        // ic_play_arrow.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null once the notification under not_id has been cancelled.
        return shadowOf(manager).getNotification(AppConstant.not_id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertPlaying(String title) {
        assertTrue(PlayerService.mediaMsPlayer.isPlaying());
        assertEquals(title, AppConstant.msPlayTitle);
    }

    @Test
    public void tappingARowPlaysItsTrack() {
        tapRow(1);

        assertPlaying("Track 2");
        assertEquals(R.drawable.ic_pause, buttonIcon());
        assertEquals("Track 2", notification().extras.getString(Notification.EXTRA_TITLE));
        // 185000 ms is 185 s, so the bar's maximum is the track length and the end label reads
        // 03:05.
        assertEquals(185000, ((SeekBar) activity.findViewById(R.id.seekBar1_music)).getMax());
        assertEquals("03:05", text(R.id.chronometer2_finish));
        assertEquals("Track 2", activity.getTitle());
        // The title is stored with the package name as key, and the file name under
        // listenedAudioNameMS.
        assertEquals("Track 2", AppConstant.getPrefText(activity.getPackageName(), activity));
        assertEquals("a2.mp3", AppConstant.getPrefText(AppConstant.listenedAudioNameMS, activity));
        assertEquals(1, list.getSelectedItemPosition());
    }

    @Test
    public void tappingARowWhoseFileIsMissingPlaysNothing() {
        // Row 29 wants a30.mp3, which setUp leaves out, so startPlayer finds no file and returns
        // false before creating a player.
        tapRow(29);

        assertNull(PlayerService.mediaMsPlayer);
        assertEquals(R.drawable.ic_play_arrow, buttonIcon());
        assertEquals(activity.getString(R.string.fileNotFound), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingThePlayingRowStopsIt() {
        tapRow(2);
        // Lets two seconds of playback pass, so the reset of progress and start label below is a
        // real change from non-zero values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tapRow(2);

        assertNull(PlayerService.mediaMsPlayer);
        assertEquals(R.drawable.ic_play_arrow, buttonIcon());
        assertNull(notification());
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.seekBar1_music)).getProgress());
        assertEquals("00:00", text(R.id.chronometer1_start));
        assertEquals("00:00", text(R.id.chronometer2_finish));
    }

    @Test
    public void startPauseStartsPausesAndResumes() {
        // Nothing has been tapped, so Start/Pause plays the track preselected at launch, Track 1.
        click(R.id.imageButtonStartPause);
        assertPlaying("Track 1");

        click(R.id.imageButtonStartPause);
        assertFalse(PlayerService.mediaMsPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_arrow, buttonIcon());
        // Pausing keeps the player but cancels the notification; resuming posts it again.
        assertNull(notification());

        click(R.id.imageButtonStartPause);
        assertPlaying("Track 1");
        assertEquals(R.drawable.ic_pause, buttonIcon());
        assertEquals("Track 1", notification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void nextAndPreviousPlayTheNeighbourAndWrap() throws Exception {
        MusicFiles.add("a30.mp3", 185000);
        tapRow(0);
        MediaPlayer first = PlayerService.mediaMsPlayer;

        // From row 0 Previous wraps to the last row, Track 30, which is why a30.mp3 is added
        // first.
        click(R.id.imageButtonPrevious);
        assertPlaying("Track 30");
        // startPlayer stops and releases the old player before making a new one, so the first one
        // ends in state END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        click(R.id.imageButtonNext);
        assertPlaying("Track 1");
        click(R.id.imageButtonNext);
        assertPlaying("Track 2");
        click(R.id.imageButtonPrevious);
        assertPlaying("Track 1");
    }

    @Test
    public void touchingTheSeekBarSeeksAndProgressFollowsPlayback() {
        tapRow(0);
        SeekBar seekBar = activity.findViewById(R.id.seekBar1_music);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The bar follows the player once a second.
        assertTrue(seekBar.getProgress() >= 2000);
        // The start label shows the bar's progress formatted by getTimeString, e.g. 3000 ms as
        // 00:03.
        assertEquals(PlayerService.getTimeString(seekBar.getProgress()), text(R.id.chronometer1_start));

        seekBar.setProgress(60000);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP ends a touch on the bar; after the looper runs, the player must sit
        // exactly at the 60000 ms set on the bar.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, PlayerService.mediaMsPlayer.getCurrentPosition());
    }

    @Test
    public void trackEndFollowsThePlayMode() throws Exception {
        // a30.mp3 lasts 1000 ms, so idling one second ends Track 30 each time.
        MusicFiles.add("a30.mp3", 1000);
        // Autoplay next is on after a fresh start: the last track wraps to the first.
        tapRow(29);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertPlaying("Track 1");

        click(R.id.checkBoxReplay);
        tapRow(29);
        // Keeps the ending player to show that replay starts a new player for the same track
        // rather than rewinding the old one.
        MediaPlayer ended = PlayerService.mediaMsPlayer;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertPlaying("Track 30");
        assertNotSame(ended, PlayerService.mediaMsPlayer);

        // Clicking Replay again clears it; the test then only needs a new player on some listed
        // title, not a given one.
        click(R.id.checkBoxReplay);
        ended = PlayerService.mediaMsPlayer;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotSame(ended, PlayerService.mediaMsPlayer);
        assertTrue(AppConstant.MediaText.contains(AppConstant.msPlayTitle));
    }

    @Test
    public void audioFocusLossPausesAndItsReturnResumes() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener listener = shadowOf(audioManager).getLastAudioFocusRequest().listener;
        tapRow(0);
        MediaPlayer player = PlayerService.mediaMsPlayer;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The listener is called directly, as the system would on a transient loss of focus.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play_arrow, buttonIcon());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertSame(player, PlayerService.mediaMsPlayer);
        assertPlaying("Track 1");
        // The same player resumes from where it paused, at least the two seconds already played.
        assertTrue(player.getCurrentPosition() >= 2000);

        // A pause of the user's holds when focus goes and comes back.
        click(R.id.imageButtonStartPause);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertSame(player, PlayerService.mediaMsPlayer);
        assertFalse(player.isPlaying());
    }
}
