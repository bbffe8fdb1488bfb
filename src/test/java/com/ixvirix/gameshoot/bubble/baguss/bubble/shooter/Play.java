package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Launcher;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.LevelData;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.PrimeEntity;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

/** Plays the game screen as a player would: finds cells on the board and shoots at them. */
class Play {
    /** Opens a level's game as the level dialog's play button does, and lets it settle. */
    static void open(Phone phone, int level) {
        GameScreen.levelData = LevelData.getLevelData(level);
        Main.levelScreen.openGamePlay(level);
        phone.run(2);
    }

    /** The stage that takes the input of the screen shown. */
    static Stage stage() {
        InputProcessor input = Gdx.input.getInputProcessor();
        return (Stage) (input instanceof InputMultiplexer ? ((InputMultiplexer) input).getProcessors().get(1) : input);
    }

    /** The texts of the labels in the stage of the screen shown. */
    static String labels() {
        StringBuilder texts = new StringBuilder();
        labels(stage().getRoot(), texts);
        return texts.toString();
    }

    private static void labels(Group group, StringBuilder texts) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label)
                texts.append(((Label) actor).getText()).append('|');
            if (actor instanceof Group)
                labels((Group) actor, texts);
        }
    }

    /** The actor of the shown screen's stage at a point in screen pixels (y from the top). */
    static Actor hit(float x, float y) {
        Vector2 at = stage().screenToStageCoordinates(new Vector2(x, y));
        return stage().hit(at.x, at.y, true);
    }

    /** The atlas region name of the image at a point in screen pixels. */
    static String region(float x, float y) {
        return region(hit(x, y));
    }

    private static String region(Actor image) {
        return image instanceof Image && ((Image) image).getDrawable() instanceof TextureRegionDrawable
                ? ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion()).name : null;
    }

    /** The atlas region names of the images in a group, in drawing order. */
    static String images(Group group) {
        StringBuilder names = new StringBuilder();
        for (Actor actor : group.getChildren())
            if (region(actor) != null)
                names.append(region(actor)).append('|');
        return names.toString();
    }

    static Vector2 screen(Cube cube) {
        Vector2 stage = PrimeEntity.objectGroup.localToStageCoordinates(new Vector2(cube.getPosition().x, cube.getPosition().y));
        return GameScreen.stage.stageToScreenCoordinates(stage);
    }

    static void shoot(Phone phone, Cube cube) {
        Vector2 at = screen(cube);
        phone.tap(at.x, at.y);
        phone.run(1.5f);
    }

    /** The empty cell of the board beside the most bubbles of the launcher's colour, else beside any bubble. */
    static Cube matchCell() {
        PrimeEntity shot = Launcher.hitList.get(0);
        Cube best = null;
        int most = 0;
        for (Cube cube : Cube.cubeList) {
            if (cube.getHasWhat() != Cube.HAS.NOTHING || !cube.isVisible())
                continue;
            int score = 0;
            for (Cube near : cube.surroundingCubes)
                if (Cube.hasObject(near))
                    score += near.getObject().bubbleType == shot.bubbleType ? 10 : 1;
            if (score > most) {
                best = cube;
                most = score;
            }
        }
        return best;
    }

    /** The first actor of a type in a group or its subgroups, or null. */
    static <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor))
                return type.cast(actor);
            T found = actor instanceof Group ? find((Group) actor, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** Taps a point of an actor given as fractions of its width and height from its bottom left. */
    static void tap(Phone phone, Actor actor, float fx, float fy) {
        Vector2 at = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() * fx, actor.getHeight() * fy)));
        phone.tap(at.x, at.y);
    }
}
