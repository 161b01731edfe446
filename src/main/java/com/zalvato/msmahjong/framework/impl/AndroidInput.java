/*
 * Listeners on the view fill two lists that a screen drains with getTouchEvents and getKeyEvents.
 * Each drain hands over the whole list and starts a new one, so each event is returned once.
 */
package com.zalvato.msmahjong.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.zalvato.msmahjong.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the view's touches, scaled back to the frame buffer, and its key presses until the
 * screen asks for them.
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
    private List<TouchEvent> touchBuffer = new ArrayList<TouchEvent>();
    private List<KeyEvent> keyBuffer = new ArrayList<KeyEvent>();

    public AndroidInput(View view) {
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
    }

    public boolean onTouch(View view, MotionEvent event) {
        TouchEvent touchEvent = new TouchEvent();
        // Only down, move and up are kept, read from the first pointer; other actions are consumed
        // and dropped.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchEvent.type = TouchEvent.TOUCH_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                touchEvent.type = TouchEvent.TOUCH_DRAGGED;
                break;
            case MotionEvent.ACTION_UP:
                touchEvent.type = TouchEvent.TOUCH_UP;
                break;
            default:
                return true;
        }
        // View pixels scale to the 1000 x 800 buffer: on an 800-pixel-wide view, x 400 becomes 400
        // * 1000 / 800 = 500.
        touchEvent.x = (int) (event.getX() * AndroidGame.WIDTH / view.getWidth());
        touchEvent.y = (int) (event.getY() * AndroidGame.HEIGHT / view.getHeight());
        touchBuffer.add(touchEvent);
        return true;
    }

    public boolean onKey(View view, int keyCode, android.view.KeyEvent event) {
        // Only key releases are recorded; returning false leaves the key to normal handling as
        // well.
        if (event.getAction() == android.view.KeyEvent.ACTION_UP) {
            KeyEvent keyEvent = new KeyEvent();
            keyEvent.keyCode = keyCode;
            keyBuffer.add(keyEvent);
        }
        return false;
    }

    public List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = touchBuffer;
        // Swapped rather than cleared, so the list the caller holds is untouched by later events.
        touchBuffer = new ArrayList<TouchEvent>();
        return events;
    }

    public List<KeyEvent> getKeyEvents() {
        List<KeyEvent> events = keyBuffer;
        keyBuffer = new ArrayList<KeyEvent>();
        return events;
    }
}
