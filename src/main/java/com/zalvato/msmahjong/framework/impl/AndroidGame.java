/*
 * Owns the parts of a running game: one frame buffer that AndroidGraphics draws into and
 * AndroidFastRenderView shows scaled, plus audio and input bound to that view. Lifecycle calls
 * pass to the current screen, setScreen swaps screens, and subclasses supply getStartScreen.
 */
package com.zalvato.msmahjong.framework.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.example.games.basegameutils.GameHelper;
import com.zalvato.msmahjong.framework.Audio;
import com.zalvato.msmahjong.framework.Game;
import com.zalvato.msmahjong.framework.Graphics;
import com.zalvato.msmahjong.framework.Input;
import com.zalvato.msmahjong.framework.Screen;

/**
 * The activity that runs a Game: a 1000 x 800 frame buffer drawn scaled on the screen by
 * AndroidFastRenderView, which also calls the current screen's update and present every frame.
 */
public abstract class AndroidGame extends Activity implements Game, GameHelper.GameHelperListener {
    public static final int WIDTH = 1000;
    public static final int HEIGHT = 800;
    public static Context appContext;
    public static GameHelper mHelper;

    AndroidFastRenderView renderView;
    Graphics graphics;
    Audio audio;
    Input input;
    Screen screen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        mHelper = new GameHelper(this);
        // RGB_565 has no alpha; the same bitmap goes to the view and to graphics, so what screens
        // draw is what is shown.
        Bitmap frameBuffer = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.RGB_565);
        renderView = new AndroidFastRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        audio = new AndroidAudio(this);
        // Must follow renderView, because it registers its listeners on that view.
        input = new AndroidInput(renderView);
        // Runs last, so a start screen can reach graphics, audio and input through the game.
        screen = getStartScreen();
        setContentView(renderView);
    }

    @Override
    public void onResume() {
        super.onResume();
        screen.resume();
        // Restarts the frame loop, which otherwise only renews itself from onDraw.
        renderView.invalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
        screen.pause();
        // The screen is disposed only when the activity is finishing; an ordinary pause keeps it
        // for onResume.
        if (isFinishing())
            screen.dispose();
    }

    public Input getInput() {
        return input;
    }

    public Audio getAudio() {
        return audio;
    }

    public Graphics getGraphics() {
        return graphics;
    }

    public void setScreen(Screen screen) {
        this.screen.pause();
        this.screen.dispose();
        // The new screen is resumed and updated with zero time before it becomes current, so
        // during that update getCurrentScreen still returns the old one.
        screen.resume();
        screen.update(0);
        this.screen = screen;
    }

    public Screen getCurrentScreen() {
        return screen;
    }
}
