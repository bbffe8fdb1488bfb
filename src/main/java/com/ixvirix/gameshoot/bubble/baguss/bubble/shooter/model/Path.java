/*
 * Builds the movement curves that game objects follow. Most factories fetch control points from
 * GamePoints for a given screen size and anchor Position and wrap them in a Catmull-Rom spline.
 * These splines are open, except the butterfly's, which loops; the eagle uses a Bézier curve
 * instead. getBucketPath differs from the rest: it returns raw points chosen by the shot angle and
 * leaves building any curve to the caller.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;

public class Path {

  public static CatmullRomSpline<Vector2> getLevelPath(float screenX, float y, Vector2[] points) {
    CatmullRomSpline<Vector2> path = new CatmullRomSpline<>();
    // false makes the spline open, so it runs from the first point to the last without wrapping
    // around.
    path.set(points, false);
    return path;
  }

  public static CatmullRomSpline<Vector2> getButterflyPath(float screenX, float screenY, Position position) {
    CatmullRomSpline<Vector2> path = new CatmullRomSpline<>();
    // true makes the spline continuous, joining the last point back to the first so the butterfly
    // can circle indefinitely.
    path.set(GamePoints.getButterflyPoints(screenX, screenY, position), true);
    return path;
  }

  public static CatmullRomSpline<Vector2> getHenPath(float screenX, float screenY) {
    CatmullRomSpline<Vector2> path = new CatmullRomSpline<>();
    path.set(GamePoints.getHenPoints(screenX, screenY), false);
    return path;
  }

  public static Bezier<Vector2> getEaglePath(float screenX, float screenY, Position position) {
    Bezier<Vector2> path = new Bezier<>();
    // The curve's order follows how many points GamePoints returns; libGDX Bezier evaluates only
    // two, three or four points.
    path.set(GamePoints.getEaglePoints(screenX, screenY, position));
    return path;
  }

  public static CatmullRomSpline<Vector2> getSharkTailPath(float screenX, float screenY, Position position) {
    CatmullRomSpline<Vector2> path = new CatmullRomSpline<>();
    path.set(GamePoints.getSharkTailPoints(screenX, screenY, position), false);
    return path;
  }

  public static CatmullRomSpline<Vector2> getBeePath(float screenX, float screenY, Position position) {
    CatmullRomSpline<Vector2> path = new CatmullRomSpline<>();
    path.set(GamePoints.getBeePoints(screenX, screenY, position), false);
    return path;
  }

  public static CatmullRomSpline<Vector2> getRabbitPath(float screenX, float screenY, Position position) {
    CatmullRomSpline<Vector2> path = new CatmullRomSpline<>();
    path.set(GamePoints.getRabbitPoints(screenX, screenY, position), false);
    return path;
  }

  /**
   * Returns raw points starting at (0,0) and always ending at (bucketWidth, bucketHeight), with 4 or 3
   * points depending on the quadrant. Null when no range matches.
   */
  public static Vector2[] getBucketPath(float bucketWidth, float bucketHeight, double degree) {
    // Logs the raw angle under the tag "Path" before it is shifted.
    Gdx.app.log("Path", String.valueOf(degree));
    Vector2[] points = null;
    // Shifts the angle half a turn and wraps it at most once: -45 becomes 135, and 200 becomes
    // 380, then 20. Inputs below -180 or above 540 land outside every range below, so the method
    // returns null.
    degree += 180;
    if (degree > 360) {
      degree -= 360;
    }
    if (degree >= 0 && degree <= 90) {
      // 0 to 90 inclusive: the path dips to (0, -h), passes through (w/2, 0) and ends at (w, h).
      points = new Vector2[]{new Vector2(0 + 0f, 0 + 0f), new Vector2(0 + 0f, 0 + (-bucketHeight)),new Vector2(0 + bucketWidth / 2f, 0 + 0f), new Vector2(0 + bucketWidth + 0f, 0 + bucketHeight + 0f)};
    } else if (degree > 90 && degree <= 180) {
      // Above 90 up to 180: a single control point sits below the far corner at (w, -h).
      points = new Vector2[]{new Vector2(0 + 0f, 0 + 0f), new Vector2(0 + bucketWidth, 0 + -bucketHeight), new Vector2(0 + bucketWidth + 0f, 0 + bucketHeight + 0f)};
    } else if (degree > 180 && degree <= 270) {
      // Above 180 up to 270: the path arcs above the end point through (w/2, 1.5h) and (w, 1.5h).
      points = new Vector2[]{new Vector2(0 + 0f, 0 + 0f), new Vector2(0 + bucketWidth - bucketWidth / 2f, 0 + bucketHeight / 2f + bucketHeight), new Vector2(0 + bucketWidth, 0 + bucketHeight / 2f + bucketHeight), new Vector2(0 + bucketWidth + 0f, 0 + bucketHeight + 0f)};
    } else if (degree > 270 && degree <= 360) {
      // Above 270 up to 360: the path has a single peak at (w/2, 1.5h).
      points = new Vector2[]{new Vector2(0 + 0f, 0 + 0f), new Vector2(0 + bucketWidth / 2f, 0 + bucketHeight / 2f + bucketHeight), new Vector2(0 + bucketWidth + 0f, 0 + bucketHeight + 0f)};
    }

    return points;
  }
}
