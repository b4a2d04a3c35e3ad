package com.gartatra.bantrung.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * Base of the game's screens: a stage over a 720 x 1280 world, widened or heightened to the
 * window's shape and centred on that area. ws and hs hold the world size the window shows.
 */
public class BaseScreen extends ScreenAdapter {

	public static final int VIEWPORT_WIDTH = 720;
	public static final int VIEWPORT_HEIGHT = 1280;

	public static float ws = VIEWPORT_WIDTH;
	public static float hs = VIEWPORT_HEIGHT;

	public Stage stage;

	@Override
	public void show() {
		stage = new Stage(new ExtendViewport(VIEWPORT_WIDTH, VIEWPORT_HEIGHT));
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Acting first matters: PlayGameGroup2 draws its board in act, under the stage's actors.
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int w, int h) {
		stage.getViewport().getCamera().position.set(VIEWPORT_WIDTH / 2, VIEWPORT_HEIGHT / 2, 0);
		stage.getViewport().update(w, h, false);
		ws = stage.getViewport().getWorldWidth();
		hs = stage.getViewport().getWorldHeight();
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
