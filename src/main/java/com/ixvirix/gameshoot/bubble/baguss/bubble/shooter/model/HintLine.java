/*
 * Draws an aiming guide: a row of small bubble sprites laid from (startX, startY) along a given
 * angle. The sprites mirror off the side walls, and every dot after the first one touching a board
 * object is hidden. All state is static: init must run first because it creates the dot list,
 * extendLine lengthens later draws, and setDefaultValue removes the dots from the stage so the
 * next draw rebuilds them.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Array;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Constants;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Animal;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Ghost;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Morgana;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.PrimeEntity;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

public class HintLine {
	public static float firstPointX, firstPointY;
	public static float secondPointX, secondPointY;
	public static float w, h;
	public static float startX, startY;
	/**
	 * Multiplies h to give the guide length: 0.6 normally and 4.0 once extendLine has run. init
	 * resets it.
	 */
	public static float extendFactor = 0.6f;

	private static Array<PrimeEntity> balls;
	private static float secondLineLength;
	private static float ballGap;
	private static float ballSize;
	private static float ballScale;

	static Vector2 vector2 = new Vector2();

	public static void init(float w, float h, float x, float y) {
		HintLine.balls = new Array<PrimeEntity>();
		HintLine.secondPointX = HintLine.firstPointX = HintLine.startX = x;
		HintLine.secondPointY = HintLine.firstPointY = HintLine.startY = y;
		HintLine.w = w;
		HintLine.h = h;

		HintLine.secondLineLength = Main.cellSide * 2.5f;
		HintLine.ballGap = Main.cellSide * 0.5f;
		HintLine.ballSize = Main.cellSide * 1.15f;
		HintLine.ballScale = 0.25f;

		HintLine.extendFactor = 0.6f;
	}

	public static void extendLine() {
		extendFactor = 4.0f;
	}

	/**
	 * An exact float comparison holds here because extendLine assigns the same literal.
	 */
	public static boolean isExtendedLine() {
		return extendFactor == 4.0f;
	}

	/**
	 * The length is h * extendFactor. With h = 500 and a factor of 0.6 the length is 300, and with
	 * cellSide 40 (ballGap 20) that gives 15 dots. Launcher.hitList must be non-empty.
	 */
	static void drawCircularStaticDottedLine(float angleDegree) {
		float cos = MathUtils.cosDeg(angleDegree);
		float sin = MathUtils.sinDeg(angleDegree);

		firstPointX = startX + (h * extendFactor * cos);
		firstPointY = startY + (h * extendFactor * sin);

		int size = (int) ((float) Math.sqrt(Vector2.dst2(startX, startY, firstPointX, firstPointY)) / ballGap);
		PrimeEntity bubble = Launcher.hitList.get(0);
		// The list only grows here. Dots left over from a longer earlier line stay in place and
		// are repositioned below.
		while (size > HintLine.balls.size) {
			// Dots use the texture of the current bubble at hitList index 0, so their colour
			// matches the shot.
			PrimeEntity bubbleSmall = new PrimeEntity(getTexture(bubble), GameScreen.bgGroup, ballSize, ballSize);

			bubbleSmall.setScale(ballScale);
			HintLine.balls.add(bubbleSmall);
		}

		HintLine.balls.get(0).setPosition(startX - ballSize / 2, startY - ballSize / 2);
		float stepX = ballGap * cos;
		float stepY = ballGap * sin;
		// Each dot is placed relative to the one before it, so the steps build up along the aiming
		// direction.
		for (int i = 1; i < HintLine.balls.size; i++) {
			HintLine.balls.get(i).setPosition(HintLine.balls.get(i - 1).getX() + stepX, HintLine.balls.get(i - 1).getY() + stepY);
		}

		// Reflect the dots off the side walls of the board
		float goodPosGap = 0.25f * Main.cellSide;
		// Wall bounds get a quarter-cell tolerance. The width includes an extra half cell to cover
		// staggered rows.
		float minX = Main.startX - goodPosGap;
		float width = Constants.DEPTH * Main.cellSide + 0.5f * Main.cellSide;
		float maxX = Main.startX + width - ballSize + goodPosGap;
		for (PrimeEntity ball : HintLine.balls) {
			// A position past a bound is mirrored across it. For example, with minX = 10, x = 4
			// becomes 16. The loop repeats because one mirror can push a dot past the opposite
			// wall.
			while (ball.getX() < minX || ball.getX() > maxX) {
				if (ball.getX() < minX) {
					float diffX = ball.getX() - minX;
					ball.setPosition(minX - diffX, ball.getY());

				}
				if (ball.getX() > maxX) {
					float diffX = ball.getX() - maxX;
					ball.setPosition(maxX - diffX, ball.getY());
				}
			}
		}

		// Keeps the shot bubble drawn above the dots.
		Launcher.hitList.get(0).toFront();

		if (size + size != HintLine.balls.size) {
			for (PrimeEntity ball : HintLine.balls) {
				ball.setVisible(true);
			}
		}

		for (PrimeEntity ball : HintLine.balls) {
			for (Action action : ball.getActions()) {
				ball.removeAction(action);
			}
		}

		// Hide every dot after the first one that hits an object
		for (PrimeEntity ball : HintLine.balls) {
			// The dot's position is converted into objectGroup's coordinates before being passed
			// to the collision checks.
			vector2.set(ball.getPosition());
			GameScreen.objectGroup.stageToLocalCoordinates(vector2);

			if (PrimeEntity.checkCollision(vector2)) {
				// The colliding dot itself stays visible, and only the dots after it are hidden.
				for (int i = HintLine.balls.indexOf(ball, true) + 1; i < HintLine.balls.size; i++) {
					HintLine.balls.get(i).setVisible(false);
				}
				// The checks run in order: PrimeEntity, then Ghost, Morgana and Animal. The first
				// hit ends the method, so later dots are not tested.
				return;
			}

			if (Ghost.checkCollision(vector2)) {
				for (int i = HintLine.balls.indexOf(ball, true) + 1; i < HintLine.balls.size; i++) {
					HintLine.balls.get(i).setVisible(false);
				}
				return;
			}

			if (Morgana.checkCollision(vector2)) {
				for (int i = HintLine.balls.indexOf(ball, true) + 1; i < HintLine.balls.size; i++) {
					HintLine.balls.get(i).setVisible(false);
				}
				return;
			}

			if (Animal.checkCollision(vector2)) {
				for (int i = HintLine.balls.indexOf(ball, true) + 1; i < HintLine.balls.size; i++) {
					HintLine.balls.get(i).setVisible(false);
				}
				return;
			}

		}

	}

	/**
	 * Normal bubbles take an atlas region indexed by their type value. Other bubble types are
	 * looked up by resource name.
	 */
	private static TextureRegion getTexture(PrimeEntity bubble) {
		TextureRegion region;
		if (bubble.isNormal()) {
			region = Assets.getAssets().primeAtlas.findRegion(PrimeEntity.objectId_common[bubble.bubbleType.value]);
		} else {
			region = Assets.getAssets().getBubbleTex(bubble.bubbleType.resourceName);
		}
		return region;
	}

	/**
	 * Resets both guide points to (x, y) and removes every dot from its parent. startX, startY and
	 * extendFactor are left unchanged.
	 */
	static void setDefaultValue(float x, float y) {
		HintLine.secondPointX = HintLine.firstPointX = x;
		HintLine.secondPointY = HintLine.firstPointY = y;

		for (PrimeEntity ball : balls) {
			ball.remove();
		}
		HintLine.balls.clear();
	}
}
