/*
 * Builds coordinate data for the game board and for shape outlines. addPanelRow reads static
 * layout values from Main, Cube and Constants and returns one new row of cell positions. Each
 * other method returns control points inside a w by h box, offset by pos except in getHenPoints,
 * and the butterfly and eagle methods draw some points from MathUtils.random, so repeated calls
 * give different shapes. Nothing is stored between calls.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Constants;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;

import java.util.ArrayList;
import java.util.HashMap;

public class GamePoints {

	/**
	 * Returns Constants.DEPTH maps, one per column. The y value is startY + DEPTH*cellSideInY -
	 * (maximumRow-1)*cellSideInY, so with maximumRow = 3 it is startY + (DEPTH-2)*cellSideInY.
	 * Each map is freshly created, so callers may change it freely.
	 */
	public static ArrayList<HashMap<String, Position>> addPanelRow() {
		ArrayList<HashMap<String, Position>> list = new ArrayList<HashMap<String, Position>>();

		ArrayList<Position> xyPositions = new ArrayList<Position>();
		for (int i = 0; i < Constants.DEPTH; i++) {
			// Centre of column i. With cellSide 40 and i = 2 the x is margin + startX + 20 + 80.
			xyPositions.add(Position.makePosition(Main.margin + Main.startX + Main.cellSide / 2f + i * Main.cellSide, 0));
		}

		for (int i = 0; i < Constants.DEPTH; i++) {
			float startXadded = 0;
			// Rows are staggered: when maximumRow is odd, every cell in the row shifts right by
			// half a cell.
			if (Cube.maximumRow % 2 == 0) {
				startXadded = 0;
			} else {
				startXadded = Main.cellSide * 0.5f;
			}
			Position xyPosition = Position.makePosition(xyPositions.get(i).x + startXadded, Main.startY + Constants.DEPTH * Cube.cellSideInY
					- (Cube.maximumRow - 1) * Cube.cellSideInY);

			HashMap<String, Position> map = new HashMap<String, Position>();
			map.put("xy", xyPosition);
			// The "rc" position stores the row in x and the column in y.
			map.put("rc", Position.makePosition(Cube.maximumRow, i));
			list.add(map);
		}
		return list;
	}

	/**
	 * Each of the seven points is drawn uniformly from a rectangle given as fractions of w and h.
	 * The x bands are 0–0.225, 0.225–0.5, 0.5–0.725 and 0.725–1; the y bands are 0.40–0.55,
	 * 0.55–0.75 and 0.75–0.85. For example, with w = 100, h = 200 and pos at the origin, points[0]
	 * has x in [0, 22.5] and y in [110, 150].
	 */
	public static Vector2[] getButterflyPoints(float w, float h, Position pos) {
		Vector2[] points = new Vector2[7];

		float x1 = 0.225f * w;
		float y1 = 0.55f * h;
		float y2 = 0.75f * h;

		points[0] = new Vector2(MathUtils.random(0 + pos.x, x1 + pos.x), MathUtils.random(y1 + pos.y, y2 + pos.y));

		float x2 = 0.5f * w;
		points[1] = new Vector2(MathUtils.random(x1 + pos.x, x2 + pos.x), MathUtils.random(y1 + pos.y, y2 + pos.y));

		float y3 = 0.40f * h;
		points[2] = new Vector2(MathUtils.random(x1 + pos.x, x2 + pos.x), MathUtils.random(y3 + pos.y, y1 + pos.y));

		float x3 = 0.725f * w;
		points[3] = new Vector2(MathUtils.random(x2 + pos.x, x3 + pos.x), MathUtils.random(y3 + pos.y, y1 + pos.y));

		points[4] = new Vector2(MathUtils.random(x2 + pos.x, x3 + pos.x), MathUtils.random(y1 + pos.y, y2 + pos.y));

		points[5] = new Vector2(MathUtils.random(x3 + pos.x, w + pos.x), MathUtils.random(y1 + pos.y, y2 + pos.y));
		points[6] = new Vector2(MathUtils.random(0.35f * w + pos.x, w * 0.65f + pos.x), MathUtils.random(y2 + pos.y, h * 0.85f + pos.y));

		return points;
	}

	/**
	 * Only the middle point is random. points[2] sits at x = 1.9w past pos, which is outside the
	 * box's right edge.
	 */
	public static Vector2[] getEaglePoints(float w, float h, Position pos) {
		Vector2[] points = new Vector2[3];

		float x1 = 0.9f * w;

		points[0] = new Vector2(pos.x + 0, pos.y + 0.2f * h);
		points[1] = new Vector2(MathUtils.random(0.7f * w + pos.x, x1 + pos.x), pos.y + h * 0.5f);
		points[2] = new Vector2(w + x1 + pos.x, pos.y + h * 0.3f);

		return points;
	}

	/**
	 * Four fixed points running from the top of the box down to 0.1h. points[1] lies at 1.3w,
	 * beyond the box width.
	 */
	public static Vector2[] getSharkTailPoints(float w, float h, Position pos) {

		Vector2[] points = new Vector2[4];

		points[0] = new Vector2(w *0.1f + pos.x, h + pos.y);
		points[1] = new Vector2(w + 0.3f * w + pos.x, h * 0.8f + pos.y);
		points[2] = new Vector2(w * 0.5f + pos.x, h * 0.4f + pos.y);
		points[3] = new Vector2(w * 0.9f + pos.x, h * 0.1f + pos.y);

		return points;
	}

	/**
	 * Every x is shifted by 2w, so all five points lie to the right of the box. points[0] and
	 * points[1] are identical.
	 */
	public static Vector2[] getBeePoints(float w, float h, Position pos) {
		Vector2[] points = new Vector2[5];

		float y = h * 0.1f;
		float x1 = w * 2;

		points[0] = new Vector2(x1 + w * 0.1f + pos.x, y + pos.y);
		points[1] = new Vector2(x1 + w * 0.1f + pos.x, y + pos.y);
		points[2] = new Vector2(x1 + w * 0.5f + pos.x, h * 0.225f + pos.y);

		float x2 = (x1 + w + 0.05f * w + pos.x);
		float y1 = h * 0.27f;
		points[3] = new Vector2(x2, y1 + pos.y);
		points[4] = new Vector2(3 * w + w * 0.3f + pos.x, h * 0.7f + pos.y);

		return points;
	}

	/**
	 * Like getBeePoints, every point is shifted 2w right, with y values kept in the upper band
	 * between 0.7h and 0.85h.
	 */
	public static Vector2[] getRabbitPoints(float w, float h, Position pos) {
		Vector2[] points = new Vector2[5];

		float x = 2 * w;

		points[0] = new Vector2(x + w * 0.1f + pos.x, h * 0.85f + pos.y);
		points[1] = new Vector2(x + w * 0.1f + pos.x, h * 0.725f + pos.y);
		points[2] = new Vector2(x + w * 0.35f + pos.x, h * 0.80f + pos.y);

		float x2 = (x + w + 0.05f * w + pos.x);
		float y = h * 0.725f;
		points[3] = new Vector2(x2, y + pos.y);
		points[4] = new Vector2(3 * w + w * 0.3f + pos.x, h * 0.7f + pos.y);
		return points;
	}

	/**
	 * No offset is applied, so the points are relative to the origin. x falls from 0.9w to 0.1w
	 * while y falls from 0.5h to 0.
	 */
	public static Vector2[] getHenPoints(float w, float h) {
		Vector2[] points = new Vector2[5];

		points[0] = new Vector2(0.9f * w, 0.5f * h);
		points[1] = new Vector2(0.8f * w, 0.3f * h);
		points[2] = new Vector2(0.6f * w, h * 0.2f);
		points[3] = new Vector2(0.2f * w, h * 0.1f);
		points[4] = new Vector2(w * 0.1f, 0);

		return points;
	}

}
