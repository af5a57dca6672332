/*
 * Runs a single-screen audio player over a fixed list of thirty bundled tracks, while static
 * methods and the shared mediaMsPlayer in PlayerService do the actual playback. onCreate fills the
 * parallel AppConstant.MediaName and MediaText lists, makes the last-listened track current,
 * restores the replay and autoplay-next toggles, builds the list view, and starts ads and audio
 * focus. The current track lives in the static AppConstant.msPlayTitle and msPlayUrl. List taps,
 * previous, next, play/pause and track completion all set these and then call msPlayNewFile, which
 * starts playback, refreshes the button, notification and time bar, and saves the choice to
 * preferences. While a track plays, a one-second Handler loop keeps the seek bar and time labels
 * in step.
 */
package com.zaldavel.universe.elliegoulding;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

import static com.zaldavel.universe.elliegoulding.PlayerService.getTimeString;
import static com.zaldavel.universe.elliegoulding.PlayerService.mediaMsPlayer;
import static com.zaldavel.universe.elliegoulding.PlayerService.playerNotification;
import static com.zaldavel.universe.elliegoulding.PlayerService.startPlayer;
import static com.zaldavel.universe.elliegoulding.PlayerService.stopPlayer;

public class MainActivity extends Activity implements AudioManager.OnAudioFocusChangeListener {

    MainAdapter adapter;
    ListView listViewMain;
    private AudioManager audioManagerConf;
    /**
     * Set only when a loss of audio focus paused playback, so that a later focus gain resumes just
     * that case; every run of the play/pause click handler clears it first.
     */
    private boolean pausedByFocusLoss = false;

    ImageButton msImageButtonStartPause, msImageButtonNext, msImageButtonPrevious;


    CheckBox imageButtonRepeatMS, checkBoxReplayMS, checkBoxViewAutoplayNextMS;

    /**
     * Static so that the static progress updater can post to it without an activity instance; it
     * carries the one-second refresh chain.
     */
    private static final Handler handlerMS = new Handler();
    /**
     * These views are static because the static time-bar methods write to them; each onCreate
     * points them at the views it has just inflated.
     */
    private static SeekBar seekBarProgress;
    private static Chronometer msStartChronometer, msFinishChronometer; // zaman gösterimi


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        msMainDataList();

        msImageButtonStartPause = findViewById(R.id.imageButtonStartPause);
        msImageButtonNext = findViewById(R.id.imageButtonNext);
        msImageButtonPrevious = findViewById(R.id.imageButtonPrevious);

        seekBarProgress = findViewById(R.id.seekBar1_music);
        msStartChronometer = findViewById(R.id.chronometer1_start);
        msFinishChronometer = findViewById(R.id.chronometer2_finish);

        seekBarProgress.setOnTouchListener(listenerTouchSeekBarProgress);


        checkBoxReplayMS = findViewById(R.id.checkBoxReplay);
        checkBoxReplayMS.setOnCheckedChangeListener(listenerCheckBoxReplay);

        checkBoxViewAutoplayNextMS = findViewById(R.id.checkBoxAutoplayNext);
        checkBoxViewAutoplayNextMS.setOnCheckedChangeListener(listenerCheckBoxAutoplayNext);


