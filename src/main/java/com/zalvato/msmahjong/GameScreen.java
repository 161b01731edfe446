/*
 * Runs a three-seat mahjong table: it deals, draws, discards, settles claims on each discard,
 * plays the computer seats, scores winning hands and shows round and game results. update drives a
 * phase machine. DRAW calls draw, which moves to DISCARD; there the user's touches or a computer
 * seat's play lead to discard, which settles claims at once or opens CLAIM with buttons. A win
 * goes through evaluate, which tries every pair and every split into sets and scores each one with
 * score, keeping the highest fan in bestFan and bestHands for win to read. Table state is held in
 * static fields here and in World, and setHand must rebuild World.Hand after each change to the
 * exposed melds in declaredHand and declaredIndex. resume deals the first game once and sets
 * wallEnd, which draw relies on.
 */
package com.zalvato.msmahjong;

import android.graphics.Color;

import com.zalvato.msmahjong.framework.Game;
import com.zalvato.msmahjong.framework.Graphics;
import com.zalvato.msmahjong.framework.Input.TouchEvent;
import com.zalvato.msmahjong.framework.Pixmap;
import com.zalvato.msmahjong.framework.Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The game table: the user (seat 0, bottom) against the computer seats RIGHT and LEFT. The static
 * fields are what Settings saves and loads beside World, so a resumed game starts again at the
 * beginning of World.turn's turn.
 */
public class GameScreen extends Screen {
    /**
     * Index in World.Wall of the next tile to draw. A value of 0 also marks that there is no game
     * to resume: resume then starts a new game, and gameOver resets it to 0.
     */
    static int CurrentTile;
    /**
     * The user's claimed chows, pongs and kongs in this game, counted by take and choose
     * (concealed kongs included) and reset by newGame.
     */
    static int chowCount;
    static int pongCount;
    static int kongCount;
    /**
     * The same array object as World.DiscardPile, set when this class is initialised; discards lie
     * in order and the first -1 ends the list.
     */
    static int[] DiscardPile = World.DiscardPile;
    /**
     * Each seat's exposed melds, three tiles each; kongFlag marks a meld that is a kong and
     * kongTile a kong that stays concealed. Empty discard and flower slots hold -1.
     */
    static int[][] declaredHand = new int[4][18];
    static int[][] flowers = new int[4][8];
    /**
     * The number of exposed tiles per seat, three per meld, so declaredIndex / 3 is the meld count
     * and also the first World.Hand slot that holds a concealed tile.
     */
    static int[] declaredIndex = new int[4];
    /**
     * Both arrays are indexed by meld number, which is declaredIndex / 3 at the time meld made
     * that meld.
     */
    static boolean[][] kongFlag = new boolean[4][8];
    static boolean[][] kongTile = new boolean[4][8];

    /**
     * The fan of each hand, indexed by its Settings slot; the counters at 15-19 and 37-39 have none.
     */
    static final int[] FAN = {8, 1, 8, 8, 5, 3, 3, 3, 5, 5, 5, 1, 1, 1, 1, 0, 0, 0, 0, 0,
            8, 8, 8, 8, 8, 8, 8, 5, 8, 8, 8, 5, 5, 8, 3, 5, 3, 0, 0, 0};
    /**
     * The phase order matters: drawSeat treats every phase from ROUND_END on as one where
     * concealed tiles are hidden.
     */
    static final int DEAL = 0, DRAW = 1, DISCARD = 2, CLAIM = 3, ROUND_END = 4, GAME_OVER = 5;
    /**
     * Claims in rising priority; a discard goes to the highest.
     */
    static final int PASS = 0, CHOW = 1, PONG = 2, KONG = 3, MAHJONG = 4;
    /**
     * Indexed by the claim constants; options holds those constants, so each button's text is
     * LABELS[options.get(k)].
     */
    static final int[] LABELS = {R.string.pass_label, R.string.chow_label, R.string.pong_label, R.string.kong_label, R.string.mahjong_label};
    /**
     * Where each seat's concealed tiles are drawn, and their size.
     */
    static final int[] X0 = {20, 510, 20}, Y0 = {680, 40, 40}, W = {62, 34, 34}, H = {84, 46, 46};

    final boolean demoMode;
    /**
     * The least fan a win needs, checked as evaluate(...) >= level; it also picks the highscore
     * slot and, above 0, the Level3 computer target.
     */
    final int level;
    /**
     * A value of 1 selects the English tile images in image.
     */
    final int tiles;
    /**
     * Whether to continue the game loaded by Settings; resume ignores this when CurrentTile is 0.
     */
    final boolean resumeGame;
    /**
     * Display names for each Settings hand slot, printed on the round result panel.
     */
    final String[] handNames;
    int phase = DRAW;
    /**
     * Seconds since the phase last restarted; it paces computer moves and the demo's automatic
     * steps.
     */
    float timer;
    /**
     * Makes resume set up the game only once for this screen.
     */
    boolean dealt;
    /**
     * True while the seat to act holds a tile from the wall in slot 13. play allows a self-drawn
     * win only then, so a seat that has just claimed a meld discards without winning, and pause
     * puts this tile back.
     */
    boolean drawn;
    /**
     * Set by endRound when the game ends after the current round.
     */
    boolean over;
    /**
     * The wall index past the last drawable tile; reaching it in draw ends the round as a draw.
     */
    int wallEnd;
    /**
     * The claim constants offered to the user as buttons, left to right; touch maps a button
     * position to an entry.
     */
    List<Integer> options = new ArrayList<Integer>();
    /**
     * claimTile is the discard waiting on the user's answer, and compSeat with compClaim is the
     * computer claim that applies if the user passes. picked is the hand slot under the finger, or
     * -1 for none.
     */
    int claimTile, compSeat, compClaim, picked = -1;
    /**
     * The suit index 0 to 2 that rank last chose for each seat; wants reads it.
     */
    int[] aiSuit = new int[3];
    /**
     * The deal animation's tiles; DEAL ends once every one of them is inactive.
     */
    List<Tile> dealing = new ArrayList<Tile>();
    List<PopUp> popups = new ArrayList<PopUp>();
    /**
     * The last round's result for the ROUND_END panel; winner is -1 on a drawn round.
     */
    int winner, winFan, winPay;
    List<Integer> winTiles;
    boolean[] winHands;
    /**
     * The running best of a single evaluate call, written by score.
     */
    int bestFan;
    boolean[] bestHands;

