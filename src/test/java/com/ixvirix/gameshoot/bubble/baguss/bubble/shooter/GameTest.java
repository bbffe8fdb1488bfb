/*
 * Each test gets a fresh Phone, waits for the home screen and opens one level. The first test aims
 * by dragging and shoots, then keeps shooting at a matching cell until bubbles pop. The second
 * test swaps the launcher's bubbles, uses two power bubbles and fires a rainbow under placed
 * hurdles. The third test follows the background music through pause, resume and the back key.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.BubbleType;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.HintLine;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Launcher;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.UI;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.PrimeEntity;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.HomeScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.LevelScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shooting, swapping, power bubbles, back and pause in a game. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private Phone play(int level) {
        Phone phone = new Phone();
        assertTrue(phone.runUntil(HomeScreen.class, 15));
        Play.open(phone, level);
        return phone;
    }

    /**
     * Counts occupied cells across Cube.cubeList.
     */
    private static int bubbles() {
        int count = 0;
        for (Cube cube : Cube.cubeList)
            if (Cube.hasObject(cube))
                count++;
        return count;
    }

    private static int moves() {
        // The move count is read back from the label's text, so a label that is not numeric throws
        // NumberFormatException.
        return Integer.parseInt(UI.moveLabel.getText().toString());
    }

    @Test
    public void aimShootSnapAndPop() {
        Phone phone = play(0);
        int moves = moves(), before = bubbles();
        Vector2 at = Play.screen(Play.matchCell());
        // Touch y grows downward, so this press is 200 pixels below the target. The drag onto the
        // target sets the aim.
        phone.touch(android.view.MotionEvent.ACTION_DOWN, at.x, at.y + 200);
        phone.touch(android.view.MotionEvent.ACTION_MOVE, at.x, at.y);
        // The shot counts as fired after the drag, before the finger is lifted.
        assertTrue(GameScreen.isFired);
        phone.touch(android.view.MotionEvent.ACTION_UP, at.x, at.y);
        phone.run(1.5f);
        assertEquals(moves - 1, moves());
        assertTrue(bubbles() != before);
        // Three of a colour pop: a shot beside two of its colour leaves fewer bubbles.
        for (int shot = 0; shot < 12; shot++) {
            before = bubbles();
            Play.shoot(phone, Play.matchCell());
            // A shot that lands adds one bubble, so at least two fewer means a pop. For example,
            // 40 bubbles become 41 on landing and 38 after three pop, which is before − 2.
            if (bubbles() <= before - 2)
                return;
        }
        throw new AssertionError("no match in twelve shots");
    }

    @Test
    public void swapAndPowerBubbles() {
        Phone phone = play(1);
        BubbleType front = Launcher.hitList.get(0).bubbleType, back = Launcher.hitList.get(1).bubbleType;
        Vector2 swap = Launcher.rect.getCenter(new Vector2());
        // The stage's y runs up while the tap's y runs down, hence HEIGHT − y.
        phone.tap(swap.x, Phone.HEIGHT - swap.y);
        phone.run(1);
        assertEquals(back, Launcher.hitList.get(0).bubbleType);
        assertEquals(front, Launcher.hitList.get(1).bubbleType);

        // Power bubbles sit from the middle of the bottom bar: line extender, rainbow, stone, fire.
        float step = Main.width / 8, y = Phone.HEIGHT - (GameScreen.bottomMargin - Main.cellSide);
        phone.tap(Main.width * 0.5f + step, y);
        phone.run(1.5f);
        assertTrue(Launcher.hitList.get(0).isRainbow());
        // The stored stock is read back as 2 after one use.
        assertEquals(2, Prefs.getTotalRainbowBubbles());
        phone.tap(Main.width * 0.5f, y);
        phone.run(0.5f);
        assertTrue(HintLine.isExtendedLine());
        assertEquals(2, Prefs.getTotalLineExtender());

        // A rainbow that lands below two hurdles pops alone, and the next shot can be taken.
        for (int column : new int[] {3, 4})
            PrimeEntity.make(PrimeEntity.objectGroup, PrimeEntity.size, Cube.getCube(4, column).getPosition(), BubbleType.HURDLE, 1, true);
        // The target cell lies under the hurdle placed at (4, 3). The test expects the rainbow to
        // leave no bubble there and the game to accept touches again.
        Play.shoot(phone, Cube.getCube(5, 3));
        assertFalse(Cube.hasObject(Cube.getCube(5, 3)));
        assertTrue(GameScreen.isTouchable());
    }

    @Test
    public void pauseResumeAndBack() {
        Phone phone = play(1);
        assertTrue(SoundManager.bgMusic.isPlaying());
        phone.pause();
        assertFalse(SoundManager.bgMusic.isPlaying());
        phone.resume();
        assertTrue(SoundManager.bgMusic.isPlaying());
        phone.key(KeyEvent.KEYCODE_BACK);
        // The back key leaves the game for the level screen and stops the music.
        assertTrue(phone.runUntil(LevelScreen.class, 2));
        assertFalse(SoundManager.bgMusic.isPlaying());
    }
}
