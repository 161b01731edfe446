/*
 * A loaded sound effect, played at the given volume each call.
 */
package com.zalvato.msmahjong.framework;

public interface Sound {
    void play(float volume);
}