    /**
     * Sets up nothing on the table; resume deals or restores the game.
     */
    public GameScreen(Game game, boolean demoMode, int level, int tiles, boolean resume) {
        super(game);
        this.demoMode = demoMode;
        this.level = level;
        this.tiles = tiles;
        this.resumeGame = resume;
        handNames = new HighscoreScreen(game).achievementStrings;
    }

    /**
     * Starts a game: each bank goes back to 1000 and the counters to zero, then the first round is
     * dealt and its animation begun.
     */
    void newGame() {
        for (int seat = 0; seat < 3; seat++) {
            World.Bank[seat] = 1000;
            World.playerRound[seat] = 0;
        }
        World.round = 0;
        World.dong = 0;
        // playerRound counts how often each seat has held the deal, and seat 0 deals first because
        // dong is 0; endRound counts each later dealer.
        World.playerRound[0] = 1;
        chowCount = pongCount = kongCount = 0;
        over = false;
        newRound();
        startDeal();
    }

    /**
     * Clears the discards, flowers and melds, builds and shuffles a fresh wall and deals the
     * hands. Only the table is reset; banks and round counters carry over.
     */
    void newRound() {
        CurrentTile = 0;
        Arrays.fill(DiscardPile, -1);
        for (int seat = 0; seat < 4; seat++) {
            declaredIndex[seat] = 0;
            Arrays.fill(flowers[seat], -1);
            Arrays.fill(kongFlag[seat], false);
            Arrays.fill(kongTile[seat], false);
        }
        World.buildWall();
        World.shuffleWall();
        World.initialiseHand();
        for (int seat = 0; seat < 3; seat++) {
            // No seat has drawn yet; the dealer takes its fourteenth tile in the next DRAW phase.
            World.Hand[seat][13].Tile = -1;
            // Each dealt flower is set aside and replaced from the wall, and this repeats while
            // the replacement is also a flower.
            for (int i = 0; i < 13; i++)
                while (World.isFlower(World.Hand[seat][i].Tile)) {
                    addFlower(seat, World.Hand[seat][i].Tile);
                    World.Hand[seat][i].Tile = World.Wall[CurrentTile++];
                }
            // Sorts the dealt hand into slot order, with no melds exposed.
            setHand(seat, concealedList(seat));
        }
        // The dealer acts first.
        World.turn = World.dong;
        drawn = false;
        options.clear();
    }

    void startDeal() {
        dealing.clear();
        if (Settings.soundEnabled) Assets.shuffle.play(1);
        if (Settings.AnimationEnabled)
            for (int k = 0; k < 39; k++) {
                // Deals round-robin: k = 7 gives seat 1, slot 2. When animation is off the list
                // stays empty, so DEAL ends on the first update.
                int seat = k % 3, i = k / 3;
                // Computer seats' tiles fly face down unless this is a demo.
                Pixmap image = seat == 0 || demoMode ? image(World.Hand[seat][i].Tile) : Assets.tileback;
                // The last argument grows by 0.05 for each tile in deal order.
                dealing.add(new Tile(image, 470, 300, slotX(seat, i), Y0[seat], W[seat], H[seat], 360, k * 0.05f));
            }
        phase = DEAL;
        timer = 0;
    }

    Pixmap image(int tile) {
        return tiles == 1 ? Assets.tileImageEnglish[tile] : Assets.tileImage[tile];
    }

    /**
     * The x of a concealed slot. Exposed tiles are drawn elsewhere, so the first concealed slot
     * sits at X0, and slot 13 gets an extra gap of a third of a tile. Example for seat 0 with
     * declaredIndex 3: slot 5 gives 20 + 2 × 64 = 148, and slot 13 gives 20 + 10 × 64 + 20 = 680.
     */
    int slotX(int seat, int slot) {
        return X0[seat] + (slot - declaredIndex[seat]) * (W[seat] + 2) + (slot == 13 ? W[seat] / 3 : 0);
    }

    /**
     * Puts the flower in the seat's first -1 slot.
     */
    void addFlower(int seat, int tile) {
        int k = 0;
        while (flowers[seat][k] >= 0) k++;
        flowers[seat][k] = tile;
    }

    /**
     * Counts the leading non-negative entries, which is also the index of the next free pile slot.
     */
    int discards() {
        int n = 0;
        while (n < DiscardPile.length && DiscardPile[n] >= 0) n++;
        return n;
    }

    /**
     * The seat's concealed tiles, the drawn one in slot 13 included.
     */
    List<Integer> concealedList(int seat) {
        // Exposed tiles are skipped by their Declared flag, and empty slots by -1.
        List<Integer> hand = new ArrayList<Integer>();
        for (playerHand p : World.Hand[seat])
            if (!p.isDeclared() && p.Tile >= 0) hand.add(p.Tile);
        return hand;
    }

    /**
     * Builds a tile histogram with 42 entries so that flower indices fit; an extra of -1 adds
     * nothing.
     */
    int[] counts(int seat, int extra) {
        int[] c = new int[42];
        for (int tile : concealedList(seat)) c[tile]++;
        if (extra >= 0) c[extra]++;
        return c;
    }

    /**
     * Lays the exposed melds into the first slots and the sorted concealed tiles after them; a
     * fourteenth tile goes to slot 13.
     */
    void setHand(int seat, List<Integer> hand) {
        // Sorting puts the concealed tiles in ascending tile order; exposed tiles are copied from
        // declaredHand, and slots left over become -1.
        Collections.sort(hand);
        int d = declaredIndex[seat];
        for (int i = 0; i < 14; i++) {
            playerHand p = World.Hand[seat][i];
            boolean declared = i < d;
            // Each exposed meld takes three slots, so slot i belongs to meld i / 3.
            boolean chow = declared && isChow(seat, i / 3);
            p.Tile = declared ? declaredHand[seat][i] : i - d < hand.size() ? hand.get(i - d) : -1;
            p.Declared = declared;
            p.Chow = chow;
            p.Pong = declared && !chow;
            p.dragged = false;
        }
    }

    /**
     * A pong or kong stores the same tile three times, while a chow stores consecutive tiles, so
     * the first two entries differ only for a chow.
     */
    boolean isChow(int seat, int meld) {
        return declaredHand[seat][3 * meld] != declaredHand[seat][3 * meld + 1];
    }

