/*
 * Checks the special bubble of type 0 and the extra-colour bubble by playing shots through the
 * harness. Private fields such as timer, countshooter and bubblecolors are read and set by
 * reflection. The board is reset before each shot, so only the shot's own cells change, and the
 * pixel helper compares colours read back from the screen.
 */
package com.gartatra.bantrung;

import static com.gartatra.bantrung.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.gartatra.bantrung.groups.GameStates;
import com.gartatra.bantrung.groups.PlayGameGroup2;
import com.gartatra.bantrung.objects.MoreBubble;
import com.gartatra.bantrung.objects.Tile;
import com.gartatra.bantrung.screen.PlayGameScreen;
import com.gartatra.manager.AssetCacher;
import org.junit.jupiter.api.Test;

/**
 * The special bubble that comes every 20 s of play, and the extra colour that comes every ten
 * shots.
 */
public class SpecialBubbleTest {

	@Test
	public void theSpecialBubbleComesAfterTwentySecondsOfUnpausedPlay() throws Exception {
		run(() -> {
			PlayGameGroup2 group = play();
			board(new int[] { 0, 0, 3 });
			press(GameHarness.<IImage>get(group, "pause"));
			// Twenty-five paused seconds must not count: after them the next bubble is still not
			// the special one.
			frames(25);
			press(GameHarness.<IImage>get(PlayGameScreen.pause, "play"));
			frames(0.1f);
			shoot(1, 360, 700);
			assertNotEquals(0, player().nextbubble.tiletype);
			// Twenty unpaused seconds, added to the frames the first shot took, bring type 0 as
			// the next bubble.
			frames(20);
			board(new int[] { 0, 0, 3 });
			shoot(1, 360, 700);
			assertEquals(0, player().nextbubble.tiletype);
		});
	}

	@Test
	public void theSpecialBubbleTakesTheColourItHitsAndPopsWithTwo() throws Exception {
		run(() -> {
			play();
			// Shot straight up, the type 0 bubble snaps under the type 2 in (4, 0), takes type 2
			// and pops the pair: 2 x 100 gives the 200 below.
			Tile[][] tiles = board(new int[] { 4, 0, 2 }, new int[] { 0, 0, 3 });
			int actors = PlayGameScreen.playGameGroup.getChildren().size;
			shoot(0, 360, 700);
			assertEquals(-1, tiles[4][0].type);
			assertEquals(-1, tiles[4][1].type);
			assertEquals(3, tiles[0][0].type);
			assertEquals(200, PlayGameScreen.playGameGroup.score);
			// Each pop is a bomb.
			assertEquals(actors + 2, PlayGameScreen.playGameGroup.getChildren().size);
		});
	}

	@Test
	public void theSpecialBubbleThatMeetsNoTileGoesBackOnTheShooter() throws Exception {
		run(() -> {
			play();
			Tile[][] tiles = board(new int[] { 0, 0, 3 });
			// With the only bubble in (0, 0), the straight shot meets no tile. It ends back on the
			// shooter, still type 0, and snapped into no cell.
			shoot(0, 360, 700);
			for (Tile[] column : tiles) {
				for (Tile tile : column) {
					assertNotEquals(0, tile.type);
				}
			}
			assertEquals(0, player().bubble.tiletype);
			assertEquals(player().y, player().bubble.y);
			assertEquals(GameStates.ready, state());
		});
	}

	@Test
	public void aBombSpriteDrawsItsFrame() throws Exception {
		run(() -> {
			Sprite image = new Sprite(AssetCacher.getInstance().gameAsset.pushLevel[0]);
			mBom bomb = new mBom(image, 0, 0, 0);
			bomb.setCurrentFrame(image);
			bomb.setPostion(10, 10);
			// SpriteBatch needs the GL context, which the step has on the render thread; the test
			// passes if drawing throws nothing.
			SpriteBatch batch = new SpriteBatch();
			batch.begin();
			bomb.draw(batch);
			batch.end();
			batch.dispose();
		});
	}

	/** The colour on the screen at a point of the stage, as RGBA8888. */
	private static int pixel(float x, float y) {
		Vector2 p = stage().getViewport().project(new Vector2(x, y));
		Pixmap pixmap = Pixmap.createFromFrameBuffer((int) p.x, (int) p.y, 1, 1);
		int colour = pixmap.getPixel(0, 0);
		pixmap.dispose();
		return colour;
	}

	@Test
	public void everyTenShotsANewColourFliesInThatAShotBlowsUpOrThatJoinsTheDeckOnceFallen() throws Exception {
		run(() -> {
			PlayGameGroup2 group = play();
			MoreBubble extra = get(group, "moreball");
			for (int i = 0; i < 10; i++) {
				assertFalse(extra.moved);
				set(group, "timer", 0f);
				board(new int[] { 0, 0, 3 });
				shoot(1, 360, 700);
			}
			frames(1 / 60f);
			assertTrue(extra.moved);

			// A shot that meets it blows it up, and the deck stays as it was.
			extra.x = 324;
			extra.y = 800;
			int actors = group.getChildren().size;
			shoot(1, 360, 700);
			assertFalse(extra.moved);
			assertEquals(5, (int) get(group, "bubblecolors"));
			assertEquals(5, (int) get(group, "countcolors"));
			assertEquals(actors + 1, group.getChildren().size);
			assertEquals(GameStates.ready, state());

			// The next one falls out; it shows the colour that the next snap adds to the deck.
			set(group, "countshooter", 10);
			set(group, "timer", 0f);
			board(new int[] { 0, 0, 3 }, new int[] { 1, 2, 5 });
			frames(2.5f);
			assertTrue(extra.moved);
			// 1168 - 2 * 62 + 36 = 1080. A point of the colour 5 bubble in (1, 2) must match, on
			// screen, a point of the falling extra bubble.
			assertEquals(pixel(162, 1168 - 2 * 62 + 36), pixel(extra.x + 36, extra.y + 18));
			frames(5);
			assertTrue(extra.y < 0);
			assertEquals(5, (int) get(group, "bubblecolors"));
			board(new int[] { 0, 0, 3 }, new int[] { 4, 0, 3 });
			// This shot snaps under (4, 0) with no match, and that snap adds the sixth colour.
			shoot(1, 360, 700);
			assertFalse(extra.moved);
			assertEquals(6, (int) get(group, "bubblecolors"));
		});
	}
}
