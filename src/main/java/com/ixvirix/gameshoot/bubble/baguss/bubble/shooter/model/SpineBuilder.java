/*
 * Holds one shared SkeletonRenderer and builds SpineActors that all draw through it. init must run
 * before any actor is built, so that each actor receives a renderer rather than null.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;

public class SpineBuilder {

  static SkeletonRenderer renderer;
  static SkeletonRendererDebug debugRenderer;

  public static void init() {
    renderer = new SkeletonRenderer();
    debugRenderer = new SkeletonRendererDebug();
    debugRenderer.setBoundingBoxes(false);
    debugRenderer.setRegionAttachments(false);
  }

  public static SpineActor makeSpine(String spineName, float scale) {
    return new SpineActor(renderer, spineName, scale);
  }

  public static SpineActor getDogSpine(Group group, float x, float y) {
    // The scale follows the cell size: cellSide 40 gives 0.3.
    SpineActor anim = SpineBuilder.makeSpine("1", Main.cellSide * 0.0075f);
    anim.setAnimation(0, "animation", true);
    anim.setTimeScale(0.5f);
    anim.setSkeletonFlip(true, false);
    // Positioned after construction so the centring uses the size set there; the actor then joins
    // the group.
    anim.setPosition(x, y);
    group.addActor(anim);

    return anim;
  }
}