    /**
     * Exposes a meld: type CHOW starting at first, or a PONG or KONG of first. claimed is the
     * discard taken, or -1 for a kong from the hand, which stays concealed.
     */
    void meld(int seat, int type, int first, int claimed) {
        // The claimed tile joins the hand first so that it is removed along with the rest. A kong
        // removes four tiles but records three; drawSeat shows the fourth through kongFlag.
        // Example: a CHOW with first 3 and claimed 4 removes 3, 4 and 5.
        List<Integer> hand = concealedList(seat);
        if (claimed >= 0) hand.add(claimed);
        // The meld number is read before declaredIndex advances.
        int meld = declaredIndex[seat] / 3;
        for (int k = 0; k < (type == KONG ? 4 : 3); k++) {
            int tile = type == CHOW ? first + k : first;
            // The cast makes remove take out a tile value rather than a list index.
            hand.remove((Integer) tile);
            if (k < 3) declaredHand[seat][declaredIndex[seat]++] = tile;
        }
        kongFlag[seat][meld] = type == KONG;
        kongTile[seat][meld] = type == KONG && claimed < 0;
        setHand(seat, hand);
    }

    /**
     * Keeps drawing while the tile is a flower, setting each flower aside. If the wall runs out
     * first, the round ends drawn and the phase is left to endRound.
     */
    void draw(int seat) {
        int tile;
        do {
            if (CurrentTile >= wallEnd) {
                endRound(-1);
                return;
            }
            tile = World.Wall[CurrentTile++];
            if (World.isFlower(tile)) addFlower(seat, tile);
        } while (World.isFlower(tile));
        World.Hand[seat][13].Tile = tile;
        drawn = true;
        phase = DISCARD;
        timer = 0;
        options.clear();
        if (seat == 0 && !demoMode) {
            // The user is offered a self-drawn win when the hand reaches level with no extra tile,
            // and a kong when four of a tile are held.
            if (evaluate(0, -1, true) >= level) options.add(MAHJONG);
            if (fourOf(0) >= 0) options.add(KONG);
        }
    }

    /**
     * Returns the lowest tile with four concealed copies; only tiles 0 to 33 are checked.
     */
    int fourOf(int seat) {
        int[] c = counts(seat, -1);
        for (int tile = 0; tile < 34; tile++)
            if (c[tile] == 4) return tile;
        return -1;
    }

    /**
     * Takes the tile from the slot and adds it to the pile, then passes the turn to the next seat
     * and settles claims on it.
     */
    void discard(int seat, int slot) {
        int tile = World.Hand[seat][slot].Tile;
        World.Hand[seat][slot].Tile = -1;
        setHand(seat, concealedList(seat));
        DiscardPile[discards()] = tile;
        World.turn = (seat + 1) % 3;
        drawn = false;
        picked = -1;
        options.clear();
        if (Settings.soundEnabled) Assets.deal.play(1);
        // The best claim of a computer seat; the user is asked about each better claim.
        compClaim = PASS;
        // Computer seats are checked in turn order after the discarder (seat 0 too in a demo).
        // Within a seat, the highest possible type is tried first. A later seat replaces the claim
        // only with a strictly higher type, so a tie goes to the nearer seat. A mahjong needs no
        // wants check.
        compSeat = -1;
        for (int k = 1; k <= 2; k++) {
            int other = (seat + k) % 3;
            if (other == 0 && !demoMode) continue;
            rank(other);
            for (int type = MAHJONG; type > compClaim; type--)
                if (can(other, type, tile, seat) && (type == MAHJONG || wants(other, type, tile))) {
                    compClaim = type;
                    compSeat = other;
                    break;
                }
        }
        // Offers the user each claim type above the computer's. A mahjong is also offered against
        // a computer mahjong when seat 2 discarded, since seat 0 then comes first in turn order.
        // Example: computer PONG with the user able to win or pong gives MAHJONG only.
        if (!demoMode && seat != 0)
            for (int type = MAHJONG; type > PASS; type--)
                if ((type > compClaim || type == MAHJONG && compClaim == MAHJONG && seat == 2) && can(0, type, tile, seat))
                    options.add(type);
        // With nothing to ask, the computer claim (possibly PASS) applies at once; otherwise PASS
        // becomes the last button.
        if (options.isEmpty()) {
            take(compSeat, compClaim, tile);
        } else {
            options.add(PASS);
            claimTile = tile;
            phase = CLAIM;
        }
    }

    /**
     * A chow is open only to the seat right after the discarder; a kong needs three concealed
     * copies and a pong two. A mahjong needs the hand plus the tile to reach level as a claimed
     * win.
     */
    boolean can(int seat, int type, int tile, int from) {
        int[] c = counts(seat, -1);
        if (type == MAHJONG) return evaluate(seat, tile, false) >= level;
        if (type == KONG) return c[tile] == 3;
        if (type == PONG) return c[tile] >= 2;
        return seat == (from + 1) % 3 && chowStart(c, tile) >= 0;
    }

    /**
     * The first tile of a chow that the hand counted in c can make with tile, or -1.
     */
    int chowStart(int[] c, int tile) {
        // Tries starts from tile - 2 up to tile, suited tiles only, keeping the run inside the
        // suit; the first start that fits wins. Example: tile 4 with 3 and 5 held: start 2 needs
        // tile 2 and fails, start 3 fits, so 3 is returned.
        for (int s = tile - 2; s <= tile && tile < 27; s++)
            if (s >= tile / 9 * 9 && s % 9 < 7 && (s == tile || c[s] > 0) && (s + 1 == tile || c[s + 1] > 0) && (s + 2 == tile || c[s + 2] > 0))
                return s;
        return -1;
    }

    /**
     * seat takes the last discard as type; PASS leaves it and play goes on.
     */
    void take(int seat, int type, int tile) {
        // DRAW is set first so that a PASS lets the seat that discard already made World.turn draw
        // next.
        phase = DRAW;
        if (type == PASS) return;
        // The claimed tile leaves the pile, which is always its last entry.
        DiscardPile[discards() - 1] = -1;
        if (type == MAHJONG) {
            win(seat, tile, false);
            return;
        }
        meld(seat, type, type == CHOW ? chowStart(counts(seat, -1), tile) : tile, tile);
        callout(seat, type);
        World.turn = seat;
        // A chow or pong claimer discards at once without drawing; after a kong the phase stays
        // DRAW, so the claimer draws a replacement.
        if (type != KONG) phase = DISCARD;
        timer = 0;
        if (seat == 0 && !demoMode) {
            if (type == CHOW) chowCount++;
            if (type == PONG) pongCount++;
            if (type == KONG) kongCount++;
        }
    }