        // Restores the two playback toggles. Each setChecked(true) fires its listener, which
        // writes the preference back and colours the box. Replay is restored first and
        // autoplay-next second, so if both were saved as true, checking autoplay-next unchecks
        // replay and autoplay-next is the one kept.
        try {
            if(AppConstant.getPref(AppConstant.MS_REPLAY_CHECKBOX, getApplicationContext()) == true){
                checkBoxReplayMS.setChecked(true);
            }


            if(AppConstant.getPref(AppConstant.MS_AUTOPLAYNEXT_CHECKBOX, getApplicationContext()) == true){
                checkBoxReplayMS.setChecked(false);
                AppConstant.putPref(AppConstant.MS_REPLAY_CHECKBOX, false, getApplicationContext());

                checkBoxViewAutoplayNextMS.setChecked(true);
                AppConstant.putPref(AppConstant.MS_AUTOPLAYNEXT_CHECKBOX, true, getApplicationContext());
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        msImageButtonStartPause.setOnClickListener(msListenerStartPause);
        msImageButtonPrevious.setOnClickListener(msListenerPrevious);
        msImageButtonNext.setOnClickListener(msListenerNext);


        listViewMain = findViewById(R.id.listViewMain);
        // The adapter shows MediaText, so a row's position indexes both MediaText and MediaName.
        adapter = new MainAdapter(this, AppConstant.MediaText);
        listViewMain.setAdapter(adapter);
        listViewMain.setOnItemClickListener(msListenerListView);


        if(AppConstant.getPref(AppConstant.MS_AUTOPLAYNEXT_CHECKBOX, getApplicationContext()) == true){
            AppConstant.putPref(AppConstant.MS_REPLAY_CHECKBOX, false, getApplicationContext());
            AppConstant.putPref(AppConstant.MS_AUTOPLAYNEXT_CHECKBOX, true, getApplicationContext());
        }

        // The mobile ads SDK starts here, and this creation then counts once toward the
        // interstitial threshold kept by checkAdsCount.
        initAdvertConfig();
        checkAdsCount();

        initAudioManagerMS();

        // The key equal to the package name holds the display title that msPlayNewFile last saved;
        // a value that matches the literal compared here, ignoring case, skips both the scroll and
        // the toast.
        String lastListened = AppConstant.getPrefText(getPackageName(), getApplicationContext());
        if(lastListened != null && !lastListened.equalsIgnoreCase("yeni")){
            /*
             * list'i scroolla geri bir arttiriyorum ki son dinlenilen en ustte olmasin, bir kac baglanti yukarda olsun
             * kullanici kon yeni yerde oldugunu anlasin.
             * */
            final int index = AppConstant.MediaText.indexOf(lastListened) + 1;
            // indexOf gives -1 for a title not in MediaText, so index becomes 0 and the list
            // scrolls to the top; for a title at index 5 it scrolls toward 6. Posting delays the
            // scroll until the list view has been laid out with its adapter.
            listViewMain.post(new Runnable() {
                @Override public void run() {
                    listViewMain.smoothScrollToPosition(index);
                }
            });


            Toast.makeText(getApplicationContext(), getString(R.string.last_listened) +
                    " " + lastListened, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        updateMP3TimeBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the shared player on each resume so the play/pause icon matches it; when nothing
        // is playing, any leftover player notification is cancelled.
        if (mediaMsPlayer != null && mediaMsPlayer.isPlaying()){
            msImageButtonStartPause.setImageResource(R.drawable.ic_pause);
        }
        else {
            msImageButtonStartPause.setImageResource(R.drawable.ic_play_arrow);
            close_notification();
        }
        setTitle(AppConstant.msPlayTitle);
    }

    @Override
    protected void onDestroy() {
        // A recreated screen requests focus again, so this one's listener is dropped.
        audioManagerConf.abandonAudioFocus(this);
        super.onDestroy();
    }

    /**
     * Plays the track named by AppConstant.msPlayUrl. startPlayer returns false when the file
     * cannot be found, in which case the icon stays on play and a toast reports it. The completion
     * listener is set after each successful start, so the replay, next or random rule applies to
     * the player now held in mediaMsPlayer. Title and file name are saved even when the start
     * fails, so the next launch returns to this track.
     */
    private void msPlayNewFile(){
        boolean controlFileExist =  startPlayer(getApplicationContext(), AppConstant.msPlayUrl);
        if(controlFileExist){
            msImageButtonStartPause.setImageResource(R.drawable.ic_pause);
            playerNotification(getApplicationContext());
            mediaMsPlayer.setOnCompletionListener(msListenerMP3Complete);
            updateMP3TimeBar();
        }
        else{
            msImageButtonStartPause.setImageResource(R.drawable.ic_play_arrow);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.fileNotFound),
                    Toast.LENGTH_LONG).show();
        }

        setTitle(AppConstant.msPlayTitle);
        // Writes two keys: the package name holds the display title, which the startup toast and
        // scroll use, and listenedAudioNameMS holds the file name that getPosition looks up.
        AppConstant.putPrefText(getPackageName(), AppConstant.msPlayTitle, getApplicationContext());
        AppConstant.putPrefText(AppConstant.listenedAudioNameMS, AppConstant.msPlayUrl, getApplicationContext());

        setHighliteMS();
    }


    /**
     * Highlights the current track's row. requestFocusFromTouch comes before setSelection so that
     * the selection stays visible in touch mode, and the selector drawable marks it.
     */
    private void setHighliteMS() {
        int pos = getPosition();
        listViewMain.requestFocusFromTouch();
        listViewMain.setSelection(pos);
        listViewMain.setSelector(R.drawable.selector_list);
        listViewMain.requestFocus();

    }

    /**
     * Stops playback through PlayerService and resets the icon, the notification and the time bar;
     * if stopPlayer leaves mediaMsPlayer null, updateMP3TimeBar zeroes the bar and both labels.
     */
    private void stopMediaPlayer() {
        stopPlayer(getApplicationContext());
        msImageButtonStartPause.setImageResource(R.drawable.ic_play_arrow);
        close_notification();
        updateMP3TimeBar();
    }


    private void close_notification(){
        ((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).cancel(AppConstant.not_id);
    }


    /**
     * Sets the seek bar range to the track duration in milliseconds, shows that duration as the
     * end time, then starts the progress loop. For example, a 215000 ms track gives a bar maximum
     * of 215000. Without a player, the bar and both labels go to zero. It is static and uses only
     * the static views, so it needs no activity reference.
     */
    public static void updateMP3TimeBar() {
        if (mediaMsPlayer != null) {
            int duration = mediaMsPlayer.getDuration();
            seekBarProgress.setMax(duration);
            msFinishChronometer.setText(getTimeString(duration));
            startPlayerProgressUpdater();
        } else {
            seekBarProgress.setProgress(0);

            msFinishChronometer.setText(getTimeString(0));
            msStartChronometer.setText(getTimeString(0));
        }

    }


    /**
     * Each call copies the player position into the bar and the start label and, while the track
     * keeps playing, posts itself again one second later. Once the player is paused or null, no
     * new post is made and the chain ends; a later updateMP3TimeBar call, for example after play
     * is pressed, starts it again.
     */
    private static void startPlayerProgressUpdater() {
        if (mediaMsPlayer != null) {

            if (mediaMsPlayer.isPlaying()) {

                int currentPosition = mediaMsPlayer.getCurrentPosition();
                seekBarProgress.setProgress(currentPosition);
                msStartChronometer.setText(getTimeString(currentPosition));

                if (mediaMsPlayer.isPlaying()) {
                    // refresh the progress once per second while playing
                    Runnable updateTimeTask = new Runnable() {
                        @Override
                        public void run() {
                            startPlayerProgressUpdater();
                        }
                    };
                    handlerMS.postDelayed(updateTimeTask, 1000);
                } else {
                    mediaMsPlayer.pause();
                    seekBarProgress.setProgress(0);
                    msStartChronometer.setText(getTimeString(0));
                    msFinishChronometer.setText(getTimeString(0));
                }
            }
        }
    }


    
    /**
     * A tap on the row of the track that is already playing stops it, so the row acts as a toggle.
     * Any other tap stops the current player, makes the tapped row current, plays it and counts
     * toward the interstitial. The title comes from the adapter's item and the file name from
     * MediaName at the same index, which depends on both lists sharing the same order.
     */
    AdapterView.OnItemClickListener msListenerListView = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
            if (mediaMsPlayer != null
                    && mediaMsPlayer.isPlaying()
                    && AppConstant.msPlayUrl != null
                    && AppConstant.msPlayUrl.equalsIgnoreCase(AppConstant.MediaName.get(pos))) {
                stopMediaPlayer();
            } else {
                String msName = av.getItemAtPosition(pos).toString();

                stopPlayer(getApplicationContext());
                AppConstant.msPlayTitle = msName;
                AppConstant.msPlayUrl = AppConstant.MediaName.get(pos);
                msPlayNewFile();
                checkAdsCount();
            }
            // A fresh interstitial is requested after every tap, whichever branch ran.
            loadFullPageAds();
        }
    };


