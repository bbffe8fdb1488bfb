/*
 * Throws bubble images upward at a random speed and angle, then steps their motion under gravity
 * each frame. Once a bubble passes its peak, it is removed after 0.3 s, with a blast animation and
 * star dust at its spot. A static list holds every live image, and the win dialog opens when the
 * last one is removed.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.SoundManager;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.AnimationBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

public class ProjectileImage extends Image {

    /**
     * Shared by every instance: make adds to it and remove takes from it. Its emptiness triggers
     * the win dialog.
     */
    public static Array<ProjectileImage> images = new Array<ProjectileImage>();
    public int index;
    /**
     * True from construction, but the velocity is zero until setInitialVelocity, so gravity alone
     * cannot move the image.
     */
    public boolean onProjectile = true;

    public ProjectileImage(TextureRegion textureRegion, float size, float posX, float posY) {
        super(textureRegion);
        setSize(size, size);
        setOrigin(size / 2, size / 2);
        setPosition(posX - size / 2, posY - size / 2);
        initialVelocity = new Vector2();
    }

    public static ProjectileImage make(Group group, TextureRegion textureRegion, float size, float posX, float posY) {
        ProjectileImage image = new ProjectileImage(textureRegion, size, posX, posY);
        group.addActor(image);
        images.add(image);
        return image;
    }

    Vector2 initialVelocity;
    int throwAngle;
    float throwVelocity;
    /**
     * Set 0.1 s after the throw. Before that, the image moves only while its vertical velocity is
     * positive.
     */
    boolean positiveVel;
    /**
     * Points down at 5 percent of the screen height per second squared, computed once; a height of
     * 1920 gives -96.
     */
    static Vector2 gravity = new Vector2(0, -Gdx.graphics.getHeight() * 0.05f);
    /**
     * Latches the peak so the blast sequence is scheduled only once.
     */
    boolean isDown;

    /**
     * Physics is stepped in draw with the frame delta scaled by timeScale (4). Motion therefore
     * runs at four times real time: v += g*dt*4, then pos += v*dt*4.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (onProjectile) {
            float rate = Gdx.graphics.getDeltaTime();
            initialVelocity.x += (gravity.x * rate) * timeScale;
            initialVelocity.y += (gravity.y * rate) * timeScale;
            if (initialVelocity.y > 0 || positiveVel) {
                setX(getX() + (initialVelocity.x * rate) * timeScale);
                setY(getY() + (initialVelocity.y * rate) * timeScale);
                // The first moved frame with vertical velocity at or below zero marks the peak.
                if (!isDown && initialVelocity.y <= 0) {
                    isDown = true;
                    this.addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Deferred to a later frame, when it reads the coordinates left after
                            // remove; remove does not change them.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    AnimationBuilder.getAnimation(Position.makePosition(getX()+getWidth()/2, getY()+getHeight()/2), AnimationBuilder.AnimationType.BUBBLE_BLAST);
                                    StarDust.create(getY() + getHeight() / 2, 4, getX(), getX() + getWidth());
                                }
                            });
                            // remove takes the image out of the list, so the size check right
                            // after it already sees it gone.
                            ProjectileImage.this.remove();
                            // Only the removal that empties the list opens the dialog.
                            if (images.size == 0) GameScreen.createWinDialog();
                        }
                    })));
                }
            }
        }
        super.draw(batch, parentAlpha);
    }

    private float timeScale = 4;

    @Override
    public boolean remove() {
        SoundManager.playSound(SoundManager.BOOM_COMMON_SOUND);
        onProjectile = false;
        images.removeValue(this, true);
        return super.remove();
    }

    public void setInitialVelocity() {
        // The speed is 3.5 to 4.5 cells per second before the timeScale of 4 is applied. The angle
        // is within 15 degrees of vertical: sine gives x and cosine gives y, so 160 at 0 degrees
        // becomes (0, 160).
        throwVelocity = MathUtils.random(3.5f * Main.cellSide, 4.5f * Main.cellSide);
        throwAngle = MathUtils.random(-15, 15);
        initialVelocity.set((float) (throwVelocity * Math.sin(throwAngle * Math.PI / 180)), (float) (throwVelocity * Math.cos(throwAngle * Math.PI / 180)));
        this.addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                positiveVel = true;
            }
        })));
        // Turns stepping back on in case it had been turned off.
        onProjectile = true;
    }
}