    void callout(int seat, int type) {
        // The callout is placed by seat: centre for the user, right for seat 1, left for seat 2.
        popups.add(new PopUp(Assets.callout, game.getString(LABELS[type]), 350, -150, seat == 0 ? 350 : seat == 1 ? 620 : 80, seat == 0 ? 290 : 150, 300, 120, 0, 1.0f));
        if (Settings.soundEnabled)
            (type == CHOW ? Assets.chow : type == PONG ? Assets.pong : type == KONG ? Assets.kong : Assets.win).play(1);
    }

    /**
     * The user's choice of a button: a claim on claimTile, or on the own turn a win or a kong.
     */
    void choose(int type) {
        // In CLAIM, PASS hands the discard to the computer's claim (play just moves on when that
        // is PASS too). Outside CLAIM the buttons are only MAHJONG or KONG on the user's own turn.
        options.clear();
        if (phase == CLAIM) {
            if (type == PASS) take(compSeat, compClaim, claimTile);
            else take(0, type, claimTile);
        } else if (type == MAHJONG) {
            win(0, -1, true);
        } else {
            // The concealed kong is followed by a DRAW for a replacement tile.
            meld(0, KONG, fourOf(0), -1);
            callout(0, KONG);
            kongCount++;
            phase = DRAW;
        }
    }

    /**
     * A computer seat's turn: it wins when it can, declares a kong that its target wants, else
     * discards its lowest ranked tile.
     */
    void play(int seat) {
        // rank runs first so that wants sees the current target and the rankings are fresh.
        rank(seat);
        if (drawn && evaluate(seat, -1, true) >= level) {
            win(seat, -1, true);
            return;
        }
        // A kong of four held tiles is declared only when the target wants it, and then the seat
        // draws a replacement.
        int four = fourOf(seat);
        if (four >= 0 && wants(seat, KONG, four)) {
            meld(seat, KONG, four, -1);
            callout(seat, KONG);
            phase = DRAW;
            return;
        }
        // Discards the concealed tile with the lowest ranking, keeping the first slot on ties.
        int low = -1;
        for (int i = declaredIndex[seat]; i < 14; i++) {
            playerHand p = World.Hand[seat][i];
            if (p.Tile >= 0 && (low < 0 || p.getRanking() < World.Hand[seat][low].getRanking())) low = i;
        }
        discard(seat, low);
    }

    static boolean isOrphan(int tile) {
        // Honours, and the first and last tile of each suit (index % 9 of 0 or 8).
        return World.isHonor(tile) || tile % 9 == 0 || tile % 9 == 8;
    }

    /**
     * Picks the seat's AITarget from its hand and the wall, and ranks each concealed tile by it.
     */
    void rank(int seat) {
        // Targets are tried in order: Defensive when fewer than 15 wall tiles remain, then the
        // others as listed, so an earlier test wins.
        int[] c = counts(seat, -1);
        int[] suit = new int[3];
        int pairs = 0, pongs = 0, orphans = 0, melds = declaredIndex[seat] / 3;
        boolean chows = false;
        for (int m = 0; m < melds; m++) chows |= isChow(seat, m);
        for (int tile = 0; tile < 34; tile++) {
            if (c[tile] >= 2) pairs++;
            if (c[tile] >= 3) pongs++;
            if (c[tile] > 0 && isOrphan(tile)) orphans++;
        }
        // Suit counts include exposed tiles, since every slot is read.
        for (int i = 0; i < 14; i++)
            if (World.Hand[seat][i].Tile >= 0 && World.Hand[seat][i].Tile < 27) suit[World.Hand[seat][i].Tile / 9]++;
        // Ties go to the lower suit index.
        int best = suit[0] >= suit[1] && suit[0] >= suit[2] ? 0 : suit[1] >= suit[2] ? 1 : 2;
        World.AITargetType[] suits = {World.AITargetType.Character, World.AITargetType.Stone, World.AITargetType.Bamboo};
        World.AITargetType target;
        if (wallEnd - CurrentTile < 15) target = World.AITargetType.Defensive;
        else if (melds == 0 && orphans >= 9) target = World.AITargetType.ThirteenOrphans;
        else if (suit[best] >= 9) target = suits[best];
        else if (melds == 0 && Settings.allPairsEnabled && pairs >= 5) target = World.AITargetType.AllPairs;
        else if (level > 0) target = World.AITargetType.Level3;
        else if (!chows && pongs >= 2) target = World.AITargetType.BigPongPong;
        else if (!chows && pairs >= 4) target = World.AITargetType.PongPongWu;
        else target = suits[best];
        World.AITarget[seat] = target;
        aiSuit[seat] = best;
        int discarded = discards();
        for (int i = declaredIndex[seat]; i < 14; i++) {
            int tile = World.Hand[seat][i].Tile;
            if (tile < 0) continue;
            // Base rank: 10 per concealed copy, plus 6 for each held neighbour at distance 1 and 3
            // at distance 2 in the same suit. Example: one copy of 4 with 3 and 6 held gives 10 +
            // 6 + 3 = 19.
            int rank = 10 * c[tile];
            for (int d = -2; d <= 2; d++)
                if (d != 0 && tile < 27 && tile + d >= tile / 9 * 9 && tile + d < tile / 9 * 9 + 9 && c[tile + d] > 0)
                    rank += d == 1 || d == -1 ? 6 : 3;
            boolean inSuit = tile < 27 && tile / 9 == best;
            switch (target) {
                case Character:
                case Stone:
                case Bamboo:
                    // Suit targets raise in-suit tiles by 20, raise honours by 5 per copy and
                    // lower other suits by 20.
                    rank += inSuit ? 20 : World.isHonor(tile) ? 5 * c[tile] : -20;
                    break;
                case Level3:
                    rank += World.isDragon(tile) || tile == seatWind(seat) || tile == roundWind() ? 15 * c[tile] : inSuit ? 10 : 0;
                    break;
                case PongPongWu:
                case BigPongPong:
                    // Pong targets drop the neighbour bonus and rank by copies alone.
                    rank = 20 * c[tile];
                    break;
                case AllPairs:
                    // All-pairs keeps even counts (40), a triple less (20) and singles least (0).
                    rank = c[tile] % 2 == 0 ? 40 : c[tile] == 3 ? 20 : 0;
                    break;
                case ThirteenOrphans:
                    // Thirteen orphans ranks a single orphan 40, a pair 25 and three 10;
                    // non-orphans get 0 and go first.
                    rank = isOrphan(tile) ? 40 - 15 * (c[tile] - 1) : 0;
                    break;
                default:
                    // Defensive, and any other target, lowers a tile by 15 for each copy already
                    // on the pile, so those tiles are discarded first.
                    for (int n = 0; n < discarded; n++)
                        if (DiscardPile[n] == tile) rank -= 15;
            }
            World.Hand[seat][i].setRanking(rank);
        }
    }

