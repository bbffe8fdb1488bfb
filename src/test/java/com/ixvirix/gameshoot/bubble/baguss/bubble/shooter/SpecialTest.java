package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.BubbleType;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.UI;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.PrimeEntity;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Special bubbles act when a shot lands beside them; goals count up. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTest {
    private Phone phone;

    private Cube open(int level, BubbleType special) {
        Play.open(phone, level);
        for (Cube cube : Cube.cubeList)
            if (Cube.hasObject(cube) && cube.getObject().bubbleType == special)
                return cube;
        throw new AssertionError(special + " not on level " + level);
    }

    /** Shoots at the lowest empty cell beside the cube. */
    private Cube shootBeside(Cube cube) {
        Cube below = null;
        for (Cube near : cube.surroundingCubes)
            if (near.getHasWhat() == Cube.HAS.NOTHING && (below == null || near.row > below.row))
                below = near;
        Play.shoot(phone, below);
        return below;
    }

    private static String state(Cube cube) {
        return Cube.hasObject(cube) ? cube.getObject().bubbleType.toString() : cube.getHasWhat().toString();
    }

    @Test
    public void specialBubblesAct() {
        phone = new Phone();
        assertTrue(phone.runUntil(HomeScreen.class, 15));
        // Bomb, row breaker and rocket go off and leave their cell; the ice cover breaks.
        for (Object[] c : new Object[][] {{5, BubbleType.BOMB}, {1, BubbleType.ROW_BREAKER}, {4, BubbleType.ROCKET}, {2, BubbleType.FREEZE}}) {
            Cube cube = open((Integer) c[0], (BubbleType) c[1]);
            shootBeside(cube);
            phone.run(1);
            assertFalse(c[1].toString(), state(cube).equals(c[1].toString()));
        }
        // A spike pops the bubble that lands beside it.
        assertEquals("NOTHING", state(shootBeside(open(3, BubbleType.SPIKE))));

        // A carrot is taken by a shot beside it, and the top bar counts it.
        open(1, BubbleType.COLLECTABLE);
        Cube carrot = Cube.getCube(3, Constants.DEPTH / 2);
        assertEquals("0/3", UI.targetLabel.getText().toString());
        shootBeside(carrot);
        phone.run(1);
        assertEquals(2, PrimeEntity.collectableTotalCount);
        assertFalse(Cube.hasObject(carrot));
        assertEquals("1/3", UI.targetLabel.getText().toString());
    }
}

