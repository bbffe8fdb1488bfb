package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Launcher;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.PrimeEntity;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

/** Plays the game screen as a player would: finds cells on the board and shoots at them. */
class Play {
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

    static Vector2 screen(Cube cube) {
        Vector2 stage = PrimeEntity.objectGroup.localToStageCoordinates(new Vector2(cube.getPosition().x, cube.getPosition().y));
        return GameScreen.stage.stageToScreenCoordinates(stage);
    }

    static void shoot(Phone phone, Cube cube) {
        Vector2 at = screen(cube);
        phone.tap(at.x, at.y);
        phone.run(1.5f);
    }

    /** The empty cell of the board beside the most bubbles of the launcher's colour. */
    static Cube matchCell() {
        PrimeEntity shot = Launcher.hitList.get(0);
        Cube best = null;
        int most = 0;
        for (Cube cube : Cube.cubeList) {
            if (cube.getHasWhat() != Cube.HAS.NOTHING || !cube.isVisible())
                continue;
            int same = 0;
            for (Cube near : cube.surroundingCubes)
                if (Cube.hasObject(near) && near.getObject().bubbleType == shot.bubbleType)
                    same++;
            if (same > most) {
                best = cube;
                most = same;
            }
        }
        return best;
    }
}
