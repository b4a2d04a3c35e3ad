package com.gartatra.bantrung;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.gartatra.bantrung.groups.GameStates;
import com.gartatra.bantrung.groups.PlayGameGroup2;
import com.gartatra.bantrung.objects.Level;
import com.gartatra.bantrung.objects.Player;
import com.gartatra.bantrung.objects.Tile;
import com.gartatra.bantrung.screen.BaseScreen;
import com.gartatra.bantrung.screen.MenuScreen;
import com.gartatra.bantrung.screen.PlayGameScreen;
import com.gartatra.manager.MySound;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs the game as the launcher does, on the desktop backend, and lets a test run its steps on
 * the render thread. Each test class gets its own JVM and so its own game.
 */
public class GameHarness {

	public static final RecordingController controller = new RecordingController();
	public static GameMain game;
	public static Thread appThread;

	private static synchronized void start() throws Exception {
		if (game == null) {
			game = new GameMain(controller);
			appThread = new Thread(new Runnable() {
				@Override
				public void run() {
					Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
					config.setWindowedMode(405, 720);
					new Lwjgl3Application(game, config);
				}
			});
			appThread.setDaemon(true);
			appThread.start();
			while (Gdx.app == null) {
				Thread.sleep(10);
			}
			// As a player's menu does, the game's own frames load the sounds; the steps start after.
			final boolean[] loaded = new boolean[1];
			long end = System.currentTimeMillis() + 30000;
			while (!loaded[0] && System.currentTimeMillis() < end) {
				post(() -> loaded[0] = MySound.gameplay != null, 1);
				Thread.sleep(20);
			}
			if (!loaded[0]) {
				throw new AssertionError("the menu did not load the sounds within 30 s");
			}
		}
	}

	public interface Step {
		void run() throws Exception;
	}

	/**
	 * Starts the game if it isn't yet, runs the step between two frames of the game and rethrows
	 * what it threw. The game's own frames go on between steps with the real time as their delta,
	 * so a test runs all that depends on time in one step.
	 */
	public static void run(final Step step) throws Exception {
		start();
		if (!post(step, 60)) {
			throw new AssertionError("the game did not run the step");
		}
	}

	/** Runs the step on the render thread and rethrows what it threw; false if it didn't run within the seconds. */
	private static boolean post(final Step step, long seconds) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					step.run();
				} catch (Throwable t) {
					failure.set(t);
				}
				done.countDown();
			}
		});
		boolean ran = done.await(seconds, TimeUnit.SECONDS);
		if (failure.get() instanceof Exception) {
			throw (Exception) failure.get();
		}
		if (failure.get() != null) {
			throw (Error) failure.get();
		}
		return ran;
	}

	public static Stage stage() {
		return ((BaseScreen) game.getScreen()).stage;
	}

	/** Renders whole frames of the current screen, 1/60 s each. */
	public static void frames(float seconds) {
		for (int i = 0; i < Math.round(seconds * 60); i++) {
			game.getScreen().render(1 / 60f);
		}
	}

	/** A touch down at a point of the stage and, after it, drags and the touch up at the last point. */
	public static void touch(float... xy) {
		for (int i = 0; i < xy.length; i += 2) {
			Vector2 p = stage().stageToScreenCoordinates(new Vector2(xy[i], xy[i + 1]));
			if (i == 0) {
				stage().touchDown((int) p.x, (int) p.y, 0, 0);
			} else {
				stage().touchDragged((int) p.x, (int) p.y, 0);
			}
			if (i == xy.length - 2) {
				stage().touchUp((int) p.x, (int) p.y, 0, 0);
			}
		}
	}

	/** Presses the actor at its centre, as a player's finger would. */
	public static void press(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		touch(p.x, p.y);
	}

	/** From a fresh menu, as a player: waits for the buttons to slide in, presses Play, lets the board land. */
	public static PlayGameGroup2 play() throws Exception {
		game.setScreen(new MenuScreen());
		frames(2.5f);
		press(((MenuScreen) game.getScreen()).playBtn);
		frames(2);
		return PlayGameScreen.playGameGroup;
	}

	/** Empties the board, then sets the given cells: {column, row, type} each. */
	public static Tile[][] board(int[]... cells) throws Exception {
		Level level = get(PlayGameScreen.playGameGroup, "level");
		for (Tile[] column : level.tiles) {
			for (Tile tile : column) {
				tile.type = -1;
			}
		}
		for (int[] cell : cells) {
			level.tiles[cell[0]][cell[1]].type = cell[2];
		}
		return level.tiles;
	}

	public static Player player() throws Exception {
		return get(PlayGameScreen.playGameGroup, "player");
	}

	public static GameStates state() throws Exception {
		return get(PlayGameScreen.playGameGroup, "gamestate");
	}

	/** Loads the shooter with the given type, aims at the point by touching it and lets the shot run its course. */
	public static void shoot(int type, float x, float y) throws Exception {
		player().tiletype = type;
		touch(x, y);
		for (int i = 0; i < 300 && state() != GameStates.ready && state() != GameStates.gameover; i++) {
			frames(1 / 60f);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	public static void set(Object owner, String name, Object value) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}
}
