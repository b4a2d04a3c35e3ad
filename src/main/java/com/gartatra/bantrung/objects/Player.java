/*
 * Holds the player's shoot point, position, angle in degrees and tile type, and owns one Bubble
 * and one NextBubble created along with the player.
 */
package com.gartatra.bantrung.objects;

public class Player {
	public float shootx = 0;
	public float shooty = 0;
	public float x = 0;
	public float y = 0;
	public float angle = 0;
	public int tiletype = 0;
	public Bubble bubble = new Bubble();
	public NextBubble nextbubble = new NextBubble();
}
