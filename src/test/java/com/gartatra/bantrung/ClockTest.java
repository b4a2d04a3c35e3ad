/*
 * Checks the row clock, both ways a game ends and the game-over panel, by driving the play screen
 * through the harness. Private fields are set by reflection to put the clock and board in known
 * states. The tests then render 1/60 s frames and read the clock label, the tiles and the recorded
 * controller calls.
 */
package com.gartatra.bantrung;

import static com.gartatra.bantrung.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartatra.bantrung.groups.GameOverGroup;
import com.gartatra.bantrung.groups.GameStates;
import com.gartatra.bantrung.objects.Tile;
import com.gartatra.bantrung.screen.PlayGameScreen;
import org.junit.jupiter.api.Test;

/**
 * The countdown, the two ways a game ends, and the game-over panel's buttons.
 */
public class ClockTest {

	/**
	 * Reads the private label that shows the countdown, by reflection.
	 */
	private static String clock() throws Exception {
		return GameHarness.<Label>get(PlayGameScreen.playGameGroup, "timeClock").getText().toString();
	}

	@Test
	public void whenTheCountdownRunsOutANewRowPushesInAtTheTop() throws Exception {
		run(() -> {
			play();
			set(PlayGameScreen.playGameGroup, "timer", 0f);
			Tile[][] tiles = board(new int[] { 0, 0, 1 }, new int[] { 5, 1, 2 });
			frames(1 / 60f);
			assertEquals("6", clock());
			frames(5.5f);
			assertEquals("1", clock());
			assertEquals(-1, tiles[1][0].type);
			// After six seconds in all, every bubble moves down a row, (0, 0) to (0, 1) and (5, 1)
			// to (5, 2). Row 0 fills with new colours and the clock starts over at 6.
			frames(0.6f);
			for (int i = 0; i < 9; i++) {
				assertTrue(tiles[i][0].type > 0);
			}
			assertEquals(1, tiles[0][1].type);
			assertEquals(2, tiles[5][2].type);
			assertEquals(-1, tiles[5][1].type);
			assertEquals(1, (int) get(PlayGameScreen.playGameGroup, "rowoffset"));
			assertEquals("6", clock());
		});
	}

	@Test
	public void noRowPushesInWhileAShotIsInFlight() throws Exception {
		run(() -> {
			play();
			Tile[][] tiles = board(new int[] { 0, 0, 1 });
			set(PlayGameScreen.playGameGroup, "timer", 5.99f);
			touch(360, 700);
			// With 0.01 s left, four frames run past the six-second mark, yet the shot still in
			// flight holds the row back.
			frames(4 / 60f);
			assertEquals(GameStates.shootbubble, state());
			assertEquals(1, tiles[0][0].type);
			assertEquals(-1, tiles[0][1].type);
		});
	}

	@Test
	public void aBubbleInTheBottomRowEndsTheGame() throws Exception {
		run(() -> {
			play();
			controller.clear();
			// The row the clock pushes in moves this bubble into the bottom row.
			board(new int[] { 0, 0, 1 }, new int[] { 2, 13, 2 });
			// This score is what the panel must show and share.
			PlayGameScreen.playGameGroup.score = 700;
			set(PlayGameScreen.playGameGroup, "timer", 5.99f);
			frames(2 / 60f);
			assertEquals(GameStates.gameover, state());
			assertTrue(controller.has("pushScreen GAMEOVER"));
			// The interstitial is not asked for at game over itself, but it has been by the time
			// the panel has dropped to y 0.
			assertFalse(controller.has("showInterstitialAd"));
			GameOverGroup panel = PlayGameScreen.gameoverGroup;
			frames(1.8f);
			assertEquals(0, panel.getY());
			assertEquals("700", panel.txtScore.getText().toString());
			assertTrue(controller.has("showInterstitialAd"));
			// The clock stops with the game.
			String shown = clock();
			frames(2);
			assertEquals(shown, clock());

			press(panel.btnshareFb);
			assertTrue(controller.has("shareFacebook 700"));
			press(panel.btnPlay);
			frames(0.1f);
			assertEquals(0, PlayGameScreen.playGameGroup.score);
			assertEquals("0", GameHarness.<Label>get(PlayGameScreen.playGameGroup, "lblscore").getText().toString());
			assertEquals(GameStates.ready, state());
			assertTrue(panel.getY() > 1280);
			assertTrue(controller.has("pushScreen InGame"));
		});
	}

	@Test
	public void aPopThatLeavesNoBubbleEndsTheGame() throws Exception {
		run(() -> {
			play();
			controller.clear();
			// The straight type 1 shot snaps under (4, 0) and makes three with (3, 0). The pop
			// empties the board, and 3 x 100 gives the 300 shown.
			board(new int[] { 3, 0, 1 }, new int[] { 4, 0, 1 });
			shoot(1, 360, 700);
			assertEquals(GameStates.gameover, state());
			assertTrue(controller.has("pushScreen GAMEOVER"));
			frames(1.8f);
			assertEquals("300", PlayGameScreen.gameoverGroup.txtScore.getText().toString());
		});
	}
}
