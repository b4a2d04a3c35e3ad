/*
 * Builds a sequence action that shows texture regions on an image in forward order, first to last,
 * with a 0.01 second pause before each frame, then waits another 0.01 seconds and calls remove on
 * the image.
 */
package com.gartatra.bantrung.objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.gartatra.bantrung.IImage;

public class BrokeBubble extends SequenceAction{
	
	public BrokeBubble(final IImage image, final TextureRegion[] textureRegions){
		init(image, textureRegions);
	}
	private void init(final IImage image, final TextureRegion[] textureRegions)
	{
		// An empty array adds no frames, leaving only the delayed remove.
		for(int i = 0; i < textureRegions.length; i++){
			final int index = i;
			addAction(Actions.sequence(Actions.delay(0.01f), Actions.run(new Runnable()
			{
				
				@Override
				public void run() {
					image.setTextureRegion(textureRegions[index]);
				}
			})));
		}
		addAction(Actions.sequence(Actions.delay(0.01f), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				image.remove();
				
			}
		})));
	}
}
