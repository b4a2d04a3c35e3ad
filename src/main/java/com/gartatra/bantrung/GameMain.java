/*
 * Holds the platform controller and, in create(), sets up the screen manager and asset cache
 * before showing the menu screen.
 */
package com.gartatra.bantrung;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.gartatra.bantrung.screen.MenuScreen;
import com.gartatra.bantrung.screen.ScreenManager;
import com.gartatra.manager.AssetCacher;
import com.gartatra.utils.ReaderTextFile;

public class GameMain extends Game{

	public AndroidController control;
	public GameMain(AndroidController control){
		super();
		this.control = control;
	}
	@Override
	public void create() {
		ScreenManager.getInstance().initialize(this);
		
		AssetCacher.getInstance().init(new AssetManager());
		new ReaderTextFile();
		// The menu is set through the manager's stored game, so initialize must run first; control
		// may be null, so the banner is requested only when a controller exists.
		ScreenManager.getInstance().game.setScreen(new MenuScreen());

		if(control != null)
			control.showBannerAd();
	}
	
	
	@Override
	public void dispose() {
		
		super.dispose();
	}

}
