/*
 * Tests of the home screen's taps and keys. Each test starts through home(), which clears
 * Prefs.prefs so that stored values are read again as in a new launch. The toggle test launches
 * twice to prove that muting survives. The back key test walks the exit dialog through open,
 * close, no and yes.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.graphics.Color;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog.ExitDialog;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.HomeScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.LevelScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's play, sound, music, rate, privacy and back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /** A launch as a new process: Prefs reads the stored values again. */
    static Phone home() {
        // Clearing the cached preferences makes the next Prefs access load the stored values
        // again.
        Prefs.prefs = null;
        Phone phone = new Phone();
        assertTrue(phone.runUntil(HomeScreen.class, 15));
        // A further run before the first tap or key press.
        phone.run(0.5f);
        return phone;
    }

    @Test
    public void playByTapOrEnterOpensTheLevelScreen() {
        Phone phone = home();
        phone.tap(360, 640);
        assertTrue(phone.runUntil(LevelScreen.class, 3));
        phone.key(KeyEvent.KEYCODE_BACK);
        assertTrue(phone.runUntil(HomeScreen.class, 3));
        phone.key(KeyEvent.KEYCODE_ENTER);
        assertTrue(phone.runUntil(LevelScreen.class, 3));
    }

    @Test
    public void soundAndMusicTogglesSwapIconsAndAreKeptAcrossLaunches() {
        Phone phone = home();
        // Play.region names the texture region drawn at a point. The four icons share y 960.
        assertEquals("volume", Play.region(108, 960));
        assertEquals("music", Play.region(274, 960));
        phone.tap(108, 960);
        phone.tap(274, 960);
        phone.run(1);
        assertEquals("volume-mute", Play.region(108, 960));
        assertEquals("music-mute", Play.region(274, 960));

        // A second launch: the muted state must come from storage, both in Prefs and in the icons
        // drawn.
        phone = home();
        assertFalse(Prefs.hasSound());
        assertFalse(Prefs.hasMusic());
        assertEquals("volume-mute", Play.region(108, 960));
        assertEquals("music-mute", Play.region(274, 960));
        phone.tap(108, 960);
        phone.run(1);
        assertEquals("volume", Play.region(108, 960));
        assertTrue(Prefs.hasSound());
    }

    @Test
    public void rateAndPrivacyOpenTheirPages() {
        Phone phone = home();
        phone.tap(446, 960);
        phone.run(1);
        phone.tap(612, 960);
        phone.run(1);
        // The log records, in order, each screen shown and each intent started.
        assertEquals("[screen: SplashScreen, screen: HomeScreen, intent: https://play.google.com/store/apps/details?id=com.ixvirix.gameshoot.bubble.baguss.bubble.shooter, intent: http://studio.example/privacy-policy/]", phone.log.toString());
    }

    @Test
    public void backKeyTogglesTheExitDialogAndYesQuits() {
        Phone phone = home();
        phone.key(KeyEvent.KEYCODE_BACK);
        assertTrue(ExitDialog.hasDialog);
        // Its dimmed backdrop leaves the shared black opaque.
        assertEquals(1f, Color.BLACK.a, 0f);
        phone.key(KeyEvent.KEYCODE_BACK);
        // A second back key press closes the open dialog without quitting.
        assertFalse(ExitDialog.hasDialog);
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.tap(460, 637); // no
        phone.run(0.5f);
        assertFalse(ExitDialog.hasDialog);
        assertTrue(Main.game.getScreen() instanceof HomeScreen);
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.tap(260, 637); // yes
        phone.run(0.5f);
        // Yes ends the activity.
        assertTrue(phone.activity.isFinishing());
    }
}