    /**
     * Whether a computer seat's target wants to claim tile as type, or declare a kong of it.
     */
    boolean wants(int seat, int type, int tile) {
        // Pong targets take anything but a chow. Suit and Level3 targets take tiles of the chosen
        // suit, and honours other than as a chow. All-pairs, thirteen orphans and defensive never
        // claim, though discard still lets them win.
        switch (World.AITarget[seat]) {
            case PongPongWu:
            case BigPongPong:
                return type != CHOW;
            case Character:
            case Stone:
            case Bamboo:
            case Level3:
                return tile < 27 ? tile / 9 == aiSuit[seat] : type != CHOW;
            default:
                return false;
        }
    }

    static int roundWind() {
        // The wind index moves every three rounds and cycles through four winds: round 4 gives 27
        // + 1 = 28.
        return 27 + World.round / 3 % 4;
    }

    static int seatWind(int seat) {
        // The dealer gets 27 and the next seats 28 and 29: seat 1 with dong 2 gives (1 - 2 + 3) %
        // 3 = 2, so 29.
        return 27 + (seat - World.dong + 3) % 3;
    }

    /**
     * The fan of seat's hand with extra (a claimed discard, or -1 on a self-draw), or -1 when it
     * is no winning hand; bestHands then holds the hands found, by Settings slot.
     */
    int evaluate(int seat, int extra, boolean selfDrawn) {
        // Exposed melds fill the first sets, encoded as in decompose. Every tile with two copies
        // is then tried as the pair, and the rest is split into the remaining sets. bestFan stays
        // -1 when no reading wins.
        int[] c = counts(seat, extra);
        int melds = declaredIndex[seat] / 3;
        int[] sets = new int[4];
        bestFan = -1;
        bestHands = null;
        for (int m = 0; m < melds; m++)
            sets[m] = (isChow(seat, m) ? 100 : 0) + declaredHand[seat][3 * m];
        for (int pair = 0; pair < 34; pair++)
            if (c[pair] >= 2) {
                c[pair] -= 2;
                decompose(seat, extra, c, sets, melds, pair, selfDrawn);
                c[pair] += 2;
            }
        // The special hands apply only with no exposed melds.
        if (melds == 0) {
            boolean pairs = true, orphans = true;
            for (int tile = 0; tile < 34; tile++) {
                // A four of a kind counts as two pairs here.
                pairs &= c[tile] % 2 == 0;
                // Thirteen orphans needs each orphan tile at least once and no other tile.
                orphans &= isOrphan(tile) ? c[tile] >= 1 : c[tile] == 0;
            }
            if (pairs && Settings.allPairsEnabled) score(seat, extra, null, -1, selfDrawn, Settings.ALL_PAIRS);
            if (orphans) score(seat, extra, null, -1, selfDrawn, Settings.THIRTEEN_ORPHANS);
        }
        return bestFan;
    }

    /**
     * Splits the tiles counted in c into sets: a pong is its tile, a chow 100 plus its first tile.
     */
    void decompose(int seat, int extra, int[] c, int[] sets, int n, int pair, boolean selfDrawn) {
        // The lowest remaining tile must start a pong or a chow. Both are tried, and the counts
        // are restored after each, so every split is scored. Example: three each of 0, 1 and 2
        // scores as three pongs and as three chows.
        int tile = 0;
        while (tile < 34 && c[tile] == 0) tile++;
        if (tile == 34) {
            score(seat, extra, sets, pair, selfDrawn, -1);
            return;
        }
        // Four sets are made but tiles remain, so this is not a winning split.
        if (n == 4) return;
        if (c[tile] >= 3) {
            c[tile] -= 3;
            sets[n] = tile;
            decompose(seat, extra, c, sets, n + 1, pair, selfDrawn);
            c[tile] += 3;
        }
        // tile % 9 < 7 keeps the chow inside one suit; honours from 27 up never start one.
        if (tile < 27 && tile % 9 < 7 && c[tile + 1] > 0 && c[tile + 2] > 0) {
            c[tile]--;
            c[tile + 1]--;
            c[tile + 2]--;
            sets[n] = 100 + tile;
            decompose(seat, extra, c, sets, n + 1, pair, selfDrawn);
            c[tile]++;
            c[tile + 1]++;
            c[tile + 2]++;
        }
    }

