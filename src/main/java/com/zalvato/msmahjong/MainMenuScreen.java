/*
 * Runs the title menu. present draws the background, logo, intro text and five menu buttons, and
 * update turns touch releases inside fixed rectangles into screen changes. When
 * Settings.AnimationEnabled is set, buttons are Button objects held in a static list: present adds
 * one per ID when none exists, and update advances them and removes finished ones. Otherwise plain
 * buttons are drawn every frame, with widths that grow with their labels.
 */
package com.zalvato.msmahjong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.zalvato.msmahjong.framework.Game;
import com.zalvato.msmahjong.framework.Graphics;
import com.zalvato.msmahjong.framework.Input.TouchEvent;
import com.zalvato.msmahjong.framework.Pixmap;
import com.zalvato.msmahjong.framework.Screen;
import com.zalvato.msmahjong.framework.impl.AndroidGame;

import java.util.LinkedList;
import java.util.List;

public class MainMenuScreen extends Screen {
	/**
	 * Static, so the value outlives any single menu instance. Each game-starting tap sets it
	 * before passing it into GameScreen.
	 */
	static boolean demoMode = false;
	/**
	 * Shared by every MainMenuScreen instance. Because drawButton checks IDs 1 to 5 before adding,
	 * the list holds at most one live Button per menu entry.
	 */
	static LinkedList<Button> buttons = new LinkedList<Button>();



	public MainMenuScreen(Game game) {
		super(game);
		// Defaults and initialize settings
		Settings.getSettings();
	}

	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		// Each animated button receives the same touch list that the hit tests below use.
		for (Button b : buttons) {
			b.update(deltaTime, touchEvents);
		}

		// kill dead buttons
		for (Button b : buttons) {
			// Removing from the list inside a for-each invalidates its iterator, so at most one
			// finished button is removed per frame and any others go on later frames.
			if (b.getState() == Button.STATE_INACTIVE) {

				buttons.remove(b);
				// DON'T CONTINUE OR IT WILL THROW EXCEPTION
				break;
			}
		}

		// Only TOUCH_UP events count. Each branch returns right after setScreen, so no later event
		// in the same frame can start a second screen.
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_UP) {
				// Hit boxes are fixed rectangles matching the button positions used in present,
				// not the drawn widths. This one is Play.
				if (inBounds(event, 30, 500, 170, 80)) {
					demoMode = false;
					game.setScreen(new GameScreen(game, demoMode, Settings.level, Settings.tiles, false));
					if (Settings.soundEnabled) {
						Assets.deal.play(1.0f);
					}
					return;
				}
				// The box drawn with resume_label starts a game just like Play, but passes true as
				// the last GameScreen argument.
				if (inBounds(event, 200, 500, 200, 80)) {
					demoMode = false;
					game.setScreen(new GameScreen(game, demoMode, Settings.level, Settings.tiles, true));
					if (Settings.soundEnabled) {
						Assets.deal.play(1.0f);
					}
					return;
				}
				if (inBounds(event, 30, 600, 170, 80)) {
					demoMode = true;
					game.setScreen(new GameScreen(game, demoMode, Settings.level, Settings.tiles, false));
					if (Settings.soundEnabled) {
						Assets.deal.play(1.0f);
					}
					return;
				}
				if (inBounds(event, 200, 600, 200, 80)) {
					game.setScreen(new HighscoreScreen(game));
					if (Settings.soundEnabled) {
						Assets.deal.play(1.0f);
					}
					return;
				}
				// Settings open as a separate Android activity, started from the app context cast
				// to Activity, so the current screen is left unchanged.
				if (inBounds(event, 430, 500, 200, 80)) {
					Intent settingsActivity = new Intent(
							AndroidGame.appContext,
							UserSettingActivity.class);
					((Activity) AndroidGame.appContext).startActivity(settingsActivity);
					return;
				}
			}
		}
	}



	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		String play_label = this.game.getString(R.string.play_label);
		String demo_label = this.game.getString(R.string.demo_label);
		String settings_label = this.game.getString(R.string.settings_label);
		String achievements_label = this.game.getString(R.string.achievements_label);
		String resume_label = this.game.getString(R.string.resume_label);

		String intro1_label = this.game.getString(R.string.intro1_label);
		String intro2_label = this.game.getString(R.string.intro2_label);
		String intro3_label = this.game.getString(R.string.intro3_label);
		String intro4_label = this.game.getString(R.string.intro4_label);
		String intro5_label = this.game.getString(R.string.intro5_label);

		g.drawScaledPixmap(Assets.background, 0, 0, 1000, 800);
		g.drawScaledPixmap(Assets.logo, 40, 100, 300, 250);
		g.drawText(intro1_label, 450 , 150, Color.GRAY, 60);
		g.drawText(intro2_label, 450 , 210, Color.GRAY, 60);
		g.drawText(intro3_label, 450 , 270, Color.GRAY, 60);
		g.drawText(intro4_label, 350 , 330, Color.BLACK, 30);
		g.drawText(intro5_label, 350 , 370, Color.BLACK, 30);
		// With animation on, drawButton only registers Button objects that are missing and the
		// list draws them. With it off, static buttons are drawn directly.
		if (Settings.AnimationEnabled) {
			drawButton(Assets.button, 30 , 500, play_label, 1);
			drawButton(Assets.button, 30 , 600, demo_label, 2);
			drawButton(Assets.button, 200 , 500, resume_label, 3);
			drawButton(Assets.button, 200 , 600, achievements_label, 4);
			drawButton(Assets.button, 430 , 500, settings_label, 5);
			for (Button b : buttons) {
				b.draw(game);
			}
		}
		else {
			drawButton(30 , 500, play_label);
			drawButton(30 , 600, demo_label);
			drawButton(200 , 500, resume_label);
			drawButton(200 , 600, achievements_label);
			drawButton(430 , 500, settings_label);
		}
	}

	/**
	 * Width is max(length, 5) * 18 + 60: "Play" (4 characters) is padded to 5 and gives 150 px,
	 * while an 8-character label gives 204 px.
	 */
	private void drawButton(int posX, int posY, String label) {
		Graphics g = game.getGraphics();
		int len = label.length();
		if (len < 5) {
			len = 5;
		}
		g.drawScaledPixmap(Assets.button, posX, posY, len * 18 + 60, 80);
		g.drawText(label, posX + 35, posY + 45, Color.WHITE, 30);
	}
	/**
	 * Returns early when the ID is already in the list. Each entry is therefore created once, and
	 * it is created again on the next frame after update removes it as inactive.
	 */
	private void drawButton(Pixmap pixmap, int posX, int posY, String label, int buttonID) {
		for (Button b : buttons) {
			if (b.ID == buttonID) {
				return;
			}
		}
		if (Settings.AnimationEnabled) {
			buttons.add(new Button(game, pixmap, label, posX, posY, 1.1f, 1.3f, buttonID));
		}
	}

	private boolean inBounds(TouchEvent event, int x, int y, int width,
			int height) {
		// The strict comparisons drop the edge pixels, so x = 30 and width = 170 accept only 31 to
		// 198.
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}

	/**
	 * Settings are saved and the menu music paused. resume reloads Settings and restarts the music
	 * only when musicEnabled is set.
	 */
	public void pause() {
		Settings.save();
		Assets.menumusic.pause();
	}

	public void resume() {
		Settings.load();
		if (Settings.musicEnabled) Assets.menumusic.play();
	}

	public void dispose() {
		Settings.save();
	}

	public void onClick(View view) {
	}
}
