/*
 * Animated image with a text caption that eases from a start point to an end point, holds there
 * for a display time, then turns inactive and is drawn fixed at the end point. update moves
 * position and rotation by a fraction of the remaining gap each frame, using a time constant
 * chosen from Settings.speed. A popup starts ACTIVE; its delay applies only if a caller sets
 * STATE_PAUSED, and the deal sound plays when that delay runs out.
 */
package com.zalvato.msmahjong;

import android.graphics.Color;
import android.graphics.Rect;

import com.zalvato.msmahjong.framework.Game;
import com.zalvato.msmahjong.framework.Graphics;
import com.zalvato.msmahjong.framework.Pixmap;

class PopUp {
	public static final int STATE_PAUSED = 0;
	public static final int STATE_INACTIVE = 1;
	public static final int STATE_ACTIVE = 2;
	protected float posX, posY;
	private float destX, destY;
	private float sizeX, sizeY;
	private float delay, display;
	private String displaystring;
	protected int rotation;
	protected int currRotation;
	protected int type;
	protected int imgHeight, imgWidth;
	protected int state;
	protected Pixmap image;
	protected float totalTime;
	protected float frameStepTime;
	protected float frameTime;
	protected int nFrames;
	protected int currentFrame;
	protected Rect src;
	protected Rect dest;

	public PopUp(Pixmap pix, String text, float initx, float inity,
						float endx, float endy, int sizeX, int sizeY,
						float delayTime, float displayTime) {
		posX = initx;
		posY = inity;
		destX = endx;
		destY = endy;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		rotation = 0;
		totalTime = 0.05f;
		delay = delayTime;
		display = displayTime;
		displaystring = text;
		currRotation = 0;
		image = pix;
		// animation duration depends on the speed setting
		if (Settings.speed == 0) {
			totalTime = 0.15f;
		}
		else if (Settings.speed == 1) {
			totalTime = 0.10f;
		}
		else {
			totalTime = 0.05f;
		}
		setState(STATE_ACTIVE);
		frameStepTime = .5f;
	}

	// Moves the popup towards its destination and counts down its delay and display time
	public void update(float deltatime) {

		if (state == STATE_INACTIVE) {
			return;
		}
		if (state == STATE_PAUSED) {
			// The delay is counted down each frame. When it runs out, the popup turns ACTIVE and
			// also moves within the same call.
			if (deltatime > delay) {
				state = STATE_ACTIVE;
				if (Settings.soundEnabled) {
					Assets.deal.play(1.0f);
				}
			}
			else {
				delay = delay - deltatime;
			}
		}
		if (state == STATE_ACTIVE) {

			// Each step covers deltatime / totalTime of the remaining gap. With totalTime 0.10 and
			// a 0.016 s frame, a 100 px gap shrinks by 16 px.
			posX += (destX - posX) * (deltatime / totalTime);
			posY += (destY - posY) * (deltatime / totalTime);

			currRotation += (rotation - currRotation)
							* (deltatime / totalTime);

			frameTime += deltatime;

		}
		// The popup has arrived when both integer coordinates are within 1 px of the target. Only
		// then does display time count down, after which position and rotation snap to their final
		// values.
		if (Math.abs((int)posX - (int)destX) < 2 && Math.abs((int)posY - (int)destY)  < 2) {
			if (deltatime > display) {
				state = STATE_INACTIVE;
				posX = destX;
				posY = destY;
				currRotation = rotation;
			}
			else {
				display = display - deltatime;
			}
		}
	}

	public void draw(Game game) {
		Graphics g = game.getGraphics();

		switch (state) {
			// A paused popup draws nothing.
			case STATE_INACTIVE:
				g.drawScaledRotatedPixmap(image, (int) destX, (int) destY, (int) sizeX, (int) sizeY, currRotation);
				break;
			case STATE_ACTIVE:
				// frameTime accumulates time from update, and currentFrame advances one step per
				// 0.5 s, wrapping to 0 at nFrames.
				if (frameTime > frameStepTime) {
					frameTime -= frameStepTime;
					currentFrame += 1;
					if (currentFrame >= nFrames) {
						currentFrame = 0;
					}
				}
				g.drawScaledRotatedPixmap(image, (int) posX, (int) posY, (int) sizeX, (int) sizeY, currRotation);
				g.drawText(displaystring, (int) posX + 120, (int) posY + 60, Color.BLACK, 30);
				break;
			default:
				break;
		}

	}

	public void setState(int newState) {
		state = newState;
	}

	public int getState() {
		return state;
	}
}
