/*
 * Keeps settings in the libGDX preferences named BanTrung, fetched on each call; each write is
 * flushed at once, and music and sound default to on.
 */
package com.gartatra.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's stored settings: music and sound switches and the best score.
 */
public class MyPrefs {

	private static Preferences prefs() {
		return Gdx.app.getPreferences("BanTrung");
	}

	public static boolean getMusic() {
		return prefs().getBoolean("music", true);
	}

	public static void setMusic(boolean music) {
		prefs().putBoolean("music", music).flush();
	}

	public static boolean getSound() {
		return prefs().getBoolean("sound", true);
	}

	public static void setHighScore(int score) {
		// Only a strictly higher score is written; with nothing stored, the best counts as 0.
		if (score > prefs().getInteger("highscore", 0)) {
			prefs().putInteger("highscore", score).flush();
		}
	}
}
