/*
 * Builds a sequence action that steps an image through its texture regions backwards, last to
 * first, waiting 0.01 seconds before each swap, and then calls remove on the image with no further
 * delay.
 */
package com.gartatra.bantrung.objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.gartatra.bantrung.IImage;

public class Bomb extends SequenceAction {

	public Bomb(final IImage image, final TextureRegion[] textureRegions) {
		init(image, textureRegions);
	}

	private void init(final IImage image, final TextureRegion[] textureRegions) {
		for (int i = textureRegions.length - 1; i >= 0; i--) {
			// Copied to a final local so each runnable keeps its own frame index.
			final int index = i;
			addAction(Actions.sequence(Actions.delay(.01f), Actions.run(new Runnable() {
				@Override
				public void run() {
					image.setTextureRegion(textureRegions[index]);
				}
			})));

		}
		addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				image.remove();
			}
		}));
	}

}
