/*
 * Shows a modal prompt on top of a parent group. It adds a dimmed, full-stage backdrop directly to
 * the parent, then places a panel, a watch button and a close button inside this group.
 * Construction adds the dialog to the parent and sets the static hasDialog flag. Each button plays
 * a short press animation, calls remove() and then moves on: the watch path requests a reward
 * video and clears GameScreen.hasResultPage, and the close path runs
 * GameScreen.checkResultForLoose. The three textures are loaded for each instance and released in
 * remove().
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.TextureManager;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

public class VideoDialog extends Group {
    private Image bg;
    private Texture panelTex, watchTex, closeTex;

    protected Image dialogBG;
    /**
     * Static, so it is shared by every instance. It is set during construction and cleared in
     * remove(), which lets other code tell whether a prompt is open.
     */
    public static boolean hasDialog;

    public VideoDialog(Group parent, float dialogW, float dialogH, float dialogX, float dialogY) {
        System.out.println("video dialog created");

        // A copy of black with alpha 0.75, so the backdrop dims what lies beneath it without
        // hiding it.
        Color bgColor = new Color(Color.BLACK);
        bgColor.a = 0.75f;
        // The parent must already be on a stage, or the size lookups below fail on a null stage.
        Stage stage = parent.getStage();
        // The backdrop goes to the parent, not this group, and takes the stage's full size with
        // the stage centre as its position.
        bg = ImageBuilder.makeImage(parent, new TextureRegion(TextureManager.getPixmapTexture(bgColor))
                , stage.getWidth(), stage.getHeight()
                , stage.getWidth() / 2.0f, stage.getHeight() / 2.0f);


        panelTex = new Texture("vdpanel.png");
        panelTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        dialogBG = new Image(panelTex);
        // dialogX and dialogY are the panel's centre, but setPosition takes the lower-left corner,
        // so half the size is subtracted: 500x500 at (360, 432) puts the corner at (110, 182). The
        // centred origin makes any scaling grow from the middle.
        dialogBG.setSize(dialogW, dialogH);
        dialogBG.setOrigin(dialogW / 2, dialogH / 2);
        dialogBG.setPosition(dialogX - dialogW / 2, dialogY - dialogH / 2);
        addActor(dialogBG);

        hasDialog = true;
        parent.addActor(this);


        watchTex = new Texture("watchvideo.png");
        watchTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Sits at the panel's horizontal centre, 27% of the way up: a panel at y 182 and 500 high
        // gives y 182 + 135 = 317.
        final Image yes = ImageBuilder.makeImage(this, watchTex, 209, 92, dialogBG.getX() + dialogBG.getWidth() / 2, dialogBG.getY() + dialogBG.getHeight() * 0.27f);
        yes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The Runnable runs only after both 0.1 s scale steps, so the dialog stays on
                // screen about 0.2 s after the click.
                yes.addAction(Actions.sequence(Actions.scaleBy((-0.2f), (-0.2f), 0.1f)
                        , Actions.scaleBy((0.2f), (0.2f), 0.1f)
                        , Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Resolves to this dialog's remove() override, so the flag is
                                // cleared and the textures are released before the video is
                                // requested.
                                remove();
                                Main.myads.showRewardVideo();
                                GameScreen.hasResultPage=false;
                            }
                        })));
                super.clicked(event, x, y);
            }
        });

        closeTex = new Texture("vdclose.png");
        closeTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Placed near the panel's top-right corner, at 90% of its width and height.
        final Image close = ImageBuilder.makeImage(this, closeTex, 78, 79, dialogBG.getX() + dialogBG.getWidth() * 0.9f, dialogBG.getY() + dialogBG.getHeight() * 0.9f);
        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                close.addAction(Actions.sequence(Actions.scaleBy((-0.2f), (-0.2f), 0.1f)
                        , Actions.scaleBy((0.2f), (0.2f), 0.1f)
                        , Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                remove();
                                GameScreen.checkResultForLoose();
                            }
                        })));
                super.clicked(event, x, y);
            }
        });
    }


    /**
     * Runs whichever button closes the dialog. It clears the static flag and removes the backdrop,
     * which is not a child of this group and would otherwise stay on screen, and releases the
     * dialog's textures.
     */
    @Override
    public boolean remove() {
        hasDialog = false;
        bg.remove();
        panelTex.dispose();
        watchTex.dispose();
        closeTex.dispose();
        return super.remove();
    }
}
