/*
 * Checks one launch from activity creation to the home screen. A lifecycle proxy registered before
 * the Phone is built counts the activity creations. The view checks then confirm that the game
 * view sits in the layout that also holds both ad views. After the splash, the test confirms that
 * the atlases, objects, font and music are loaded.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.RelativeLayout;

import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.HomeScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The launch lays out the game and its ads, the splash loads every asset. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchesAndLoadsToTheHomeScreen() {
        List<String> lifecycle = new ArrayList<>();
        // The proxy records the name of every callback it receives and returns null, which suits
        // these void methods.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                    lifecycle.add(method.getName());
                    return null;
                }));
        Phone phone = new Phone();
        // Exactly one onActivityCreated call means the Phone created a single activity.
        assertEquals(1, Collections.frequency(lifecycle, "onActivityCreated"));
        RelativeLayout add = phone.activity.findViewById(R.id.add);
        // The game's view is placed directly in the layout that holds the ad views.
        assertSame(add, phone.graphics.getView().getParent());
        assertNotNull(add.findViewById(R.id.adView));
        assertNotNull(add.findViewById(R.id.nativeAdview));
        assertEquals("https://play.google.com/store/apps/details?id=com.ixvirix.gameshoot.bubble.baguss.bubble.shooter", AppInfo.RATE_URL);
        assertSame(phone.activity, Main.myads);
        // One frame is enough for the splash screen to be set.
        phone.frame();
        assertTrue(Main.game.getScreen() instanceof SplashScreen);

        assertTrue(phone.runUntil(HomeScreen.class, 15));
        assertEquals("[screen: SplashScreen, screen: HomeScreen]", phone.log.toString());
        Assets assets = Assets.getAssets();
        assertNotNull(assets.gameAtlas.findRegion("bg1"));
        assertNotNull(assets.helpAtlas.findRegion("shark"));
        // Expects one prime object per bubble colour.
        assertEquals(Constants.OBJECT_COLOR, assets.primeAsset.primeObjects.size());
        assertNotNull(assets.uiFont);
        assertTrue(Assets.getSoundManager().isLoaded("sound/bgmusic.ogg"));
    }
}
