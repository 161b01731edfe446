package com.zalvato.msmahjong.framework;

/**
 * What a screen reaches of the running game. getString is an Activity's own method.
 */
public interface Game {
    Input getInput();

    Audio getAudio();

    Graphics getGraphics();

    void setScreen(Screen screen);

    Screen getCurrentScreen();

    Screen getStartScreen();

    String getString(int resId);

    void quit(Game game);
}