    /**
     * Finds the hands in one way of reading the winning hand (sets and pair, or special: ALL_PAIRS
     * or THIRTEEN_ORPHANS) and keeps it when it is worth the most fan.
     */
    void score(int seat, int extra, int[] sets, int pair, boolean selfDrawn, int special) {
        // Scores every tile in the seat's slots, exposed ones included (three per kong), plus the
        // extra tile.
        boolean[] h = new boolean[40];
        List<playerHand> hand = new ArrayList<playerHand>();
        for (playerHand p : World.Hand[seat])
            if (p.Tile >= 0) hand.add(p);
        if (extra >= 0) {
            hand.add(new playerHand());
            hand.get(hand.size() - 1).Tile = extra;
        }
        int[] c = new int[34];
        int[] suit = new int[3];
        boolean simple = true, honours = true, terminals = true, jade = true, ruby = true, pearl = true;
        for (playerHand p : hand) {
            c[p.Tile]++;
            if (p.Tile < 27) suit[p.Tile / 9]++;
            simple &= !isOrphan(p.Tile);
            honours &= World.isHonor(p.Tile);
            terminals &= p.isTerminal();
            jade &= p.isJade();
            ruby &= p.isRuby();
            pearl &= p.isPearl();
        }
        // The hand counts as concealed only when every exposed meld is a concealed kong.
        int melds = declaredIndex[seat] / 3, closedKongs = 0;
        boolean concealed = true;
        for (int m = 0; m < melds; m++) {
            if (kongTile[seat][m]) closedKongs++;
            else concealed = false;
        }
        // Each flower from 34 to 37 sets one bit; all four together give 15.
        int flowerSet = 0;
        for (int f : flowers[seat])
            if (f >= 34 && f <= 37) flowerSet |= 1 << (f - 34);
        // The suit index when every suited tile is in one suit, else -1.
        int oneSuit = suit[0] + suit[1] == 0 ? 2 : suit[0] + suit[2] == 0 ? 1 : suit[1] + suit[2] == 0 ? 0 : -1;
        // With no suited tiles the first test would pick suit 2, so honours-only hands are reset
        // to -1.
        if (honours) oneSuit = -1;
        int fan = 0, chows = 0;
        h[Settings.SELF_DRAWN] = selfDrawn;
        h[Settings.CONCEALED_HAND] = concealed;
        // A dealer's self-drawn win before any discard, with no meld exposed.
        h[Settings.HEAVENLY_HAND] = selfDrawn && seat == World.dong && melds == 0 && discards() == 0;
        h[Settings.FOURCLOSEDKONGS] = closedKongs == 4;
        // No orphan tile and no flower at all, since flowers fill from slot 0.
        h[Settings.BEAUTIFUL_HAND] = simple && flowers[seat][0] < 0;
        h[Settings.HONOURSONLY] = honours;
        h[Settings.ENDINGONLY] = terminals;
        h[Settings.JADEGAME] = jade;
        h[Settings.RUBYGAME] = ruby;
        h[Settings.PEARLGAME] = pearl;
        h[Settings.BEIJINGGARDEN] = flowerSet == 15;
        if (special >= 0) {
            h[special] = true;
            h[Settings.SEVENTWINSOFHONOUR] = special == Settings.ALL_PAIRS && honours;
            h[Settings.SEVENTWINWINDS] = special == Settings.ALL_PAIRS && c[27] > 0 && c[28] > 0 && c[29] > 0 && c[30] > 0;
        } else {
            int dragons = 0, winds = 0, knitted = 0, snake = 0;
            // Sets holds four entries, chows at 100 or more and pongs as the tile itself.
            for (int s : sets) {
                if (s >= 100) {
                    chows++;
                    // A chow in suit 0 matched by a chow starting nine tiles higher counts as
                    // knitted: 102 and 111 give one.
                    if (s - 100 < 9)
                        for (int t : sets)
                            if (t == s + 9) knitted++;
                    // Chows at positions 0, 3 and 6 of the one suit set bits 1, 2 and 4; all three
                    // give 7.
                    if ((s - 100) % 9 % 3 == 0 && (s - 100) / 9 == oneSuit) snake |= 1 << ((s - 100) % 9 / 3);
                } else {
                    if (World.isDragon(s)) dragons++;
                    if (World.isWind(s)) winds++;
                    h[Settings.ROUND_WIND] |= s == roundWind();
                    h[Settings.PLAYER_WIND] |= s == seatWind(seat);
                }
            }
            // Each dragon pong adds one fan beyond the table.
            fan += dragons;
            h[Settings.BIG_DRAGONS] = dragons == 3;
            h[Settings.LITTLE_DRAGONS] = dragons == 2 && World.isDragon(pair);
            h[Settings.BIGFOURWINDS] = winds == 4;
            h[Settings.SMALLWINDS] = winds == 3 && World.isWind(pair);
            h[Settings.KNITTEDFABRIC] = knitted == 1;
            h[Settings.DOUBLEKNITTEDFABRIC] = knitted >= 2;
            h[Settings.WINDSNAKE] = snake == 7 && winds == 1 && World.isWind(pair);
            h[Settings.DRAGONSNAKE] = snake == 7 && dragons == 1 && World.isDragon(pair);
            // Nine ports: concealed, all 14 tiles in one suit, at least three of its first and
            // last, and a nonzero product, meaning each middle tile is present.
            int s = 9 * oneSuit;
            h[Settings.NINEPORTS] = melds == 0 && oneSuit >= 0 && suit[oneSuit] == 14 && c[s] >= 3 && c[s + 8] >= 3
                    && c[s + 1] * c[s + 2] * c[s + 3] * c[s + 4] * c[s + 5] * c[s + 6] * c[s + 7] > 0;
        }
        if (oneSuit >= 0) {
            // A one-suit hand with no chows scores the pongs variant; special hands score the
            // plain one.
            boolean pongs = special < 0 && chows == 0;
            h[pongs ? Settings.ALL_CHARACTER_PONGS : Settings.ALL_CHARACTERS] = oneSuit == 0;
            h[pongs ? Settings.ALL_STONES_PONGS : Settings.ALL_STONES] = oneSuit == 1;
            h[pongs ? Settings.ALL_BAMBOO_PONGS : Settings.ALL_BAMBOO] = oneSuit == 2;
        }
        for (int i = 0; i < 40; i++)
            if (h[i]) fan += FAN[i];
        // The fan is capped at 8, and a hand worth 0 is marked chicken.
        fan = Math.min(fan, 8);
        h[Settings.CHICKEN_LEVEL] = fan == 0;
        // Strictly greater keeps the first of equal readings, and bestFan starting at -1 lets a
        // 0-fan reading count.
        if (fan > bestFan) {
            bestFan = fan;
            bestHands = h;
        }
    }

    /**
     * seat wins with extra (the claimed discard, or -1 on a self-draw): the other two seats pay
     * 8 x 2^fan each, at most 192.
     */
    void win(int seat, int extra, boolean selfDrawn) {
        winFan = evaluate(seat, extra, selfDrawn);
        winHands = bestHands;
        // Example: fan 3 pays 8 << 3 = 64; fan 5 would be 256 and is capped at 192. The winner
        // gains 2 × winPay, so the banks sum stays the same.
        winPay = Math.min(8 << winFan, 192);
        for (int s = 0; s < 3; s++)
            World.Bank[s] += s == seat ? 2 * winPay : -winPay;
        // The tiles are copied now because endRound deals a new round into World.Hand before the
        // panel is drawn.
        winTiles = new ArrayList<Integer>();
        for (playerHand p : World.Hand[seat])
            if (p.Tile >= 0) winTiles.add(p.Tile);
        if (extra >= 0) winTiles.add(extra);
        // Each hand found, and the round win itself, is added to the user's achievements.
        if (seat == 0 && !demoMode) {
            for (int i = 0; i < 40; i++)
                if (winHands[i]) Settings.Achievements[i]++;
            Settings.Achievements[Settings.TOTAL_ROUND_WINS]++;
        }
        callout(seat, MAHJONG);
        endRound(seat);
    }

