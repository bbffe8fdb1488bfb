package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves its actor along a path over a duration. The path's points are offsets from where the actor
 * stands when the action starts, as Path.getBucketPath gives them.
 */
public class MoveAlongAction extends TemporalAction
{
	private Path<Vector2> path;
	private final Vector2 point = new Vector2();
	private float startX, startY;

	public static MoveAlongAction obtain(Path<Vector2> path, float duration)
	{
		MoveAlongAction action = Actions.action(MoveAlongAction.class);
		action.path = path;
		action.setDuration(duration);
		return action;
	}

	@Override
	protected void begin()
	{
		startX = target.getX();
		startY = target.getY();
	}

	@Override
	protected void update(float percent)
	{
		path.valueAt(point, percent);
		target.setPosition(startX + point.x, startY + point.y);
	}
}
