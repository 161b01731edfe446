/*
 * Animates one dealt tile from a start point to its destination, drawn scaled and rotated. A new
 * tile starts paused; update counts down its delay, then plays the deal sound and eases the tile
 * toward its target, and draw renders it at its moving or final position. The move speed comes
 * from Settings.speed, read once in the constructor.
 */
package com.zalvato.msmahjong;

import android.graphics.Rect;

import com.zalvato.msmahjong.framework.Game;
import com.zalvato.msmahjong.framework.Graphics;
import com.zalvato.msmahjong.framework.Pixmap;

class Tile {
    public static final int STATE_PAUSED = 0;
    public static final int STATE_INACTIVE = 1;
    public static final int STATE_ACTIVE = 2;

    protected Pixmap image;
    protected int rotation;
    protected int currRotation;
    protected int state;
    protected float totalTime;
    protected float frameTime;
    protected float posX, posY;
    protected int imgWidth, imgHeight;
    protected Rect src, dest;
    protected int nFrames;
    protected int currentFrame;
    protected float frameStepTime; // Time between frames
    private float destX, destY;
    private float sizeX, sizeY;
    protected int type;


    private float delay;

    public Tile(Pixmap pixmap, float initX, float initY, float endX, float endY, int sizeX, int sizeY, int rot, float delaytime)
    {
        // Define state and position of the tile
        this.posX = initX;
        this.posY = initY;
        this.destX = endX;
        this.destY = endY;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.rotation = rot;
        // This 0.04 is always replaced by the speed branch below: speed 0 gives 0.4 s, 1 gives 0.2
        // s, any other value 0.1 s.
        this.totalTime = 0.04f;
        this.delay = delaytime;
        this.currRotation = 0;
        // Define image data (path and animation speed)
        this.image = pixmap;
        if (Settings.speed ==0)
            this.totalTime = 0.4f;
        else if(Settings.speed ==1)
            this.totalTime = 0.2f;
        else
            this.totalTime = 0.1f;
        this.setState(STATE_PAUSED); // Wait for the delay before moving
        frameStepTime = 0.5f; // Set the animation speed
    }

    // Move the tile towards its destination once its delay has passed
    public void update(float elapsed)
    {
        if(state != STATE_INACTIVE)
        {
            if(state == STATE_PAUSED)
            {
                // Each frame's elapsed time is subtracted from the remaining delay. The frame that
                // exceeds it only switches state, so movement starts on the next call. For a delay
                // of 0.1 with 0.016 s frames, the seventh call activates the tile.
                if(elapsed > this.delay)
                {
                    this.state = STATE_ACTIVE;
                    if(Settings.soundEnabled)
                        Assets.deal.play(1);
                }
                else
                {

                    this.delay -= elapsed;
                }
            }
            else if (state == STATE_ACTIVE)
            {
                // Each step covers the fraction elapsed/totalTime of the remaining distance, so
                // the tile slows as it nears the target. With totalTime 0.2 and 0.05 s frames, a
                // tile at x 0 heading to 100 moves to 25, then 43.75.
                this.posX = this.posX + (destX - this.posX) * (elapsed/this.totalTime);
                this.posY = this.posY + (destY - this.posY) * (elapsed/this.totalTime);

                this.currRotation = (int)(this.currRotation + (rotation - this.currRotation) * (elapsed/this.totalTime));
                this.frameTime += elapsed;

                // Positions are truncated to ints and must be within 2 pixels on both axes; the
                // tile then snaps exactly onto its destination and rotation and stops updating.
                if (Math.abs((int)this.posX - (int)destX) <2 && Math.abs((int)this.posY - (int)destY) <2 )
                {
                    this.state = STATE_INACTIVE;
                    this.posX = destX;
                    this.posY = destY;
                    currRotation = rotation;

                }
            }
        }


    }



    // Draw the tile frame
    public void draw(Game game)
    {
        Graphics g = game.getGraphics();
        switch(state)
        {
            // A paused tile is not drawn, so tiles still waiting on their delay stay invisible.
            case STATE_PAUSED:
                break;
            case(STATE_INACTIVE):
                g.drawScaledRotatedPixmap(this.image, (int)destX, (int)destY, (int)this.sizeX, (int)this.sizeY, currRotation);
                break;
            case STATE_ACTIVE:
                if(frameTime > frameStepTime)
                {
                    frameTime -= frameStepTime;
                    currentFrame++;
                    if(currentFrame >= nFrames)
                        currentFrame = 0;
                }
                g.drawScaledRotatedPixmap(this.image, (int)(posX), (int)(posY), (int)this.sizeX, (int)this.sizeY, currRotation);
                break;

        }
    }

    // Set State
    public void setState(int newState)
    {
        this.state = newState;
    }

}
