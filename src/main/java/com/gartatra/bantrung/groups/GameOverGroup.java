/*
 * Game-over overlay that waits above the visible area, drops in with a bounce on moveIn and jumps
 * back out on moveOut. moveIn reports the screen to the controller and plays the game-over sound.
 * After the drop it stops the music, requests an interstitial, darkens the backdrop and shows the
 * score. The play button hides the overlay and starts a new game on the shared
 * PlayGameScreen.playGameGroup. The share button posts that group's score through the controller.
 */
package com.gartatra.bantrung.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.gartatra.bantrung.IImage;
import com.gartatra.bantrung.MyClick;
import com.gartatra.bantrung.screen.BaseScreen;
import com.gartatra.bantrung.screen.PlayGameScreen;
import com.gartatra.bantrung.screen.ScreenManager;
import com.gartatra.manager.AssetCacher;
import com.gartatra.manager.MySound;
import com.gartatra.utils.MyPrefs;

public class GameOverGroup extends Group {
	
	public Label txtScore;

	public IImage imageBg, gameover;
	public IImage btnPlay;
	public IImage btnshareFb;
	
	public GameOverGroup() {
		setWidth(BaseScreen.VIEWPORT_WIDTH);
		setHeight(BaseScreen.VIEWPORT_HEIGHT);

		// Starts 100 units above the top edge, so it stays off screen until moveIn animates it to
		// y = 0.
		setPosition(0, BaseScreen.VIEWPORT_HEIGHT+100);
		
		init();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	public void init(){
		
		imageBg = new IImage(AssetCacher.getInstance().gameAsset.bg);
		// The backdrop is 100 larger than ws by hs and shifted 50 left and down, so it overhangs
		// each edge of the centred ws by hs area by 50.
		imageBg.setWidth(BaseScreen.ws+100);
		imageBg.setHeight(BaseScreen.hs+100);
		imageBg.setPosition(BaseScreen.VIEWPORT_WIDTH / 2 - BaseScreen.ws / 2 - 50, BaseScreen.VIEWPORT_HEIGHT / 2 - BaseScreen.hs / 2 -50);
		addActor(imageBg);

		// Fully transparent black; alpha is raised to 200/255 only once the drop has finished.
		imageBg.setColor(new Color(0f, 0f, 0f, 0f));
		
		
		Label.LabelStyle styleScore = new Label.LabelStyle();
		styleScore.font = AssetCacher.getInstance().gameAsset.font;
		txtScore = new Label("0", styleScore);
		txtScore.setAlignment(Align.center);
		txtScore.setPosition(getWidth() / 2 -20, getHeight()/2 + 150);
		addActor(txtScore);


		gameover = new IImage(AssetCacher.getInstance().menuAsset.gameOver);
		gameover.setPosition(getWidth() / 2 - gameover.getWidth()/2, getHeight() / 2 + 250);
		addActor(gameover);


		btnPlay = new IImage(AssetCacher.getInstance().gameAsset.btn_play);
		btnPlay.setX(BaseScreen.VIEWPORT_WIDTH / 2 - btnPlay.getWidth() - 50);
		btnPlay.setY(getHeight()/2 -50);
		// The overlay is hidden first, then the game is reset. Music restarts at half volume only
		// when the music preference is on.
		MyClick clickPlay = new MyClick(new Runnable() {
			
			@Override
			public void run() {
				moveOut();

				PlayGameScreen.playGameGroup.newGame();
				if(MyPrefs.getMusic()){
					MySound.gameplay.setVolume(0.5f);
					MySound.gameplay.play();
				}
			}
		});
		btnPlay.addListener(clickPlay);
		addActor(btnPlay);
		
		
		btnshareFb = new IImage(AssetCacher.getInstance().menuAsset.btn_share);
		btnshareFb.setX(BaseScreen.VIEWPORT_WIDTH / 2 + 50);
		btnshareFb.setY(getHeight()/2 -50);
		btnshareFb.addListener(btnClick);
		addActor(btnshareFb);
		
	}
	ClickListener btnClick = new ClickListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			
			return super.touchDown(event, x, y, pointer, button);
		}
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			
			super.touchUp(event, x, y, pointer, button);
			
			// Only a release on the share image itself shares. Nothing happens when no controller
			// is set.
			if(event.getTarget() == btnshareFb){
				if (ScreenManager.getInstance().game.control != null)
					ScreenManager.getInstance().game.control
							.shareFacebook(PlayGameScreen.playGameGroup.score);
			}
		}
	};
	
	public void setScore(int s){
		txtScore.setText(Integer.toString(s));
	}

	
	public void moveIn(final int score) {
		

		if (ScreenManager.getInstance().game.control != null)
			ScreenManager.getInstance().game.control.pushScreen("GAMEOVER");


		if(MyPrefs.getSound())
			MySound.gameover.play();

		// Keeps the backdrop clear while the panel falls, even if an earlier reveal left it dark.
		imageBg.getColor().a = 0;

		// Drop in with a short bounce, then reveal the score
		addAction(Actions.sequence(
				Actions.delay(1),
				Actions.moveTo(0, -20, 0.5f),
				Actions.moveTo(0, 20, 0.1f), 
				Actions.moveTo(0, 0, 0.1f),
				Actions.run(new Runnable() {
					
					// Runs about 1.7 s after moveIn: a 1 s delay plus 0.5 + 0.1 + 0.1 s of
					// movement. The score appears only after the panel settles.
					@Override
					public void run() {

						if(MyPrefs.getMusic()){
							MySound.gameplay.stop();
						}

						if (ScreenManager.getInstance().game.control != null)
							ScreenManager.getInstance().game.control.showInterstitialAd();
						txtScore.setVisible(true);

						// 200/255 is roughly 78% opaque black, dimming the play area behind the
						// panel.
						imageBg.getColor().a = 200f / 255;

						setScore(score);

					}
				})));

	}

	public void moveOut(){
		// Clears the backdrop at once. moveTo with no duration jumps the group straight back above
		// the screen, and only then is the score label hidden.
		imageBg.getColor().a = 0;

		setOrigin(getWidth() / 2, getHeight() / 2);
		addAction(Actions.sequence(
				Actions.moveTo(getX(), BaseScreen.VIEWPORT_HEIGHT + 100),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						txtScore.setVisible(false);
					}
				})
			));
	}
}
