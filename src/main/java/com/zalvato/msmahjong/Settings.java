/*
 * Holds the game's global options and achievement counters as static fields, and saves a round in
 * progress to Android shared preferences. getSettings pulls user options from the default
 * preference store. save and load write and read the board state held in World and GameScreen
 * statics to a separate private store, one string per key. The constructor must run before load,
 * because load writes into the playerHand objects it creates. addScore picks a Google Play Games
 * leaderboard from the current level and submits the score when the player is signed in.
 */
package com.zalvato.msmahjong;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.games.Games;
import com.zalvato.msmahjong.framework.impl.AndroidGame;

public class Settings {
    public static boolean soundEnabled = true;
    public static boolean musicEnabled = true;
    public static int level = 0;
    public static int tiles = 0;
    /**
     * Animation speed read by the Tile constructor: 0 is slow, 1 medium, any other value fast.
     */
    public static int speed = 1;
    public static String username = "Player";
    public static int leaderboardScore;
    public static boolean allPairsEnabled;
    public static boolean flowersEnabled;
    public static boolean AnimationEnabled;
    /**
     * Indexes into Achievements; LEVEL2HIGHSCORE at 39 is the last slot of the 40-element array,
     * so a new index needs the array and the 40-iteration loops in load and save enlarged
     * together.
     */
    public static int HEAVENLY_HAND = 0;
    public static int BEAUTIFUL_HAND = 1;
    public static int THIRTEEN_ORPHANS = 2;
    public static int BIG_DRAGONS = 3;
    public static int LITTLE_DRAGONS = 4;
    public static int ALL_CHARACTERS = 5;
    public static int ALL_BAMBOO = 6;
    public static int ALL_STONES = 7;
    public static int ALL_CHARACTER_PONGS = 8;
    public static int ALL_BAMBOO_PONGS = 9;
    public static int ALL_STONES_PONGS = 10;
    public static int SELF_DRAWN = 11;
    public static int CONCEALED_HAND = 12;
    public static int ROUND_WIND = 13;
    public static int PLAYER_WIND = 14;
    public static int CHICKEN_LEVEL = 15;
    public static int TOTAL_GAME_WINS = 16;
    public static int TOTAL_ROUND_WINS = 17;
    public static int TOTAL_LAST = 18;
    public static int TOTAL_BANK = 19;
    public static int BIGFOURWINDS = 20;
    public static int NINEPORTS = 21;
    public static int JADEGAME = 22;
    public static int RUBYGAME = 23;
    public static int PEARLGAME = 24;
    public static int SEVENTWINSOFHONOUR = 25;
    public static int FOURCLOSEDKONGS = 26;
    public static int SMALLWINDS = 27;
    public static int HONOURSONLY = 28;
    public static int ENDINGONLY = 29;
    public static int BEIJINGGARDEN = 30;
    public static int WINDSNAKE = 31;
    public static int DRAGONSNAKE = 32;
    public static int SEVENTWINWINDS = 33;
    public static int KNITTEDFABRIC = 34;
    public static int DOUBLEKNITTEDFABRIC = 35;
    public static int ALL_PAIRS = 36;
    public static int LEVEL0HIGHSCORE = 37;
    public static int LEVEL1HIGHSCORE = 38;
    public static int LEVEL2HIGHSCORE = 39;
    /**
     * Kept as floats but saved and loaded as int strings, so any fraction is dropped: 2.7 is saved
     * as "2".
     */
    public static float[] Achievements = new float[40];

    /**
     * Fills all 4 by 14 hand slots with fresh playerHand objects; load dereferences these slots
     * and would throw a NullPointerException without them.
     */
    public Settings()
    {
        for (int count = 0; count < 4; count++)
            for (int j = 0; j < 14; j++) World.Hand[count][j] = new playerHand();
    }

