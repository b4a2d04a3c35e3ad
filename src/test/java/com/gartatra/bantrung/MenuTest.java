/*
 * Presses the menu's buttons through the harness, then reads prefs, screens and recorded
 * controller calls. It also reads the fresh board that Play builds.
 */
package com.gartatra.bantrung;

import static com.gartatra.bantrung.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.gartatra.bantrung.objects.Level;
import com.gartatra.bantrung.screen.MenuScreen;
import com.gartatra.bantrung.screen.PlayGameScreen;
import com.gartatra.utils.MyPrefs;
import org.junit.jupiter.api.Test;

/**
 * The menu's buttons, pressed as a player would.
 */
public class MenuTest {

	@Test
	public void playIsLiveOnlyOnceTheButtonsHaveSlidIn() throws Exception {
		run(() -> {
			// Music is switched off first, so the check below shows that showing the menu switches
			// it back on.
			MyPrefs.setMusic(false);
			MenuScreen menu = new MenuScreen();
			game.setScreen(menu);
			// The menu switches the music on.
			assertTrue(MyPrefs.getMusic());
			controller.clear();
			// Two seconds are too few for the buttons to slide in, so this press is ignored; half
			// a second more makes the next one count.
			frames(2);
			press(menu.playBtn);
			assertSame(menu, game.getScreen());
			assertFalse(controller.has("hideBannerAd"));

			frames(0.5f);
			press(menu.playBtn);
			assertTrue(game.getScreen() instanceof PlayGameScreen);
			assertTrue(controller.has("hideBannerAd"));
			assertTrue(controller.has("pushScreen InGame"));
			assertEquals(0, PlayGameScreen.playGameGroup.score);

			// A fresh board: the top six rows in runs of two colours, the lower nine empty; it
			// slides down to its floor.
			Level level = get(PlayGameScreen.playGameGroup, "level");
			for (int row = 0; row < 15; row++) {
				for (int column = 0; column < 9; column++) {
					int type = level.tiles[column][row].type;
					assertTrue(row < 6 ? type > 0 && type < 5 : type == -1);
					// Columns pair up as 0-1, 2-3, 4-5 and 6-7: each odd column copies its left
					// neighbour and differs from its right one. Column 7 is compared with 0, which
					// no type from 1 to 4 equals.
					if (row < 6 && column % 2 == 1) {
						assertEquals(level.tiles[column - 1][row].type, type);
						assertNotEquals(type, column < 8 ? level.tiles[column + 1][row].type : 0);
					}
				}
			}
			assertTrue(level.y > 1168);
			frames(2);
			assertEquals(1168, level.y);
		});
	}

	@Test
	public void shareAndMoreReachTheController() throws Exception {
		run(() -> {
			MenuScreen menu = new MenuScreen();
			game.setScreen(menu);
			frames(2.5f);
			// Cleared after the menu opened, so the size of 2 shows each press made one call and
			// nothing else was asked for.
			controller.clear();
			press(menu.shareBtn);
			assertTrue(controller.has("shareLinkGame"));
			press(menu.moreBtn);
			assertTrue(controller.has("moregame"));
			assertEquals(2, controller.calls.size());
		});
	}
}
