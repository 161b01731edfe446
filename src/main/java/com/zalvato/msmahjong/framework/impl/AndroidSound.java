/*
 * Plays one SoundPool sample by id, through the pool AndroidAudio shares.
 */
package com.zalvato.msmahjong.framework.impl;

import android.media.SoundPool;

import com.zalvato.msmahjong.framework.Sound;

public class AndroidSound implements Sound {
    private final SoundPool soundPool;
    private final int soundId;

    AndroidSound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    public void play(float volume) {
        // Same volume on both channels, no looping, normal rate.
        soundPool.play(soundId, volume, volume, 0, 0, 1);
    }
}
