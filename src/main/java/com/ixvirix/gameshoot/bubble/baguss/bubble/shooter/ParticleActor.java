/*
 * Wraps a pooled libGDX particle effect in a scene2d actor so it moves and draws with the stage.
 * Each act keeps the effect centred on the actor and advances it. Once the effect finishes, act
 * returns it to its pool and detaches the actor.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter.ScaledNumericValue;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class ParticleActor extends Actor
{
	private ParticleEffectPool.PooledEffect effect;
	public float scale;
	public int type;

	public ParticleActor(ParticleEffectPool.PooledEffect effect)
	{
		this.effect = effect;
	}

	public static ParticleActor particle(Group group, Position position, float w, float h, float scale, ParticleEffectPool.PooledEffect effect)
	{
		ParticleActor particle = new ParticleActor(effect);
		// Size is set first because setPosition(Position) centres using half the width and height.
		// For example, a 40×40 particle at (100, 100) gets corner (80, 80).
		particle.setSize(w, h);
		particle.setPosition(position);
		particle.setTouchable(Touchable.disabled);
		group.addActor(particle);
		return particle;
	}

	public void draw(Batch batch, float parentAlpha)
	{
		effect.draw(batch);
	}

	public void act(float delta)
	{
		super.act(delta);
		effect.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
		effect.update(delta);
		if (effect.isComplete())
		{
			removeEffect();
		}
	}

	public ParticleEffectPool.PooledEffect getEffect()
	{
		return effect;
	}

	public void setPosition(Position position)
	{
		setPosition(position.x - getWidth() / 2, position.y - getHeight() / 2);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public Position getPosition()
	{
		// Returns the lower-left corner, not the centre passed to setPosition(Position).
		return Position.makePosition(getX(), getY());
	}

	public void removeEffect()
	{
		// After free the effect belongs to the pool again and may be handed out elsewhere, so the
		// actor is removed from its parent.
		effect.free();
		remove();
	}

	public void rotateBy(float degrees)
	{
		for (ParticleEmitter e : this.getEffect().getEmitters())
		{
			ScaledNumericValue angle = e.getAngle();
			// degrees is an absolute direction, not an offset. The method keeps the high angle's
			// half-span and centres it on degrees: a high range of 80 to 100 under rotateBy(45)
			// becomes 55 to 35, with low set to 45.
			float angleRange = (angle.getHighMax() - angle.getHighMin()) / 2f;

			angle.setHigh(degrees + angleRange, degrees - angleRange);
			angle.setLow(degrees);
		}

	}

	public void setColors(float[] colors)
	{
		// Only the first emitter is tinted.
		getEffect().getEmitters().get(0).getTint().setColors(colors);
	}
}
