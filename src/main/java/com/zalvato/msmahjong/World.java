/*
 * Holds the shared table state as static fields: the wall of tile codes, discard pile, banks,
 * hands and round counters, plus helpers that classify tile codes. Codes 0 to 8 are characters, 9
 * to 17 stones, 18 to 26 bamboo, 27 to 30 winds, 31 to 33 dragons and 34 up flowers. A round is
 * set up by calling buildWall, then shuffleWall, then initialiseHand, which deals from the wall
 * starting at GameScreen.CurrentTile.
 */
package com.zalvato.msmahjong;

import android.util.Log;

import java.util.Random;

public class World {

    /**
     * Start offsets of each suit's block within the first TILES_NO wall slots, not tile codes.
     */
    public static final int CHARACTER = 0;
    public static final int STONE = 36;
    public static final int BAMBOO = 72;
    public static final int WIND = 80;
    public static final int DRAGON = 92;
    public static final int TILES_NO = 104;
    public static final int FLOWERS_NO = 4;

    public static final int PLAYER = 0;
    public static final int RIGHT = 1;
    public static final int LEFT = 2;



    public static int[] Wall = new  int[147];
    public static int[] DiscardPile = new int[140];
    public static int[] Players = new int[4];

    public static int[] Bank = new int[4];

    /**
     * Four rows of 14 slots; initialiseHand fills 13 slots in rows 0 to 2 and creates slot 13 of
     * row 0.
     */
    public static playerHand[][] Hand = new playerHand[4][14];
    public static int round;
    public static int dong;
    public static int turn;
    public static int[] playerRound = new int[4];
    public static AITargetType[] AITarget = new AITargetType[4];

    enum AITargetType
    {
        Level3,
        PongPongWu,
        BigPongPong,
        ThirteenOrphans,
        AllPairs,
        Character,
        Bamboo,
        Stone,
        Defensive
    }

    public World()
    {
        buildWall();
    }

    public static void buildWall()
    {
        int count = 0;
        for (count=0; count < TILES_NO; count++)
        {
            // Slots 0 to 35 cycle through codes 0 to 8, giving four copies of each character;
            // stones do the same, offset by 9.
            if(count >= CHARACTER && count < STONE)
                Wall[count] = (count % 9) ;

            else if (count >= STONE && count < BAMBOO)
                Wall[count] = (count % 9) + 9;

            else if (count >= BAMBOO && count < WIND)
            {
                // Only bamboo codes 18 and 26 are placed, four of each.
                if(count <=75 && count >=72)
                    Wall[count] = 18;
                else if (count <=79 && count >=76)
                    Wall[count] = 26;
            }

            else if (count >= WIND && count < DRAGON)
            {
                // Slots 80 to 91 cycle through 27 to 30, giving three copies of each wind.
                Wall[count] = (count % 4) + 27;
            }
            else if (count >= DRAGON && count < TILES_NO)
            {
                // Slot 92 gives (91 % 3) + 31 = 32, then 33, 31 and so on, so each dragon appears
                // four times.
                Wall[count] = ((count - 1) % 3) + 31;
            }

        }

        if (Settings.flowersEnabled)
        {
            // count is 104 after the loop, so flowers 34 to 37 go in slots 104 to 107.
            Wall[count++] = 34;
            Wall[count++] = 35;
            Wall[count++] = 36;
            Wall[count++] = 37;

        }

        for (int i = 0; i<TILES_NO; i++)
        {
            Log.d("buildWall", "Wall[" + i + "]: " + Wall[i]);
        }

    }

    public static void shuffleWall()
    {
        int temp;
        int tiles = TILES_NO;
        Random randomGenerator = new Random();
        int swap1, swap2;
        if (Settings.flowersEnabled)
        {
            tiles += FLOWERS_NO;
        }
        // 999 random pair swaps over the first 104 slots, or 108 with flowers, so flowers are
        // mixed in only when enabled.
        for (int i=1; i< 1000; i++)
        {
            swap1 = randomGenerator.nextInt(tiles);
            swap2 = randomGenerator.nextInt(tiles);

            temp = Wall[swap1];
            Wall[swap1] = Wall[swap2];
            Wall[swap2] = temp;
        }

        for (int i = 0; i<TILES_NO; i++)
        {
            Log.d("shuffleWall", "Wall[" + i + "]: " + Wall[i]);
        }
    }

    public static void initialiseHand()
    {
        int count;

        Log.d("initialiseData", "Initialising Data...");


        // Each player's 13 tiles are taken in order from GameScreen.CurrentTile, which ends 39
        // higher. The new objects replace those made by the Settings constructor, leaving Kong and
        // dragged null.
        for (count=0; count < 13; count++)
        {
            Hand[0][count] = new playerHand();
            Hand[0][count].Tile = Wall[GameScreen.CurrentTile++];
            Hand[0][count].Declared = false;
            Hand[0][count].Ranking = 0; // initialise ranking 0
            Hand[0][count].Chow = false; // initialise chow 0
            Hand[0][count].Pong = false;
        }

        for (count=0; count < 13; count++)
        {
            Hand[1][count] = new playerHand();
            Hand[1][count].Tile = Wall[GameScreen.CurrentTile++];
            Hand[1][count].Declared = false;
            Hand[1][count].Ranking = 0; // initialise ranking 0
            Hand[1][count].Chow = false; // initialise chow 0
            Hand[1][count].Pong = false;
        }

        for (count=0; count < 13; count++)
        {
            Hand[2][count] = new playerHand();
            Hand[2][count].Tile = Wall[GameScreen.CurrentTile++];
            Hand[2][count].Declared = false;
            Hand[2][count].Ranking = 0; // initialise ranking 0
            Hand[2][count].Chow = false; // initialise chow 0
            Hand[2][count].Pong = false;
        }

        Hand[0][13] = new playerHand();

    }


    public static boolean isCharacter(int tile)
    {
        if(tile >=0 && tile<=8)
            return true;
        else return false;
    }

    public static boolean isStone(int tile)
    {
        if(tile >=9 && tile<=17)
            return true;
        else return false;
    }

    public static boolean isBamboo(int tile)
    {
        if(tile >=18 && tile<=26)
            return true;
        else return false;
    }

    public static boolean isHonor(int tile)
    {
        // Any code above 26 counts, so flowers are honors here too.
        if(tile >26)
            return true;
        else return false;
    }

    public static boolean isWind(int tile)
    {
        if(tile >26 && tile<=30)
            return true;
        else return false;
    }

    public static boolean isDragon(int tile)
    {
        if(tile >30 && tile<=33)
            return true;
        else return false;
    }

    public static boolean isFlower(int tile)
    {
        if(tile >33 && tile<=41)
            return true;
        else return false;
    }

}
