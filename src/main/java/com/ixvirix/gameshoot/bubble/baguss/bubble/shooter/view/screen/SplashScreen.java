/*
 * Shows a loading screen in a fixed 480 by 800 world while Assets loads. show() builds a
 * background, a bar base and a ProgressBar over it, then starts loading. A repeating action every
 * 0.02 s grows the bar; once its progress reaches 0.75 it also polls both asset managers each
 * step. When both report done and the sound progress is 1, it creates the assets and switches to
 * the home screen. show() creates the stage and three textures, and hide() releases them.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;

public class SplashScreen extends AbstractScreen {
    BitmapFont font;
    Stage stage;
    Image bg,logo,progressbarbase;
    Group group;
    ProgressBar progressBar;
    long time;
    float loadingProgress;
    Texture loadingBar, loadingBg, loadingBase;
    public SplashScreen(Main game){
        super(game);

    }
    @Override
    public void show() {
        // StretchViewport scales the 480 by 800 world to fill the whole screen, stretching it if
        // the shapes differ.
        stage = new Stage(new StretchViewport(480,800));

        loadingBg = new Texture(Gdx.files.internal("image/loadingbg.jpg"));
        bg = new Image(loadingBg);
        bg.setSize(480, 800);
        bg.setPosition(0, 0);
        stage.addActor(bg);

        group = new Group();
        time = System.currentTimeMillis();
        stage.addActor(group);

        loadingBase = new Texture(Gdx.files.internal("image/loadingbar.png"));
        progressbarbase = new Image(loadingBase);
        progressbarbase.setSize(progressbarbase.getWidth(), progressbarbase.getHeight());
        progressbarbase.setPosition(90, 360);
        group.addActor(progressbarbase);

        loadingBar = new Texture(Gdx.files.internal("image/loadingbar_up.png"));
        loadingBar.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Placed at the same spot as the base, so the fill is drawn over it at the texture's own
        // size.
        progressBar = new ProgressBar(group, loadingBar, 90, 360, loadingBar.getWidth(), loadingBar.getHeight());
        loadingProgress = 0;
        // advance the bar and switch to the home screen once all assets are loaded
        progressBar.addAction(Actions.forever(
            Actions.sequence(
                Actions.delay(0.02f),Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Each step adds 0.005 and passes an offset of progress*320, so after 150
                        // steps, about 3 s, progress reaches 0.75 with an offset of 240.
                        loadingProgress+=(0.005f);
                        progressBar.setxy(loadingProgress*(64*5));
                        if (loadingProgress  >= 0.75f) {
                            // Because of &&, the sound manager's update runs only on steps where
                            // the first manager's update returned true.
                            if (Assets.getManager().update() && Assets.getSoundManager().update()) {
                                if (Assets.getSoundManager().getProgress() == 1) {
                                    // The game's assets are created only after both managers
                                    // report finished.
                                    game.assets.create();
                                    game.setScreen(Main.homeScreen);
                                }
                            }
                        }
                    }
                })
            )
        ));

        Assets.getAssets().load();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // This screen draws before it acts, so each frame shows the state left by the previous
        // act.
        stage.draw();
        stage.act();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height);
        // Recentres the camera on the middle of the 480 by 800 world after the viewport update.
        stage.getCamera().position.x = 240;
        stage.getCamera().position.y = 400;
        stage.getCamera().update();
    }

    @Override
    public void hide() {
        // The stage and its textures are rebuilt on every show, so they are released here.
        dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
        loadingBg.dispose();
        loadingBase.dispose();
        loadingBar.dispose();
    }
}