    public static void getSettings() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AndroidGame.appContext);
        soundEnabled = sharedPrefs.getBoolean("prefSound", true);
        musicEnabled = sharedPrefs.getBoolean("prefMusic", true);
        allPairsEnabled = sharedPrefs.getBoolean("prefAllPairs", false);
        flowersEnabled = sharedPrefs.getBoolean("prefFlowers", false);
        AnimationEnabled = sharedPrefs.getBoolean("prefShuffleAnimation", true);

        // List preferences are stored as strings and parsed below; an unset key yields "NULL",
        // which does not parse.
        String Tiles = sharedPrefs.getString("prefTiles", "NULL");
        String Speed = sharedPrefs.getString("prefSpeed", "NULL");
        String Level = sharedPrefs.getString("prefMinimumLevel", "NULL");
        username = sharedPrefs.getString("prefUsername", "Player");

        // The three parses share one try, so a failure stops there: an unparseable speed also
        // leaves tiles and level at their earlier values.
        try {
            Settings.speed = Integer.parseInt(Speed);
            Settings.tiles = Integer.parseInt(Tiles);
            Settings.level = Integer.parseInt(Level);
        } catch (NumberFormatException nfe) {
            Log.d("setUserSettings", "Could not parse " + nfe);
        }
    }

    /**
     * Restores the saved round from the store "name_icons_list" (mode 0 is private). Most keys
     * fall back to the field's current value, so a missing key leaves that field as it is. A
     * stored value that isn't a number throws NumberFormatException, which is not caught here.
     */
    public static void load() {
        int j;
        SharedPreferences keyValues = AndroidGame.appContext.getSharedPreferences("name_icons_list", 0);
        for (int count = 0; count < 4; count++) {
            World.Bank[count] = Integer.parseInt(keyValues.getString("bank" + count, Integer.toString(World.Bank[count])));
        }

        World.round = Integer.parseInt(keyValues.getString("round", Integer.toString(World.round)));
        World.dong = Integer.parseInt(keyValues.getString("dong", Integer.toString(World.dong)));
        World.turn = Integer.parseInt(keyValues.getString("turn", Integer.toString(World.turn)));
        GameScreen.CurrentTile = Integer.parseInt(keyValues.getString("CurrentTile", Integer.toString(GameScreen.CurrentTile)));
        GameScreen.chowCount = Integer.parseInt(keyValues.getString("chowCount", Integer.toString(GameScreen.chowCount)));
        GameScreen.pongCount = Integer.parseInt(keyValues.getString("pongCount", Integer.toString(GameScreen.pongCount)));
        GameScreen.kongCount = Integer.parseInt(keyValues.getString("kongCount", Integer.toString(GameScreen.kongCount)));

        for (int count = 0; count < 147; count++) {
            World.Wall[count] = Integer.parseInt(keyValues.getString("Wall" + count, Integer.toString(World.Wall[count])));
        }

        for (int count = 0; count < 140; count++) {
            GameScreen.DiscardPile[count] = Integer.parseInt(keyValues.getString("DiscardPile" + count, Integer.toString(GameScreen.DiscardPile[count])));
        }


        for (int count = 0; count < 4; count++) {
            for (j = 0; j < 13; j++) {
                // Keys join the player and slot numbers with no separator, e.g. player 2, slot 11
                // gives "HandTile211"; they stay unique only while the player number is one digit.
                // Only slots 0 to 12 are restored.
                World.Hand[count][j].Tile = Integer.parseInt(keyValues.getString("HandTile" + count + j, Integer.toString(World.Hand[count][j].Tile)));
                // Unlike the integer fields, these flags fall back to false rather than to their
                // current value when the key is missing.
                World.Hand[count][j].Declared = Boolean.parseBoolean(keyValues.getString("HandDeclared" + count + j, Boolean.toString(false)));
                World.Hand[count][j].Chow = Boolean.parseBoolean(keyValues.getString("HandChow" + count + j, Boolean.toString(false)));
                World.Hand[count][j].Pong = Boolean.parseBoolean(keyValues.getString("HandPong" + count + j, Boolean.toString(false)));
            }
        }

        for (int count = 0; count < 4; count++) {
            for (j = 0; j < 18; j++) {
                GameScreen.declaredHand[count][j] = Integer.parseInt(keyValues.getString("declaredHand" + count + j, Integer.toString(GameScreen.declaredHand[count][j])));
            }
        }

        for (int count = 0; count < 4; count++) {
            for (j = 0; j < 8; j++) {
                GameScreen.flowers[count][j] = Integer.parseInt(keyValues.getString("flowers" + count + j, Integer.toString(GameScreen.flowers[count][j])));
            }
        }

        for (int count = 0; count < 4; count++) {
            GameScreen.declaredIndex[count] = Integer.parseInt(keyValues.getString("declaredIndex" + count, Integer.toString(GameScreen.declaredIndex[count])));
        }

        for (int count = 0; count < 40; count++) {
            // Parsed as an int and widened back to float, matching the truncated form that save
            // writes.
            Achievements[count] = Integer.parseInt(keyValues.getString("achievement" + count, Integer.toString((int) Achievements[count])));
        }

        for (int count = 0; count < 4; count++) {
            for (j = 0; j < 8; j++) {
                // Kong flags are stored as "1" or "0"; any other number, or a missing key, reads
                // as false.
                if (Integer.parseInt(keyValues.getString("kongflag" + count + j, "0")) == 1) GameScreen.kongFlag[count][j] = true;
                else GameScreen.kongFlag[count][j] = false;
                if (Integer.parseInt(keyValues.getString("kongtile" + count + j, "0")) == 1)
                    GameScreen.kongTile[count][j] = true;
                else GameScreen.kongTile[count][j] = false;
            }

        }

    }

    /**
     * Mirror of load: each key name and loop bound here must match load exactly. Otherwise a value
     * is written that is never read back, or load uses its fallback instead. All puts are staged
     * on one editor and written together at the end.
     */
    public static void save() {
        int j;
        SharedPreferences keyValues = AndroidGame.appContext.getSharedPreferences("name_icons_list", 0);
        SharedPreferences.Editor keyValuesEditor = keyValues.edit();
        for (int count = 0; count < 4; count++) {
            keyValuesEditor.putString("bank" + count, Integer.toString(World.Bank[count]));
        }

        keyValuesEditor.putString("round", Integer.toString(World.round));
        keyValuesEditor.putString("dong", Integer.toString(World.dong));
        keyValuesEditor.putString("turn", Integer.toString(World.turn));
        keyValuesEditor.putString("CurrentTile", Integer.toString(GameScreen.CurrentTile));
        keyValuesEditor.putString("chowCount", Integer.toString(GameScreen.chowCount));
        keyValuesEditor.putString("pongCount", Integer.toString(GameScreen.pongCount));
        keyValuesEditor.putString("kongCount", Integer.toString(GameScreen.kongCount));

        for (int count = 0; count < 147; count++) {
            keyValuesEditor.putString("Wall" + count, Integer.toString(World.Wall[count]));
        }

        for (int count = 0; count < 140; count++) {
            keyValuesEditor.putString("DiscardPile" + count, Integer.toString(GameScreen.DiscardPile[count]));
        }


        for (int count = 0; count < 4; count++) {
            for (j = 0; j < 13; j++) {
                keyValuesEditor.putString("HandTile" + count + j, Integer.toString(World.Hand[count][j].Tile));
                keyValuesEditor.putString("HandDeclared" + count + j, Boolean.toString(World.Hand[count][j].Declared));
                keyValuesEditor.putString("HandChow" + count + j, Boolean.toString(World.Hand[count][j].Chow));
                keyValuesEditor.putString("HandPong" + count + j, Boolean.toString(World.Hand[count][j].Pong));
            }
        }


        for (int count = 0; count < 4; count++) {
            for (j = 0; j < 18; j++) {
                keyValuesEditor.putString("declaredHand" + count + j, Integer.toString(GameScreen.declaredHand[count][j]));
            }
        }

        for (int count = 0; count < 4; count++) {
            for (j = 0; j < 8; j++) {
                keyValuesEditor.putString("flowers" + count + j, Integer.toString(GameScreen.flowers[count][j]));
            }
        }

        for (int count = 0; count < 4; count++) {
            keyValuesEditor.putString("declaredIndex" + count, Integer.toString(GameScreen.declaredIndex[count]));
        }

        for (int count = 0; count < 40; count++) {
            keyValuesEditor.putString("achievement" + count, Integer.toString((int) Achievements[count]));
        }

        for (int count = 0; count < 4; count++) {
            for (j = 0; j < 8; j++) {
                if (GameScreen.kongFlag[count][j]) keyValuesEditor.putString("kongflag" + count + j, "1");
                else keyValuesEditor.putString("kongflag" + count + j, "0");
                if (GameScreen.kongTile[count][j]) keyValuesEditor.putString("kongtile" + count + j, "1");
                else keyValuesEditor.putString("kongtile" + count + j, "0");
            }

        }

        // commit writes the staged values synchronously, so the store is up to date when save
        // returns.
        keyValuesEditor.commit();
    }


    public static void addScore(int inputscore)
    {
        // Recorded before any check, so it is kept even when nothing is submitted.
        leaderboardScore = inputscore;
        Context appContext = AndroidGame.appContext;
        String mleaderboard = appContext.getString(R.string.leaderboard_level_0);
        // Level 2, or any other value without a case, keeps the level_0 leaderboard set above.
        switch (Settings.level) {
            case 0:
                mleaderboard = appContext.getString(R.string.leaderboard_level_0);
                break;
            case 1:
                mleaderboard = appContext.getString(R.string.leaderboard_level_1);
                break;
            case 3:
                mleaderboard = appContext.getString(R.string.leaderboard_level_3);
                break;
        }

        if ( AndroidGame.mHelper.isSignedIn()) {
            // Only submit scores that are plausible for the number of rounds played
            if(inputscore < ((World.round+1) * 384) +1000)
            {
                Log.d("addscore", "Adding Score");
                Games.Leaderboards.submitScore(AndroidGame.mHelper.getApiClient(), mleaderboard, inputscore);
            }
        }
        else
            Log.d("addscore", "Score not added");
    }

}
