package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

/**
 * Base of the game manager that _Main creates; holds the game it serves.
 */
public abstract class _GameManager
{
	public final Main game;

	public _GameManager(Main game)
	{
		this.game = game;
	}
}
