/*
 * Maps hardware keys to actions on the home and level screens. addInput places a GameInput ahead
 * of the stage in an InputMultiplexer. The key methods return InputAdapter's result, which is
 * false, so every key event still reaches the stage afterwards.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.AbstractScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.HomeScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.LevelScreen;

public class GameInput extends InputAdapter
{
	/**
	 * Screen whose runtime type picks which actions the keys trigger.
	 */
	AbstractScreen abstractScreen;
	public GameInput(AbstractScreen abstractScreen)
	{
		this.abstractScreen = abstractScreen;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		if(abstractScreen instanceof HomeScreen)
		{
			HomeScreen homeScreen = (HomeScreen) abstractScreen;
			// Releasing keycode 131 or BACK calls keyUpDialogAction, and releasing Enter completes
			// the play press begun in keyDown.
			if(keycode == 131 || keycode == Keys.BACK) {
				homeScreen.keyUpDialogAction();
			}
			if(keycode == Keys.ENTER)
				homeScreen.playTouchUp();
		}
		else if(abstractScreen instanceof LevelScreen)
			if(keycode == 131 || keycode == Keys.BACK)
		    	((LevelScreen) abstractScreen).backButtonAction();
		return super.keyUp(keycode);
	}
	@Override
	public boolean keyDown(int keycode)
	{
		// Enter's press and release call playTouchDown and playTouchUp, pairing them like a touch
		// down and up.
		if(abstractScreen instanceof HomeScreen)
			if(keycode == Keys.ENTER)
		    	((HomeScreen) abstractScreen).playTouchDown();
		return super.keyDown(keycode);
	}
	public static void addInput(AbstractScreen abstractScreen, Stage stage)
	{
		InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(new GameInput(abstractScreen));
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);
	}
}
