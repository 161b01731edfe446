package com.zalvato.msmahjong.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import com.zalvato.msmahjong.framework.Game;

/**
 * The game loop: each frame updates and presents the current screen with the elapsed seconds,
 * draws the frame buffer scaled to the view and asks for the next frame.
 */
public class AndroidFastRenderView extends View {
    private final Game game;
    private final Bitmap frameBuffer;
    private final Rect dstRect = new Rect();
    private long startTime = SystemClock.uptimeMillis();

    public AndroidFastRenderView(AndroidGame game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float deltaTime = (now - startTime) / 1000.0f;
        startTime = now;
        game.getCurrentScreen().update(deltaTime);
        game.getCurrentScreen().present(deltaTime);
        dstRect.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(frameBuffer, null, dstRect, null);
        invalidate();
    }
}
