/*
 * Builds a level-select pad as a Group: a square image scaled to 1.25, and, for levels the player
 * has reached (index up to Prefs.getLevel()), a white number label and three star images. The
 * current level's pad gets three dull stars on top of these. The pad adds itself to the given
 * parent.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Prefs;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Size;

/**
 * Level pad ui showing a level number and its stars
 */
public class LevelPad extends Group {

    public Image image;
    /**
     * Holds only the last star created; the earlier stars exist only as children of this group.
     */
    public Image starImage;
    /**
     * Null for levels not yet reached.
     */
    public LabelBuilder labelBuilder;

    public LevelPad(Group parent, TextureRegion texture, int index, float width, float x, float y) {
        image = ImageBuilder.makeImage(this, texture, width, width, x, y);
        image.setScale(1.25f);
        // Means index <= Prefs.getLevel(): with level 5, pads 1 to 5 get a label and stars, while
        // pad 6 gets neither.
        if (Prefs.getLevel() > index - 1) {
            labelBuilder = LabelBuilder.makeNumberLabel(String.valueOf(index), Color.WHITE, this, image.getX() + image.getWidth() / 2f, image.getY() + image.getHeight() * 1.4f, 0.01f * image.getWidth());
        }
        if (Prefs.getLevel() > index - 1) {
            for (int i = 0; i < 3; i++) {
                // Stars sit at 15%, 50% and 85% of the image width, a quarter of its height up,
                // each 35 by 35.
                float _x = image.getX() + image.getWidth() * 0.15f + image.getWidth() * 0.35F * i;
                float _y = image.getY() + image.getHeight() / 4f;
                starImage = ImageBuilder.makeImage(this, Assets.getAssets().getStarTexture(), 35, 35, _x, _y);
            }

        }
        // The current level's pad also gets dull stars, added after the normal ones so they are
        // drawn over them.
        if (Prefs.getLevel() == index) {
            for (int i = 0; i < 3; i++) {
                float _x = image.getX() + image.getWidth() * 0.15f + image.getWidth() * 0.35F * i;
                float _y = image.getY() + image.getHeight() / 4f;
                starImage = ImageBuilder.makeImage(this, Assets.getAssets().getStarDullTexture(), 35, 35, _x, _y);
            }
        }
        parent.addActor(this);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Square pad: size.x serves as both width and height.
     */
    public static LevelPad make(Group parent, TextureRegion texture, int index, Size size, Position position) {
        return new LevelPad(parent, texture, index, size.x, position.x, position.y);
    }
}
