/*
 * Drives the bubble launcher at the bottom of the game screen. init lays out fixed slot positions
 * and the launcher art, createBall fills the waiting-ball queue hitList, and the touch handlers
 * aim, fire, swap or load powers. All state is static and shared with other classes:
 * MatrixGroup.shiftUp reads bottomValue, and counter counts projectiles launched at level end.
 * init must run before createBall, because slots, images and hitList come from init, and
 * createBall must run before aiming, because it builds particleActor. Animations block touch with
 * GameScreen.makeUnTouchable and restore it in their completion callbacks.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Constants;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ParticleActor;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Size;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.SoundManager;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Morgana;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.PrimeEntity;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.ProjectileImage;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

public class Launcher {
    public static final String TAG = "Launcher";
    /**
     * Rotating launcher cap image; setLauncherDirection turns it toward the aim and
     * setDefaultStick turns it back to 0.
     */
    public static Image launcher;
    /**
     * Aiming particle effect at slot 0, null until createBall runs addEmitterEffect; it is tinted
     * with the front ball's color and shown only while aiming.
     */
    private static ParticleActor particleActor;
    private static final boolean hasParticleLine = true;
    /**
     * Slot centers filled by init: index 0 is the firing slot, index 1 the waiting slot to its
     * left and slightly lower, and index 2 lies further down.
     */
    public static Array<Position> circularPosition;
    /**
     * Queue of waiting balls; index 0 fires next and sits at slot 0, index 1 waits at slot 1.
     */
    public static Array<PrimeEntity> hitList;
    /**
     * Number of balls the queue holds when full; touchUpAction fires only when hitList has exactly
     * this many.
     */
    private static int hitListSize = 2;
    /**
     * angleProjection is the last aim angle in degrees; bottomValue is the y of the launcher line
     * that MatrixGroup.shiftUp compares hit bubbles against.
     */
    public static float angleProjection, bottomValue;
    /**
     * Box set in init, one ball wide and 1.5 balls tall, starting two ball widths left of slot 0
     * and one ball height below it.
     */
    public static Rectangle rect;
    /**
     * Number of projectiles launched by removeBubbleFromStack, reset to 0 at its start.
     */
    public static int counter;

    /**
     * Method to init Launcher
     *
     * @param w width of screen on which launcher is to be added and shown
     */
    public static void init(float w) {
        hitList = new Array<PrimeEntity>();
        Constants.VERTICAL_DEPTH = Constants.DEPTH - 3;
        Gdx.app.log(TAG, "Value of launcher" + Constants.VERTICAL_DEPTH + "AND" + Constants.DEPTH);
        // With VERTICAL_DEPTH set to DEPTH - 3, this reduces to startY + 3 * cellSideInY - 0.06 *
        // height; e.g. startY 100, cellSideInY 50 and height 1000 give 100 + 150 - 60 = 190.
        bottomValue = (Main.startY + Constants.DEPTH * Cube.cellSideInY) - Constants.VERTICAL_DEPTH * Cube.cellSideInY - Main.height * 0.06f;
        circularPosition = new Array<Position>();
        // Slot 0 is centered horizontally, 3.5 cells below bottomValue; slots 1 and 2 are offsets
        // left of it and lower.
        circularPosition.add(new Position(w * 0.5f, bottomValue - Main.cellSide * 3.5f));
        circularPosition.add(new Position(w * 0.5f - Main.cellSide * 2.5f, bottomValue - Main.cellSide * 3.5f - Main.cellSide * 0.25f));
        circularPosition.add(new Position(w * 0.5f - Main.cellSide * 0.5f, bottomValue - Main.cellSide * 3.5f - Main.cellSide * 1.25f - Main.cellSide * 0.5f));
        float _x = circularPosition.get(0).x;
        float _y = circularPosition.get(0).y;
        // Only the cap is kept in launcher because only it rotates; the base drawn next stays
        // fixed, 0.425 cells higher.
        launcher = ImageBuilder.makeImage(GameScreen.bgGroup, Assets.getAssets().getLauncherTexCap(), Size.makeSize(Main.cellSide * 2.5f, Main.cellSide * 3f), Position.makePosition(_x, _y), "bgImage");
        ImageBuilder.makeImage(GameScreen.bgGroup, Assets.getAssets().getLauncherTex(), Size.makeSize(Main.cellSide * 2.75f, Main.cellSide * 3f), Position.makePosition(_x, _y + Main.cellSide * 0.425f), "bgImage");
        SpineBuilder.getDogSpine(GameScreen.bgGroup, _x - Main.cellSide * 4, _y - Main.cellSide);
        Image swapButton = ImageBuilder.makeImage(GameScreen.bgGroup, Assets.getAssets().getSwapeTex(), Main.cellSide * 0.75f, Main.cellSide * 0.75f, _x - Main.cellSide * 1.35f, _y);
        // The swap icon spins one full turn every 10 seconds, repeated without end.
        swapButton.addAction(Actions.forever(Actions.rotateBy(-360, 10f)));
        swapButton.setColor(Color.RED);
        rect = new Rectangle();
        Size size = PrimeEntity.size;
        rect.set(_x - size.x * 2, _y - size.y, size.x, (size.y + size.y / 2));
    }

    /**
     * method to add particle emitter at the launcher position
     */
    private static void addEmitterEffect() {
        Position pos = circularPosition.get(0);
        particleActor = ParticleBuilder.makeParticle(GameScreen.bgGroup, Position.makePosition(pos.x, pos.y), Main.cellSide, Main.cellSide, Main.cellSide * 0.05f, ParticleBuilder.DIRECTION);
        // Reads hitList.get(0), so the queue must be filled before this runs.
        particleActor.setColors(ParticleBuilder.objectId_color[hitList.get(0).bubbleType.value]);
        // Stays hidden until setLauncherDirection sees a valid aim.
        particleActor.setVisible(false);
    }

    /**
     * method to move the waiting balls one slot forward after a shot
     *
     * @param isTouchable if true the screen becomes touchable again after the motion
     */
    private static void circularMotion(final boolean isTouchable) {
        // With a one-ball queue the fired slot is refilled in place, with no slide animation.
        if (hitListSize == 1) {
            createGenericHitBall(0);
            if (hitList.get(0).isNormal()) {
                particleActor.setColors(ParticleBuilder.objectId_color[hitList.get(0).bubbleType.value]);
            }
            return;
        }
        // Each waiting ball slides one slot forward (index i to slot i-1) and grows back to full
        // scale over 0.5 s, with touch blocked meanwhile.
        if (hitListSize == 2 || hitListSize == 3) {
            for (int i = 1; i < hitListSize; i++) {
                PrimeEntity entity = hitList.get(i);
                final Position position = circularPosition.get(i - 1);
                GameScreen.makeUnTouchable(TAG);
                entity.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, 0.5f), Actions.moveTo(position.x - entity.getWidth() / 2f, position.y - entity.getHeight() / 2f, 0.5f))
                        , Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // touchUpAction passes false so touch stays blocked after a shot;
                        // createPower passes true.
                        if (isTouchable) {
                            GameScreen.makeTouchable(TAG);
                        }
                        // Only the ball arriving at slot hitListSize-2 refills the back slot, so
                        // the refill happens once; with hitListSize 2 that is slot 0, and a new
                        // random ball is added at slot 1. The particle color is taken from
                        // whatever entity is at index 1 when the callback runs.
                        if (circularPosition.indexOf(position, true) == hitListSize - 2) {
                            createGenericHitBall(hitListSize - 1);
                            particleActor.setColors(ParticleBuilder.objectId_color[hitList.get(1).bubbleType.value]);
                        }
                    }
                })));
            }
        }
    }

    /**
     * method to add a new random hit-ball at the given launcher slot
     *
     * @param index zero based index where ball is added
     */
    private static void createGenericHitBall(int index) {
        Position position = circularPosition.get(index);
        // A random ball is made at the given slot, and launcher balls are kept out of
        // PrimeEntity.entityList.
        PrimeEntity entity = PrimeEntity.make(GameScreen.bgGroup, PrimeEntity.size, position, PrimeEntity.getRandomObject(true), 1, false);
        PrimeEntity.entityList.removeValue(entity, true);
        // Appended at the end whatever the index; the index only chooses the slot where the ball
        // is drawn.
        hitList.add(entity);
        // Keeps the firing ball drawn above the others.
        hitList.get(0).toFront();
    }

    /**
     * method to load a picked power into the launcher, or use up the power that is already loaded
     *
     * @param bubbleType type of power currently picked-up
     * @param counter    current number of this power left
     */
    public static void createPower(final BubbleType bubbleType, int counter) {
        // Ignored while an animation holds touch or before any ball exists.
        if (!GameScreen.isTouchable() || hitList.size <= 0)
            return;
        PrimeEntity hitEntity = hitList.get(0);
        // With a normal front ball, a power is loaded if any are left (counter > 0); with a power
        // in front, that power is unloaded instead.
        if (hitEntity.isNormal()) {
            if (counter > 0) {
                // The back ball is discarded to make room, the rest slide back one slot, and the
                // power goes in front. With two balls: the back one is removed, the front slides
                // to slot 1 at 0.9 scale, then the power is inserted at index 0 in slot 0.
                PrimeEntity removeObj = hitList.get(hitList.size - 1);
                hitList.removeValue(removeObj, true);
                removeObj.remove();
                if (hitList.size == 0) {
                    // With no ball left, the power goes in at once with no animation.
                    hitList.insert(0, PrimeEntity.make(GameScreen.bgGroup, PrimeEntity.size, circularPosition.get(0), bubbleType, 1, false));
                    particleActor.setVisible(false);
                    PrimeEntity.entityList.removeValue(hitList.get(0), true);
                } else if (hitList.size > 0) {
                    particleActor.setVisible(false);
                    for (int i = 0; i < hitList.size; i++) {
                        GameScreen.makeUnTouchable(TAG);
                        final PrimeEntity entity = hitList.get(i);
                        final Position pos = circularPosition.get(i + 1);
                        entity.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(pos.x - entity.getWidth() / 2f, pos.y - entity.getHeight() / 2f, 0.5f), Actions.scaleTo(0.9f, 0.9f, 0.5f)), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                GameScreen.makeTouchable(TAG);
                                // Only the ball reaching slot hitListSize-1 inserts the power, so
                                // it is inserted once.
                                if (circularPosition.indexOf(pos, true) == (hitListSize - 1)) {
                                    hitList.insert(0, PrimeEntity.make(GameScreen.bgGroup, PrimeEntity.size, circularPosition.get(0), bubbleType, 1, false));
                                    PrimeEntity.entityList.removeValue(hitList.get(0), true);
                                }
                            }
                        })));
                    }
                }
                // The UI receives the new count, one less than the count passed in.
                UI.updateUI(bubbleType, counter - 1);
            }
        } else if (hitEntity.isPower()) {
            // The queue rotation starts before the power leaves hitList, but its callbacks run
            // after the 0.5 s move, by which time the power is gone.
            circularMotion(true);
            hitList.removeValue(hitEntity, true);
            hitEntity.remove();
            UI.updateUI(hitEntity);
        }
    }

    /**
     * method to swap the front ball with the next one, i.e move front to back and back to front
     */
    public static void swapHitObject() {
        // Needs two balls; when the front is a power, the swap button unloads it through
        // createPower, whose power branch never reads counter.
        if (Launcher.hitList.size > 1) {
            if (Launcher.hitList.get(0).isNormal()) {
                final Position piv1 = circularPosition.get(0);
                final Position piv2 = circularPosition.get(1);
                if (GameScreen.isTouchable()) {
                    SoundManager.playSound(SoundManager.SWAP_MATCH_SOUND);
                    final PrimeEntity hitObject = Launcher.hitList.get(1);
                    GameScreen.makeUnTouchable(TAG);
                    // The back ball moves to slot 0 at full scale while the front one shrinks to
                    // 0.8 and moves to slot 1, both over 0.25 s; hitList is swapped and touch
                    // restored only when the first move ends.
                    hitObject.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1f, 1f, 0.25f), Actions.moveTo(piv1.x - hitObject.getWidth() / 2f, piv1.y - hitObject.getHeight() / 2f, 0.25f)), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            particleActor.setColors(ParticleBuilder.objectId_color[hitObject.bubbleType.value]);
                            hitList.swap(0, 1);
                            GameScreen.makeTouchable(TAG);
                        }
                    })));
                    PrimeEntity hitEntity = hitList.get(0);
                    hitEntity.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.8f, 0.8f, 0.25f), Actions.moveTo(piv2.x - hitEntity.getWidth() / 2f, piv2.y - hitEntity.getHeight() / 2f, 0.25f))));
                }
            } else {
                createPower(BubbleType.FIRE, 0);
            }
        }
    }

    /**
     * method to set direction of motion of projectile bubble
     *
     * @param x x-position of screen touched
     * @param y y-position of screen touched
     */
    public static void setLauncherDirection(float x, float y) {
        Position pos = circularPosition.get(0);
        // Angle in degrees from slot 0 to the touch; for a touch below the slot the vector is
        // reversed, so pulling down aims upward on the opposite side. E.g. a touch straight below
        // gives atan2(positive, 0) = 90, straight up.
        angleProjection = y > pos.y ? (float) (Math.atan2((y - pos.y), (x - pos.x)) * MathUtils.radiansToDegrees) : (float) (Math.atan2((pos.y - y), (pos.x - x)) * MathUtils.radiansToDegrees);
        angleProjection = Helper.getAngleInCap(angleProjection);
        // Only angles strictly between 10 and 170 degrees count as an aim; flatter ones cancel the
        // shot and reset the launcher.
        if ((angleProjection > 10f && angleProjection < 170f)) {
            // The cap points up at rotation 0, so 90 degrees (straight up) maps to rotation 0.
            launcher.setRotation(angleProjection - 90);
            // Aiming particles are not shown for a power ball.
            if (hasParticleLine && !particleActor.isVisible() && hitList.get(0).bubbleType.type != Type.POWER) {
                particleActor.setVisible(true);
            }
            // isFired tells touchUpAction that the aim is valid.
            GameScreen.isFired = true;
            HintLine.drawCircularStaticDottedLine(angleProjection);
            particleActor.rotateBy(angleProjection);
        } else {
            GameScreen.isFired = false;
            setDefaultStick();
        }
    }

    /**
     * Method to remove the launcher balls and fire the remaining moves as projectiles, or show the win dialog when no moves are left
     */
    public static void removeBubbleFromStack() {
        ProjectileImage.images.clear();
        // Balls leave the stage but remain in hitList.
        for (PrimeEntity entity : hitList) {
            entity.remove();
        }
        final Position position = circularPosition.get(0);
        counter = 0;
        // Remaining moves are parsed from the move label; Integer.valueOf throws
        // NumberFormatException if the text is not a plain integer.
        int movesLeft = Integer.valueOf(UI.moveLabel.getText().toString());
        // With no moves left, the win dialog opens after 1.25 s and nothing is fired.
        if (movesLeft == 0) {
            GameScreen.stage.addAction(Actions.sequence(Actions.delay(1.25f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    GameScreen.createWinDialog();
                }
            })));
            return;
        }
        for (int i = 0; i < movesLeft; i++) {
            // MathUtils.random(int) is inclusive, so ids run from 0 to OBJECT_COLOR - 1.
            int id = MathUtils.random(Constants.OBJECT_COLOR - 1);
            TextureAtlas.AtlasRegion region = Assets.getAssets().primeAtlas.findRegion(PrimeEntity.objectId_common[id]);
            final ProjectileImage image = ProjectileImage.make(GameScreen.bgGroup, region, PrimeEntity.size.x, position.x, position.y);
            // The color id is kept as the actor's name.
            image.setName(String.valueOf(id));
            float _x = MathUtils.random(Main.w * 0.2f, Main.w * 0.8f);
            float _y = MathUtils.random(Main.h * 0.4f, Main.h * 0.8f);
            image.toFront();
            image.index = i;
            image.setVisible(false);
            // The delay (movesLeft - i) * 0.25 s launches the last image first: with 3 moves,
            // image 2 goes at 0.25 s, image 1 at 0.5 s, image 0 at 0.75 s.
            image.addAction(Actions.sequence(Actions.delay((movesLeft - i) * 0.25f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Looks the image up in ProjectileImage.images and also reveals the previous
                    // entry when index is above 1.
                    int index = ProjectileImage.images.indexOf(image, true);
                    ProjectileImage.images.get(index).setVisible(true);
                    if (index > 1) {
                        ProjectileImage.images.get(index - 1).setVisible(true);
                    }
                }
            }), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Each launch takes one move off the label and is counted in counter.
                    image.setInitialVelocity();
                    UI.moveDecrease();
                    counter++;
                }
            })));
        }
    }

    /**
     * method to set launcher property to default setting
     */
    public static void setDefaultStick() {
        // particleActor is null until createBall has run, hence the check.
        if (particleActor != null) {
            particleActor.setVisible(false);
        }
        HintLine.setDefaultValue(circularPosition.get(0).x, circularPosition.get(0).y);
        // Eases the cap back to upright over 0.5 s.
        launcher.addAction(Actions.rotateTo(0, 0.5f));
    }

    /**
     * Method to move the front hit bubble from the background group into the object group
     */
    private static void addHitBallToObjectGroup() {
        PrimeEntity hitEntity = hitList.get(0);
        hitEntity.remove();
        Position position = circularPosition.get(0);
        // cpy() protects the shared slot position, since stageToLocalCoordinates overwrites the
        // vector it is given; the local point keeps the ball at the same screen spot whatever
        // offset objectGroup has. The ball stays in hitList.
        Vector2 pos = GameScreen.objectGroup.stageToLocalCoordinates(position.cpy());
        hitEntity.setPosition(pos.x - hitEntity.getWidth() / 2.0f, pos.y - hitEntity.getHeight() / 2.0f);
        GameScreen.objectGroup.addActor(hitEntity);
    }

    /**
     * Method to be called when player touched up/released when ball is fired
     */
    public static void touchUpAction() {
        // A shot needs a valid aim, free touch and a full queue; otherwise release only resets the
        // launcher.
        if (GameScreen.isFired && GameScreen.isTouchable() && hitList.size == hitListSize) {
            GameScreen.isThrow = true;
            UI.moveDecrease();
            GameScreen.checkBound = false;
            particleActor.setVisible(false);
            addHitBallToObjectGroup();
            // false keeps touch blocked after the queue rotates.
            circularMotion(false);
            GameScreen.makeUnTouchable(TAG);
        }
        Launcher.setDefaultStick();
    }

    /**
     * init method to create start design of launcher
     */
    static void createBall() {
        // Fills slots 0 to hitListSize-1 with random balls; the emitter comes after because it
        // reads the front ball's color. MatrixGroup.shiftInitialUp calls this once the grid has
        // finished shifting.
        for (int i = 0; i < hitListSize; i++) {
            createGenericHitBall(i);
        }
        addEmitterEffect();
        if (GameScreen.levelData.isMorganaLevel()) {
            Morgana.addMorgana();
        }
        GameScreen.makeTouchable(TAG);
        createHint();
    }

    /**
     * method to apply hint in level at fix proper levels with animation
     */
    static void createHint() {
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        // Only levels listed in LevelData.hint show a hint.
        if (LevelData.hint.contains(LevelData.level, true)) {
            Image hintImg = ImageBuilder.makeImage(UI.uiGroup, Assets.getAssets().getHintTex(LevelData.level), Main.cellSide * 8, Main.cellSide * 8, w * 0.5f, h * 0.6f);
            hintImg.setScale(0);
            // The hint pops in over 1 s, stays 1.5 s, shrinks over 0.5 s, then removes itself.
            hintImg.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 1f, Interpolation.swingOut), Actions.delay(1.5f), Actions.scaleTo(0f, 0f, 0.5f, Interpolation.swingIn), Actions.removeActor()));
        }
    }
}
