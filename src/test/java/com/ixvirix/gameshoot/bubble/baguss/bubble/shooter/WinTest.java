package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.LevelData;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.UI;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.PrimeEntity;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.HingeStar;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog.ResultDialog;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stars of level 1 collected by shots win it, unlock level 2 with rewards; next opens it. */
@RunWith(RobolectricTestRunner.class)
public class WinTest {
    @Test
    public void collectingTheStarsWinsTheLevel() {
        Phone phone = new Phone();
        assertTrue(phone.runUntil(HomeScreen.class, 15));
        Play.open(phone, 0);
        for (Cube cube : new Array<>(Cube.cubeList))
            if (Cube.hasHingeStar(cube))
                Play.shoot(phone, cube);
        assertEquals(0, HingeStar.totalCount);
        // The win is checked once a shot pops bubbles.
        for (int shot = 0; shot < 20 && !GameScreen.hasResultPage; shot++) {
            Cube cell = Play.matchCell();
            if (cell != null)
                Play.shoot(phone, cell);
            else
                phone.run(1);
        }
        assertTrue(ResultDialog.hasDialog);
        assertEquals(1f, Color.BLACK.a, 0f);
        assertEquals(2, Prefs.getLevel());
        assertEquals(4, Prefs.getTotalStoneBubbles());
        assertEquals(4, Prefs.getTotalRainbowBubbles());
        assertEquals(4, Prefs.getTotalLineExtender());
        assertEquals(5, Prefs.getTotalFireBubbles());

        // Next opens level 2, laid out on its own columns (once the stars have settled over it).
        phone.run(3);
        Play.tap(phone, Play.find(UI.uiGroup, ResultDialog.class).getChild(0), 0.7f, 0.2f);
        phone.run(1.5f);
        assertEquals(1, LevelData.level);
        assertEquals(10, Constants.DEPTH);
        assertTrue(GameScreen.levelData.isCollectable());
        assertEquals(3, PrimeEntity.collectableTotalCount);

        // A 5th level that is not a 10th gives no fire bubbles; counts at 5 stay at 5.
        LevelData.level = 5;
        Prefs.setLevel(6);
        Prefs.setStoneBubble(5);
        GameScreen.createWinDialog();
        assertEquals(7, Prefs.getLevel());
        assertEquals(5, Prefs.getTotalStoneBubbles());
        assertEquals(5, Prefs.getTotalRainbowBubbles());
        assertEquals(5, Prefs.getTotalFireBubbles());
    }
}
