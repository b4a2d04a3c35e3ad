/*
 * Copies the sound effects and background music out of the shared cacher's AssetManager into
 * static fields, so any code can play them.
 */
package com.gartatra.manager;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class MySound {
	public static Sound bomb, collision, bomblarge, movetiledown, gameover;
	public static Music gameplay;

	/**
	 * Call only after the manager has finished loading the audio queued by loadMusic, because get
	 * throws for an asset that is not loaded.
	 */
	public static void setSoundandMusic() {
		bomb = AssetCacher.getInstance().assetManager.get("data/sounds/bomb.mp3",
				Sound.class);
		gameover = AssetCacher.getInstance().assetManager.get(
				"data/sounds/gameover.wav", Sound.class);
		collision = AssetCacher.getInstance().assetManager.get(
				"data/sounds/collision.mp3", Sound.class);
		movetiledown = AssetCacher.getInstance().assetManager.get(
				"data/sounds/movetiledown.mp3", Sound.class);
		bomblarge = AssetCacher.getInstance().assetManager.get(
				"data/sounds/destroy_group.mp3", Sound.class);
		gameplay = AssetCacher.getInstance().assetManager.get(
				"data/sounds/music_background.mp3", Music.class);
		gameplay.setLooping(true);
	}

}
