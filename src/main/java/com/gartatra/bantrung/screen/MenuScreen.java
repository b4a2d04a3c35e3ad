/*
 * Builds the main menu on show: a background sized ws by hs, drifting clouds, two logos, a bird
 * and four buttons on the shared stage. Share, more and exit start beside the ws-wide area and,
 * after 0.8 seconds, slide to the centre over 1.6 seconds with a bounce. The play button gets its
 * click listener only once the more button's slide ends, so taps before then do nothing. On every
 * frame once the asset manager reports loading complete, render calls MySound.setSoundandMusic.
 */
package com.gartatra.bantrung.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gartatra.manager.AssetCacher;
import com.gartatra.manager.BTButtonImage;
import com.gartatra.manager.MySound;
import com.gartatra.utils.MyPrefs;

public class MenuScreen extends BaseScreen {
	
	public BTButtonImage  playBtn , shareBtn,moreBtn, exitBtn, btn_info, btn_setting;
	public Image birdImg, cloudyImg1, cloudyImg2, logoGameImg, logoCompanyImg;
	
	@Override
	public void show() {
		super.show();
		
		// Music is switched on each time the menu shows, whatever the saved preference was.
		MyPrefs.setMusic(true);		
		Image bgImg = new Image(AssetCacher.getInstance().menuAsset.menuBg);
		bgImg.setSize(ws, hs);
		// Centres the ws by hs background in the viewport.
		bgImg.setPosition(VIEWPORT_WIDTH/2 - ws/2, VIEWPORT_HEIGHT/2 - hs/2);
		stage.addActor(bgImg);
		
		
		//create cloudy
		createCloudy();
		logoCompanyImg = new Image(AssetCacher.getInstance().menuAsset.logoCompanyAtlas);
		stage.addActor(logoCompanyImg);
		// Aligns the logo's top with the background's top, half of hs above the centre.
		logoCompanyImg.setPosition(VIEWPORT_WIDTH/2-logoCompanyImg.getWidth()/2, VIEWPORT_HEIGHT/2+hs/2-logoCompanyImg.getHeight());
		
		logoGameImg = new Image(AssetCacher.getInstance().menuAsset.logoGameAtlas);
		stage.addActor(logoGameImg);
		logoGameImg.setPosition(VIEWPORT_WIDTH/2-logoGameImg.getWidth()/2, logoCompanyImg.getY()-60 - logoGameImg.getHeight());
		
		birdImg = new Image(AssetCacher.getInstance().menuAsset.birdAtlas);
		stage.addActor(birdImg);
		birdImg.setPosition(0, stage.getHeight()/2);
		
		playBtn = new BTButtonImage(new TextureRegionDrawable(AssetCacher.getInstance().menuAsset.btnPlayAtlas));
		stage.addActor(playBtn);
		// Pulses forever between 80 percent and full scale, one second each way.
		playBtn.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(.8f, .8f,1),Actions.scaleTo(1.0f,1,1))));
		playBtn.setPosition(VIEWPORT_WIDTH/2-playBtn.getWidth()/2, stage.getHeight()/2-playBtn.getHeight()/2 + 35);
		playBtn.setPressEffect(BTButtonImage.PressEffect.COLORIZE);
		
		shareBtn =  new BTButtonImage(new TextureRegionDrawable(AssetCacher.getInstance().menuAsset.shareBtnAtlas));
		stage.addActor(shareBtn);
		// Starts with its right edge at the background area's left edge, 15 units below the play
		// button.
		shareBtn.setPosition(VIEWPORT_WIDTH/2 - ws/2 - shareBtn.getWidth(), playBtn.getY()-shareBtn.getHeight()-15);
		shareBtn.setPressEffect(BTButtonImage.PressEffect.COLORIZE);
		shareBtn.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				ScreenManager.getInstance().game.control.shareLinkGame();
			};
		});
		
		moreBtn = new BTButtonImage(new TextureRegionDrawable(AssetCacher.getInstance().menuAsset.moreBtnAtlas));
		// Starts at the background area's right edge, 22 units below share.
		moreBtn.setPosition(VIEWPORT_WIDTH/2 + ws/2, shareBtn.getY() - moreBtn.getHeight() - 22);
		moreBtn.setPressEffect(BTButtonImage.PressEffect.COLORIZE);
		stage.addActor(moreBtn);
		moreBtn.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				ScreenManager.getInstance().game.control.moregame();
			};
		});
		
		exitBtn = new BTButtonImage(new TextureRegionDrawable(AssetCacher.getInstance().menuAsset.exitBtnAtlas));
		exitBtn.setPosition(VIEWPORT_WIDTH/2 - ws/2 - exitBtn.getWidth(), moreBtn.getY() - exitBtn.getHeight()- 22);
		exitBtn.setPressEffect(BTButtonImage.PressEffect.COLORIZE);
		stage.addActor(exitBtn);
		exitBtn.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Gdx.app.exit();
			};
		});
		
		
		// The play listener is attached only after this 0.8 second delay and 1.6 second slide, 2.4
		// seconds after show, so playBtn ignores clicks until then.
		moreBtn.addAction(Actions.sequence(
				Actions.delay(0.8f), 
				Actions.moveTo(VIEWPORT_WIDTH/2-moreBtn.getWidth()/2,moreBtn.getY(),1.6f,Interpolation.bounceOut),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						playBtn.addListener(new ClickListener() {
							public void clicked(InputEvent event, float x, float y) {
								super.clicked(event, x, y);
								if(ScreenManager.getInstance().game.control != null){
									ScreenManager.getInstance().game.control.hideBannerAd();
								}
								// Each click builds a fresh PlayGameScreen rather than the one
								// ScreenManager caches.
								ScreenManager.getInstance().game.setScreen(new PlayGameScreen());
							};
						});
					}
				})
				));
		shareBtn.addAction(Actions.sequence(
				Actions.delay(0.8f), 
				Actions.moveTo(VIEWPORT_WIDTH/2-shareBtn.getWidth()/2,shareBtn.getY(),1.6f,Interpolation.bounceOut)
				));
		exitBtn.addAction(Actions.sequence(
				Actions.delay(0.8f), 
				Actions.moveTo(VIEWPORT_WIDTH/2-exitBtn.getWidth()/2,exitBtn.getY(),1.6f,Interpolation.bounceOut)
				));
	}
	
	/**
	 * Runs two clouds across the stage in opposite directions forever, the first taking 7 seconds
	 * each way above the middle, the second 8.8 seconds below it.
	 */
	private void createCloudy() {
		cloudyImg1 = new Image(AssetCacher.getInstance().menuAsset.cloudyAtlas1);
		stage.addActor(cloudyImg1);
		cloudyImg1.setPosition(0, stage.getHeight()/2+cloudyImg1.getHeight()+ 20);
		// Moves from x 0 to the right edge, then to just off the left edge, keeping its y.
		cloudyImg1.addAction(Actions.forever(Actions.sequence(Actions.moveTo(stage.getWidth(), cloudyImg1.getY(), 7), Actions.moveTo(-cloudyImg1.getWidth(), cloudyImg1.getY(), 7))));
		
		
		cloudyImg2 = new Image(AssetCacher.getInstance().menuAsset.cloudyAtlas2);
		stage.addActor(cloudyImg2);
		cloudyImg2.setPosition(stage.getWidth(), stage.getHeight()/2 - cloudyImg2.getHeight() - 40);
		
		cloudyImg2.addAction(Actions.forever(Actions.sequence(Actions.moveTo(-cloudyImg2.getWidth(), cloudyImg2.getY(), 8.8f), Actions.moveTo(stage.getWidth(), cloudyImg2.getY(), 8.8f))));
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		// update returns true once every queued asset is loaded, so setSoundandMusic runs on every
		// frame from then on.
		if(AssetCacher.getInstance().assetManager.update()){
			MySound.setSoundandMusic();
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
}
