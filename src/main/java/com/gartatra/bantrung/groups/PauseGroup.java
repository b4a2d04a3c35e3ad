/*
 * Pause overlay that waits above the screen, drops in with a bounce on moveIn and jumps out on
 * moveOut. It lays out resume, restart and menu buttons in a row around the centred restart
 * button. moveIn pauses the gameplay music after the drop. moveOut clears the shared
 * playGameGroup.ispause flag as its last step, and the resume button plays the music again.
 */
package com.gartatra.bantrung.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.gartatra.bantrung.IImage;
import com.gartatra.bantrung.MyClick;
import com.gartatra.bantrung.screen.BaseScreen;
import com.gartatra.bantrung.screen.MenuScreen;
import com.gartatra.bantrung.screen.PlayGameScreen;
import com.gartatra.bantrung.screen.ScreenManager;
import com.gartatra.manager.AssetCacher;
import com.gartatra.manager.MySound;
import com.gartatra.utils.MyPrefs;

public class PauseGroup extends Group {
	private Label lblpause;
	private IImage menu, reset, play;
	private IImage imageBg;
	public PauseGroup() {
		
		
		setWidth(BaseScreen.VIEWPORT_WIDTH);
		setHeight(BaseScreen.VIEWPORT_HEIGHT);

		// Starts 100 units above the top edge, out of view until moveIn.
		setPosition(0, BaseScreen.VIEWPORT_HEIGHT+100);
		
		init(getWidth(), getHeight());
	}
	public void init(float w, float h){
		
		imageBg = new IImage(AssetCacher.getInstance().gameAsset.bg);
		imageBg.setWidth(BaseScreen.ws+100);
		imageBg.setHeight(BaseScreen.hs+100);
		imageBg.setPosition(BaseScreen.VIEWPORT_WIDTH / 2 - BaseScreen.ws / 2 - 50, BaseScreen.VIEWPORT_HEIGHT / 2 - BaseScreen.hs / 2 -50);
		addActor(imageBg);
		
		// Transparent until moveIn, which darkens it at once rather than after the drop.
		imageBg.setColor(new Color(0f,0f,0f, 0f));
		
		Label.LabelStyle style = new Label.LabelStyle(AssetCacher.getInstance().gameAsset.font, Color.WHITE);
		lblpause = new Label("Pause", style);
		lblpause.setPosition(getWidth()/2 - 80, getHeight()/2 + 100);
		lblpause.setAlignment(Align.center);
		addActor(lblpause);
		lblpause.setFontScale(1.5f);
		
		
		
		reset = new IImage(AssetCacher.getInstance().gameAsset.btn_restart);
		// Centred horizontally and 100 below the middle; the play and menu buttons copy its y.
		reset.setPosition(w / 2 - reset.getWidth() / 2, getHeight() / 2 - reset.getHeight() / 2 - 100);
		// Restart stops the music and builds a new PlayGameScreen instead of resetting the current
		// game group.
		MyClick clickReset = new MyClick(new Runnable() {
			
			@Override
			public void run() {
				moveOut();
				
				if(MyPrefs.getMusic()){
					MySound.gameplay.stop();
				}
				
				ScreenManager.getInstance().game.setScreen(new PlayGameScreen());
			}
		});
		reset.addListener(clickReset);
		addActor(reset);

		play = new IImage(AssetCacher.getInstance().gameAsset.btn_play);
		// Sits 50 left of reset's left edge. For example, with width 800 and both buttons 100
		// wide, x = 400 - 50 - 50 - 100 = 200.
		play.setPosition(  getWidth()/2 - reset.getWidth()/2 - 50  - play.getWidth(), reset.getY());
		MyClick clickPlay = new MyClick(new Runnable() {
			
			@Override
			public void run() {
				moveOut();
				if(MyPrefs.getMusic()){
					MySound.gameplay.play();
				}
			}
		});
		play.addListener(clickPlay);
		addActor(play);

		menu = new IImage(AssetCacher.getInstance().gameAsset.btn_menu);
		menu.setPosition(getWidth() / 2 + reset.getWidth() / 2 + 50, reset.getY());
		// Unlike the other buttons, menu does not call moveOut; it switches straight to a new
		// MenuScreen.
		MyClick clickMenu = new MyClick(new Runnable() {
			
			@Override
			public void run() {
				if(MyPrefs.getMusic()){
					MySound.gameplay.stop();
				}
				ScreenManager.getInstance().game.setScreen(new MenuScreen());

			}
		});
		menu.addListener(clickMenu);
		addActor(menu);


	}

	public void moveIn(int score){
		imageBg.getColor().a = 200f / 255;
		
		// The first moveTo snaps the group above the screen, so every drop starts from the same
		// spot. The drop then takes 0.7 s with the same bounce as the game-over panel, but without
		// its delay.
		addAction(Actions.sequence(
				Actions.moveTo(getX(), BaseScreen.VIEWPORT_HEIGHT + 100),
				
				Actions.moveTo(0, -20, 0.5f),
				Actions.moveTo(0, 20, 0.1f), 
				Actions.moveTo(0, 0, 0.1f),

				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						if(MyPrefs.getMusic()){
							MySound.gameplay.pause();
						}

					}
				})
			));

	}
	
	public void moveOut(){
		imageBg.getColor().a = 0;

		setOrigin(getWidth() / 2, getHeight() / 2);
		// Snaps to y = 0, then jumps back above the screen. ispause is cleared only after the
		// group has left.
		addAction(Actions.sequence(
				Actions.moveTo(0, 0),
				Actions.moveTo(getX(), BaseScreen.VIEWPORT_HEIGHT + 100),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						PlayGameScreen.playGameGroup.ispause = false;
					}
				})
			));
	}
}
