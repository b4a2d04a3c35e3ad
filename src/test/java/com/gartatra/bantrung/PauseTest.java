/*
 * Opens the pause panel from the play screen and checks its effects. It reads the play group's
 * private timer by reflection, and checks which screen is current and the static groups.
 */
package com.gartatra.bantrung;

import static com.gartatra.bantrung.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.gartatra.bantrung.groups.PauseGroup;
import com.gartatra.bantrung.groups.PlayGameGroup2;
import com.gartatra.bantrung.screen.MenuScreen;
import com.gartatra.bantrung.screen.PlayGameScreen;
import org.junit.jupiter.api.Test;

/**
 * The pause button and the three buttons of the pause panel.
 */
public class PauseTest {

	/** Presses the pause button and lets the panel drop in. */
	private static PauseGroup pause(PlayGameGroup2 group) throws Exception {
		press(GameHarness.<IImage>get(group, "pause"));
		frames(1);
		assertTrue(group.ispause);
		assertEquals(0, PlayGameScreen.pause.getY());
		return PlayGameScreen.pause;
	}

	@Test
	public void pauseStopsTheClockAndPlayResumesIt() throws Exception {
		run(() -> {
			PlayGameGroup2 group = play();
			PauseGroup panel = pause(group);
			// The timer must not move at all during three paused seconds, so exact float equality
			// is checked.
			float timer = get(group, "timer");
			frames(3);
			assertEquals(timer, (float) get(group, "timer"));

			press(GameHarness.<IImage>get(panel, "play"));
			frames(0.1f);
			assertFalse(group.ispause);
			// Within 0.1 s the panel is above the 1280-high world again.
			assertTrue(panel.getY() > 1280);
			frames(1);
			assertTrue((float) get(group, "timer") > timer);
		});
	}

	@Test
	public void restartMakesANewPlayScreen() throws Exception {
		run(() -> {
			PlayGameGroup2 group = play();
			Object screen = game.getScreen();
			// Reset swaps in a new screen and a new static playGameGroup, so the old group
			// reference must not be used afterwards.
			press(GameHarness.<IImage>get(pause(group), "reset"));
			assertTrue(game.getScreen() instanceof PlayGameScreen);
			assertNotSame(screen, game.getScreen());
			assertNotSame(group, PlayGameScreen.playGameGroup);
			assertFalse(PlayGameScreen.playGameGroup.ispause);
		});
	}

	@Test
	public void menuGoesBackToTheMenu() throws Exception {
		run(() -> {
			PlayGameGroup2 group = play();
			press(GameHarness.<IImage>get(pause(group), "menu"));
			assertTrue(game.getScreen() instanceof MenuScreen);
		});
	}
}
