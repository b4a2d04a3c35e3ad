/*
 * Holds one grid cell's column, row, bubble type, shift and per-tile state.
 */
package com.gartatra.bantrung.objects;

public class Tile {
	public int x;
	public int y;
	public int type;
	public boolean removed;
	public int shift;
	public float velocity;
	public float alpha;
	public boolean processed;
	public float move;
	public boolean moved;

	/**
	 * Starts each tile not removed, processed or moved, with alpha 1, zero velocity and move set
	 * to 1.
	 */
	public Tile(int x, int y, int type, int shift) {
		this.x = x;
		this.y = y;		
		this.type = type;
		this.removed = false;
		this.shift = shift;
		this.velocity = 0;
		this.alpha = 1;
		this.processed = false;
		this.move = 1;
		this.moved = false;
	}
}
