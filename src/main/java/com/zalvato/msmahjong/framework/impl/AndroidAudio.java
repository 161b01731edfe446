/*
 * Creates Music and Sound objects from the app's asset files. Each track gets its own MediaPlayer,
 * while all sounds share the one SoundPool created here. The constructor also points the hardware
 * volume keys at the music stream.
 */
package com.zalvato.msmahjong.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zalvato.msmahjong.framework.Audio;
import com.zalvato.msmahjong.framework.Music;
import com.zalvato.msmahjong.framework.Sound;

import java.io.IOException;

public class AndroidAudio implements Audio {
    private final AssetManager assets;
    private final SoundPool soundPool;

    public AndroidAudio(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
        // At most 20 sounds play at once.
        this.soundPool = new SoundPool.Builder().setMaxStreams(20).build();
    }

    public Music newMusic(String fileName) {
        try {
            // The descriptor passes to AndroidMusic, which closes it; an unreadable asset becomes
            // an unchecked exception.
            return new AndroidMusic(assets.openFd(fileName));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
        }
    }

    public Sound newSound(String fileName) {
        // Try-with-resources closes the descriptor once SoundPool.load has returned the sound id;
        // the 0 is the load priority.
        try (AssetFileDescriptor assetDescriptor = assets.openFd(fileName)) {
            return new AndroidSound(soundPool, soundPool.load(assetDescriptor, 0));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }
}
