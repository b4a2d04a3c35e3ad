/*
 * Holds the grid geometry and a 9 by 15 tile array indexed by column then row, with tile sizes
 * derived from the viewport width.
 */
package com.gartatra.bantrung.objects;

import com.gartatra.bantrung.screen.BaseScreen;

public class Level {
	public float x = 0;
	public float y = 0;
	public float width = 0;
	public float height = 0;
	public int columns = 9;
	public int rows = 15;
	public float tilewidth;
	public float tileheight;
	public float rowheight;
	public float radius;
	public Tile tiles[][] = new Tile[columns][rows];
	public float size;

	public Level() {
		// The width less 36 is split into columns plus half a tile, so 9.5 tile widths fit between
		// the 18-unit margins.
		size =  (BaseScreen.VIEWPORT_WIDTH -36)/(columns + 0.5f);
		tilewidth = size;
		tileheight = size;
		rowheight = size - 10;
		radius = size / 2;
		x = 18;
		y  = 500 + rowheight * (rows - 1);

	}
}
