/*
 * Holds the mutable position, angle, speeds, tile type and visibility of a moving bubble.
 */
package com.gartatra.bantrung.objects;

public class Bubble {
	public float x = 0;
	public float y = 0;
	public float angle = 0;
	public float speed = 3000;
	public float dropspeed = -2000;
	public int tiletype = 0;
	public boolean visible = false;
}
