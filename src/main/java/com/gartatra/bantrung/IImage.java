package com.gartatra.bantrung;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * An image of a texture region whose region can be swapped, e.g. for the frames of an animation.
 */
public class IImage extends Image {

	public IImage(TextureRegion region) {
		super(region);
	}

	public void setTextureRegion(TextureRegion region) {
		setDrawable(new TextureRegionDrawable(region));
	}
}
