/*
 * Draws a text-labelled button and reacts to touches. A press inside its bounds selects the button
 * and grows it toward a scaled size, and a release inside makes it inactive, which is how a
 * completed press shows through getState. A release outside the bounds restores the active state
 * and the rest size. update must run each frame before draw, because update moves the state and
 * size that draw reads.
 */
package com.zalvato.msmahjong;

import android.graphics.Color;
import android.graphics.Rect;

import com.zalvato.msmahjong.framework.Game;
import com.zalvato.msmahjong.framework.Graphics;
import com.zalvato.msmahjong.framework.Input;
import com.zalvato.msmahjong.framework.Pixmap;

import java.util.List;

/**
 *
 Button.java - Animated button on game table, uses preloaded graphics
 *
 */

class Button {
    //Button states
    public static final int STATE_PAUSED = 0;
    public static final int STATE_INACTIVE = 1;
    public static final int STATE_ACTIVE = 2;
    public static final int STATE_SELECTED = 3;

    /**
     * posX and posY are the top-left corner; startX and startY are the rest size, sizeX and sizeY
     * the current size, and endX and endY the size the press animation grows toward.
     */
    protected float posX;
    protected float posY;
    protected float startX;
    protected float startY;
    private float sizeX;
    private float sizeY;
    protected float endX;
    protected float endY;
    protected int currRotation;
    protected int rotation;
    protected Pixmap image;
    protected int type;
    private String displaystring;
    protected Rect src; //for animation
    protected Rect dest; //for animation
    protected int nFrames; //for animation
    protected int state;
    protected int currentFrame; //for animation
    protected int ID;
    protected float frameTime;
    protected float frameStepTime;
    protected float totalTime;
    /**
     * Time left to wait in STATE_PAUSED before the button becomes active.
     */
    private float delay;
    private float display;


    //Constructor
    public Button(Game game, Pixmap img, String str, float x, float y, float scaleX, float scaleY, int buttonID){
        // Width comes from the label, counted as at least five characters: a two-letter label
        // gives 5*18+20 = 110 pixels and a ten-letter one 200, while height is always 80; with
        // scaleX 1.2 the 110-wide button grows toward 132.
        int len=str.length();
        if (len < 5) len=5;
        posX=x;
        posY=y;
        startX=len*18+20;
        startY=80;
        sizeX=startX;
        sizeY=startY;
        endX=sizeX*scaleX;
        endY=sizeY*scaleY;
        rotation = 0;
        totalTime = 0.05f;
        displaystring=str;
        currRotation=0;
        image = img;
        ID = buttonID;
        setState(STATE_ACTIVE);
        frameStepTime=0.001f;
    }

    /**
     * Strict comparisons leave out the edge pixels: for x 380 and width 200, only touches from 381
     * to 578 count.
     */
    private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) {
        if(event.x > x && event.x < x + width - 1 &&
                event.y > y && event.y < y + height - 1)
            return true;
        else
            return false;
    }
    
    public void setState(int newstate){
        state=newstate;
    }

    public int getState(){
        return state;
    }

    public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {

        Input.TouchEvent touchEvent;
        int i = 0;
        int len = touchEvents.size();
        // An inactive button ignores all input until setState makes it active again.
        if (state == STATE_INACTIVE) return;

        // Get and process the touch events
        for (i = 0; i < len; i++) {
            touchEvent = touchEvents.get(i);

            if (touchEvent.type == Input.TouchEvent.TOUCH_DOWN) {
                // Returns at once so later events in the same list can't undo the selection in
                // this frame.
                if (inBounds(touchEvent, (int)posX, (int)posY, (int)sizeX, (int)sizeY)){ //message not sent until player releases press
                    setState(STATE_SELECTED);
                    return;
                }
            } else if (touchEvent.type == Input.TouchEvent.TOUCH_UP) {
                if (inBounds(touchEvent, (int)posX, (int)posY, (int)sizeX, (int)sizeY)){
                    //shrink back to normal
                    sizeX=startX;
                    sizeY=startY;
                    setState(STATE_INACTIVE);
                    return;
                    }
                else{

               //if player does not release press above button, button returns to original state
                    sizeX=startX;
                    sizeY=startY;
                    // There is no return here, so a later touch-down in the same list can still
                    // select the button.
                    setState(STATE_ACTIVE);
                }
            }
        }

        if (state == STATE_PAUSED){
            // Counts delay down by each frame's time and, once a frame's time exceeds what is
            // left, activates the button and plays the deal sound if sound is enabled.
            if (deltaTime>delay){
                state = STATE_ACTIVE;
                if (Settings.soundEnabled) Assets.deal.play(1);
            }
            else{
            delay = delay - deltaTime;
            }
        }

        if (state != STATE_ACTIVE){
            if (state == STATE_SELECTED){
                //Animation logic if button pressed
                sizeX = sizeX + ((endX - sizeX)*(deltaTime/totalTime));
                sizeY = sizeY + ((endY - sizeY)*(deltaTime/totalTime));
                frameTime=frameTime+deltaTime;
            }
        }

        // Runs in every state and catches a frame long enough to push the size past the target.
        if (sizeX>endX){
            sizeX=endX; //cap size at maximum
        }

        if (sizeY>endY){
            sizeY=endY; //cap size at maximum
        }
    }

    public void draw(Game game) {
        Graphics g = game.getGraphics();

        //Draw button in appropriate state
        switch(state){

            case STATE_PAUSED:
                //Do nothing
            break;

            case STATE_ACTIVE:
                g.drawScaledPixmap(image, (int) (posX), (int) (posY),(int) (sizeX), (int)(sizeY));
                g.drawText(displaystring, (int)posX+20, (int)posY+40, Color.WHITE, 25);

            break;

            case STATE_SELECTED:
                //Animate button if selected
                if (frameTime > frameStepTime){
                    frameTime= frameTime - frameStepTime;
                    currentFrame=currentFrame+1;
                    if (currentFrame >=nFrames) currentFrame = 0;
                }
                //Compute shadow dimensions
                float shadowX = sizeX-startX;
                float shadowY = sizeY-startY;

                //Draw button
                g.drawScaledPixmap(Assets.button, (int) (posX-(shadowX/2)), (int) (posY-(shadowY/2)),(int) (sizeX+(shadowX/2)), (int)(sizeY+(shadowY/2)));
                g.drawText(displaystring, (int)posX+20, (int)posY+40, Color.WHITE, 30);

            break;

            case STATE_INACTIVE:
                g.drawScaledPixmap(image, (int) (posX), (int) (posY),(int) (sizeX), (int)(sizeY));
                g.drawText(displaystring, (int)posX+20, (int)posY+40, Color.WHITE, 25);

            break;

            default:
                //Do nothing
            break;
        }
    }


}
