/*
 * Plays one asset track on its own MediaPlayer, looping, prepared synchronously in the
 * constructor.
 */
package com.zalvato.msmahjong.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.zalvato.msmahjong.framework.Music;

import java.io.IOException;

/**
 * A MediaPlayer that loops its track.
 */
public class AndroidMusic implements Music {
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    AndroidMusic(AssetFileDescriptor assetDescriptor) throws IOException {
        // Offset and length select this asset inside the file the descriptor opens; the descriptor
        // may be closed once setDataSource returns.
        mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
        assetDescriptor.close();
        mediaPlayer.setLooping(true);
        mediaPlayer.prepare();
    }

    public void play() {
        // Guarded by isPlaying, so repeated play or pause calls change nothing.
        if (!mediaPlayer.isPlaying())
            mediaPlayer.start();
    }

    public void pause() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }
}
