/*
 * Holds a position and tile type, used as the player's nextbubble.
 */
package com.gartatra.bantrung.objects;

public class NextBubble {
	public float x = 0;
	public float y = 0;
	public int tiletype = 0;
}
