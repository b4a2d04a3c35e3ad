package com.gartatra.bantrung;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class mBom extends Sprite {

	private Sprite currentFrame;
	private int steps;
	public float x, y;
	Sprite image;
	/**
	 * The sprite starts as a copy of the image; x, y and stateTime are unused, so place the frame
	 * with setPostion.
	 */
	public mBom(Sprite image, float x, float y, float stateTime) {
		super(image);
		this.image = image;	
	}
	
	public void animateTo(double x0, double y0, int step) {
		steps = step;
	}
	public void setCurrentFrame(Sprite currentFrame) {
		this.currentFrame = currentFrame;
	}
	public void setPostion(float x, float y) {
		this.x = x;
		this.y = y;
	}
	@Override
	public void draw(Batch batch) {
		super.draw(batch);
		// setCurrentFrame must be called before the first draw. The frame is drawn 2 by 2 units
		// with its corner at (x, y).
		batch.draw(currentFrame, x, y, 2, 2);
	}
}
