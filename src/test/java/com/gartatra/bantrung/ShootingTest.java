package com.gartatra.bantrung;

import static com.gartatra.bantrung.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartatra.bantrung.objects.Tile;
import com.gartatra.bantrung.screen.PlayGameScreen;
import org.junit.jupiter.api.Test;

/**
 * Shots at known boards. Straight up from the shooter (centre x 360) a shot reaches cell (4, 0)
 * of an empty board; under a bubble in (4, 0) it snaps into (4, 1).
 */
public class ShootingTest {


	@Test
	public void aShotSnapsIntoTheCellItReachesAndTheNextBubbleTakesItsPlace() throws Exception {
		run(() -> {
			play();
			Tile[][] tiles = board(new int[] { 0, 0, 3 });
			int next = player().nextbubble.tiletype;
			shoot(2, 360, 700);
			assertEquals(2, tiles[4][0].type);
			assertEquals(next, player().tiletype);
		});
	}

	@Test
	public void aShotAtTheSideWallComesBackOffIt() throws Exception {
		run(() -> {
			play();
			Tile[][] tiles = board(new int[] { 8, 0, 3 });
			// Aimed up and to the left at 120 degrees: it meets the left wall at x 18 and goes on
			// at 60, back towards the middle.
			shoot(2, 187, 478);
			assertEquals(120, player().angle, 0.5);
			assertEquals(60, player().bubble.angle, 0.5);
			assertEquals(2, tiles[3][0].type);
		});
	}

	@Test
	public void theSlingshotShootsAwayFromWhereTheBubbleIsPulled() throws Exception {
		run(() -> {
			play();
			Tile[][] tiles = board(new int[] { 0, 0, 3 });
			// Pulled down and to the left, it flies up and to the right.
			player().tiletype = 2;
			touch(360, 178, 330, 120, 300, 100);
			assertTrue(player().angle < 90);
			shoot(2, 0, 0);
			int column = -1;
			for (int i = 0; i < 9; i++) {
				column = tiles[i][0].type == 2 ? i : column;
			}
			assertTrue(column > 4);
		});
	}

	@Test
	public void threeOfAColourPopAndScoreAndTheBestScoreIsKept() throws Exception {
		run(() -> {
			play();
			Gdx.app.getPreferences("BanTrung").clear();
			Tile[][] tiles = board(new int[] { 3, 0, 1 }, new int[] { 4, 0, 1 }, new int[] { 0, 0, 3 });
			shoot(1, 360, 700);
			assertEquals(-1, tiles[3][0].type);
			assertEquals(-1, tiles[4][0].type);
			assertEquals(-1, tiles[4][1].type);
			assertEquals(3, tiles[0][0].type);
			assertEquals(300, PlayGameScreen.playGameGroup.score);
			assertEquals("300", GameHarness.<Label>get(PlayGameScreen.playGameGroup, "lblscore").getText().toString());
			assertEquals(300, Gdx.app.getPreferences("BanTrung").getInteger("highscore"));
		});
	}

	@Test
	public void twoOfAColourStay() throws Exception {
		run(() -> {
			play();
			Tile[][] tiles = board(new int[] { 4, 0, 1 }, new int[] { 0, 0, 3 });
			shoot(1, 360, 700);
			assertEquals(1, tiles[4][0].type);
			assertEquals(1, tiles[4][1].type);
			assertEquals(0, PlayGameScreen.playGameGroup.score);
		});
	}

	@Test
	public void bubblesLeftHangingDropAndScoreAHundredEach() throws Exception {
		run(() -> {
			play();
			Gdx.app.getPreferences("BanTrung").putInteger("highscore", 1000).flush();
			// The blue in (3, 1) and the green under it hang from the red in (3, 0) alone.
			Tile[][] tiles = board(new int[] { 3, 0, 1 }, new int[] { 4, 0, 1 }, new int[] { 3, 1, 2 },
					new int[] { 2, 2, 4 }, new int[] { 0, 0, 3 });
			shoot(1, 360, 700);
			assertEquals(-1, tiles[3][1].type);
			assertEquals(-1, tiles[2][2].type);
			assertEquals(3, tiles[0][0].type);
			assertEquals(500, PlayGameScreen.playGameGroup.score);
			// A lower score leaves the best one as it was.
			assertEquals(1000, Gdx.app.getPreferences("BanTrung").getInteger("highscore"));
		});
	}
}
