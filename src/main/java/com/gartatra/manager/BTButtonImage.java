package com.gartatra.manager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

/**
 * A button image that, with PressEffect.COLORIZE, is tinted while it is pressed.
 */
public class BTButtonImage extends Image {

	public enum PressEffect {
		COLORIZE
	}

	private PressEffect pressEffect;
	private ClickListener pressListener = new ClickListener();

	public BTButtonImage(Drawable drawable) {
		super(drawable);
		// Scaling, e.g. the play button's pulse, keeps the button centred.
		setOrigin(Align.center);
		addListener(pressListener);
	}

	public void setPressEffect(PressEffect pressEffect) {
		this.pressEffect = pressEffect;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		setColor(pressEffect == PressEffect.COLORIZE && pressListener.isPressed() ? Color.GRAY : Color.WHITE);
		super.draw(batch, parentAlpha);
	}
}
