/*
 * Opens levels 0, 1, 2, 3, 7, 20 and 9 in turn in one test on one Phone. After each open it checks
 * the static counters and labels that the board building left behind. Each open replaces the
 * previous level's statics, so every check must come before the next open. The later steps also
 * remove bubbles directly through PrimeEntity.remove and then call GameScreen.afterBlast, without
 * shooting.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.BubbleType;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.LevelData;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.UI;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Animal;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Ghost;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.HingeStar;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Morgana;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.PrimeEntity;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.TopObject;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board of each goal type builds its goal objects and the top bar. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    /**
     * Set at the start of the test, so the open helper can reach it.
     */
    private Phone phone;

    private void open(int level) {
        Play.open(phone, level);
    }

    @Test
    public void eachGoalBuildsItsObjects() {
        phone = new Phone();
        assertTrue(phone.runUntil(HomeScreen.class, 15));
        open(0);
        assertEquals(2, HingeStar.totalCount);
        // The label reads obtained/target, so 0 of the 2 stars.
        assertEquals("0/2", UI.targetLabel.getText().toString());
        // Bubbles left hanging fall once the top row is gone; the stars stay.
        for (int column = 0; column < Constants.DEPTH; column++)
            if (Cube.hasObject(Cube.getCube(0, column)))
                PrimeEntity.remove(0, column, false);
        // Called directly after the removals so that hanging bubbles are detached. run(1) then
        // gives them time to fall before every cell is checked empty.
        GameScreen.afterBlast();
        phone.run(1);
        for (Cube cube : Cube.cubeList)
            assertFalse(Cube.hasObject(cube));
        assertEquals(2, HingeStar.totalCount);
        open(1);
        assertEquals(3, PrimeEntity.collectableTotalCount);
        open(2);
        assertEquals(3, TopObject.totalCount);
        open(3);
        assertEquals(1, Animal.totalCount);
        // The fox hangs from one colour of the top row: once that is gone it is freed.
        BubbleType top = Cube.getCube(0, 0).getObject().bubbleType;
        for (int column = 0; column < Constants.DEPTH; column++)
            if (Cube.getCube(0, column).getObject() != null && Cube.getCube(0, column).getObject().bubbleType == top)
                PrimeEntity.remove(0, column, false);
        GameScreen.afterBlast();
        assertEquals(0, Animal.totalCount);
        // Set by afterBlast alone, with no frame run, once the last animal is freed.
        assertTrue(GameScreen.checkResultForWin);
        open(7);
        assertTrue(Ghost.ghost.hasParent());
        // A ghost level is a board goal, so its target is 1 and the label reads 0/1.
        assertEquals("0/1", UI.targetLabel.getText().toString());
        open(20);
        assertEquals(1, Morgana.morganaList.size);
        // The shark is never removed: its level is won once the board is empty.
        for (Cube cube : Cube.cubeList)
            if (Cube.hasObject(cube))
                PrimeEntity.remove(cube.row, cube.column, false);
        // With no bubble left, goalCount is 0 and getObtained is 1 − 0 = 1, which reaches
        // totalTarget 1.
        assertTrue(GameScreen.levelData.checkResult());
        // Random rows leave one row empty below them, where a shot lands.
        open(9);
        // randomVerticalDepth holds the value from level 9, the last level read. With 1 random row
        // the board has 3 rows, 2 filled and 1 left empty.
        assertEquals(LevelData.randomVerticalDepth + 2, Cube.getBoardRow());
        int filled = 0;
        for (Cube cube : Cube.cubeList)
            if (Cube.hasObject(cube))
                filled++;
        // Every cell of the filled rows holds a bubble, so the count is rows × columns.
        assertEquals((LevelData.randomVerticalDepth + 1) * Constants.DEPTH, filled);
        Play.shoot(phone, Play.matchCell());
        for (Cube cube : Cube.cubeList)
            if (Cube.hasObject(cube))
                filled--;
        // The count after the shot differs from the count before it, whether the shot landed or
        // popped bubbles.
        assertTrue(filled != 0);
    }
}
