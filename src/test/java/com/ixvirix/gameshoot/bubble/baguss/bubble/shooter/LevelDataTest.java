package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.LevelData;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Animal;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumSet;

/** The rules LevelData rests on: the data file read whole, columns, random rows, goal counts. */
@RunWith(RobolectricTestRunner.class)
public class LevelDataTest {
    @Test
    public void readsEveryLevelAndCountsGoals() {
        Phone phone = new Phone();
        assertTrue(phone.runUntil(HomeScreen.class, 15));
        assertEquals(Constants.TOTAL_LEVEL, LevelData.DEPTH.size);
        EnumSet<LevelData.TargetType> goals = EnumSet.noneOf(LevelData.TargetType.class);
        for (int level = 0; level < Constants.TOTAL_LEVEL; level++) {
            LevelData data = LevelData.getLevelData(level);
            goals.add(data.target_type);
            assertTrue(data.move > 0);
            if (LevelData.randomVerticalDepth == 0)
                assertEquals(0, data.boardBubble.length % LevelData.DEPTH.get(level));
        }
        assertEquals(EnumSet.allOf(LevelData.TargetType.class), goals);

        // Columns are per level, and setStructure takes them.
        Main.setStructure(0);
        assertEquals(9, Constants.DEPTH);
        Main.setStructure(40);
        assertEquals(10, Constants.DEPTH);
        assertEquals(40, LevelData.level);

        // A level of random rows has no board and is won once its board is empty.
        LevelData random = LevelData.getLevelData(9);
        assertEquals(1, LevelData.randomVerticalDepth);
        assertEquals(0, random.boardBubble.length);
        assertEquals(1, random.totalTarget);
        LevelData dog = LevelData.getLevelData(2);
        assertEquals(0, LevelData.randomVerticalDepth);
        assertTrue(dog.isDogLevel() && dog.boardUpper.length == dog.boardBubble.length);
        assertNull(LevelData.getLevelData(3).boardUpper);

        // The goal's count is taken once the board is filled; obtained counts what has gone since.
        LevelData fox = LevelData.getLevelData(3);
        Animal.totalCount = 2;
        fox.setLevelTarget();
        assertEquals(2, fox.totalTarget);
        assertEquals(0, fox.getObtained());
        Animal.totalCount = 1;
        assertEquals(1, fox.getObtained());
        assertFalse(fox.checkResult());
        Animal.totalCount = 0;
        assertTrue(fox.checkResult());
    }
}
