/*
 * Lists every nonzero count in Settings.Achievements with its label, above two buttons. Continue
 * plays a sound and switches to MainMenuScreen, while Reset zeroes the counts and stays on this
 * screen. update handles the taps and present redraws from Settings each frame, so a reset shows
 * on the next draw. Settings is saved on pause and dispose and loaded on resume.
 */
package com.zalvato.msmahjong;

import android.graphics.Color;

import com.zalvato.msmahjong.framework.Game;
import com.zalvato.msmahjong.framework.Graphics;
import com.zalvato.msmahjong.framework.Input;
import com.zalvato.msmahjong.framework.Screen;

import java.util.List;

public class HighscoreScreen extends Screen {
/**
 * Labels are looked up from string resources once, when the screen is constructed.
 */
public String continue_btn = game.getString(R.string.continue_label);
public String reset_btn = game.getString(R.string.reset_label);

    public HighscoreScreen(Game game) {
        super(game);
    }

    /**
     * Holds 40 labels whose positions must line up with the indices of Settings.Achievements,
     * since present pairs achievementStrings[i] with Achievements[i].
     */
    public String achievementStrings[]={
    		game.getString(R.string.heavenly_hand), 
    		game.getString(R.string.beautiful_hand),game.getString(R.string.thirteen_orphans_hand),
    		game.getString(R.string.big_dragons_hand), 
    		game.getString(R.string.little_dragons_hand), 
    		game.getString(R.string.all_character_hand),
    		game.getString(R.string.all_bamboo_hand), 
    		game.getString(R.string.all_stones_hand),
    		game.getString(R.string.all_character_pong_hand),
    		game.getString(R.string.all_bamboo_pong_hand), 
    		game.getString(R.string.all_stones_pong_hand), 
    		game.getString(R.string.self_drawn_hand),
    		game.getString(R.string.concealed_hand),
    		game.getString(R.string.round_wind_hand),
    		game.getString(R.string.player_wind_hand), 
    		game.getString(R.string.chicken_level_hand), 
    		game.getString(R.string.total_game_wins), 
    		game.getString(R.string.total_round_wins),
    		game.getString(R.string.last_place),
    		game.getString(R.string.total_bank),
    		game.getString(R.string.big_four_winds_hand),
    		game.getString(R.string.nine_ports_hand),
    		game.getString(R.string.jade_game_hand),
    		game.getString(R.string.ruby_game_hand),
    		game.getString(R.string.pearl_game_hand),
    		game.getString(R.string.seven_twins_of_honour_hand),
    		game.getString(R.string.four_closed_kongs_hand),
    		game.getString(R.string.small_winds_hand),
    		game.getString(R.string.honours_only_hand),
    		game.getString(R.string.ending_only_hand),
    		game.getString(R.string.beijing_garden_hand),
    		game.getString(R.string.wind_snake_hand),
    		game.getString(R.string.dragon_snake_hand),
    		game.getString(R.string.seven_twin_winds_hand),
    		game.getString(R.string.knitted_fabric_hand),
    		game.getString(R.string.double_knitted_fabric_hand),
    		game.getString(R.string.all_pairs_hand),
    		game.getString(R.string.level_0_highscore),
    		game.getString(R.string.level_1_highscore), 
    		game.getString(R.string.level_3_highscore)    		
    		};
    
    @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents(); // Not used in this screen
        int len = touchEvents.size();
        for(int i = 0; i < len; i++) { //most interactions with touch, not keypad
            Input.TouchEvent event = touchEvents.get(i);
            // Only releases count, and the hit boxes are fixed at 200 by 80 whatever width
            // drawButton gives the label.
            if(event.type == Input.TouchEvent.TOUCH_UP) {
                if(inBounds(event, 380, 240, 200, 80)) {
                	if (Settings.soundEnabled) Assets.deal.play(1);
                    game.setScreen(new MainMenuScreen(game));
                    // Returns at once so no further events reach a screen that has been replaced.
                    return;
                }                
                if(inBounds(event, 380, 340, 200, 80)) {
                	if (Settings.soundEnabled) Assets.deal.play(1);
                    // Clears indices 0 to 39, matching the 40 labels.
                    for (int j=0; j<40; j++){
                    	Settings.Achievements[j]=0;
                    }
                    return;
                }
            }            
        }
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();


        g.drawPixmap(Assets.background, 0, 0);
        g.drawText("High Scores and Achievements", 20, 70, Color.WHITE, 40);
        int y=100;
        // Walks from the highest index down and skips zero entries, so rows pack together 20
        // pixels apart: three nonzero counts land at y 100, 120 and 140.
        for (int i=39; i>=0; i--){
        	if (Settings.Achievements[i]>0){
        		g.drawText(achievementStrings[i], 20, y, Color.WHITE, 20);
        		// The count is cast to int before printing, so any fractional part is dropped.
        		g.drawText(Integer.toString((int)Settings.Achievements[i]), 300, y, Color.WHITE, 20);
        		y=y+20;
        	}
        }
        
        drawButton(380, 240, continue_btn);
        drawButton(380, 340, reset_btn);
        
    }

    private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) {
        if(event.x > x && event.x < x + width - 1 &&
                event.y > y && event.y < y + height - 1)
            return true;
        else
            return false;
    }
    
    private void drawButton(int x, int y, String str){
        Graphics g = game.getGraphics();
        // Width grows with the label, counted as at least four characters: an eight-character
        // label gives 8*20+20 = 180 pixels, and anything of four or fewer gives 100.
        int len=str.length();
        if (len < 4) len=4;
        g.drawScaledPixmap(Assets.button, x, y, len*20+20, 80);
        g.drawText(str, x+20, y+35, Color.WHITE, 25);    	
    }

    @Override
    public void pause() {
    	Settings.save();
    }

    @Override
    public void resume() {
    	Settings.load();
    }

    @Override
    public void dispose() {
    	Settings.save();
    }
}
