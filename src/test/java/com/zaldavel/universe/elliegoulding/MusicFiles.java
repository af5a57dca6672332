package com.zaldavel.universe.elliegoulding;

import android.os.Environment;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/**
 * The host's part: puts a music file where PlayerService reads it and tells Robolectric's
 * ShadowMediaPlayer, the device's player, how long it plays.
 */
final class MusicFiles {

    static void add(String fileName, int durationMs) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory() + AppConstant.msMusicPath + fileName);
        file.getParentFile().mkdirs();
        file.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }
}
