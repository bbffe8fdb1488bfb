/*
 * Drives the level screen on the emulated phone with taps and keys, checking the pads drawn for a
 * stored level, paging with the arrows and BACK handling. Each test opens the screen through
 * levels, then reads pads by hit tests at fixed screen pixels and reads the page marker through
 * dot.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog.Dialog;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.HomeScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.LevelScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level pads, their pages and the back key on the level screen. */
@RunWith(RobolectricTestRunner.class)
public class LevelScreenTest {
    /**
     * Three lit stars, each region name followed by the bar that Play.images adds.
     */
    private static final String STARS = "level_star_on|level_star_on|level_star_on|";

    /** Opens the level screen with the given level stored. */
    private static Phone levels(int stored) {
        Phone phone = HomeTest.home();
        // Stored before the tap, so the value is in place when the level screen opens.
        Prefs.setLevel(stored);
        phone.tap(360, 640);
        assertTrue(phone.runUntil(LevelScreen.class, 3));
        phone.run(1);
        return phone;
    }

    /** The pad at a point in screen pixels. */
    private static Group pad(float x, float y) {
        // The hit lands on one of the pad's images, and its parent is the pad group that holds all
        // of them.
        return Play.hit(x, y).getParent();
    }

    private static float dot() {
        // Centre x of the page marker, which moves 36 pixels a page: 194.4 on page 0, 230.4 on
        // page 1 and 518.4 on page 9.
        return Main.levelScreen.currentIndex.getX() + Main.levelScreen.currentIndex.getWidth() / 2;
    }

    @Test
    public void padsBelowTheStoredLevelShowNumberAndStarsAndArrowsPage() {
        Phone phone = levels(3);
        assertEquals("1|2|3|", Play.labels());
        assertEquals("unlocked|" + STARS, Play.images(pad(136, 270)));
        assertEquals("unlocked|" + STARS, Play.images(pad(286, 270)));
        assertEquals("unlocked|" + STARS + "level_star_off|level_star_off|level_star_off|", Play.images(pad(435, 270)));
        assertEquals("locked|", Play.images(pad(585, 270)));
        assertEquals("locked|", Play.images(pad(585, 868)));
        // A locked pad takes no action: no dialog opens and the marker stays on page 0.
        phone.tap(585, 270);
        phone.run(1);
        assertFalse(Dialog.hasDialog);
        assertEquals(194.4f, dot(), 0.5f);

        phone.tap(648, 77);
        phone.run(1);
        assertEquals(1, Main.levelScreen.currentPage);
        // Pages are one screen width apart, so page 1 shifts the first pad to -720.
        assertEquals(-720f, pad(136, 270).getX(), 0.5f);
        assertEquals(230.4f, dot(), 0.5f);
    }

    @Test
    public void arrowsStopAtTheFirstAndLastPage() {
        Phone phone = levels(1);
        phone.tap(72, 77);
        phone.run(1);
        assertEquals(0, Main.levelScreen.currentPage);
        assertEquals(0f, pad(136, 270).getX(), 0.5f);
        // Ten taps on the right arrow from page 0 try to go past the last page, 9, which sits at
        // -9 x 720 = -6480.
        for (int page = 0; page < 10; page++) {
            phone.tap(648, 77);
            phone.run(0.3f);
        }
        phone.run(1);
        assertEquals(9, Main.levelScreen.currentPage);
        assertEquals(-6480f, pad(136, 270).getX(), 0.5f);
        assertEquals(518.4f, dot(), 0.5f);
        phone.tap(72, 77);
        phone.run(1);
        assertEquals(8, Main.levelScreen.currentPage);
        assertEquals(-5760f, pad(136, 270).getX(), 0.5f);
        assertEquals(482.4f, dot(), 0.5f);
    }

    @Test
    public void backClosesTheDialogElseReturnsHome() {
        Phone phone = levels(1);
        phone.tap(136, 270);
        phone.run(1.5f);
        assertTrue(Dialog.hasDialog);
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.run(0.5f);
        assertFalse(Dialog.hasDialog);
        assertTrue(Main.game.getScreen() instanceof LevelScreen);
        phone.key(KeyEvent.KEYCODE_BACK);
        assertTrue(phone.runUntil(HomeScreen.class, 3));
    }
}
