/*
 * Draws debug guide lines with one shared ShapeRenderer while Main.isDebug is set. The lines cover
 * the two hint-line segments, the launcher's bottom boundary, several grid-height horizontals, a
 * line at 15 percent of screen height, and the segment between the first two launcher circle
 * points.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Constants;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

public class Debug
{
	/**
	 * A single renderer serves every call, so its colour and projection matrix carry over from one
	 * call to the next.
	 */
	private static final ShapeRenderer shapeRenderer = new ShapeRenderer();
	/**
	 * The projection matrix is applied only while no throw is in progress, so during
	 * GameScreen.isThrow the lines use the matrix set last. The first four lines take the
	 * renderer's current colour, which after one full pass is the cyan set near the end.
	 */
	public static void drawShapeRendererContent(float viewportWidth, Matrix4 matrix4)
	{
		if(!GameScreen.isThrow && Main.isDebug)
		{
			shapeRenderer.setProjectionMatrix(matrix4);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.end();
		}
		if(Main.isDebug)
		{
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.line(HintLine.startX,HintLine.startY,	HintLine.firstPointX,HintLine.firstPointY);
            shapeRenderer.line(0,Launcher.bottomValue,viewportWidth,Launcher.bottomValue);
            shapeRenderer.line(HintLine.firstPointX,HintLine.firstPointY,	HintLine.secondPointX,HintLine.secondPointY);
            // Horizontal offset by half a cell from the cyan line drawn last: with a cellSide of
            // 40, it sits 20 units past startY + DEPTH*40.
            shapeRenderer.line(0,Main.startY + (Constants.DEPTH)*Main.cellSide + Main.cellSide/2,viewportWidth,Main.startY + (Constants.DEPTH)*Main.cellSide + Main.cellSide/2);

			shapeRenderer.setColor(Color.RED);
            shapeRenderer.line(0,Main.startY + (Constants.DEPTH)*Cube.cellSideInY + Cube.cellSideInY*1.5f,viewportWidth,Main.startY + (Constants.DEPTH)*Cube.cellSideInY + Cube.cellSideInY*1.5f);

            shapeRenderer.setColor(Color.BLUE);

			shapeRenderer.line(0,Main.h*0.15f,viewportWidth,Main.h*0.15f);
			// Needs at least two entries in Launcher.circularPosition.
			shapeRenderer.line(Launcher.circularPosition.get(0).x,Launcher.circularPosition.get(0).y,	Launcher.circularPosition.get(1).x,Launcher.circularPosition.get(1).y);

			shapeRenderer.setColor(Color.BLUE);

            shapeRenderer.setColor(Color.CYAN);

			shapeRenderer.line(0,Main.startY + Constants.DEPTH*Main.cellSide,Main.w,Main.startY + Constants.DEPTH*Main.cellSide);

			shapeRenderer.end();
		}
	}

}
