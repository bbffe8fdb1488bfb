/*
 * End-of-level result overlay. The constructor dims the stage, picks the win or lose panel by type
 * and lays out a caption and three star cases; on a win, filled stars drop in one after another up
 * to starCount, each with a particle burst. Home and forward buttons switch screens at the end of
 * a press animation. Only after every child is built does the group attach itself to parent and
 * call showNative. hasDialog, a static flag of its own, is set while the overlay shows and is
 * cleared by remove or by either button.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Constants;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.TextureManager;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.LevelData;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.ParticleBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

import java.util.Random;

public class ResultDialog extends Group {
	Random random;
	/**
	 * This holds this group so the nested Runnables can add stars and particles to it.
	 */
	ResultDialog dialog;
	protected Image dialogBG;
	Image bg;
	public ResultType type;
	public static boolean hasDialog;
	int randomIndex;

	public ResultDialog(Group parent, float width, float height, float x,
			float y, final ResultType type, final int starCount) {

		// The banner is hidden before anything is built, and the native ad is requested only after
		// the group is attached at the end.
		Main.myads.showhideBanner(false);
		random = new Random();
		randomIndex = random.nextInt(1);

		Color c = new Color(Color.BLACK);
		c.a = 0.8f;

		dialog = this;
		Stage stage = parent.getStage();
		// The dimming layer is 80%-opaque black sized to the whole stage, so parent must already
		// be on a stage.
		bg = ImageBuilder.makeImage(parent, new TextureRegion(
				TextureManager.getPixmapTexture(c)), stage.getWidth(),
				stage.getHeight(), stage.getWidth() / 2, stage.getHeight() / 2);
		// Any type other than LOOSE gets the win panel.
		if (type == ResultType.LOOSE) {
			dialogBG = new Image(Assets.getAssets().getlostDialogTex());
		} else {
			dialogBG = new Image(Assets.getAssets().getWinDialogTex());
		}
		dialogBG.setSize(width, height);
		dialogBG.setOrigin(width / 2, height / 2);
		dialogBG.setPosition(x - width / 2, y - height / 2);
		addActor(dialogBG);
		hasDialog = true;

		if (type == ResultType.WIN) {
			// win captions
			TextureRegion winTextureRegion = Assets.getAssets().getWinTex();
			ImageBuilder.makeImage(this, winTextureRegion,
					width * 0.5f, height * 0.1f,
					dialogBG.getX() + dialogBG.getWidth() * 0.5f,
					dialogBG.getY() + dialogBG.getHeight() * 0.75f);
			// stars
			float starWidth = Main.cellSide * 2;
			final Image middleStarCase = ImageBuilder.makeImage(this,
					Assets.getAssets().getStarTex(true), starWidth, starWidth,
					dialogBG.getX() + dialogBG.getWidth() * 0.5f,
					dialogBG.getY() + dialogBG.getHeight() * 0.5f);

			// The side cases lean outward by ±45°, and the filled stars later placed over them use
			// the same angle so the two line up.
			final float rotAngle = 45f;

			final Image leftStarCase = ImageBuilder.makeImage(this,
					Assets.getAssets().getStarTex(true), starWidth, starWidth,
					dialogBG.getX() + dialogBG.getWidth() * 0.25f,
					dialogBG.getY() + dialogBG.getHeight() * 0.45f);
			leftStarCase.setRotation(-rotAngle);

			final Image rightStarCase = ImageBuilder.makeImage(this,
					Assets.getAssets().getStarTex(true), starWidth, starWidth,
					dialogBG.getX() + dialogBG.getWidth() * 0.75f,
					dialogBG.getY() + dialogBG.getHeight() * 0.45f);

			rightStarCase.rotateBy(rotAngle);

			// The left burst starts at once because the first filled star always appears on a win,
			// even when starCount is 0 or 1.
			ParticleBuilder.makeParticle(this, Position.makePosition(
					leftStarCase.getX() + leftStarCase.getWidth() / 2,
					leftStarCase.getY() + leftStarCase.getHeight() / 2),
					leftStarCase.getWidth(), leftStarCase.getHeight(), Main.cellSide * 0.025f, ParticleBuilder.RESULT);

			// star1 sits exactly over leftStarCase, with the same size, position and rotation, so
			// it covers the empty case.
			final Image star1 = ImageBuilder.makeImage(this,
					Assets.getAssets().getStarTex(false), starWidth, starWidth,
					dialogBG.getX() + dialogBG.getWidth() * 0.25f,
					dialogBG.getY() + dialogBG.getHeight() * 0.45f);
			star1.rotateBy(-rotAngle);
			// scaleBy adds 3 to the default scale of 1, so the star starts at 4× size and bounces
			// down to 1× over 0.5 s.
			star1.scaleBy(3f);
			final float duration = 0.5f;
			star1.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, duration,
					Interpolation.bounceOut), Actions.run(new Runnable() {
				@Override
				public void run() {
					// Each star's final Runnable starts the next star only if starCount allows it:
					// with starCount 2, star1 lands at 0.5 s, star2 lands at 1.0 s, and star3 is
					// never made.
					if (starCount>=2) {

						ParticleBuilder.makeParticle(dialog, Position.makePosition(
								middleStarCase.getX() + middleStarCase.getWidth() / 2,
								middleStarCase.getY() + middleStarCase.getHeight() / 2),
								middleStarCase.getWidth(), middleStarCase.getHeight(), Main.cellSide * 0.025f, ParticleBuilder.RESULT);

						// star2 is built inside the callback with dialog as parent, so it exists
						// only once star1 has landed.
						Image star2 = ImageBuilder.makeImage(dialog, Assets
								.getAssets().getStarTex(false), Main.cellSide * 2,
								Main.cellSide * 2, dialogBG.getX()
										+ dialogBG.getWidth() * 0.5f, dialogBG
										.getY() + dialogBG.getHeight() * 0.5f);
						star2.scaleBy(3f);
						star2.addAction(Actions.sequence(Actions.scaleTo(1f,
								1f, duration, Interpolation.bounceOut), Actions
								.run(new Runnable() {
									@Override
									public void run() {
										if (starCount>=3) {

											ParticleBuilder.makeParticle(dialog,
													Position.makePosition(rightStarCase
															.getX()
															+ rightStarCase
																	.getWidth()
															/ 2, rightStarCase
															.getY()
															+ rightStarCase
																	.getHeight()
															/ 2), rightStarCase
															.getWidth(),
													rightStarCase.getHeight(), Main.cellSide * 0.025f, ParticleBuilder.RESULT);

											Image star3 = ImageBuilder.makeImage(
													dialog,
													Assets.getAssets().getStarTex(
															false),
													Main.cellSide * 2,
													Main.cellSide * 2, dialogBG
															.getX()
															+ dialogBG.getWidth()
															* 0.75f,
													dialogBG.getY()
															+ dialogBG.getHeight()
															* 0.45f);
											star3.rotateBy(rotAngle);
											star3.scaleBy(3f);
											// This is the last star in the chain, so it gets a
											// bare scale action with no Runnable after it.
											star3.addAction(Actions.scaleTo(1f,
													1f, duration,
													Interpolation.bounceOut));
										}
									}
								})));

					}
				}
			})));
		}

		// The lose panel shows only empty cases, the middle one upright and the side ones tilted
		// ±45° as in the win layout, and nothing is animated.
		if (type == ResultType.LOOSE) {

			// captions
			TextureRegion looseTextureRegion = Assets.getAssets()
					.getLooseCaptionTex();
			ImageBuilder
					.makeImage(
							this,
							looseTextureRegion,
							width * 0.5f,
							0.1f * height,
							dialogBG.getX() + dialogBG.getWidth() * 0.5f,
							dialogBG.getY() + dialogBG.getHeight()
									* 0.75f);

			float starWidth = Main.cellSide * 2;
			ImageBuilder
					.makeImage(this, Assets.getAssets().getStarTex(true),
							starWidth, starWidth,
							dialogBG.getX() + dialogBG.getWidth() * 0.5f,
							dialogBG.getY() + dialogBG.getHeight() * 0.5f);

			int rotAngle = 45;

			Image star1 = ImageBuilder
					.makeImage(
							this,
							Assets.getAssets().getStarTex(true),
							starWidth,
							starWidth,
							dialogBG.getX() + dialogBG.getWidth() * 0.25f,
							dialogBG.getY() + dialogBG.getHeight()
									* 0.45f);
			star1.rotateBy(-rotAngle);

			Image star3 = ImageBuilder
					.makeImage(
							this,
							Assets.getAssets().getStarTex(true),
							starWidth,
							starWidth,
							dialogBG.getX() + dialogBG.getWidth()
									* 0.75f,
							dialogBG.getY() + dialogBG.getHeight()
									* 0.45f);
			star3.rotateBy(rotAngle);

		}

		// Both buttons are 35% × 17.5% of the dialog, a fifth of the way up, at 30% and 70% of the
		// panel width.
		float buttonWidth = width * 0.35f;
		float buttonHeight = height * 0.175f;

		// home button
		TextureRegion homeTextureRegion = Assets.getAssets().getHomeButtonTex();
		final Image home = ImageBuilder.makeImage(
				this,
				homeTextureRegion,
				buttonWidth,
				buttonHeight,
				dialogBG.getX() + dialogBG.getWidth() * 0.3f,
				dialogBG.getY() + dialogBG.getHeight() * 0.2f);
		
		home.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// touchDown starts the squeeze on press, and the screen change waits for the
				// Runnable at the end of the 0.2 s sequence.
				home.addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f,
						0.1f), Actions.scaleBy(0.1f, 0.1f, 0.1f), Actions
						.run(new Runnable() {
							@Override
							public void run() {

								// The native ad is destroyed and, on Android only, an interstitial
								// is shown before the switch back to the level screen.
								Main.myads.destroyNative();

								if(Gdx.app.getType() == Application.ApplicationType.Android){
									Main.myads.showInterstitial();
								}
								Main applicationListener = (Main) Gdx.app
										.getApplicationListener();
								applicationListener
										.setScreen(Main.levelScreen);
								ResultDialog.hasDialog = false;
							}
						})));
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		// forward button
		final Image forward = ImageBuilder.makeImage(this,
				Assets.getAssets().getForwardButtonTex(type), buttonWidth,
				buttonHeight,
				dialogBG.getX() + dialogBG.getWidth() * 0.7f,
				dialogBG.getY() + dialogBG.getHeight() * 0.2f);

		forward.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				forward.addAction(Actions.sequence(Actions.scaleBy(-0.1f,
						-0.1f, 0.1f), Actions.scaleBy(0.1f, 0.1f, 0.1f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								// WIN moves on to the next level, while LOOSE reloads the current
								// one.
								if (type == ResultType.WIN) {
									// At the end the level stays put: at level TOTAL_LEVEL − 1
									// this test fails, so the last level is loaded again.
									if (LevelData.level + 1 < Constants.TOTAL_LEVEL) {
										LevelData.level++;
									}
									// The next level may have other columns, so the grid is laid out anew.
									Main.setStructure(LevelData.level);
									GameScreen.levelData = LevelData
											.getLevelData();
									Main.myads.destroyNative();
									
									Main applicationListener = (Main) Gdx.app
											.getApplicationListener();
									
									if(Gdx.app.getType() == Application.ApplicationType.Android){
										Main.myads.showInterstitial();
									}
									
									applicationListener.setScreen(Main.gameScreen);
								} else if (type == ResultType.LOOSE) {
									// On the retry path setStructure is not called and no
									// interstitial is shown, and the data is fetched again for the
									// unchanged LevelData.level.
									Main.myads.destroyNative();
									GameScreen.levelData = LevelData
											.getLevelData(LevelData.level);
									Main applicationListener = (Main) Gdx.app
											.getApplicationListener();
									applicationListener
											.setScreen(Main.gameScreen);
								}

								ResultDialog.hasDialog = false;
							}
						})));
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		// type is stored only after the layout is done, because the constructor's own checks use
		// the parameter.
		this.type = type;
		// The group is attached last, after every child is built, and the native ad is requested
		// after that.
		parent.addActor(this);

		Main.myads.showNative();
	}

	@Override
	public boolean remove() {
		// bg was built against parent, not this group, so it is detached on its own when it is
		// still attached.
		if (bg.hasParent()) {
			bg.remove();
		}
		ResultDialog.hasDialog = false;
		return super.remove();
	}

	public enum ResultType {
		WIN, LOOSE
	}
}