    /**
     * Ends the round won by winner, or drawn (-1): the dealer keeps the deal after its own win,
     * else it passes on. The game ends when it passes to a seat that has dealt twice, or a bank
     * is empty; otherwise the next round is dealt at once, so a save holds its start.
     */
    void endRound(int winner) {
        this.winner = winner;
        // The round count rises every round, even when the deal stays.
        World.round++;
        if (winner != World.dong) {
            World.dong = (World.dong + 1) % 3;
            // Reads the new dealer's count before raising it. Seat 0 starts at 1 and the others at
            // 0, so passes run 1, 2, 0 (to 2), 1, 2, and the next pass to seat 0 finds 2 and ends
            // the game.
            over = World.playerRound[World.dong]++ >= 2;
        }
        // A bank at or below zero also ends the game.
        for (int seat = 0; seat < 3; seat++) over |= World.Bank[seat] <= 0;
        timer = 0;
        if (over) gameOver();
        else newRound();
        // Set last so it overrides anything draw or take set earlier.
        phase = ROUND_END;
    }

    void gameOver() {
        // A demo records no results.
        if (demoMode) return;
        int bank = World.Bank[0];
        int high = Math.max(bank, Math.max(World.Bank[1], World.Bank[2]));
        int low = Math.min(bank, Math.min(World.Bank[1], World.Bank[2]));
        // Equal banks can count as both top and last.
        if (bank == high) Settings.Achievements[Settings.TOTAL_GAME_WINS]++;
        if (bank == low) Settings.Achievements[Settings.TOTAL_LAST]++;
        Settings.Achievements[Settings.TOTAL_BANK] += bank;
        // Any level above 1 uses the level 2 slot.
        int slot = level == 0 ? Settings.LEVEL0HIGHSCORE : level == 1 ? Settings.LEVEL1HIGHSCORE : Settings.LEVEL2HIGHSCORE;
        Settings.Achievements[slot] = Math.max(Settings.Achievements[slot], bank);
        Settings.addScore(bank);
        // Nothing is left to resume.
        CurrentTile = 0;
    }

    /**
     * Applies input and animations, then advances the phase.
     */
    @Override
    public void update(float deltaTime) {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // Key events are read only to clear them.
        game.getInput().getKeyEvents();
        boolean tapped = false;
        // A tap is any TOUCH_UP during this frame.
        for (TouchEvent event : touchEvents) tapped |= event.type == TouchEvent.TOUCH_UP;
        for (Tile tile : dealing) tile.update(deltaTime);
        for (PopUp popUp : popups) popUp.update(deltaTime);
        popups.removeIf(popUp -> popUp.getState() == PopUp.STATE_INACTIVE);
        // In a demo any tap returns to the menu.
        if (demoMode && tapped) {
            game.setScreen(new MainMenuScreen(game));
            return;
        }
        timer += deltaTime;
        switch (phase) {
            case DEAL:
                boolean moving = false;
                // An empty list counts as finished.
                for (Tile tile : dealing) moving |= tile.state != Tile.STATE_INACTIVE;
                if (!moving) {
                    dealing.clear();
                    phase = DRAW;
                }
                break;
            case DRAW:
                draw(World.turn);
                break;
            case DISCARD:
            case CLAIM:
                // CLAIM only ever waits for the user. On a computer seat's turn it plays after
                // 1.0, 0.5 or 0.2 s, chosen by Settings.speed.
                if (phase == CLAIM || World.turn == 0 && !demoMode) touch(touchEvents);
                else if (timer > (Settings.speed == 0 ? 1.0f : Settings.speed == 1 ? 0.5f : 0.2f)) play(World.turn);
                break;
            case ROUND_END:
                // Waits for a tap, or 3 s in a demo.
                if (!tapped && !(demoMode && timer > 3)) break;
                // endRound has already dealt the next round, so only its animation starts here.
                if (!over) startDeal();
                phase = over ? GAME_OVER : DEAL;
                timer = 0;
                break;
            default:
                // In GAME_OVER a demo starts a new game after 3 s; otherwise a tap returns to the
                // menu.
                if (demoMode && timer > 3) newGame();
                else if (tapped) game.setScreen(new MainMenuScreen(game));
        }
    }

    int slotAt(int x, int y) {
        // Returns the user's concealed slot under the point, or -1; the 2-pixel gaps between tiles
        // hit nothing.
        for (int i = declaredIndex[0]; i < 14; i++)
            if (World.Hand[0][i].Tile >= 0 && x >= slotX(0, i) && x < slotX(0, i) + W[0] && y >= Y0[0] && y < Y0[0] + H[0])
                return i;
        return -1;
    }

    /**
     * The user's touches: a button, or a hand tile tapped or dragged up to the table to discard it.
     */
    void touch(List<TouchEvent> touchEvents) {
        for (TouchEvent event : touchEvents) {
            // Buttons are 130 wide every 140 from x = 20. x = 300 gives 280 % 140 = 0, so button
            // 2; x = 290 gives 130, which is a gap.
            if (event.type == TouchEvent.TOUCH_UP && event.y >= 460 && event.y < 530 && event.x >= 20 && (event.x - 20) % 140 < 130) {
                int button = (event.x - 20) / 140;
                if (button < options.size()) {
                    choose(options.get(button));
                    // The choice changes the state, so the frame's other events are ignored.
                    return;
                }
            }
            // Hand touches count only in DISCARD on the user's turn.
            if (phase != DISCARD) continue;
            if (event.type == TouchEvent.TOUCH_DOWN) picked = slotAt(event.x, event.y);
            if (picked < 0) continue;
            playerHand p = World.Hand[0][picked];
            if (event.type == TouchEvent.TOUCH_DRAGGED) {
                p.dragged = true;
                p.posX = event.x;
                p.posY = event.y;
            } else if (event.type == TouchEvent.TOUCH_UP) {
                p.dragged = false;
                // A release on the same slot (a tap) or above y = 660 discards; any other release
                // cancels the pick.
                if (slotAt(event.x, event.y) == picked || event.y < Y0[0] - 20) {
                    discard(0, picked);
                    return;
                }
                picked = -1;
            }
        }
    }

