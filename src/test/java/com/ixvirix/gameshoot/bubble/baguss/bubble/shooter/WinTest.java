package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.LevelData;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.HingeStar;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog.ResultDialog;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 17: the stars of level 1 collected by shots win it and unlock level 2 with rewards. */
@RunWith(RobolectricTestRunner.class)
public class WinTest {
    @Test
    public void collectingTheStarsWinsTheLevel() {
        Phone phone = new Phone();
        assertTrue(phone.runUntil(HomeScreen.class, 15));
        GameScreen.levelData = LevelData.getLevelData(0);
        Main.levelScreen.openGamePlay(0);
        phone.run(2);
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
        assertEquals(2, Prefs.getLevel());
        assertEquals(4, Prefs.getTotalStoneBubbles());
        assertEquals(4, Prefs.getTotalRainbowBubbles());
        assertEquals(4, Prefs.getTotalLineExtender());
        assertEquals(5, Prefs.getTotalFireBubbles());
    }
}
