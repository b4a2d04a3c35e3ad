package com.gartatra.bantrung;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a desktop window, with the logging stand-in for the platform services.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("BanTrung");
		// 9:16, like the 720 x 1280 layout, small enough for an ordinary screen.
		config.setWindowedMode(405, 720);
		new Lwjgl3Application(new GameMain(new LoggingController()), config);
	}
}
