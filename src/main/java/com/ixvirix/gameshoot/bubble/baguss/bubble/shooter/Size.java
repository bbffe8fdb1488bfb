/*
 * A Vector2 subclass that adds only a constructor and makeSize, which returns a new Size.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import com.badlogic.gdx.math.Vector2;

public class Size extends Vector2{
	public Size(float x, float y) {
		super(x,y);
	}	
	
	public static Size makeSize(float x, float y){
		return new Size(x, y);
	}
}
