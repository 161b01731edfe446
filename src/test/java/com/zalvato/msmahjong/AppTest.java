/*
 * Robolectric tests that start the app with GameTest.start and press menu buttons with
 * GameTest.tap in table coordinates. They check the screen shown, the assets loaded, the
 * preference values that reach Settings and later games, the rules page picked for the locale and
 * the score hand-off.
 */
package com.zalvato.msmahjong;

import android.app.Activity;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.zalvato.msmahjong.framework.Music;
import com.zalvato.msmahjong.framework.Sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

import static com.zalvato.msmahjong.GameTest.start;
import static com.zalvato.msmahjong.GameTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu's jobs, the settings screen and its pages, sound and the leaderboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AppTest {
    /**
     * Stands in for both a Sound and a Music: sounds counts effect plays, and playing follows the
     * last play or pause.
     */
    static class Played implements Sound, Music {
        int sounds;
        boolean playing;

        public void play(float volume) {
            sounds++;
        }

        public void play() {
            playing = true;
        }

        public void pause() {
            playing = false;
        }
    }

    @Test
    public void startLoadsEveryAssetAndShowsTheMenu() {
        MahjongGame game = start();
        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
        // Entries 0 to 41 of both tile image sets must be loaded.
        for (int i = 0; i < 42; i++) {
            assertNotNull(Assets.tileImage[i]);
            assertNotNull(Assets.tileImageEnglish[i]);
        }
        assertNotNull(Assets.winnings);
        assertNotNull(Assets.gamemusic);
        assertEquals(5, MainMenuScreen.buttons.size());
    }

    @Test
    public void achievementsAreListedAndReset() {
        MahjongGame game = start();
        // A nonzero achievement gives the reset something to clear; the tap at (210, 640) opens
        // HighscoreScreen.
        Settings.Achievements[Settings.TOTAL_ROUND_WINS] = 3;
        tap(210, 640);
        assertTrue(game.getCurrentScreen() instanceof HighscoreScreen);
        // (450, 380) resets every achievement to 0, and (450, 280) returns to the menu.
        tap(450, 380);
        for (float count : Settings.Achievements) assertEquals(0, count, 0);
        tap(450, 280);
        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
    }

    @Test
    public void soundAndMusicFollowTheSettings() {
        for (boolean on : new boolean[]{false, true}) {
            // Both preferences are written before start, so the app begins with them, once off and
            // once on.
            PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                    .putBoolean("prefSound", on).putBoolean("prefMusic", on).commit();
            start();
            Played played = new Played();
            // Swapped in after start, so only the taps below go through the recorder.
            Assets.deal = played;
            Assets.menumusic = played;
            tap(300, 640);
            tap(450, 280);
            // With both settings on, the taps must play a deal sound and leave the menu music
            // playing; with both off, neither.
            assertEquals(on, played.sounds > 0);
            assertEquals(on, played.playing);
        }
    }

    @Test
    public void settingsScreenHandsOnItsValues() {
        MahjongGame game = start();
        tap(500, 540);
        // The (500, 540) tap starts the settings activity, and its Intent builds
        // UserSettingActivity.
        Intent intent = shadowOf(game).getNextStartedActivity();
        ActivityController<UserSettingActivity> settings = Robolectric.buildActivity(UserSettingActivity.class, intent).setup();
        ((ListPreference) settings.get().findPreference("prefTiles")).setValue("1");
        ((ListPreference) settings.get().findPreference("prefMinimumLevel")).setValue("3");
        // Pausing runs UserSettingActivity.onPause, whose Settings.getSettings() call reads the
        // list values "1" and "3" as the integers checked below.
        settings.pause();
        assertEquals(1, Settings.tiles);
        assertEquals(3, Settings.level);
        // A game started from the menu takes its level and tiles from Settings.
        tap(80, 540);
        assertEquals(3, ((GameScreen) game.getCurrentScreen()).level);
        assertEquals(1, ((GameScreen) game.getCurrentScreen()).tiles);
        // The tenth preference, index 9, opens DisplayHelp.
        Intent rules = settings.get().getPreferenceScreen().getPreference(9).getIntent();
        assertEquals(DisplayHelp.class.getName(), rules.getComponent().getClassName());
    }

    @Test
    public void rulesPageFollowsTheLocale() {
        // Spanish and Chinese get their own page; French has none and falls back to the default
        // page.
        String[][] cases = {{"es", "mahjongrules-es.html"}, {"zh", "mahjongrules-zh.html"}, {"fr", "mahjongrules.html"}};
        for (String[] c : cases) {
            Locale.setDefault(new Locale(c[0]));
            Activity help = Robolectric.buildActivity(DisplayHelp.class).setup().get();
            WebView page = help.findViewById(R.id.mahjongwebview);
            assertEquals("file:///android_asset/" + c[1], shadowOf(page).getLastLoadedUrl());
        }
        // Restores the default locale so later tests do not run in French.
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void appWallLoadsItsPageWithJavaScript() {
        Activity wall = Robolectric.buildActivity(DisplayAppWall.class).setup().get();
        WebView page = wall.findViewById(R.id.mahjongappview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://ad.leadboltads.net/show_app_wall"));
        // The app wall loads a remote page and must have JavaScript enabled.
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void leaderboardScoreIsLoggedNotSent() {
        start();
        Settings.addScore(1234);
        assertEquals(1234, Settings.leaderboardScore);
        // The score is kept in Settings.leaderboardScore, and the first log line under the tag
        // addscore reports that it was not added.
        assertEquals("Score not added", ShadowLog.getLogsForTag("addscore").get(0).msg);
    }
}