    /**
     * Draws in layers: background, seats, deal animation, discards, counters, buttons, callouts,
     * and then any result panel.
     */
    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.background, 0, 0);
        for (int seat = 0; seat < 3; seat++) drawSeat(g, seat);
        for (Tile tile : dealing) tile.draw(game);
        // The pile is laid out in rows of 22: entry 23 sits at x = 63 and y = 228.
        int n = discards();
        for (int i = 0; i < n; i++)
            g.drawScaledPixmap(image(DiscardPile[i]), 20 + i % 22 * 43, 170 + i / 22 * 58, 40, 54);
        // The wall count never shows below zero, and the round is shown counting from 1.
        g.drawText(game.getString(R.string.wall_label) + " " + Math.max(0, wallEnd - CurrentTile) + "    "
                + game.getString(R.string.round_label) + " " + (World.round + 1), 20, 440, Color.WHITE, 26);
        for (int k = 0; k < options.size(); k++) {
            // Uses the same geometry that touch tests.
            g.drawScaledPixmap(Assets.button1, 20 + k * 140, 460, 130, 70);
            g.drawText(game.getString(LABELS[options.get(k)]), 35 + k * 140, 505, Color.WHITE, 26);
        }
        for (PopUp popUp : popups) popUp.draw(game);
        if (phase == ROUND_END) {
            g.drawScaledPixmap(Assets.winnings, 100, 100, 800, 560);
            if (winner < 0) {
                g.drawText(game.getString(R.string.draw_label), 140, 180, Color.WHITE, 36);
            } else {
                g.drawText(seatName(winner) + ": " + game.getString(R.string.mahjong_label), 140, 170, Color.WHITE, 36);
                for (int i = 0; i < winTiles.size(); i++)
                    g.drawScaledPixmap(image(winTiles.get(i)), 140 + i * 48, 200, 46, 62);
                int y = 310;
                for (int i = 0; i < 40; i++)
                    if (winHands[i]) {
                        g.drawText(handNames[i], 140, y, Color.WHITE, 26);
                        y += 32;
                    }
                // A chicken hand shows an extra picture.
                if (winHands[Settings.CHICKEN_LEVEL]) g.drawScaledPixmap(Assets.chicken, 700, 300, 120, 120);
                g.drawText(game.getString(R.string.fan_label) + " " + winFan + "    " + game.getString(R.string.pays_label) + " " + winPay, 140, 600, Color.WHITE, 30);
            }
            g.drawText(game.getString(R.string.tap_label), 600, 640, Color.WHITE, 24);
        } else if (phase == GAME_OVER) {
            g.drawScaledPixmap(Assets.gameOver, 100, 100, 800, 600);
            g.drawText(game.getString(R.string.game_over_label), 140, 190, Color.WHITE, 48);
            for (int seat = 0; seat < 3; seat++)
                g.drawText(seatName(seat) + "  " + World.Bank[seat], 140, 280 + seat * 60, Color.WHITE, 36);
            g.drawText(game.getString(R.string.tap_label), 600, 670, Color.WHITE, 24);
        }
    }

    String seatName(int seat) {
        return seat == 0 ? Settings.username : game.getString(seat == 1 ? R.string.right_label : R.string.left_label);
    }

    /**
     * A seat's name and bank (the dealer marked, the seat to act in yellow), its exposed melds with
     * a fourth tile on each kong, its flowers and its concealed tiles, face down for the computer
     * seats outside demo.
     */
    void drawSeat(Graphics g, int seat) {
        // The dealer is marked with an asterisk, and the seat in World.turn is drawn in yellow.
        g.drawText(seatName(seat) + "  " + World.Bank[seat] + (seat == World.dong ? "  *" : ""), X0[seat], seat == 0 ? 570 : 30,
                seat == World.turn ? Color.YELLOW : Color.WHITE, 24);
        // Exposed tiles and flowers are drawn smaller, at a height of 4/3 of their width.
        int w = seat == 0 ? 40 : 28, x = X0[seat], y = seat == 0 ? 585 : 95;
        for (int i = 0; i < declaredIndex[seat]; i++) {
            g.drawScaledPixmap(image(declaredHand[seat][i]), x, y, w, w * 4 / 3);
            x += w + 1;
            // After each meld's third tile a kong adds its fourth, face down when concealed; an
            // 8-pixel gap follows each meld.
            if (i % 3 == 2 && kongFlag[seat][i / 3]) {
                g.drawScaledPixmap(kongTile[seat][i / 3] ? Assets.tileback : image(declaredHand[seat][i]), x, y, w, w * 4 / 3);
                x += w + 1;
            }
            if (i % 3 == 2) x += 8;
        }
        for (int f : flowers[seat])
            if (f >= 0) {
                g.drawScaledPixmap(image(f), x, y, w, w * 4 / 3);
                x += w + 1;
            }
        // Concealed tiles are hidden while deal tiles are flying, so none is drawn twice, and on
        // the result screens.
        if (phase == DEAL && !dealing.isEmpty() || phase >= ROUND_END) return;
        for (int i = declaredIndex[seat]; i < 14; i++) {
            playerHand p = World.Hand[seat][i];
            if (p.Tile < 0) continue;
            Pixmap image = seat == 0 || demoMode ? image(p.Tile) : Assets.tileback;
            // A dragged tile is centred on the finger.
            if (seat == 0 && i == picked && Boolean.TRUE.equals(p.dragged))
                g.drawScaledPixmap(image, p.posX - W[0] / 2, p.posY - H[0] / 2, W[0], H[0]);
            else
                g.drawScaledPixmap(image, slotX(seat, i), Y0[seat], W[seat], H[seat]);
        }
    }

    @Override
    public void pause() {
        if (!demoMode) {
            // The saved keys hold no drawn tile: it goes back to the wall and is drawn again.
            if (phase == DISCARD && drawn) {
                // Steps back to the tile just drawn; flowers drawn before it stay with the seat.
                // draw offers the buttons again after the reload.
                CurrentTile--;
                World.Hand[World.turn][13].Tile = -1;
                drawn = false;
                options.clear();
                phase = DRAW;
            }
            // Saves on every pause outside a demo.
            Settings.save();
        }
        Assets.gamemusic.pause();
    }

    @Override
    public void resume() {
        if (!demoMode) Settings.load();
        if (!dealt) {
            dealt = true;
            // Flowers extend the wall when enabled.
            wallEnd = World.TILES_NO + (Settings.flowersEnabled ? World.FLOWERS_NO : 0);
            // A fresh game starts for a demo, a new game or when there is nothing saved; otherwise
            // slot 13 is cleared, and the initial DRAW phase makes World.turn draw again.
            if (demoMode || !resumeGame || CurrentTile == 0) newGame();
            else
                for (int seat = 0; seat < 3; seat++) World.Hand[seat][13].Tile = -1;
        }
        if (Settings.musicEnabled) Assets.gamemusic.play();
    }

    @Override
    public void dispose() {
        // pause has saved the game; a demo leaves the saved game as it was.
        if (demoMode) Settings.load();
    }
}
