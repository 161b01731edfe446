/*
 * Loads looping music and short sound effects from files by name.
 */
package com.zalvato.msmahjong.framework;

public interface Audio {
    Music newMusic(String fileName);

    Sound newSound(String fileName);
}
