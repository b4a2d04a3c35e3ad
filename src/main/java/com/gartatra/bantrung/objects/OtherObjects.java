package com.gartatra.bantrung.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class OtherObjects {
	
	private boolean drag;
	private float padd;
	private float width;
	private int turncounter;
	
	Level level;
	Player player;
	Gun gun;
	/**
	 * Converts a degree value to radians
	 * @param degrees The input degree value
	 * @return The return  value in radians
	 */
	private double degToRad(float degrees){
		return degrees * (Math.PI / 180);	
	}
	public void renderArrow(ShapeRenderer shapeRenderer) {
		// Each arrow step is one tile long along player.angle, which is in degrees; four dots sit
		// at 0 to 3 steps from the shoot point.
		float zx = level.tilewidth * (float)Math.cos(degToRad(player.angle));
		float zy = level.tileheight * (float)Math.sin(degToRad(player.angle));
		shapeRenderer.setColor(new Color(30f/255f, 98f/255f, 142f/255f, 1));
		shapeRenderer.setColor(Color.CORAL);
		shapeRenderer.setColor(Color.WHITE);
		
		//arrow
		if (drag){
			for (int i = 0; i <= 3; i++) {
				shapeRenderer.circle(player.shootx + i * zx, player.shooty + i * zy , 10);			
			}
			}
		
		//gun
		if(player.bubble.y <= player.y){
			//2
			shapeRenderer.circle(player.bubble.x + 10, player.bubble.y + 20, 10);
			//3a
			shapeRenderer.circle((gun.x + 20)/2 + (player.bubble.x + 10)/2 - 10, (gun.y + gun.h - 20)/2 + (player.bubble.y + 20)/2, 10);
			//3
			shapeRenderer.circle(gun.x + 20, gun.y + gun.h - 20, 10);
			//4
			shapeRenderer.circle(player.bubble.x + level.tilewidth - 10, player.bubble.y + 20, 10);
			//5a
			shapeRenderer.circle((gun.x + gun.w - 20)/2 + (player.bubble.x + level.tilewidth - 10)/2 + 10, (gun.y + gun.h - 20)/2 + (player.bubble.y + 20)/2, 10);
			//5
			shapeRenderer.circle(gun.x + gun.w - 20, gun.y + gun.h - 20, 10);
			
		}else{
			//2
			shapeRenderer.circle(player.x + 10, player.y + 20, 10);
			//3a
			shapeRenderer.circle((gun.x + 20)/2 + (player.x + 10)/2 - 10, (gun.y + gun.h - 20)/2 + (player.y + 20)/2, 10);
			//3
			shapeRenderer.circle(gun.x + 20, gun.y + gun.h - 20, 10);
			//4
			shapeRenderer.circle(player.x + level.tilewidth - 10, player.y + 20, 10);
			//5a
			shapeRenderer.circle((gun.x + gun.w - 20)/2 + (player.x + level.tilewidth - 10)/2 + 10, (gun.y + gun.h - 20)/2 + (player.y + 20)/2, 10);
			//5
			shapeRenderer.circle(gun.x + gun.w - 20, gun.y + gun.h - 20, 10);
			
		}
		// One dot per remaining turn: 3 - turncounter, so none at 3 or more; spaced 50 apart
		// starting at y = 100.
		for (int i = 0; i < 3 - turncounter; i++) {
			shapeRenderer.circle(width - 30 - padd, i*100*.5f + 100, 10);
		}
	}
	
}
