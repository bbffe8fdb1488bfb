/*
 * Plays level index 0 until its moves run out and checks the reward video dialog that follows.
 * Closing the dialog gives the loss, and watching adds five moves only once a game. Pressing BACK
 * while the video is offered still leaves the next game counting moves.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.graphics.Color;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.UI;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog.ResultDialog;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog.VideoDialog;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.HomeScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.LevelScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Out of moves, the reward video is offered once a game; leaving it with BACK. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    private Phone phone;

    /**
     * A fresh phone for each test, with up to 15 seconds to reach the home screen before level
     * index 0 opens.
     */
    private void play() {
        phone = new Phone();
        assertTrue(phone.runUntil(HomeScreen.class, 15));
        Play.open(phone, 0);
    }

    /** A cell to shoot at: beside the launcher's colour if there is one, else any empty one. */
    private static Cube cell() {
        Cube cell = Play.matchCell();
        // When matchCell finds no cell beside a bubble, the last empty visible cell in cubeList is
        // taken. At least one such cell must exist, or the index falls below zero.
        for (int i = Cube.cubeList.size - 1; cell == null; i--)
            if (Cube.cubeList.get(i).getHasWhat() == Cube.HAS.NOTHING && Cube.cubeList.get(i).isVisible())
                cell = Cube.cubeList.get(i);
        return cell;
    }

    /** Fires the last move, as a player with one move left. */
    private void lastMove() {
        // Setting the label to 1 leaves one move, so the shot fired next is the last.
        UI.moveLabel.setText("1");
        Play.shoot(phone, cell());
    }

    private static ResultDialog.ResultType result() {
        return Play.find(UI.uiGroup, ResultDialog.class).type;
    }

    @Test
    public void closingTheVideoDialogGivesTheLoss() {
        play();
        lastMove();
        assertTrue(VideoDialog.hasDialog);
        // Color.BLACK is one shared libGDX constant, and its alpha must still be 1 once the dialog
        // has shown.
        assertEquals(1f, Color.BLACK.a, 0f);
        // Near the top right corner of the dialog's first child, the spot this test taps to close
        // it.
        Play.tap(phone, Play.find(UI.uiGroup, VideoDialog.class).getChild(0), 0.9f, 0.9f);
        phone.run(1);
        assertFalse(VideoDialog.hasDialog);
        ResultDialog loss = Play.find(UI.uiGroup, ResultDialog.class);
        assertEquals(ResultDialog.ResultType.LOOSE, loss.type);

        // Retry replays the level with its moves.
        Play.tap(phone, loss.getChild(0), 0.7f, 0.2f);
        phone.run(1.5f);
        assertFalse(ResultDialog.hasDialog);
        assertEquals(String.valueOf(GameScreen.levelData.move), UI.moveLabel.getText().toString());
    }

    @Test
    public void watchingTheVideoGivesFiveMovesOnceAGame() {
        play();
        lastMove();
        assertTrue(VideoDialog.hasDialog);
        // The lower middle of the panel, the spot tapped to watch the video; five moves follow.
        Play.tap(phone, Play.find(UI.uiGroup, VideoDialog.class).getChild(0), 0.5f, 0.27f);
        phone.run(1);
        assertFalse(VideoDialog.hasDialog);
        assertEquals("5", UI.moveLabel.getText().toString());
        Play.shoot(phone, cell());
        assertEquals("4", UI.moveLabel.getText().toString());

        // Running out again: no second offer, the loss dialog.
        lastMove();
        // Four seconds let the game settle on its result with no video offer.
        phone.run(4);
        assertFalse(VideoDialog.hasDialog);
        assertEquals(ResultDialog.ResultType.LOOSE, result());
    }

    @Test
    public void leavingWithBackWhileTheVideoIsOfferedLeavesTheNextGamePlayable() {
        play();
        lastMove();
        assertTrue(VideoDialog.hasDialog);
        phone.key(KeyEvent.KEYCODE_BACK);
        assertTrue(phone.runUntil(LevelScreen.class, 2));

        Play.open(phone, 2);
        String moves = UI.moveLabel.getText().toString();
        Play.shoot(phone, cell());
        // One shot lowers the count by one, showing that the new game takes moves normally.
        assertEquals(String.valueOf(Integer.parseInt(moves) - 1), UI.moveLabel.getText().toString());
    }
}
