/*
 * Opens the level screen, taps the first level's pad and checks the dialog that opens. It checks
 * that the shared black colour is unchanged and that the caption shows the star goal. The test
 * then taps play and expects the game to start at level 0.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.LevelData;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog.Dialog;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.HomeScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.LevelScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pad opens its level's dialog with the goal caption; play opens the game. */
@RunWith(RobolectricTestRunner.class)
public class LevelDialogTest {
    @Test
    public void padOpensDialogAndPlayOpensTheGame() {
        Phone phone = new Phone();
        assertTrue(phone.runUntil(HomeScreen.class, 15));
        phone.tap(360, 640);
        assertTrue(phone.runUntil(LevelScreen.class, 3));
        phone.run(0.5f);
        // The pad at this point belongs to level 0, as the final check shows.
        phone.tap(136, 270);
        phone.run(1.5f);
        assertTrue(Dialog.hasDialog);
        // The dialog's backdrop must not leave the shared Color.BLACK translucent.
        assertEquals(1f, Color.BLACK.a, 0f);
        assertTrue(Play.labels().contains("COLLECT THE STARS"));
        phone.tap(360, 756);
        assertTrue(phone.runUntil(GameScreen.class, 3));
        // Playing from the dialog sets the current level to the pad's level.
        assertEquals(0, LevelData.level);
    }
}
