/*
 * Level intro panel on top of Dialog: it loads the chosen level's data into GameScreen's shared
 * levelData, shows a sub-title panel with a goal text taken from that data, and adds a play
 * button. A press on the button plays a short squeeze, then asks the level screen to open gameplay
 * for currentLevel and clears Dialog.hasDialog.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.LabelBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.LevelData;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

public class LevelDialog extends Dialog {
	public int currentLevel;

	public LevelDialog(Group parent, float width, float height, float x,
			float y, final int currentLevel) {
		super(parent, width, height, x, y, 0);

		TextureRegion buttonTex = Assets.getAssets().getLevelButtonTex();

		// The play button is 45% × 17.5% of the dialog size, centred across the panel and a fifth
		// of the way up it.
		final Image image = ImageBuilder.makeImage(this, buttonTex, width * 0.45f,
				height * 0.175f, dialogBG.getX() + dialogBG.getWidth() / 2,
				dialogBG.getY() + dialogBG.getHeight() * 0.2f);
		image.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				image.addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f,
						0.1f), Actions.scaleBy(0.1f, 0.1f, 0.1f), Actions
						.run(new Runnable() {
							@Override
							public void run() {
								Main applicationListener = (Main) Gdx.app
										.getApplicationListener();
								Main.levelScreen
										.openGamePlay(currentLevel);
								Dialog.hasDialog = false;
							}
						})));
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		// This must run before the label below, because getLevelTarget reads GameScreen.levelData,
		// which this line fills for currentLevel.
		GameScreen.levelData = LevelData.getLevelData(currentLevel);

		// sub title
		ImageBuilder.makeImage(this, Assets.getAssets()
				.getShortPanel(), width * 0.85f, height * 0.15f, 
				dialogBG.getX() + dialogBG.getWidth()*0.5f,  dialogBG.getY() + dialogBG.getHeight()*0.6f);
		
				// The label scale grows with the panel: a panel 600 wide gives 600 × 0.0015 = 0.9.
				LabelBuilder.makeLevelLabel(getLevelTarget(),
				Color.WHITE, LevelDialog.this, dialogBG.getX() + dialogBG.getWidth() / 2, dialogBG.getY() + dialogBG.getHeight()*0.675f, dialogBG.getWidth()*0.0015f);
		

	}

	public String getLevelTarget() {
		// The first matching flag wins, in the order star, ghost, Morgana, animal, dog,
		// collectable, so a level that is both a star and a collectable level reads COLLECT THE
		// STARS, and a level with no flag set gives an empty string.
		return GameScreen.levelData.isStarLevel() ? "COLLECT THE STARS"
				: GameScreen.levelData.isGhostLevel() ? "RELEASE THE CAPTURED SEAL"
						: GameScreen.levelData.isMorganaLevel() ? "DEFEAT THE BOSS SHARK" 
								: GameScreen.levelData.isAnimalLevel() ? "RELEASE THE FOX" 
										: GameScreen.levelData.isDogLevel() ? "FREE ALL BUNNIES"
												: GameScreen.levelData.isCollectable() ? "COLLECT CARROT" : "";
	}
}
