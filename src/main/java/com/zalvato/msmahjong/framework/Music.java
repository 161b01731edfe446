package com.zalvato.msmahjong.framework;

/**
 * A looping background track.
 */
public interface Music {
    void play();

    void pause();
}
