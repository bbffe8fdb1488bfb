/*
 * Creates the game's one-shot and looping sprite animations as AnimationActor objects placed under
 * a shared group. init must run first, since it builds animGroup, the parent of every animation
 * that getAnimation creates. The short getAnimation looks up a per-type frame duration and a scale
 * proportional to Main.cellSide. The long form picks the frame array from Frames and hands it to
 * boom, which centres the actor on the given point, or, for the dog, to createObject with a
 * looping play mode.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.AnimationActor;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.GroupBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Size;

public class AnimationBuilder {
    /**
     * This is null until init is called; getAnimation passes it as the parent of every actor it
     * makes.
     */
    public static Group animGroup;

    public static Group init(Group bgGroup) {
        animGroup = GroupBuilder.makeGroup(bgGroup, 0, 0, 1, 1, "animGroup");
        return animGroup;
    }

    /**
     * Plays the frames once (PlayMode.NORMAL) and shifts the actor by half its width and height so
     * its centre lands on point; for a 64 by 64 actor at (200, 300) the position becomes (168,
     * 268).
     */
    public static AnimationActor boom(Group parentGroup, Vector2 point, float frameDuration, float scale, TextureRegion[] frames, float rotation, float ox, float oy) {
        AnimationActor animationActor = new AnimationActor(parentGroup, frames, frameDuration, Animation.PlayMode.NORMAL, scale, rotation);
        animationActor.setPosition(point.x - animationActor.getWidth() / 2, point.y - animationActor.getHeight() / 2);
        return animationActor;
    }

    /**
     * Unlike boom, the offset uses the actor's size multiplied by the separate scales and the
     * anchor fractions ox and oy. With width 100, scaleX 2, ox 0.5 and point.x 300, x becomes 300
     * - 200 * 0.5 = 200; anchors of (0, 0) would put the lower-left corner on point.
     */
    public static AnimationActor createObject(Group parentGroup, Vector2 point, float frameDuration, float scaleX, float scaleY, TextureRegion[] frames, float rotation, Animation.PlayMode playMode, float ox, float oy) {
        AnimationActor animationActor = new AnimationActor(parentGroup, frames, frameDuration, playMode, scaleX, scaleY, rotation);
        Size size = Size.makeSize(animationActor.getWidth() * scaleX, animationActor.getHeight() * scaleY);
        animationActor.setPosition(point.x - size.x * ox, point.y - size.y * oy);
        return animationActor;
    }

    /**
     * Scales grow with the cell size: with cellSide 80, LINE_BLAST gets 80 * 0.04 = 3.2, and any
     * type not listed, including null, falls through to 80 * 0.01 = 0.8.
     */
    public static float scale(AnimationType animationType) {
        if (animationType == AnimationType.LINE_BLAST) {
            return Main.cellSide * .04f;
        } else if (animationType == AnimationType.SMOKE_PUFF) {
            return Main.cellSide * .025f;
        } else if (animationType == AnimationType.BUBBLE_BLAST) {
            return Main.cellSide * .02f;
        } else if (animationType == AnimationType.SAVE) {
            return Main.cellSide * .015f;
        } else if (animationType == AnimationType.TYPE_BOOM_COMMON) {
            return Main.cellSide * .005f;
        } else if (animationType == AnimationType.TYPE_BOMB_BLAST) {
            return Main.cellSide * .01f;
        } else if (animationType == AnimationType.SHARK_BLAST) {
            return Main.cellSide * .05f;
        } else if (animationType == AnimationType.SHARK) {
            return Main.cellSide * .02f;
        } else if (animationType == AnimationType.SAGA_SAVE) {
            return Main.cellSide * .03f;
        } else if (animationType == AnimationType.HOLLOW_BURST) {
            return Main.cellSide * .025f;
        } else if (animationType == AnimationType.WATER_RIPPLE) {
            return Main.cellSide * .025f;
        } else if (animationType == AnimationType.DOG_ANI) {
            return Main.cellSide * .02f;
        }
        return Main.cellSide * .01f;
    }

    /**
     * These are per-frame durations passed to AnimationActor as frameDuration, so larger values
     * play the same frames more slowly; a type not listed gets 0.025.
     */
    public static float duration(AnimationType animationType) {
        if (animationType == AnimationType.LINE_BLAST) {
            return 0.1f;
        } else if (animationType == AnimationType.SMOKE_PUFF) {
            return 0.025f;
        } else if (animationType == AnimationType.BUBBLE_BLAST) {
            return 0.05f;
        } else if (animationType == AnimationType.SAVE) {
            return 0.05f;
        } else if (animationType == AnimationType.TYPE_BOOM_COMMON) {
            return 0.1f;
        } else if (animationType == AnimationType.TYPE_BOMB_BLAST) {
            return 0.025f;
        } else if (animationType == AnimationType.SHARK_BLAST) {
            return 0.05f;
        } else if (animationType == AnimationType.SHARK) {
            return 0.075f;
        } else if (animationType == AnimationType.SAGA_SAVE) {
            return 0.05f;
        } else if (animationType == AnimationType.HOLLOW_BURST) {
            return 0.025f;
        } else if (animationType == AnimationType.WATER_RIPPLE) {
            return 0.05f;
        } else if (animationType == AnimationType.DOG_ANI) {
            return 0.05f;
        }

        return 0.025f;
    }

    public static AnimationActor getAnimation(Vector2 point, AnimationType animationType) {

        // Both lookups run on every call, so a change to Main.cellSide alters the size of
        // animations created afterwards.
        return getAnimation(duration(animationType), point, animationType, scale(animationType));


    }

    /**
     * Every current AnimationType has a case, so null is returned only for a value added to the
     * enum without one, and a null animationType throws in the switch. The actor is attached to
     * animGroup, so init must have run.
     */
    public static AnimationActor getAnimation(float duration, Vector2 point, AnimationType animationType, float scale) {
        switch (animationType) {

            case LINE_BLAST:
                return boom(animGroup, point, duration, scale, Frames.lineBlast, 0f, 0.5f, 0.5f);
            case SMOKE_PUFF:
                return boom(animGroup, point, duration, scale, Frames.smokePuff, 0f, 0.5f, 0.5f);
            case BUBBLE_BLAST:
                return boom(animGroup, point, duration, scale, Frames.bubbleSprite, 0f, 0.5f, 0.5f);
            case TYPE_BOOM_COMMON:
                return boom(animGroup, point, duration, scale, Frames.frames_boom, 0f, 0.5f, 0.5f);
            case TYPE_BOMB_BLAST:
                return boom(animGroup, point, duration, scale, Frames.frames_boomBlast, 0f, 0.5f, 0.5f);
            case SAVE:
                return boom(animGroup, point, duration, scale, Frames.bubbleSave, 0f, 0.5f, 0.5f);
            case SHARK_BLAST:
                return boom(animGroup, point, duration, scale, Frames.sharkBlast, 0f, 0.5f, 0.5f);
            case SHARK:
                return boom(animGroup, point, duration, scale, Frames.shark, 0f, 0.5f, 0.5f);
            case SAGA_SAVE:
                return boom(animGroup, point, duration, scale, Frames.sagaSave, 0f, 0.5f, 0.5f);
            case HOLLOW_BURST:
                return boom(animGroup, point, duration, scale, Frames.hollowBurst, 0f, 0.5f, 0.5f);
            case WATER_RIPPLE:
                return boom(animGroup, point, duration, scale, Frames.waterRipple, 0f, 0.5f, 0.5f);
            case DOG_ANI:
                // DOG_ANI is the only looping animation; it goes through createObject with equal x
                // and y scale and is centred by the 0.5 anchors.
                return createObject(animGroup, point, duration, scale, scale, Frames.dogAni, 0f, Animation.PlayMode.LOOP, 0.5f, 0.5f);
        }
        return null;
    }

    public enum AnimationType {
        LINE_BLAST(0),
        SMOKE_PUFF(1), SAVE(2), TYPE_BOOM_COMMON(3), TYPE_BOMB_BLAST(4), BUBBLE_BLAST(5), SHARK_BLAST(6), SHARK(7), SAGA_SAVE(8), HOLLOW_BURST(9), WATER_RIPPLE(10), DOG_ANI(11);

        /**
         * value follows the declaration order, 0 through 11; the switch and the lookups above
         * never read it and compare the constants themselves.
         */
        public final int value;

        AnimationType(int id) {
            this.value = id;
        }
    }
}
