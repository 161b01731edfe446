/*
 * Robolectric tests that run the real MahjongGame. start builds the activity and draws its first
 * frame, tap sends touches through the window, and step runs the current screen at 30 frames a
 * second. Tests either play through the menu or build a table directly and stage hands in the
 * static state of World, GameScreen and Settings. That state outlives each activity, so start
 * resets Settings and each helper rewrites what it needs.
 */
package com.zalvato.msmahjong;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The table's jobs through the running app, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameTest {
    /**
     * Set by each start; tap and step use it, so they only work after start has run, and AppTest
     * relies on the same controller.
     */
    static ActivityController<MahjongGame> controller;

    /**
     * Starts the app as a phone does and runs its first frame; MediaPlayer gets its media
     * information from the host. Settings that no preference holds yet keep their defaults.
     */
    static MahjongGame start() {
        // Every data source reports an hour of media (3,600,000 ms) with no preparation delay, so
        // AndroidMusic's prepare succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // These Settings fields are static and keep the last test's values unless reset here.
        Settings.level = 0;
        Settings.tiles = 0;
        Settings.speed = 2;
        Settings.allPairsEnabled = false;
        Arrays.fill(Settings.Achievements, 0);
        controller = Robolectric.buildActivity(MahjongGame.class).setup();
        View view = controller.get().getWindow().getDecorView();
        // Drawing the decor view once runs AndroidFastRenderView.onDraw, which makes the start
        // screen's first update and present.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return controller.get();
    }

    /**
     * Runs the current screen as the game loop does, 30 frames a second, and presents the last.
     */
    static void step(float seconds) {
        // The loop runs seconds * 30 frames: step(4) runs 120 updates, step(0.1f) three and step(1
        // / 30f) one.
        for (int i = 0; i < seconds * 30; i++) {
            // Advancing the main looper 33 ms per frame lets posted work keep pace with game time.
            ShadowLooper.idleMainLooper(33, TimeUnit.MILLISECONDS);
            controller.get().getCurrentScreen().update(1 / 30f);
        }
        controller.get().getCurrentScreen().present(0);
    }

    /**
     * A tap on the game's view at (x, y) of the 1000 x 800 table.
     */
    static void tap(int x, int y) {
        View view = controller.get().getWindow().getDecorView();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            // Table coordinates are scaled to view pixels, the inverse of AndroidInput's scaling:
            // on an 800-pixel-wide view, x 80 is sent as 64 and read back as 80.
            MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 1000f, y * view.getHeight() / 800f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        step(1 / 30f);
    }

    static GameScreen table(int level) {
        MahjongGame game = start();
        // Skips the menu; setScreen disposes the menu screen and resumes this one before it
        // becomes current.
        GameScreen table = new GameScreen(game, false, level, 0, false);
        game.setScreen(table);
        return table;
    }

    /**
     * Gives seat these concealed tiles (a fourteenth goes to slot 13) and no melds or flowers.
     */
    static void hand(GameScreen table, int seat, int... tiles) {
        GameScreen.declaredIndex[seat] = 0;
        Arrays.fill(GameScreen.flowers[seat], -1);
        List<Integer> hand = new ArrayList<Integer>();
        for (int tile : tiles) hand.add(tile);
        table.setHand(seat, hand);
    }

    static int slotOf(int seat, int tile) {
        int slot = 0;
        while (World.Hand[seat][slot].Tile != tile) slot++;
        return slot;
    }

    static void passUntilTheUsersTurn(GameScreen table) {
        // At most 600 passes of a tenth of a second each, stopping as soon as seat 0 is in the
        // DISCARD phase.
        for (int i = 0; i < 600 && !(table.phase == GameScreen.DISCARD && World.turn == 0); i++) {
            // Option buttons sit 140 apart from x 80, so this taps the last one offered: with two
            // options, x 220.
            if (table.phase == GameScreen.CLAIM) tap(80 + (table.options.size() - 1) * 140, 495);
            step(0.1f);
        }
    }

    @Test
    public void playDealsAndTheSeatsTakeTurns() {
        start();
        Settings.level = 3;
        tap(80, 540);
        GameScreen table = (GameScreen) controller.get().getCurrentScreen();
        step(4);
        assertEquals(GameScreen.DISCARD, table.phase);
        assertEquals(0, World.turn);
        for (int seat = 0; seat < 3; seat++)
            assertEquals(seat == 0 ? 14 : 13, table.concealedList(seat).size());
        int drawn = World.Hand[0][13].Tile;
        tap(900, 720);
        // Either the drawn tile lies first in the discard pile, or another seat took it and the
        // two declared counts sum to 3.
        assertTrue(GameScreen.DiscardPile[0] == drawn || GameScreen.declaredIndex[1] + GameScreen.declaredIndex[2] == 3);
        assertEquals(13, table.concealedList(0).size());
        passUntilTheUsersTurn(table);
        assertEquals(0, World.turn);
        assertTrue(World.Hand[0][13].Tile >= 0);
        // Past the 40 tiles dealt (14 + 13 + 13), so at least one tile has been drawn since.
        assertTrue(GameScreen.CurrentTile > 40);
    }

    @Test
    public void aCompleteHandIsOfferedMahjongAndPaid() {
        start();
        tap(80, 540);
        GameScreen table = (GameScreen) controller.get().getCurrentScreen();
        hand(table, 0, 0, 1, 2, 3, 4, 5, 9, 9, 9, 18, 18, 18, 27);
        // The next draw reads this wall position, and a 27 there pairs the hand's single 27.
        World.Wall[GameScreen.CurrentTile] = 27;
        step(4);
        assertEquals(Arrays.asList(GameScreen.MAHJONG), table.options);
        tap(80, 495);
        assertEquals(GameScreen.ROUND_END, table.phase);
        // The dealer's first draw: a heavenly hand, the limit.
        assertEquals(8, table.winFan);
        // Each losing seat pays 8 × 2^fan, capped at 192: fan 8 gives 2048, so it is capped to 192
        // and the winner gains 2 × 192 = 384.
        assertEquals(1000 + 2 * 192, World.Bank[0]);
        assertEquals(1000 - 192, World.Bank[1]);
        assertEquals(1, Settings.Achievements[Settings.HEAVENLY_HAND], 0);
        assertEquals(1, Settings.Achievements[Settings.TOTAL_ROUND_WINS], 0);
        tap(500, 400);
        assertEquals(GameScreen.DEAL, table.phase);
        assertEquals(1, World.round);
        assertEquals(0, World.dong);
    }

    @Test
    public void resumeBringsBackTheGameLeft() {
        start();
        tap(80, 540);
        step(4);
        int drawn = World.Hand[0][13].Tile;
        int[][] hands = new int[3][13];
        for (int seat = 0; seat < 3; seat++)
            for (int i = 0; i < 13; i++) hands[seat][i] = World.Hand[seat][i].Tile;
        int[] pile = GameScreen.DiscardPile.clone();
        int[] banks = World.Bank.clone();
        // Finishing before the pause makes AndroidGame.onPause dispose the screen.
        controller.get().finish();
        controller.pause().stop().destroy();
        // The statics are overwritten so that the checks below pass only if the values come back
        // with the resumed game.
        World.Bank[0] = 0;
        Arrays.fill(GameScreen.DiscardPile, 5);
        start();
        tap(210, 540);
        for (int seat = 0; seat < 3; seat++)
            for (int i = 0; i < 13; i++) assertEquals(hands[seat][i], World.Hand[seat][i].Tile);
        assertArrayEquals(pile, GameScreen.DiscardPile);
        assertArrayEquals(banks, World.Bank);
        assertEquals(0, World.turn);
        assertEquals(drawn, World.Hand[0][13].Tile);
    }

    @Test
    public void demoPlaysRoundsUntilATap() {
        start();
        tap(80, 640);
        assertTrue(((GameScreen) controller.get().getCurrentScreen()).demoMode);
        // Allows up to 120 seconds of game time for the demo to finish a round on its own.
        for (int i = 0; i < 120 && World.round == 0; i++) step(1);
        assertTrue(World.round >= 1);
        tap(500, 400);
        assertTrue(controller.get().getCurrentScreen() instanceof MainMenuScreen);
    }

    @Test
    public void winningShapes() {
        GameScreen table = table(0);
        hand(table, 0, 0, 1, 2, 3, 4, 5, 9, 9, 9, 18, 18, 18, 27, 27);
        // evaluate returns the hand's fan, or -1 when the fourteen tiles do not make a win.
        assertTrue(table.evaluate(0, -1, false) >= 0);
        hand(table, 0, 0, 1, 2, 3, 4, 5, 9, 9, 9, 18, 18, 18, 27, 30);
        assertEquals(-1, table.evaluate(0, -1, false));
        hand(table, 0, 0, 0, 2, 2, 4, 4, 10, 10, 12, 12, 18, 18, 27, 27);
        // Seven pairs are refused until allPairsEnabled is set; then they score at least 3 and
        // mark ALL_PAIRS.
        assertEquals(-1, table.evaluate(0, -1, false));
        Settings.allPairsEnabled = true;
        assertTrue(table.evaluate(0, -1, false) >= 3);
        assertTrue(table.bestHands[Settings.ALL_PAIRS]);
        hand(table, 0, 0, 8, 9, 17, 18, 26, 27, 28, 29, 30, 31, 32, 33);
        // Evaluated with 33 as the extra fourteenth tile, this thirteen-tile hand scores 8.
        assertEquals(8, table.evaluate(0, 33, false));
        assertTrue(table.bestHands[Settings.THIRTEEN_ORPHANS]);
    }

    @Test
    public void namedHandsAreFound() {
        GameScreen table = table(0);
        int[][] hands = {
                {Settings.ALL_CHARACTERS, 0, 1, 2, 1, 2, 3, 6, 7, 8, 28, 28, 28, 4, 4},
                {Settings.BIG_DRAGONS, 31, 31, 31, 32, 32, 32, 33, 33, 33, 0, 1, 2, 9, 9},
                {Settings.KNITTEDFABRIC, 0, 1, 2, 9, 10, 11, 18, 18, 18, 28, 28, 28, 30, 30},
                {Settings.NINEPORTS, 0, 0, 0, 1, 2, 3, 4, 4, 5, 6, 7, 8, 8, 8},
                {Settings.ENDINGONLY, 0, 0, 0, 8, 8, 8, 9, 9, 9, 17, 17, 17, 18, 18},
                {Settings.SMALLWINDS, 27, 27, 27, 28, 28, 28, 29, 29, 29, 30, 30, 0, 1, 2},
                {Settings.WINDSNAKE, 9, 10, 11, 12, 13, 14, 15, 16, 17, 28, 28, 28, 30, 30}};
        for (int[] h : hands) {
            hand(table, 0, Arrays.copyOfRange(h, 1, 15));
            assertTrue(table.evaluate(0, -1, false) >= 0);
            assertTrue(table.bestHands[h[0]]);
        }
        // All characters and a concealed hand: 3 + 1.
        hand(table, 0, Arrays.copyOfRange(hands[0], 1, 15));
        assertEquals(4, table.evaluate(0, -1, false));
        assertFalse(table.bestHands[Settings.KNITTEDFABRIC]);
        hand(table, 0, Arrays.copyOfRange(hands[1], 1, 15));
        assertEquals(8, table.evaluate(0, -1, false));
        GameScreen.flowers[0] = new int[]{34, 35, 36, 37, -1, -1, -1, -1};
        table.evaluate(0, -1, false);
        assertTrue(table.bestHands[Settings.BEIJINGGARDEN]);
    }

    /**
     * The user holds an exposed chow and a chicken hand that LEFT's discard of a 1 of stones completes.
     */
    static void chickenOnLeftsDiscard(GameScreen table) {
        hand(table, 0, 0, 1, 2, 3, 4, 5, 10, 11, 12, 18, 18, 18, 9);
        table.meld(0, GameScreen.CHOW, 0, -1);
        hand(table, 1, 19, 19, 21, 21, 23, 23, 25, 25, 29, 29, 31, 33, 13);
        hand(table, 2, 9, 27, 28, 29, 30, 31, 32, 33, 13, 15, 17, 20, 22);
        // Seat 2 discards the 9 on its own turn, so the other seats get their claims.
        World.turn = 2;
        table.discard(2, slotOf(2, 9));
    }

    @Test
    public void mahjongIsOfferedOnlyAtTheMinimumLevel() {
        for (int level : new int[]{0, 1}) {
            GameScreen table = table(level);
            chickenOnLeftsDiscard(table);
            // At level 1 the chicken hand is below the minimum and only the chow stays offered; at
            // level 0 mahjong is offered as well.
            assertEquals(level == 0, table.options.contains(GameScreen.MAHJONG));
            assertTrue(table.options.contains(GameScreen.CHOW));
        }
    }

    @Test
    public void winnerIsPaidEightTimesTwoToTheFanAtMost192() {
        GameScreen table = table(0);
        chickenOnLeftsDiscard(table);
        table.choose(GameScreen.MAHJONG);
        assertEquals(0, table.winFan);
        // A chicken hand is fan 0, so each loser pays 8 × 2^0 = 8: 1000 + 16, 1000 - 8, 1000 - 8.
        assertArrayEquals(new int[]{1016, 992, 992}, Arrays.copyOf(World.Bank, 3));
        assertEquals(1, Settings.Achievements[Settings.CHICKEN_LEVEL], 0);
        hand(table, 1, 31, 31, 31, 32, 32, 32, 33, 33, 33, 0, 1, 2, 9, 9);
        World.turn = 1;
        table.drawn = true;
        // Seat 1 now wins on its own draw with fan 8; each other seat pays the capped 192, so seat
        // 1 gains 384.
        table.play(1);
        assertEquals(1, table.winner);
        assertArrayEquals(new int[]{1016 - 192, 992 + 384, 992 - 192}, Arrays.copyOf(World.Bank, 3));
    }

    @Test
    public void gameEndsWhenTheDealPassesToASeatThatHasDealtTwiceOrABankIsEmpty() {
        GameScreen table = table(0);
        World.dong = 1;
        // Ending a round won by seat 1 while dong is 1 leaves dong unchanged and the game running.
        table.endRound(1);
        assertEquals(1, World.dong);
        assertFalse(table.over);
        World.playerRound[0] = 2;
        World.dong = 2;
        World.Bank[0] = 1100;
        World.Bank[2] = 900;
        // With playerRound[0] already at 2 and dong at 2, a round with no winner ends the game.
        table.endRound(-1);
        assertTrue(table.over);
        assertEquals(0, GameScreen.CurrentTile);
        // Seat 0 ends with the top bank, 1100 against seat 2's 900. That counts as a game win and
        // no last place, with 1100 recorded as both the total bank and the level 0 high score.
        assertEquals(1, Settings.Achievements[Settings.TOTAL_GAME_WINS], 0);
        assertEquals(0, Settings.Achievements[Settings.TOTAL_LAST], 0);
        assertEquals(1100, Settings.Achievements[Settings.TOTAL_BANK], 0);
        assertEquals(1100, Settings.Achievements[Settings.LEVEL0HIGHSCORE], 0);
        tap(500, 400);
        assertEquals(GameScreen.GAME_OVER, table.phase);
        tap(500, 400);
        assertTrue(controller.get().getCurrentScreen() instanceof MainMenuScreen);
        table = table(0);
        // An empty bank ends the game on the next endRound.
        World.Bank[2] = 0;
        table.endRound(2);
        assertTrue(table.over);
    }

    @Test
    public void claimsGoByPriorityAndOnlyTheNextSeatMayChow() {
        GameScreen table = table(0);
        // Seat 1 holds a 3 and a 5 around the 4 that seat 0 discards; seat 2 holds two 4s.
        hand(table, 0, 4, 9, 10, 11, 12, 13, 14, 15, 16, 17, 27, 28, 29);
        hand(table, 1, 3, 5, 0, 1, 2, 6, 7, 8, 0, 1, 2, 30, 31);
        hand(table, 2, 4, 4, 3, 5, 0, 1, 2, 6, 7, 8, 30, 31, 33);
        assertTrue(table.can(1, GameScreen.CHOW, 4, 0));
        assertFalse(table.can(2, GameScreen.CHOW, 4, 0));
        World.turn = 0;
        table.discard(0, slotOf(0, 4));
        // Seat 2's pung beats seat 1's chow: three tiles are declared and the turn passes to seat
        // 2 to discard.
        assertEquals(3, GameScreen.declaredIndex[2]);
        assertEquals(0, GameScreen.declaredIndex[1]);
        assertEquals(2, World.turn);
        assertEquals(GameScreen.DISCARD, table.phase);
        hand(table, 0, 4, 9, 10, 11, 12, 13, 14, 15, 16, 17, 27, 28, 29);
        // Now seat 1's hand completes with the 4, and its win beats seat 2's pung.
        hand(table, 1, 0, 1, 2, 3, 5, 6, 7, 8, 9, 9, 9, 27, 27);
        hand(table, 2, 4, 4, 3, 5, 0, 1, 2, 6, 7, 8, 30, 31, 33);
        table.discard(0, slotOf(0, 4));
        assertEquals(1, table.winner);
    }

    @Test
    public void aDrawnFlowerIsSetAsideAndReplaced() {
        GameScreen table = table(0);
        table.wallEnd = World.TILES_NO + World.FLOWERS_NO;
        hand(table, 0, 0, 1, 2, 3, 4, 5, 9, 9, 9, 18, 18, 18, 27);
        // A flower value followed by 5: the draw sets the flower aside in seat 0's first flower
        // slot and takes the 5 into slot 13 as its replacement.
        World.Wall[GameScreen.CurrentTile] = 34;
        World.Wall[GameScreen.CurrentTile + 1] = 5;
        table.draw(0);
        assertEquals(34, GameScreen.flowers[0][0]);
        assertEquals(5, World.Hand[0][13].Tile);
    }
}
