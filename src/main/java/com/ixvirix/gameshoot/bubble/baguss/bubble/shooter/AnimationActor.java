/*
 * Wraps a libGDX Animation in a scene2d Actor that joins the given group when it is built. The
 * actor sizes itself from the first frame and ignores touches. Its clock is advanced in act, and
 * draw shows the frame for that clock.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Plays TextureRegion frames in a group, scaled and rotated about its centre. A NORMAL animation
 * removes itself once played out. Frames that are not loaded (null) give an empty animation.
 */
public class AnimationActor extends Actor
{
	/**
	 * Public, so callers can read or swap the animation; draw takes its frame from stateTime.
	 */
	public Animation<TextureRegion> animation;
	/**
	 * Seconds summed from act's deltas since construction, starting at 0.
	 */
	private float stateTime;

	public AnimationActor(Group group, TextureRegion[] frames, float frameDuration, Animation.PlayMode playMode, float scale, float rotation)
	{
		this(group, frames, frameDuration, playMode, scale, scale, rotation);
	}

	public AnimationActor(Group group, TextureRegion[] frames, float frameDuration, Animation.PlayMode playMode, float scaleX, float scaleY, float rotation)
	{
		// An empty array stands in for null, so the length check in draw needs no null test.
		animation = new Animation<TextureRegion>(frameDuration, frames == null ? new TextureRegion[0] : frames);
		animation.setPlayMode(playMode);
		if (frames != null && frames.length > 0)
			setSize(frames[0].getRegionWidth(), frames[0].getRegionHeight());
		// Runs after setSize, so the origin is the centre: a 64×32 region gives (32, 16). With no
		// frames the size stays 0, so the origin is (0, 0).
		setOrigin(getWidth() / 2, getHeight() / 2);
		setScale(scaleX, scaleY);
		setRotation(rotation);
		setTouchable(Touchable.disabled);
		group.addActor(this);
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		stateTime += delta;
		// An empty NORMAL animation counts as finished at once and leaves on the first act. Five
		// frames of 0.1 finish once stateTime reaches 0.5.
		if (animation.getPlayMode() == Animation.PlayMode.NORMAL && animation.isAnimationFinished(stateTime))
			remove();
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// An empty animation has no frame to hand to getKeyFrame.
		if (animation.getKeyFrames().length == 0)
			return;
		// Multiplying by parentAlpha lets a fading group fade this actor too.
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}
