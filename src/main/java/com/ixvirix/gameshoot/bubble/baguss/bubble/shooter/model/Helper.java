/*
 * Provides squared-distance helpers and circle-overlap tests. The overlap tests compare against
 * the static centricSquareDistance, which starts at 0 until some caller assigns it.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.math.Vector2;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;

public class Helper {
	public static final boolean FROM_BOARD = true;
	public static final boolean IS_FIND_ADJACENT = true;
	public static float centricHintDistance;
	public static float centricSquareDistance;

	/**
	 * Returns the squared distance with no square root, so it must only be compared to squared
	 * thresholds such as centricSquareDistance.
	 */
	public static float getDistance(Position a, Position b) {
		return (a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y);
	}

	public static float getDistance(Vector2 center0, Vector2 center1) {
		return (center0.x - center1.x) * (center0.x - center1.x) + (center0.y - center1.y) * (center0.y - center1.y);
	}

	public static boolean isCollide(Position a, Position b) {
		return getDistance(a, b) <= centricSquareDistance;
	}

	public static float getDistance(Position p1, float x, float y) {
		return (p1.x - x) * (p1.x - x) + (p1.y - y) * (p1.y - y);
	}

	public static boolean isCollide(Position p1, float x, float y) {
		return getDistance(p1, x, y) <= centricSquareDistance;
	}

	/**
	 * Wraps the angle only once. For example, -30 becomes 330, but values below -360 or above 720
	 * stay out of range.
	 */
	public static float getAngleInCap(float angle) {
		if (angle < 0)
			angle += 360;
		if (angle > 360)
			angle -= 360;
		return angle;
	}
}
