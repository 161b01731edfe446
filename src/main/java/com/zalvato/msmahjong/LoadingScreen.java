/*
 * Loads every image, sound and music asset into static fields of Assets in one synchronous pass
 * inside the first update call. It then constructs Settings and switches the game to
 * MainMenuScreen. Nothing is drawn while loading, because present and the lifecycle methods have
 * empty bodies. Other screens read the loaded objects directly from Assets, and MahjongGame
 * returns this screen as the start screen so loading happens before any of them. Both tile arrays
 * are filled with the same index layout, so either set can be drawn for a given tile index.
 */
package com.zalvato.msmahjong;

import com.zalvato.msmahjong.framework.Game;
import com.zalvato.msmahjong.framework.Graphics;
import com.zalvato.msmahjong.framework.Graphics.PixmapFormat;
import com.zalvato.msmahjong.framework.Screen;

public class LoadingScreen extends Screen {
	public LoadingScreen(Game game) {
		super(game);
	}

	public void update(float deltaTime) {
		Graphics g = game.getGraphics();
		// The full-screen background uses RGB565, which has no alpha channel. Every overlay image
		// below uses ARGB4444, which keeps its transparent areas.
		Assets.background = g.newPixmap("background.png", PixmapFormat.RGB565);
		Assets.logo = g.newPixmap("logo.png", PixmapFormat.ARGB4444);
		Assets.banner = g.newPixmap("banner.png", PixmapFormat.ARGB4444);
		Assets.callout = g.newPixmap("callout.png", PixmapFormat.ARGB4444);
		Assets.button = g.newPixmap("button.png", PixmapFormat.ARGB4444);
		Assets.button1 = g.newPixmap("button1.png", PixmapFormat.ARGB4444);
		Assets.gameOver = g.newPixmap("gameover.png", PixmapFormat.ARGB4444);
		Assets.items = g.newPixmap("items.png", PixmapFormat.ARGB4444);
		Assets.chicken = g.newPixmap("chicken.png", PixmapFormat.ARGB4444);
		Assets.winnings = g.newPixmap("winnings.png", PixmapFormat.ARGB4444);

		// Short effects are loaded as sounds played on demand. The two background tracks below are
		// loaded as music objects, which MainMenuScreen pauses and restarts.
		Assets.deal = game.getAudio().newSound("dealcard.wav");
		Assets.shuffle = game.getAudio().newSound("tileshuffle.3ga");
		Assets.pong = game.getAudio().newSound("pong.m4a");
		Assets.kong = game.getAudio().newSound("kong.m4a");
		Assets.chow = game.getAudio().newSound("srng.m4a");
		Assets.win = game.getAudio().newSound("win.m4a");

		Assets.menumusic = game.getAudio().newMusic("menuback.mp3");
		Assets.gamemusic = game.getAudio().newMusic("gameback.mp3");

		// The blank and back tile faces are loaded separately from the per-tile artwork in the
		// arrays that follow.
		Assets.tileblank = g.newPixmap("tile_blank.gif", PixmapFormat.ARGB4444);
		Assets.tileblanklarge = g.newPixmap("tile_blank_l.gif", PixmapFormat.ARGB4444);
		Assets.tileback = g.newPixmap("tile_back.gif", PixmapFormat.ARGB4444);
		// For the three numbered suits the index is suit * 9 + (rank - 1): man fills 0 to 8, pin 9
		// to 17 and bamboo 18 to 26, so pin5 lands at 9 + 4 = 13.
		Assets.tileImage[0] = g.newPixmap("man1.png", PixmapFormat.ARGB4444);
		Assets.tileImage[1] = g.newPixmap("man2.png", PixmapFormat.ARGB4444);
		Assets.tileImage[2] = g.newPixmap("man3.png", PixmapFormat.ARGB4444);
		Assets.tileImage[3] = g.newPixmap("man4.png", PixmapFormat.ARGB4444);
		Assets.tileImage[4] = g.newPixmap("man5.png", PixmapFormat.ARGB4444);
		Assets.tileImage[5] = g.newPixmap("man6.png", PixmapFormat.ARGB4444);
		Assets.tileImage[6] = g.newPixmap("man7.png", PixmapFormat.ARGB4444);
		Assets.tileImage[7] = g.newPixmap("man8.png", PixmapFormat.ARGB4444);
		Assets.tileImage[8] = g.newPixmap("man9.png", PixmapFormat.ARGB4444);
		Assets.tileImage[9] = g.newPixmap("pin1.png", PixmapFormat.ARGB4444);
		Assets.tileImage[10] = g.newPixmap("pin2.png", PixmapFormat.ARGB4444);
		Assets.tileImage[11] = g.newPixmap("pin3.png", PixmapFormat.ARGB4444);
		Assets.tileImage[12] = g.newPixmap("pin4.png", PixmapFormat.ARGB4444);
		Assets.tileImage[13] = g.newPixmap("pin5.png", PixmapFormat.ARGB4444);
		Assets.tileImage[14] = g.newPixmap("pin6.png", PixmapFormat.ARGB4444);
		Assets.tileImage[15] = g.newPixmap("pin7.png", PixmapFormat.ARGB4444);
		Assets.tileImage[16] = g.newPixmap("pin8.png", PixmapFormat.ARGB4444);
		Assets.tileImage[17] = g.newPixmap("pin9.png", PixmapFormat.ARGB4444);
		Assets.tileImage[18] = g.newPixmap("bamboo1.png", PixmapFormat.ARGB4444);
		Assets.tileImage[19] = g.newPixmap("bamboo2.png", PixmapFormat.ARGB4444);
		Assets.tileImage[20] = g.newPixmap("bamboo3.png", PixmapFormat.ARGB4444);
		Assets.tileImage[21] = g.newPixmap("bamboo4.png", PixmapFormat.ARGB4444);
		Assets.tileImage[22] = g.newPixmap("bamboo5.png", PixmapFormat.ARGB4444);
		Assets.tileImage[23] = g.newPixmap("bamboo6.png", PixmapFormat.ARGB4444);
		Assets.tileImage[24] = g.newPixmap("bamboo7.png", PixmapFormat.ARGB4444);
		Assets.tileImage[25] = g.newPixmap("bamboo8.png", PixmapFormat.ARGB4444);
		Assets.tileImage[26] = g.newPixmap("bamboo9.png", PixmapFormat.ARGB4444);
		// Indexes 27 to 30 hold the winds in east, south, west, north order, and 31 to 33 hold the
		// three dragons. Any code that maps a tile to its image depends on this order.
		Assets.tileImage[27] = g.newPixmap("wind-east.png", PixmapFormat.ARGB4444);
		Assets.tileImage[28] = g.newPixmap("wind-south.png", PixmapFormat.ARGB4444);
		Assets.tileImage[29] = g.newPixmap("wind-west.png", PixmapFormat.ARGB4444);
		Assets.tileImage[30] = g.newPixmap("wind-north.png", PixmapFormat.ARGB4444);
		Assets.tileImage[31] = g.newPixmap("dragon-haku.png", PixmapFormat.ARGB4444);
		Assets.tileImage[32] = g.newPixmap("dragon-green.png", PixmapFormat.ARGB4444);
		Assets.tileImage[33] = g.newPixmap("dragon-chun.png", PixmapFormat.ARGB4444);
		// Indexes 34 to 41 hold four flower images and then four season images, which brings the
		// array to 42 entries.
		Assets.tileImage[34] = g.newPixmap("plum.png", PixmapFormat.ARGB4444);
		Assets.tileImage[35] = g.newPixmap("orchid.png", PixmapFormat.ARGB4444);
		Assets.tileImage[36] = g.newPixmap("chrysanthemum.png", PixmapFormat.ARGB4444);
		Assets.tileImage[37] = g.newPixmap("bamboo.png", PixmapFormat.ARGB4444);
		Assets.tileImage[38] = g.newPixmap("spring.png", PixmapFormat.ARGB4444);
		Assets.tileImage[39] = g.newPixmap("summer.png", PixmapFormat.ARGB4444);
		Assets.tileImage[40] = g.newPixmap("autumn.png", PixmapFormat.ARGB4444);
		Assets.tileImage[41] = g.newPixmap("winter.png", PixmapFormat.ARGB4444);

		// The second set keeps exactly the same index layout as tileImage. Only the man, wind and
		// dragon faces use _e files, so swapping arrays changes only those faces.
		Assets.tileImageEnglish[0] = g.newPixmap("man1_e.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[1] = g.newPixmap("man2_e.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[2] = g.newPixmap("man3_e.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[3] = g.newPixmap("man4_e.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[4] = g.newPixmap("man5_e.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[5] = g.newPixmap("man6_e.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[6] = g.newPixmap("man7_e.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[7] = g.newPixmap("man8_e.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[8] = g.newPixmap("man9_e.png", PixmapFormat.ARGB4444);
		// Pin and bamboo faces repeat the filenames of the first set, and each one is loaded again
		// by its own newPixmap call.
		Assets.tileImageEnglish[9] = g.newPixmap("pin1.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[10] = g.newPixmap("pin2.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[11] = g.newPixmap("pin3.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[12] = g.newPixmap("pin4.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[13] = g.newPixmap("pin5.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[14] = g.newPixmap("pin6.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[15] = g.newPixmap("pin7.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[16] = g.newPixmap("pin8.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[17] = g.newPixmap("pin9.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[18] = g.newPixmap("bamboo1.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[19] = g.newPixmap("bamboo2.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[20] = g.newPixmap("bamboo3.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[21] = g.newPixmap("bamboo4.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[22] = g.newPixmap("bamboo5.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[23] = g.newPixmap("bamboo6.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[24] = g.newPixmap("bamboo7.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[25] = g.newPixmap("bamboo8.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[26] = g.newPixmap("bamboo9.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[27] = g.newPixmap("wind-east_e.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[28] = g.newPixmap("wind-south_e.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[29] = g.newPixmap("wind-west_e.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[30] = g.newPixmap("wind-north_e.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[31] = g.newPixmap("dragon-haku_e.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[32] = g.newPixmap("dragon-green_e.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[33] = g.newPixmap("dragon-chun_e.png", PixmapFormat.ARGB4444);
		// The flower and season entries also repeat the first set's files.
		Assets.tileImageEnglish[34] = g.newPixmap("plum.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[35] = g.newPixmap("orchid.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[36] = g.newPixmap("chrysanthemum.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[37] = g.newPixmap("bamboo.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[38] = g.newPixmap("spring.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[39] = g.newPixmap("summer.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[40] = g.newPixmap("autumn.png", PixmapFormat.ARGB4444);
		Assets.tileImageEnglish[41] = g.newPixmap("winter.png", PixmapFormat.ARGB4444);

		// leave this call here!
		new Settings();
		// Settings is constructed here, before MainMenuScreen, whose constructor calls
		// Settings.getSettings. Replacing the current screen is the last step of the load.
		game.setScreen(new MainMenuScreen(game));
	}

	/**
	 * Draws nothing, so no progress is shown: the whole load happens inside a single update call.
	 */
	public void present(float deltaTime) {

	}

	public void pause() {

	}

	public void resume() {

	}

	public void dispose() {

	}
}
