/*
 * Holds the state of a bubble that starts 100 units above the viewport top, with angle 45 and a
 * negative speed.
 */
package com.gartatra.bantrung.objects;

import com.gartatra.bantrung.screen.BaseScreen;

public class MoreBubble {
	public float x = 0;
	public float y = BaseScreen.VIEWPORT_HEIGHT + 100;
	public float angle = 45f;
	public float speed = -20000;
	public int tiletype = 0;
	public boolean visible = false;
	public boolean moved = false;
}
