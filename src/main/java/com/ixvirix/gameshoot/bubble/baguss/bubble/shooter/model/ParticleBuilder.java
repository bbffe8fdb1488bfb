/*
 * Loads three particle effect templates once, when the class is first used. It scales each
 * template by the board's cell size and wraps it in a pool. makeParticle then picks a pool by its
 * type code and hands a freshly obtained effect to ParticleActor.particle. The same initializer
 * also fills a per-id colour table. Gdx.files and Main.cellSide must be ready before anything
 * first touches this class.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Constants;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ParticleActor;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;

public class ParticleBuilder {

  private static ParticleEffectPool resultEffect;
  /**
   * RESULT, DIRECTION and BLAST are the only type codes makeParticle maps to a pool.
   */
  public static final int RESULT = 6;
  static final int DIRECTION = 7;
  private static ParticleEffectPool directionEffect;
  public static final int BLAST = 9;
  private static ParticleEffectPool blastEffect;
  /**
   * Holds one row of six floats per object id; each row is the same array object as the matching
   * row of the literal table below.
   */
  static float[][] objectId_color;

  static {
    // Runs once, on first use of the class. The scales below therefore freeze Main.cellSide at
    // that moment, and later changes to it don't rescale the pooled effects.
    loadStaticContent();
  }

  static void loadStaticContent() {

    //Game over result effect
    ParticleEffect resultEffect = new ParticleEffect();
    resultEffect.load(Gdx.files.internal("particle/gameover.p"), Gdx.files.internal("particle"));
    // With cellSide 40 this gives 1.0 here, 0.6 for the direction effect and 1.0 for the blast.
    resultEffect.scaleEffect(Main.cellSide * 0.025f);

    //Direction indicator
    ParticleEffect directionEffect = new ParticleEffect();
    directionEffect.load(Gdx.files.internal("particle/dir2.p"), Gdx.files.internal("particle"));
    directionEffect.scaleEffect(Main.cellSide * 0.015f);

    //Blast effect
    ParticleEffect blastEffect = new ParticleEffect();
    blastEffect.load(Gdx.files.internal("particle/parti.txt"), Gdx.files.internal("particle"));
    blastEffect.scaleEffect(Main.cellSide * 0.025f);

    // The last two arguments are the pool's initial capacity and the most freed effects it keeps.
    // The result effect gets room for three, the other two effects for one each.
    ParticleBuilder.resultEffect = new ParticleEffectPool(resultEffect, 3, 3);
    ParticleBuilder.directionEffect = new ParticleEffectPool(directionEffect, 1, 1);
    ParticleBuilder.blastEffect = new ParticleEffectPool(blastEffect, 1, 1);

    //Colour values per object id, only the first OBJECT_COLOR rows are used
    float[][] colors = new float[][]{

        {0.29411766f, 0.7882353f, 0.26666668f, 0.117f, 0.66f, 0.79f},
        {0.96862745f, 0.49019608f, 0.7372549f, 0.329f, 0.49f, 0.97f},
        {0.5137255f, 0.12941177f, 0.6627451f, 0.283f, 0.8f, 0.66f},
        {0.15294118f, 0.7372549f, 0.84313726f, 0.189f, 0.82f, 0.84f},
        {0.99607843f, 0.64705884f, 0.03529412f, 0.38f, 0.96f, 0.99f},
        {0.5137255f, 0.12941177f, 0.6627451f, 0.283f, 0.8f, 0.66f},
        {0.96862745f, 0.49019608f, 0.7372549f, 0.329f, 0.49f, 0.97f},
        {0.96862745f, 0.49019608f, 0.7372549f, 0.329f, 0.49f, 0.97f}
    };
    // Constants.OBJECT_COLOR must not exceed the eight rows above, or the copy loop throws
    // ArrayIndexOutOfBoundsException.
    objectId_color = new float[Constants.OBJECT_COLOR][];
    for (int i = 0; i < Constants.OBJECT_COLOR; i++) {
      objectId_color[i] = colors[i];
    }
  }

  public static ParticleActor makeParticle(Group group, Position position, float worldX, float worldY, float scale, int type) {
    // Each obtain reuses a pooled effect or copies the template when the pool is empty. Any type
    // other than the three codes passes null as the effect.
    return ParticleActor.particle(group, position, worldX, worldY, scale, type == DIRECTION ? directionEffect.obtain() : type == BLAST ? blastEffect.obtain() : type == RESULT ? resultEffect.obtain() : null);
  }
}
