/*
 * Sets up the libGDX game and keeps app-wide state in static fields: the game instance, the ad
 * bridge, the screens, a random source and the grid layout numbers that other classes read. create
 * wires up managers, prefs, assets and all screens before it shows the splash screen. setStructure
 * sizes the bubble grid for a level, and pause and resume toggle Constants.PAUSE and the
 * background music.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import com.badlogic.gdx.Gdx;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.LevelData;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.HomeScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.LevelScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.SplashScreen;

import java.util.Random;

public class Main extends _Main
{
	public static Main game;
	public static MyAds myads;
	public Assets assets;
	public static HomeScreen homeScreen;
	public static float startX;
	public static float startY;
	public static float cellSide;
	public static float margin;
	public static Random random;
	private static SplashScreen splashScreen;
	public static boolean isDebug;
	public static float width, w;
	public static float height, h;
	public static final String TAG = "Main";
	public static GameScreen gameScreen;

	Prefs prefs;
	public static LevelScreen levelScreen;

	public Main()
	{

	}

	public Main(MyAds myads)
	{
		Main.myads = myads;
	}

	public _GameManager createManager()
	{
		// Keeps the manager in the inherited gameManager field as well as returning it.
		gameManager = new GameManager(this);
		return gameManager;
	}

	@Override
	public void create()
	{
		super.create();
		// Set before resume() below, which reads game.getScreen(). No screen exists yet at that
		// point, so music is not started there.
		game = this;
		// create tables of references, stuff that needs references to our game.
		GameManager.init(this);
		prefs = Prefs.getPrefs();
		// get assets for images and stuff.
		assets = Assets.getAssets();
		// this is a random object used to generate randomness

		random = new Random();
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		// Runs the resume path once at start-up, which clears Constants.PAUSE and calls
		// Constants.resetGameData().
		resume();
		splashScreen = new SplashScreen(this);

		homeScreen = new HomeScreen(this);
		levelScreen = new LevelScreen(this);

		gameScreen = new GameScreen(this);
		// All four screens are built before the first setScreen call.
		setScreen(splashScreen);
	}

	public static void setStructure(int level)
	{
		// Must run before cellSide is computed, since that divides by DEPTH + 0.5.
		Constants.DEPTH = LevelData.DEPTH.get(level);
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();

		System.out.println(height+" "+width);
		startX = (w*0) / 100;
		// Tall screens get a lower grid top. 1080×2340 passes the test (2340 > 2052) and gets
		// startY 947.7. 1080×1920 fails it and gets 34.5%, which is 662.4.
		if (height > width*1.900f)//atur height yang dibawah garis
		{
			// skala untuk device 40.5
			float skala=40.5f;
			startY=(height*skala)/100;
			System.out.println("inside first block");
		}
		else
		{
			System.out.println("inside else block");
			startY = (height*34.5f) / 100;
		}
		// With no side gap the grid spans DEPTH + 0.5 cells across the full width, so its height
		// also equals w − 2·startX.
		cellSide=(w-(startX*2))/(Constants.DEPTH+0.5f);
		float wall;
		if(w<height)
			wall=height*0.95f;
		else 
			wall=height;
		// Pass k sets startX to w·0.00625·k, and each pass shrinks the grid's height by 1.25% of
		// w. Example: 1200×1600 gives startY 552 and wall 1520, so the bottom starts at 1752.
		// After 16 passes marginFactor is 4.0 and startX is 120, which gives a bottom of 1512.
		float marginFactor=0.25f;
		// widen the side gap step by step until the grid fits above the wall
		while ((startY+((Constants.DEPTH+0.5f)*(cellSide)))>wall)
		{
			startX = w*0.025f*marginFactor;
			cellSide=(w-(startX*2))/(Constants.DEPTH+0.5f);
			marginFactor+=0.25f;
		}
		
		LevelData.level = level;
	}

	@Override
	public void dispose()
	{
		super.dispose();
		Assets.getAssets().dispose();
	}

	@Override
	public void resume()
	{
		super.resume();
		resumeGame();
	}

	private static void resumeGame()
	{
		Constants.PAUSE = false;
		// Music restarts only on the game screen with no result page showing, and only if music is
		// enabled in prefs.
		if (Prefs.hasMusic() && game.getScreen() instanceof GameScreen && !GameScreen.hasResultPage)
		{
			SoundManager.bgMusic.play();
		}
		Constants.resetGameData();
	}

	@Override
	public void pause()
	{
		super.pause();
		pauseGame();
	}

	private static void pauseGame()
	{
		Constants.PAUSE = true;

		// hasMusic is checked first, so bgMusic is only queried when music is enabled.
		if (Prefs.hasMusic() && SoundManager.bgMusic.isPlaying() && game.getScreen() instanceof GameScreen && !GameScreen.hasResultPage)
		{
			SoundManager.bgMusic.pause();
		}
	}
}
