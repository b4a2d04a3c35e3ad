package com.gartatra.bantrung;

/**
 * A cell of the tile grid: column x, row y.
 */
public class Point {
	public int x;
	public int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
