/*
 * Keeps one lazily created manager holding the game and a cached PlayGameScreen; dispose drops
 * that screen, disposes assets only if it existed, and clears the instance so the next getInstance
 * builds a new one.
 */
package com.gartatra.bantrung.screen;

import com.gartatra.bantrung.GameMain;
import com.gartatra.manager.AssetCacher;

public class ScreenManager {
	
	public static ScreenManager _instance;

	public static ScreenManager getInstance() {
		if (_instance == null)
			_instance = new ScreenManager();

		return _instance;
	}
	
	public GameMain game;
	public void initialize(GameMain game) { this.game = game; }
	
	public PlayGameScreen playGameScreen;
	public PlayGameScreen getPlayGameScreen() {
		if (playGameScreen == null) { playGameScreen = new PlayGameScreen(); }
		return playGameScreen; 
	}
	public void dispose() {
		if(playGameScreen != null){
			playGameScreen = null;
			AssetCacher.getInstance().dispose();
		}				

		_instance = null;
		
	}
}
