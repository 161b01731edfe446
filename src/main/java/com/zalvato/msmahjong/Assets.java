/*
 * Holds the game's images, sounds and music in static fields so every screen and Button can reach
 * them through the class name without passing references around; nothing here assigns them, so
 * each stays null until it is set from outside.
 */
package com.zalvato.msmahjong;

import com.zalvato.msmahjong.framework.Music;
import com.zalvato.msmahjong.framework.Pixmap;
import com.zalvato.msmahjong.framework.Sound;

/**
 *
 Assets.java - Definition of all images and sounds used in the game
 *
 */

public class Assets {
    public static Pixmap logo;
    public static Pixmap background;
    public static Pixmap button;
    public static Pixmap button1;
    public static Pixmap callout;
    public static Pixmap gameOver;
    public static Pixmap winnings;
    public static Pixmap items;
    public static Pixmap chicken;
    public static Pixmap banner;

    /**
     * Both tile arrays have 42 slots, and each slot is null until it is filled.
     */
    public static Pixmap[] tileImage = new Pixmap[42];
    public static Pixmap tileback;
    public static Pixmap tileblank;
    public static Pixmap tileblanklarge;
    public static Pixmap drop;
    public static Pixmap tick;
    public static Pixmap[] tileImageEnglish = new Pixmap[42];
    public static Sound shuffle;
    public static Sound deal;
    public static Sound win;
    public static Sound chow;
    public static Sound pong;
    public static Sound kong;
    public static Music menumusic;
    public static Music gamemusic;

}
