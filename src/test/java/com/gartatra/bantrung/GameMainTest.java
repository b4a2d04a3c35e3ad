/*
 * Checks what the started game has: every asset it looks up loaded, the menu showing and the
 * banner asked for. It also checks that ReaderTextFile prints the lines of its text file to
 * standard output.
 */
package com.gartatra.bantrung;

import static com.gartatra.bantrung.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.gartatra.bantrung.screen.MenuScreen;
import com.gartatra.manager.AssetCacher;
import com.gartatra.manager.MySound;
import com.gartatra.utils.ReaderTextFile;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class GameMainTest {

	@Test
	public void startLoadsEveryAssetShowsTheMenuAndAsksForTheBanner() throws Exception {
		run(() -> {
			assertTrue(game.getScreen() instanceof MenuScreen);
			assertTrue(controller.has("showBannerAd"));
			// Every region the game looks up is in its atlas; these few fields are never set.
			List<String> unset = Arrays.asList("arrow", "btn_menu_selected", "btn_resum", "btn_resum_selected", "btn_restart_selected");
			// The public fields of both asset holders are walked by reflection. A single region
			// must be set unless it is listed above, and an array of regions must hold no null.
			for (Object assets : new Object[] { AssetCacher.getInstance().menuAsset, AssetCacher.getInstance().gameAsset }) {
				for (Field field : assets.getClass().getFields()) {
					Object value = field.get(assets);
					if (field.getType() == TextureRegion.class && !unset.contains(field.getName())) {
						assertNotNull(value, field.getName());
					} else if (value instanceof TextureRegion[]) {
						assertFalse(Arrays.asList((TextureRegion[]) value).contains(null), field.getName());
					}
				}
			}
			// With identity set to true, Array.contains compares by ==, so this finds any null
			// entry.
			assertFalse(AssetCacher.getInstance().gameAsset.eggArray.contains(null, true));
			// The harness has let the menu's frames load the sounds; with no sound device they load
			// without their files, so the files are looked for too.
			assertTrue(AssetCacher.getInstance().assetManager.isFinished());
			for (String name : AssetCacher.getInstance().assetManager.getAssetNames()) {
				assertTrue(Gdx.files.internal(name).exists(), name);
			}
			// Read with get(null), as static fields; each must be set.
			for (Field field : MySound.class.getFields()) {
				assertNotNull(field.get(null), field.getName());
			}
			assertNotNull(((MenuScreen) game.getScreen()).playBtn.getStage());
		});
	}

	@Test
	public void readerTextFilePrintsTheLinesOf001() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is restored in finally, so a throwing constructor cannot leave the stream
		// redirected.
		PrintStream console = System.out;
		run(() -> {
			System.setOut(new PrintStream(out, true, "UTF-8"));
			try {
				new ReaderTextFile();
			} finally {
				System.setOut(console);
			}
		});
		// trim drops the line break after the last line; the expected text joins the lines with
		// \n.
		assertEquals("this:\nBanTrung\nShoot the bubbles, match three of a colour.\nHave fun!", out.toString("UTF-8").trim());
	}
}
