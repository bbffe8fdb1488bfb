package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

/**
 * The game's manager; init makes the one that Main created reachable without a reference.
 */
public class GameManager extends _GameManager
{
	public static GameManager manager;

	public GameManager(Main game)
	{
		super(game);
	}

	public static void init(Main game)
	{
		manager = (GameManager) game.gameManager;
	}
}
