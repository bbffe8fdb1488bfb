/*
 * Wraps a Spine skeleton and its animation state as a scene2d Actor so it can sit in a stage
 * group. The constructor loads the atlas and skeleton JSON named by spineName from the spine
 * folder at the given scale. setPosition keeps the skeleton root centred on the actor, and draw
 * advances, applies and renders the animation each frame through the shared SkeletonRenderer.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

public class SpineActor extends Actor {

  private SkeletonRenderer renderer;
  Skeleton skeleton;
  AnimationState state;
  TextureAtlas atlas;

  public SpineActor(SkeletonRenderer renderer, String spineName, float scale) {
    this.renderer = renderer;
    // Both spine/<name>.atlas and spine/<name>.json must exist; the atlas loads its textures here
    // and this actor keeps the reference.
    atlas = new TextureAtlas(Gdx.files.internal("spine/" + spineName + ".atlas"));
    SkeletonJson json = new SkeletonJson(atlas);
    // The scale is applied while reading, so bones and attachments come out already sized for the
    // board.
    json.setScale(scale);
    SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("spine/" + spineName + ".json"));
    skeleton = new Skeleton(skeletonData);
    skeleton.setPosition(0, 0);

    // Actor bounds use the scaled data size, and setPosition offsets by half of it.
    setSize(skeletonData.getWidth() * scale, skeletonData.getHeight() * scale);

    AnimationStateData data = new AnimationStateData(skeletonData);

    // Nothing plays until setAnimation puts an animation on a track.
    state = new AnimationState(data);
  }

  @Override
  public void setPosition(float x, float y) {
    super.setPosition(x, y);
    // Centres the skeleton root at half the actor's width and height from its corner. Moves that
    // bypass this overload leave the skeleton in place.
    skeleton.setPosition(x + (getWidth() / 2), y + (getHeight() / 2));
  }

  public void setTimeScale(float timeScale) {
    state.setTimeScale(timeScale);
  }

  /**
   * Replaces whatever is running on that track; loop true makes the animation repeat.
   */
  public void setAnimation(int trackIndex, String animation, boolean loop) {
    state.setAnimation(trackIndex, animation, loop);
  }

  public void setSkeletonFlip(boolean fx, boolean fy) {
    skeleton.setFlip(fx, fy);
  }

  @Override
  public void act(float delta) {
    super.act(delta);
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    super.draw(batch, parentAlpha);

    Color color = getColor();
    // Tints the batch with the actor colour, multiplying its alpha by the parent's so that fading
    // a group also fades the skeleton.
    batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
    // Time advances by the frame delta here in draw rather than in act, so the animation moves
    // only while the actor is drawn; the time scale set on the state still multiplies it.
    state.update(Gdx.graphics.getDeltaTime());
    state.apply(skeleton);
    // Must come after apply and before rendering, so the bone transforms reflect this frame's
    // pose.
    skeleton.updateWorldTransform();
    renderer.draw(batch, skeleton);

  }
}
