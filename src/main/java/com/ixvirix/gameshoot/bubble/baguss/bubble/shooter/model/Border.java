package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Constants;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.PrimeEntity;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.TopObject;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

/**
 * hit with border
 */
public class Border {
    private final static String TAG = "Border";
    public static boolean isChangeAngle;

    /**
     * Mirrors the angle about the vertical: 60 becomes 120. The flag blocks a second flip for 0.05
     * s, so a bubble still overlapping the wall on the next frames is not turned back.
     */
    private static void borderHit() {
        if (!isChangeAngle) {
            Launcher.angleProjection = 180 - Launcher.angleProjection;
            Launcher.angleProjection = Helper.getAngleInCap(Launcher.angleProjection);
            isChangeAngle = true;
            GameScreen.bgGroup.addAction(Actions.sequence(Actions.delay(.05f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    isChangeAngle = false;

                }
            })));
        }

    }

    /**
     * hit bubble vs border
     *
     * @param endShot true to end the shot and remove the entity
     */
    public static void fireHitBorder(PrimeEntity entity, boolean endShot) {
        // Acts only on fire shots. fireList is cleared after the loop instead of during it, so the
        // iteration stays valid.
        if (entity.isFire()) {
            for (PrimeEntity fireEntity : PrimeEntity.fireList) {
                Cube.getCube(fireEntity.getPosition()).setHasWhat(Cube.HAS.NOTHING);
                if (fireEntity.isCollectable()) {
                    fireEntity.collectCollectable();
                }
                if (fireEntity.hasTop) {
                    ((TopObject) fireEntity.bubbleComponent).fly(fireEntity.getX(), fireEntity.getY());
                }
                PrimeEntity.entityList.removeValue(fireEntity, true);
            }
            PrimeEntity.fireList.clear();
            // With endShot set, the shot ends: the throw flag is reset, touch is restored, and the
            // entity leaves the stage and hitList.
            if (endShot) {
                AnimationBuilder.getAnimation(entity.getPosition(), AnimationBuilder.AnimationType.SAGA_SAVE);
                GameScreen.afterBlast();

                GameScreen.isThrow = false;
                GameScreen.makeTouchable(TAG);
                entity.remove();
                Launcher.hitList.removeValue(
                        entity, true);

            }
        }
    }

    /**
     * analyse lateral position of entity, if it hits a lateral border then reflect the entity and show the effect
     *
     * @param entity bubble
     */

    public static void hitObjectBound(final PrimeEntity entity) {
        // The centre is converted to stage coordinates so it can be compared with screen bounds.
        // entityCenter is a shared scratch object.
        GameScreen.entityCenter.set(entity.getCenterX(), entity.getCenterY());
        Vector2 newCoords = GameScreen.objectGroup.localToStageCoordinates(GameScreen.entityCenter);

        // The half-cell margin makes the bubble's edge, not its centre, meet the wall. A shot past
        // a side wall and the top in one frame ends once.
        if (newCoords.x > Main.w - Main.startX - Main.cellSide / 2) {

            borderHit();
            fireHitBorder(entity, true);


        } else if (newCoords.x < Main.startX + Main.cellSide / 2) {
            borderHit();
            fireHitBorder(entity, true);

        }

        else if (Main.startY + Constants.DEPTH * Main.cellSide < newCoords.y) {
            fireHitBorder(entity, true);
        }

        if (GameScreen.levelData.isGhostLevel()) {
            if (Main.startY + Constants.DEPTH * Main.cellSide < newCoords.y) {

                // Past the top on ghost levels the angle is turned: 60 becomes 330 and 120 becomes
                // 210. Exactly 90 is left unchanged.
                if (!isChangeAngle) {
                    if (Launcher.angleProjection < 90) {

                        Launcher.angleProjection += 270;
                    } else if (Launcher.angleProjection > 90) {
                        Launcher.angleProjection += 90;
                    }
                    Launcher.angleProjection = Helper.getAngleInCap(Launcher.angleProjection);
                    isChangeAngle = true;
                    GameScreen.bgGroup.addAction(Actions.sequence(Actions.delay(.05f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            isChangeAngle = false;
                        }
                    })));
                }


            }

            // Below the first launcher position, the shot is dropped and hitList loses its first
            // entry, by index rather than by identity.
            if (newCoords.y < Launcher.circularPosition.get(0).y - Main.cellSide) {
                entity.remove();
                Launcher.hitList.removeIndex(0);
                GameScreen.makeTouchable(TAG);
                GameScreen.isThrow = false;


            }
        }
    }
}
