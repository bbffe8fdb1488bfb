package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen;

import com.badlogic.gdx.Screen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;

/**
 * Base of the game's screens: holds the game and gives empty lifecycle methods to override.
 */
public abstract class AbstractScreen implements Screen {
    protected Main game;

    public AbstractScreen(Main game) {
        this.game = game;
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
