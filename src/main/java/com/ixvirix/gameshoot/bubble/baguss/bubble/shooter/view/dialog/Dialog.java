/*
 * Base modal layer: the constructor dims the whole stage with an 80%-opaque black image built
 * against the parent, centres a panel texture on (x, y), raises the shared hasDialog flag and
 * attaches itself to the parent, while remove clears the flag and takes the dimming away.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.TextureManager;

public class Dialog extends Group {
	protected Image dialogBG;
	Image bg;
	public static boolean hasDialog;

	public Dialog(Group parent, float width, float height, float x, float y,
			int teamOption) {
		Color c = new Color(Color.BLACK);
		c.a = 0.8f;
		// The parent must already be on a stage, since getStage returns null otherwise and the
		// size reads below would fail.
		Stage stage = parent.getStage();
		bg = ImageBuilder.makeImage(parent, new TextureRegion(
				TextureManager.getPixmapTexture(c)), stage.getWidth(),
				stage.getHeight(), stage.getWidth() / 2, stage.getHeight() / 2);
		setSize(stage.getWidth(), stage.getHeight());
		setOrigin(stage.getWidth() / 2, stage.getHeight() / 2);
		dialogBG = new Image(Assets.getAssets().getBunnyDialogTex());
		dialogBG.setSize(width, height);
		dialogBG.setOrigin(width / 2, height / 2);
		// x and y name the panel's centre, so a panel 400 wide at x 240 gets its left edge at 40.
		dialogBG.setPosition(x - width / 2, y - height / 2);

		addActor(dialogBG);
		hasDialog = true;
		parent.addActor(this);
	}

	@Override
	public boolean remove() {
		// bg was built against parent, not added to this group, so it is detached separately, and
		// the check skips it when it is already gone.
		if (bg.hasParent()) {
			bg.remove();
		}
		Dialog.hasDialog = false;
		return super.remove();
	}
}
