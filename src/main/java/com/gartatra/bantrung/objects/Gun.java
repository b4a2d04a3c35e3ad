/*
 * Holds a gun's position and size as public floats, all starting at zero.
 */
package com.gartatra.bantrung.objects;

public class Gun {
	public float x = 0;
	public float y = 0;
	public float w = 0;
	public float h = 0;
}
