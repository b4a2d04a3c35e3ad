/*
 * Button actor that lays a centred, wrapping text label over an image, sizes the group to the
 * image and hangs one click listener on the whole group.
 */
package com.gartatra.bantrung;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class MyButton extends Group {
	
	public Image image;
	public Label label;
	/**
	 * Public, so callers can read the listener's state or attach it elsewhere; it is added to the
	 * group in the constructor.
	 */
	public ClickListener clickedListener = new ClickListener();
	public MyButton(TextureRegion shape,
			String text, BitmapFont bf, Color label_color) {
		image = new Image(shape);
		image.setOrigin(image.getWidth()/2, image.getHeight()/2);
		setSize(image.getWidth(), image.getHeight());
		// The group's origin is its centre, so scaling or rotation pivots around the middle of the
		// button.
		setOrigin(getWidth() / 2, getHeight() / 2);

		Label.LabelStyle label_style = new Label.LabelStyle(bf, label_color);
		label = new Label(text, label_style);
		label.setSize(getWidth(), getHeight());
		label.setAlignment(Align.center);
		label.setWrap(true);
		// The label ignores touches, so a press over the text lands on the image or group, where
		// clickedListener is attached.
		label.setTouchable(Touchable.disabled);

		addActor(image);

		if(label != null)
			addActor(label);
		this.addListener(clickedListener);
	}
}
