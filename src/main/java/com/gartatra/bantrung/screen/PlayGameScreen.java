/*
 * On show adds the play group, game-over group and pause group to the stage in that order, storing
 * each in a static field so the other methods reach them; the two panels are added later, so they
 * draw above play.
 */
package com.gartatra.bantrung.screen;

import com.gartatra.bantrung.groups.GameOverGroup;
import com.gartatra.bantrung.groups.PauseGroup;
import com.gartatra.bantrung.groups.PlayGameGroup2;
import com.gartatra.manager.MySound;
import com.gartatra.utils.MyPrefs;

public class PlayGameScreen extends BaseScreen {
	public static PlayGameGroup2 playGameGroup;
	
	public static GameOverGroup gameoverGroup;
	
	public static PauseGroup pause;
	
	@Override
	public void show() {
		super.show();
		
		playGameGroup = new PlayGameGroup2();
		stage.addActor(playGameGroup);
		
		gameoverGroup = new GameOverGroup();
		stage.addActor(gameoverGroup);
		
		pause = new PauseGroup();
		stage.addActor(pause);
	}
	
	public void gameoverMoveIn(){
		gameoverGroup.moveIn(69);
		// Gameplay music is touched only when the music preference is on; newGame stops it while
		// the two panels pause it.
		if(MyPrefs.getMusic() == true){
			MySound.gameplay.pause();
		}
	}
	
	public void newGame(){
		playGameGroup.newGame();
		if(MyPrefs.getMusic() == true){
			MySound.gameplay.stop();
		}
	}
	
	public void showPauseGroup(){
		pause.moveIn(0);
		if(MyPrefs.getMusic() == true){
			MySound.gameplay.pause();
		}
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
	}
	
	@Override
	public void resize(int w, int h) {
		super.resize(w, h);
	}
	
	@Override
	public void hide() {
		super.hide();
		playGameGroup.dispose();
	}
	
	@Override
	public void dispose() {	
		super.dispose();
	}
}
