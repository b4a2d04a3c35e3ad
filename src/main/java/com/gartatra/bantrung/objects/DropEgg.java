/*
 * Builds a sequence action that waits 0.2 seconds, then shows texture regions from index 1 onward
 * on an image 0.1 seconds apart, and after a final 0.5 seconds calls remove on the image.
 */
package com.gartatra.bantrung.objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.gartatra.bantrung.IImage;

public class DropEgg extends SequenceAction{

	public DropEgg(final IImage image, final TextureRegion[] textureRegions){	
		init(image, textureRegions);
	}
	private void init(final IImage image, final TextureRegion[] textureRegions){
		addAction(Actions.delay(.2f));
		// Starts at 1, so region 0 is never set here; with three regions the frames land at 0.3
		// and 0.4 seconds and removal at 0.9.
		for(int i = 1; i < textureRegions.length; i++){		
			final int index = i;
			addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
				
				@Override
				public void run() {
					image.setTextureRegion(textureRegions[index]);		
				}
			})));		
		}
		addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				image.remove();
				
			}
		})));
	}
	
}
