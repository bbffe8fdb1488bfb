package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import com.badlogic.gdx.Game;

/**
 * The libGDX Game behind Main: create() asks the subclass for its game manager.
 */
public abstract class _Main extends Game
{
	public _GameManager gameManager;

	public abstract _GameManager createManager();

	@Override
	public void create()
	{
		gameManager = createManager();
	}
}