    /**
     * Runs when a track ends. The player is stopped first, and the saved toggles then pick what
     * follows: replay plays the same file again; autoplay-next moves one row down and wraps from
     * the last row to the first; with neither on, a random row is chosen.
     */
    MediaPlayer.OnCompletionListener msListenerMP3Complete = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {

            stopMediaPlayer();

            if(AppConstant.getPref(AppConstant.MS_REPLAY_CHECKBOX, getApplicationContext()) == true){
                    msPlayNewFile();
            }
            else {

                if (AppConstant.getPref(AppConstant.MS_AUTOPLAYNEXT_CHECKBOX, getApplicationContext()) == true) {
                    // Autoplay-next example: with 30 tracks and the finished title at index 29,
                    // position becomes 30, which is not below 30, so index 0 plays; a title that
                    // is not found leaves position at 0 and also plays the first row.
                    int position = 0; // default olarak ilk eleman secilerek baslatilsin
                    if (AppConstant.MediaText.size() > 0) { // Suan Calan liste kayit var
                        for (int i = 0; i < AppConstant.MediaText.size(); i++) {
                            if (AppConstant.MediaText.get(i).equalsIgnoreCase(AppConstant.msPlayTitle)) {
                                position = i + 1; // bulundu ise bir yukarisi secilsin
                                break;
                            }
                        }
                    }

                    if (position < AppConstant.MediaText.size()) { // En altta ise listenin ustune donsun
                        AppConstant.msPlayTitle = AppConstant.MediaText.get(position);
                        AppConstant.msPlayUrl = AppConstant.MediaName.get(position);
                        msPlayNewFile();
                    } else { // Diger tum durumlarda listenin ilk maddesini calsin
                        if (AppConstant.MediaText.size() > 0) { // veri yoksa
                            AppConstant.msPlayTitle = AppConstant.MediaText.get(0);
                            AppConstant.msPlayUrl = AppConstant.MediaName.get(0);
                            msPlayNewFile();
                        }
                    }
                } else {
                    // nextInt(size) yields 0 to size - 1, so with 30 tracks any index from 0 to 29
                    // can come up, including the track that just finished.
                    Random random = new Random();
                    int rnd = random.nextInt(AppConstant.MediaName.size());

                    AppConstant.msPlayTitle = AppConstant.MediaText.get(rnd);
                    AppConstant.msPlayUrl = AppConstant.MediaName.get(rnd);
                    msPlayNewFile();
                }
            }
        }
    };

    
    
    /**
     * Moves one row up from the current title, matched ignoring case. For example, a title at
     * index 4 gives 3; a title at index 0 gives -1, which fails the range check, so the last row
     * (index 29 of 30) plays. A title that is not found leaves position at 0, which passes the
     * check and plays the first row.
     */
    View.OnClickListener msListenerPrevious = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = 0; // default olarak ilk eleman secilerek baslatilsin
            if (AppConstant.MediaText.size() > 0) { // Suan Calan liste kayit var
                for (int i = 0; i < AppConstant.MediaText.size(); i++) {
                    if (AppConstant.MediaText.get(i).equalsIgnoreCase(AppConstant.msPlayTitle)) {
                        position = i - 1; // bulundu ise bir yukarisi secilsin
                        break;
                    }
                }
            }

            if(position >= 0 && AppConstant.MediaText.size() > position) { // En altta ise en sona donsun
                AppConstant.msPlayTitle = AppConstant.MediaText.get(position);
                AppConstant.msPlayUrl = AppConstant.MediaName.get(position);
                msPlayNewFile();
            }
            else{ // Diger tum durumlarda en sondaki secilsin
                position = AppConstant.MediaText.size() - 1;
                AppConstant.msPlayTitle = AppConstant.MediaText.get(position);
                AppConstant.msPlayUrl = AppConstant.MediaName.get(position);
                msPlayNewFile();
            }


        }
    };
    
    
    
    /**
     * Moves one row down, using the same lookup as previous. For example, index 10 gives 11, while
     * index 29 of 30 gives 30, which fails the size check and wraps to index 0. A title that is
     * not found leaves position at 0 and plays the first row.
     */
    View.OnClickListener msListenerNext = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = 0; // default olarak ilk eleman secilerek baslatilsin
            if (AppConstant.MediaText.size() > 0) { // Suan Calan liste kayit var
                for (int i = 0; i < AppConstant.MediaText.size(); i++) {
                    if (AppConstant.MediaText.get(i).equalsIgnoreCase(AppConstant.msPlayTitle)) {
                        position = i + 1; // bulundu ise bir yukarisi secilsin
                        break;
                    }
                }
            }

            if(position < AppConstant.MediaText.size()) { // En altta ise listenin ustune donsun
                AppConstant.msPlayTitle = AppConstant.MediaText.get(position);
                AppConstant.msPlayUrl = AppConstant.MediaName.get(position);
                msPlayNewFile();
            }
            else {// Diger tum durumlarda listenin ilk maddesini calsin
                AppConstant.msPlayTitle = AppConstant.MediaText.get(0);
                AppConstant.msPlayUrl = AppConstant.MediaName.get(0);
                msPlayNewFile();
            }
        }
    };
    

    
    
    
    /**
     * Each click clears the focus-loss flag, so a later focus gain does not resume a track the
     * user paused. With a player present, it toggles between pause and start and keeps the icon
     * and notification in step, setting the completion listener again on start. With no player
     * yet, it plays the current title and file, which mediaPosition chose at startup.
     */
    View.OnClickListener msListenerStartPause = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pausedByFocusLoss = false;
            if (mediaMsPlayer != null  ) {
                if (mediaMsPlayer.isPlaying()){
                    mediaMsPlayer.pause();
                    msImageButtonStartPause.setImageResource(R.drawable.ic_play_arrow);
                    close_notification();
                }
                else{
                    mediaMsPlayer.start();
                    msImageButtonStartPause.setImageResource(R.drawable.ic_pause);
                    playerNotification(getApplicationContext());
                    mediaMsPlayer.setOnCompletionListener(msListenerMP3Complete);
                }
                // After either toggle the time bar is refreshed, which restarts the one-second
                // loop when playback has resumed.
                updateMP3TimeBar();
                setHighliteMS();
            }
            else if (mediaMsPlayer == null ){
                msPlayNewFile();
            }
        }
    };






    /**
     * On a touch while a track plays, seeks the player to the bar's current progress in
     * milliseconds. Returning false leaves the event unconsumed, so the SeekBar still handles the
     * touch itself.
     */
    View.OnTouchListener listenerTouchSeekBarProgress = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(mediaMsPlayer != null && mediaMsPlayer.isPlaying()) {
                final SeekBar sb = (SeekBar) v;
                mediaMsPlayer.seekTo(sb.getProgress());
            }
            return false;
        }
    };




    /**
     * The replay and autoplay-next boxes exclude each other. Checking one unchecks the other, and
     * that uncheck fires the other box's listener, which stores false for it and turns it white.
     * Each state is saved at once, and the completion handler reads these preferences rather than
     * the boxes.
     */
    CompoundButton.OnCheckedChangeListener listenerCheckBoxReplay = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                checkBoxViewAutoplayNextMS.setChecked(false);
                AppConstant.putPref(AppConstant.MS_REPLAY_CHECKBOX, true, getApplicationContext());
                checkBoxReplayMS.setBackgroundResource(R.color.Blue);
            }
            else {
                AppConstant.putPref(AppConstant.MS_REPLAY_CHECKBOX, false, getApplicationContext());
                checkBoxReplayMS.setBackgroundResource(R.color.white);
            }

        }
    };

    CompoundButton.OnCheckedChangeListener listenerCheckBoxAutoplayNext = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                checkBoxReplayMS.setChecked(false);
                AppConstant.putPref(AppConstant.MS_AUTOPLAYNEXT_CHECKBOX, true, getApplicationContext());
                checkBoxViewAutoplayNextMS.setBackgroundResource(R.color.Blue);
            }
            else {
                AppConstant.putPref(AppConstant.MS_AUTOPLAYNEXT_CHECKBOX, false, getApplicationContext());
                checkBoxViewAutoplayNextMS.setBackgroundResource(R.color.white);
            }

        }
    };




    /**
     * A new instance replaces this one on every loadFullPageAds call; displayAdmobInterstitial
     * shows it only once it reports that it has loaded.
     */
    private InterstitialAd admobInterstitialAd;

    /**
     * Counts creations and list-tap track changes since the last interstitial was shown; it
     * belongs to this instance, so it starts at 0 on each creation.
     */
    private int adsCount = 0;

    private void initAdvertConfig() {
        MobileAds.initialize(this, getString(R.string.fc_id));
        AdView adViewMainActivity = findViewById(R.id.adViewPlayerActivity);
        AdRequest adRequestMainActivity = new AdRequest.Builder().build();
        adViewMainActivity.loadAd(adRequestMainActivity);

        loadFullPageAds();
    }


    /**
     * Unless ads have been removed, each call adds one, and from the fourth call onward an
     * interstitial is tried. For example, creation gives 1 and three list taps give 2, 3 and 4,
     * and at 4 the ad shows if it has loaded. The count resets only when an ad is shown, so while
     * none is loaded every later tap tries again.
     */
    private void checkAdsCount() {
        if (!AppConstant.areAdsRemoved) {
            adsCount++;
            if (adsCount >= 4) {
                displayAdmobInterstitial();
            }
        }
    }


    /**
     * Creates an interstitial for the ad unit id in resources and starts loading it; any exception
     * is printed and the screen carries on without it.
     */
    private void loadFullPageAds() {
        try {
            admobInterstitialAd = new InterstitialAd(this);
            admobInterstitialAd.setAdUnitId(getString(R.string.fc_Flpg));
            AdRequest adAdRequest = new AdRequest.Builder().build();
            admobInterstitialAd.loadAd(adAdRequest);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until loading has finished. Once the ad is shown, it resets the count and
     * requests a replacement right away.
     */
    public void displayAdmobInterstitial() {
        if (admobInterstitialAd.isLoaded()) {
            admobInterstitialAd.show();
            adsCount = 0;
            loadFullPageAds();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus gain codes are positive and loss codes are negative. A loss pauses the track that
        // is playing, and a gain resumes only a track that a loss paused.
        if(focusChange < 0 && mediaMsPlayer != null && mediaMsPlayer.isPlaying()) {
            // Reuses the click handler so the icon, notification and time bar change just as they
            // do for a tap; the flag is set afterwards because the handler clears it.
            msListenerStartPause.onClick(msImageButtonStartPause);
            pausedByFocusLoss = true;
        }
        else if(focusChange > 0 && pausedByFocusLoss && mediaMsPlayer != null && !mediaMsPlayer.isPlaying()) {
            // Resumes through the same handler, which also clears the flag.
            msListenerStartPause.onClick(msImageButtonStartPause);
        }
    }

    /**
     * Requests lasting focus for the music stream once, at creation; focus changes then arrive at
     * onAudioFocusChange, and onDestroy abandons the focus.
     */
    private void initAudioManagerMS() {
        audioManagerConf = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        audioManagerConf.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Fills the two shared lists in step, so that index i of MediaName is the file name and index
     * i of MediaText is the display title of the same track. Both are cleared first because they
     * are static and a recreated screen would otherwise append a second copy. mediaPosition reads
     * these lists, so it must run after all 30 pairs have been added.
     */
    private void msMainDataList(){
        AppConstant.MediaName.clear();
        AppConstant.MediaText.clear();

        AppConstant.MediaName.add("a1.mp3");
        AppConstant.MediaText.add(getString(R.string.a1));

        AppConstant.MediaName.add("a2.mp3");
        AppConstant.MediaText.add(getString(R.string.a2));

        AppConstant.MediaName.add("a3.mp3");
        AppConstant.MediaText.add(getString(R.string.a3));

        AppConstant.MediaName.add("a4.mp3");
        AppConstant.MediaText.add(getString(R.string.a4));

        AppConstant.MediaName.add("a5.mp3");
        AppConstant.MediaText.add(getString(R.string.a5));

        AppConstant.MediaName.add("a6.mp3");
        AppConstant.MediaText.add(getString(R.string.a6));

        AppConstant.MediaName.add("a7.mp3");
        AppConstant.MediaText.add(getString(R.string.a7));

        AppConstant.MediaName.add("a8.mp3");
        AppConstant.MediaText.add(getString(R.string.a8));

        AppConstant.MediaName.add("a9.mp3");
        AppConstant.MediaText.add(getString(R.string.a9));

        AppConstant.MediaName.add("a10.mp3");
        AppConstant.MediaText.add(getString(R.string.a10));

        AppConstant.MediaName.add("a11.mp3");
        AppConstant.MediaText.add(getString(R.string.a11));

        AppConstant.MediaName.add("a12.mp3");
        AppConstant.MediaText.add(getString(R.string.a12));

        AppConstant.MediaName.add("a13.mp3");
        AppConstant.MediaText.add(getString(R.string.a13));

        AppConstant.MediaName.add("a14.mp3");
        AppConstant.MediaText.add(getString(R.string.a14));

        AppConstant.MediaName.add("a15.mp3");
        AppConstant.MediaText.add(getString(R.string.a15));

        AppConstant.MediaName.add("a16.mp3");
        AppConstant.MediaText.add(getString(R.string.a16));

        AppConstant.MediaName.add("a17.mp3");
        AppConstant.MediaText.add(getString(R.string.a17));

        AppConstant.MediaName.add("a18.mp3");
        AppConstant.MediaText.add(getString(R.string.a18));

        AppConstant.MediaName.add("a19.mp3");
        AppConstant.MediaText.add(getString(R.string.a19));

        AppConstant.MediaName.add("a20.mp3");
        AppConstant.MediaText.add(getString(R.string.a20));

        AppConstant.MediaName.add("a21.mp3");
        AppConstant.MediaText.add(getString(R.string.a21));

        AppConstant.MediaName.add("a22.mp3");
        AppConstant.MediaText.add(getString(R.string.a22));

        AppConstant.MediaName.add("a23.mp3");
        AppConstant.MediaText.add(getString(R.string.a23));

        AppConstant.MediaName.add("a24.mp3");
        AppConstant.MediaText.add(getString(R.string.a24));

        AppConstant.MediaName.add("a25.mp3");
        AppConstant.MediaText.add(getString(R.string.a25));

        AppConstant.MediaName.add("a26.mp3");
        AppConstant.MediaText.add(getString(R.string.a26));

        AppConstant.MediaName.add("a27.mp3");
        AppConstant.MediaText.add(getString(R.string.a27));

        AppConstant.MediaName.add("a28.mp3");
        AppConstant.MediaText.add(getString(R.string.a28));

        AppConstant.MediaName.add("a29.mp3");
        AppConstant.MediaText.add(getString(R.string.a29));

        AppConstant.MediaName.add("a30.mp3");
        AppConstant.MediaText.add(getString(R.string.a30));






        mediaPosition();
        AppConstant.verifyStoragePermissions(this);
    }
    /**
     * Stops any player left running, then makes the last-listened file current, or the first track
     * when no saved name matches, so that play has a track to start before any list tap.
     */
    private void mediaPosition(){
        stopPlayer(getApplicationContext());
        int positionID = getPosition();
        AppConstant.msPlayTitle = AppConstant.MediaText.get(positionID);
        AppConstant.msPlayUrl = AppConstant.MediaName.get(positionID);
    }

    private int getPosition() {
        // Returns the index in MediaName of the file name saved under listenedAudioNameMS,
        // or 0 when nothing matches, so callers always get an index that is valid for a non-empty
        // list.
        int pos = AppConstant.MediaName.indexOf(AppConstant.getPrefText(AppConstant.listenedAudioNameMS, getApplicationContext()));
        if (pos < 0){
            pos = 0;
        }
        return pos;
    }

}
