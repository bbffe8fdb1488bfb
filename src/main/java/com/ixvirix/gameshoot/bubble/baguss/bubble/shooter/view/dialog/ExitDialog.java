/*
 * Exit confirmation built like Dialog but standing alone: a 75%-opaque black backdrop over the
 * stage, a centred exit panel, and yes and no buttons of a fixed 154×90 placed at 30% and 70% of
 * the panel width, a quarter of the way up. Both buttons play a short shrink-and-restore and act
 * only from that action's final Runnable, so the effect finishes first. Its hasDialog is a static
 * of its own, apart from Dialog.hasDialog.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.TextureManager;

public class ExitDialog extends Group {
	protected Image dialogBG;
	private Image bg;
	public static boolean hasDialog;

	public ExitDialog(Group parent, float width, float height, float x, float y) {
		Color c = new Color(Color.BLACK);
		c.a = 0.75f;
		Stage stage = parent.getStage();
		bg = ImageBuilder.makeImage(parent, new TextureRegion(
				TextureManager.getPixmapTexture(c)), stage.getWidth(),
				stage.getHeight(), stage.getWidth() / 2, stage.getHeight() / 2);
		dialogBG = new Image(Assets.getAssets().getExitPanel());
		dialogBG.setSize(width, height);
		dialogBG.setOrigin(width / 2, height / 2);
		dialogBG.setPosition(x - width / 2, y - height / 2);

		addActor(dialogBG);
		hasDialog = true;
		parent.addActor(this);

		// yes button
		float buttonWidth = 154;
		float buttonHeight = 90;
		final Image yes = ImageBuilder.makeImage(this, Assets.getAssets().getYesTex(), buttonWidth, buttonHeight, dialogBG.getX()+dialogBG.getWidth()*0.3f, dialogBG.getY()+dialogBG.getHeight()/4);
		// This listener uses clicked, so it fires only when the press is released over the button,
		// and the dialog is removed before Gdx.app.exit asks the application to close.
		yes.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				yes.addAction(Actions.sequence(Actions.scaleBy(-0.2f, -0.2f, 0.1f), Actions.scaleBy(0.2f, 0.2f, 0.1f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						ExitDialog.this.remove();
						Gdx.app.exit();
					}
				})));
				super.clicked(event, x, y);
			}
		});
		
		// no button
		final Image no = ImageBuilder.makeImage(this, Assets.getAssets().getNoTex(), buttonWidth, buttonHeight, dialogBG.getX()+dialogBG.getWidth()*0.7f, dialogBG.getY()+dialogBG.getHeight()/4);
		no.addListener(new ClickListener() {
			// Unlike yes, this reacts on touchDown, so the press alone starts the animation and
			// the dismissal, and returning super's result lets ClickListener keep tracking the
			// touch.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				no.addAction(Actions.sequence(Actions.scaleBy(-0.2f, -0.2f, 0.1f), Actions.scaleBy(0.2f, 0.2f, 0.1f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						ExitDialog.this.remove();
					}
				})));
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	@Override
	public boolean remove() {
		// bg is detached directly because it was built against parent rather than added to this
		// group.
		hasDialog = false;
		bg.remove();
		return super.remove();
	}
}
