/*
 * Wraps a Runnable as a scene2d ClickListener, so a button's action can be given as a lambda.
 */
package com.gartatra.bantrung;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Runs its action on each click.
 */
public class MyClick extends ClickListener {

	private Runnable action;

	public MyClick(Runnable action) {
		this.action = action;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// ClickListener calls this on touch up over the actor.
		action.run();
	}
}
