/*
 * A libGDX Vector2 with an extra isCentric flag, which stays false unless set through the
 * three-argument makePosition.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import com.badlogic.gdx.math.Vector2;

public class Position extends Vector2
{
	public boolean isCentric;

	public Position(float x, float y)
	{
		super(x, y);
	}

	public static Position makePosition(float x, float y)
	{
		return new Position(x, y);
	}

	public static Position makePosition(float x, float y, boolean isCentric)
	{
		Position position = new Position(x, y);
		position.isCentric = isCentric;
		return position;
	}

}
