/*
 * Runs one level of a bubble shooter. show builds a new stage with touch handling, the grid
 * groups, the launcher and the UI, then fills the board either randomly or from the level's
 * layout. Touches on the stage aim the launcher, swap the queued bubble or fire it, and render
 * moves a thrown bubble one fixed step per frame along the launcher angle and checks collisions. A
 * landing goes through findCube and setObjectOnCube, which resolve nearby special bubbles and
 * matches and then either re-enable touch or call afterBlast to drop unattached bubbles and test
 * for a win. Most state sits in static fields shared with the model classes, and the canTouch gate
 * is cleared while a shot resolves and set again when it settles.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Constants;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.GroupBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Prefs;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.SoundManager;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.AnimationBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Border;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.BubbleType;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Debug;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Filling;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Frames;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Helper;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.HintLine;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Launcher;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.LevelData;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.MatrixGroup;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.SpineBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Thrust;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.UI;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Animal;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.HingeStar;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Morgana;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.PrimeEntity;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.StarDust;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.TopObject;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog.ResultDialog;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog.VideoDialog;

@SuppressWarnings("unused")
public class GameScreen extends AbstractScreen {
  /**
   * Passed as the tag to makeTouchable and makeUnTouchable.
   */
  private static final String TAG = "GameScreen";
  /**
   * On ghost levels, render refills this every frame with the entities whose stage position lies
   * outside the play bounds.
   */
  private static Array<PrimeEntity> traverseObjectList;
  public static Group bgGroup;
  public static Group hingeGroup;
  public static Group objectGroup;
  public static Stage stage;
  public static LevelData levelData;
  public static MatrixGroup matrixGroup;
  /**
   * Refilled by unAttachedFall with the cubes that report themselves as isolated.
   */
  private static Array<Cube> isolatedCubesList;
  /**
   * Filled by cube.isMatch, consumed by Cube.removeMatchedBubble and cleared in afterBlast.
   */
  public static Array<Cube> checkList;
  public static float w;
  public static float h;
  /**
   * Touches below this y reset the launcher stick instead of aiming or firing.
   */
  public static float bottomMargin;
  /**
   * Shared scratch vector; localToStageCoordinates writes its result back into it, so it holds
   * stage coordinates after that call.
   */
  public static Vector2 entityCenter = new Vector2();
  private SpriteDrawable port;
  private Table rootTable;
  /**
   * Stage units a thrown bubble moves per rendered frame, not scaled by delta: with cellSide 80 it
   * is 40.
   */
  private float bubbleSpeed;
  /**
   * Stays true until the first resize applies the background and builds the UI.
   */
  public boolean isStart;
  /**
   * The last point used for aiming; drags are measured from here.
   */
  private float touchX;
  private float touchY;
  /**
   * Set when a touch starts inside Launcher.rect, so touchUp swaps the queued bubble instead of
   * firing.
   */
  public static boolean isSwapAble;
  static ResultDialog resultDialog;
  Image image;
  public static boolean isRotate;
  public static boolean checkBound;
  /**
   * True while the first bubble in Launcher.hitList is in flight and render is moving it.
   */
  public static boolean isThrow;
  public static boolean isFired;
  public static boolean isFallAfterMatch;
  /**
   * Once set, the out-of-moves check in setObjectOnCube and afterBlast no longer fires.
   */
  public static boolean hasResultPage;
  public static boolean checkResultForWin;
  public static boolean checkResultForLoose;
  public static boolean canTouch;
  /**
   * Holds a copy of an entity's position, so the in-place stage conversion never writes into the
   * entity's own vector.
   */
  private final Vector2 entityPosition = new Vector2();
  private final Main game;

  public GameScreen(final Main game) {
    super(game);
    this.game = game;
  }

  @SuppressWarnings("all")
  @Override
  public void show() {
    super.show();
    // The banner is shown before the scene is built; the native ad loads afterwards.
    Main.myads.showhideBanner(true);
    addScene2d();
    Main.myads.loadNative();
    UI.isRewardShown = false;
  }

  /**
   * Static flags outlive this screen, so each one is reset here before a new stage is built.
   */
  private void addScene2d() {
    checkResultForWin = false;
    checkResultForLoose = false;
    hasResultPage = false;
    ResultDialog.hasDialog = false;
    VideoDialog.hasDialog = false;
    isThrow = false;
    isFired = false;
    isStart = true;
    // Input stays off until a settled shot calls makeTouchable.
    makeUnTouchable(TAG);
    Border.isChangeAngle = false;
    Launcher.angleProjection = 0;
    bubbleSpeed = Main.cellSide * 0.5f;
    // Stored as a square: with cellSide 80, 0.9 × 80 = 72 and 72 × 72 = 5184.
    Helper.centricSquareDistance = Main.cellSide * 0.9f * (Main.cellSide * 0.9f);
    // Half a cell squared: with cellSide 80, 80 × 80 × 0.25 = 1600.
    Helper.centricHintDistance = Main.cellSide * Main.cellSide * 0.25f;
    Animal.init();
    Morgana.init(this);
    // New lists each game, so entries from the previous stage never carry over.
    traverseObjectList = new Array<>();
    checkList = new Array<>();
    isolatedCubesList = new Array<>();
    // The stage of the previous game is released before it is replaced.
    if (stage != null)
      stage.dispose();
    stage = new Stage();
    stage.setDebugAll(Main.isDebug);
    w = stage.getWidth();
    h = stage.getHeight();
    bottomMargin = Main.h * 0.2f;
    Gdx.input.setInputProcessor(stage);
    // Catching the back key lets keyUp send the player to the level screen instead of closing the
    // app.
    Gdx.input.setCatchBackKey(true);
    stage.addListener(new ClickListener() {
      @Override
      public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // Returning true still claims the touch, so drag and release events keep reaching this
        // listener even while input is ignored.
        if (ResultDialog.hasDialog || checkResultForLoose || VideoDialog.hasDialog)
          return true;
        touchX = x;
        touchY = y;
        isSwapAble = false;
        if (y < bottomMargin) {
          Launcher.setDefaultStick();
          return true;
        }
        // A touch inside the launcher rectangle only marks a swap; elsewhere it aims, if touch is
        // allowed, a bubble is queued and none is in flight.
        if (Launcher.rect.contains(x, y)) {
          isSwapAble = true;
        } else {
          if (isTouchable() && Launcher.hitList.size > 0 && !isThrow) {
            Launcher.setLauncherDirection(x, y);
          }
          isSwapAble = false;
        }
        return true;
      }

      @Override
      public void touchDragged(final InputEvent event, final float touchX, final float touchY, final int pointer) {
        if (ResultDialog.hasDialog || checkResultForLoose || VideoDialog.hasDialog)
          return;
        if (touchY < bottomMargin) {
          Launcher.setDefaultStick();
          return;
        }
        // Straight-line distance from the last aiming point, not from where the drag began.
        final float dist = (float) Math.sqrt((touchX - GameScreen.this.touchX) * (touchX - GameScreen.this.touchX) + (touchY - GameScreen.this.touchY) * (touchY - GameScreen.this.touchY));
        // The threshold is 5% of a cell (4 units when cellSide is 80); the stored point moves only
        // when the launcher re-aims, so small moves add up until they pass it.
        if (!isSwapAble && dist > Main.cellSide * 0.05f && isTouchable() && !isThrow && Launcher.hitList.size > 0) {
          Launcher.setLauncherDirection(touchX, touchY);
          GameScreen.this.touchX = touchX;
          GameScreen.this.touchY = touchY;
        }
      }

      @Override
      public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        if (ResultDialog.hasDialog || checkResultForLoose || VideoDialog.hasDialog)
          return;
        if (y < bottomMargin) {
          Launcher.setDefaultStick();
          return;
        }
        // A touch that began on the launcher swaps on release; any other release above the margin
        // fires.
        if (isSwapAble) {
          Launcher.swapHitObject();
        } else {
          // If y equals bottomMargin exactly, neither the early return nor this branch acts.
          if (y > bottomMargin) {
            Launcher.touchUpAction();
          }
        }
      }

      @Override
      public boolean keyUp(final InputEvent event, final int keycode) {
        if (keycode == Input.Keys.F1 || keycode == Input.Keys.BACK) {
          game.setScreen(Main.levelScreen);
          SoundManager.bgMusic.pause();
        }
        return super.keyUp(event, keycode);
      }

      @Override
      public boolean keyDown(InputEvent event, int keycode) {
        // Key-down is never consumed, so only keyUp reacts to keys.
        return false;
      }
    });
    // Fills the stage; its background and contents are set in portrait on the first resize.
    rootTable = new Table();
    rootTable.setFillParent(true);
    stage.addActor(rootTable);
    bgGroup = GroupBuilder.makeGroup(stage, 0, 0, 1, 1, "bgGroup");
    Constants.flushFrames = true;
    Frames.make(bgGroup);
    port = new SpriteDrawable(new Sprite(Assets.getAssets().getGameBGTex()));
    // matrixGroup must exist and be cleared first: the Cube, PrimeEntity, AnimationBuilder and
    // HingeStar inits take it, and two of them return the objectGroup and hingeGroup layers.
    matrixGroup = new MatrixGroup(this);
    matrixGroup.clear();
    Cube.init(matrixGroup);
    objectGroup = PrimeEntity.init(matrixGroup);
    TopObject.init();
    AnimationBuilder.init(matrixGroup);
    AnimationBuilder.animGroup.clear();
    hingeGroup = HingeStar.init(matrixGroup);
    SpineBuilder.init();
    Launcher.init(w);
    UI.init(stage, levelData, w, h);
    // The hint line starts at the launcher's first circular position, so Launcher.init has to run
    // before it.
    HintLine.init(w, h, Launcher.circularPosition.get(0).x, Launcher.circularPosition.get(0).y);
    if (LevelData.randomVerticalDepth > 0) {
      // Adds randomVerticalDepth + 1 rows before filling: a depth of 3 gives 4 rows, then one more
      // after filling.
      for (int i = 0; i < LevelData.randomVerticalDepth + 1; i++) {
        Cube.addNewCubeRow();
      }
      Filling.randomFilling();
      // Random filling takes every row, so one is left empty below them, as below a drawn board,
      // for shots to land in.
      Cube.addNewCubeRow();
    } else {
      // Row count is boardBubble.length / DEPTH with integer division, plus one: 45 entries with
      // DEPTH 10 give 4 + 1 = 5 rows.
      for (int i = 0; i < levelData.boardBubble.length / Constants.DEPTH + 1; i++) {
        Cube.addNewCubeRow();
      }
      Filling.preDefinedFilling();
    }
    // The stage is set transparent at once, then fades in over half a second.
    stage.addAction(Actions.alpha(0));
    stage.addAction(Actions.fadeIn(0.5f));
    SoundManager.playMusic(SoundManager.BG_MUSIC);

  }

  @Override
  public void render(final float delta) {
    super.render(delta);
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    stage.act();
    stage.draw();
    // The flight step is taken after drawing. The angle is reduced by the grid layer's rotation,
    // so with angleProjection 90 and rotation 0 the bubble moves bubbleSpeed straight up.
    if (isThrow) {
      final PrimeEntity entity = Launcher.hitList.get(0);
      Border.hitObjectBound(entity);
      entity.setPosition(entity.getX() + bubbleSpeed * MathUtils.cosDeg(Launcher.angleProjection - objectGroup.getRotation()), entity.getY() + bubbleSpeed * MathUtils.sinDeg(Launcher.angleProjection - objectGroup.getRotation()));
      PrimeEntity.checkCollision(entity);
      Animal.checkCollision(entity);
      // isThrow is checked again because the collision checks above can end the flight.
      if ((levelData.isStarLevel() || levelData.isMorganaLevel() || levelData.isAnimalLevel() || levelData.isDogLevel() || levelData.isCollectable()) && isThrow) {
        entityCenter.set(entity.getCenterX(), entity.getCenterY());
        // The line sits half a cell below the grid's top: with startY 200, DEPTH 10 and cellSide
        // 80 it is 960. A fire bubble goes to the border handler; any other stops and snaps into
        // its own cube.
        if (Main.startY + Constants.DEPTH * Main.cellSide - Main.cellSide * 0.5f < entity.getCenterY()) {
          if (entity.isFire()) {
            Border.fireHitBorder(entity, true);
          } else {
            isThrow = false;
            findCube(entity.getCube(), false);
          }
        }
      }
    }
    Debug.drawShapeRendererContent(w, stage.getCamera().combined);
    // Ghost levels remove any bubble that drifts past the side margins, below the launcher area or
    // above the grid top.
    if (levelData.isGhostLevel() && checkBound) {
      traverseObjectList.clear();
      for (PrimeEntity entity : PrimeEntity.entityList) {
        entityPosition.set(entity.getPosition());
        final Vector2 pos = objectGroup.localToStageCoordinates(entityPosition);
        // Bounds in stage units: x within one cell of startX on either side, y from 1.5 cells
        // below Launcher.bottomValue up to half a cell below the grid top.
        if (pos.x < Main.startX + Main.cellSide || pos.x > w - Main.startX - Main.cellSide || pos.y < Launcher.bottomValue - Main.cellSide - Main.cellSide / 2
          || pos.y > Main.startY + Constants.DEPTH * Main.cellSide - Main.cellSide / 2) {
          traverseObjectList.add(entity);
        }
      }
      if (traverseObjectList.size > 0) {
        for (PrimeEntity entity : traverseObjectList) {
          final Cube cube = entity.getCube();
          AnimationBuilder.getAnimation(cube.getPosition(), AnimationBuilder.AnimationType.BUBBLE_BLAST);
          PrimeEntity.remove(cube.row, cube.column, false);
        }
        // The drop of unattached bubbles is skipped while a match is already making bubbles fall.
        if (!isFallAfterMatch) {
          traverseObjectList.clear();
          unAttachedFall();
        }
      }
    }
  }

  public static void createWinDialog() {
    SoundManager.bgMusic.pause();
    SoundManager.playSound(SoundManager.WIN_SOUND);
    // The next level unlocks only when the stored level equals the current level + 1 and stays
    // below TOTAL_LEVEL; clearing an earlier level again gives nothing.
    if (Prefs.getLevel() == LevelData.level + 1 && LevelData.level + 1 < Constants.TOTAL_LEVEL ) {
      Prefs.setLevel(Prefs.getLevel() + 1);
      // On levels divisible by 5, each of the three power-ups goes up by one while below the cap;
      // level 10 also passes the next test, so it adds 2 fire bubbles.
      if (LevelData.level % 5 == 0) {
        if (Prefs.getTotalStoneBubbles() < Constants.TOTAL_MAX_POWER_BUBBLE) {
          Prefs.setStoneBubble(Prefs.getTotalStoneBubbles() + 1);
        }
        if (Prefs.getTotalRainbowBubbles() < Constants.TOTAL_MAX_POWER_BUBBLE) {
          Prefs.setRainbowBubble(Prefs.getTotalRainbowBubbles() + 1);
        }
        if (Prefs.getTotalLineExtender() < Constants.TOTAL_MAX_POWER_BUBBLE) {
          Prefs.setLineExtender(Prefs.getTotalLineExtender() + 1);
        }
      }
      if (LevelData.level % 10 == 0 && Prefs.getTotalFireBubbles() < Constants.TOTAL_MAX_POWER_BUBBLE) {
        Prefs.setFireBubble(Prefs.getTotalFireBubbles() + 2);
      }
    }
    // The dialog is 9 by 10 cells, centered at half the stage width and 70% of its height.
    resultDialog = new ResultDialog(UI.uiGroup, Main.cellSide * 9, Main.cellSide * 10, stage.getWidth() * 0.5f, stage.getHeight() * 0.7f, ResultDialog.ResultType.WIN, 3);
    resultDialog.setOrigin(Main.cellSide * 5, Main.cellSide * 5);
    // hasResultPage blocks the out-of-moves path from opening a second dialog.
    checkResultForWin = false;
    hasResultPage = true;
  }

  /**
   * Shares its name with the static boolean flag; Java keeps method and field names apart.
   */
  public static void checkResultForLoose() {
    makeUnTouchable(TAG);
    SoundManager.playSound(SoundManager.LOST_SOUND);
    SoundManager.bgMusic.pause();
    hasResultPage = true;
    resultDialog = new ResultDialog(UI.uiGroup, Main.cellSide * 9, Main.cellSide * 10, stage.getWidth() * 0.5f, stage.getHeight() * 0.7f, ResultDialog.ResultType.LOOSE, 0);
    resultDialog.setOrigin(Main.cellSide * 5, Main.cellSide * 5);
  }

  /**
   * hasResultPage is set at once so the banner shows only one time; the loss dialog opens about 3
   * seconds later.
   */
  public static void outOfMove() {
    makeUnTouchable(TAG);
    hasResultPage = true;
    Image image = ImageBuilder.makeImage(UI.uiGroup, Assets.getAssets().getOutOfMovesTex(), Main.cellSide * 10, Main.cellSide * 3, stage.getWidth() * 0.5f, stage.getHeight() * 0.5f);
    image.setScale(0);
    // Scales in over 1 s, holds 1 s, shrinks over 0.5 s, waits 0.5 s, opens the loss dialog, then
    // removes itself.
    image.addAction(Actions.sequence(Actions.scaleTo(1, 1, 1, Interpolation.swingOut), Actions.delay(1), Actions.scaleTo(0, 0, 0.5f, Interpolation.swingIn), Actions.delay(0.5f), Actions.run(new Runnable() {
      @Override
      public void run() {
        GameScreen.checkResultForLoose();
      }
    }), Actions.removeActor()));
  }

  /**
   * Cells held by hollow bubbles are emptied first, so a shot can land in them. If no free cell is
   * found, the shot is discarded and touch comes back without any match check.
   */
  public static void findCube(final Cube cube, final boolean checkNearest) {
    Cube.isNewRow = false;
    final PrimeEntity hitObject = Launcher.hitList.get(0);
    for (final PrimeEntity obj: PrimeEntity.hollowBubbleList) {
      Cube.getCube(obj.getPosition()).setHasWhat(Cube.HAS.NOTHING);
      PrimeEntity.entityList.removeValue(obj, true);
    }
    if (checkNearest) {
      // Picks the cell next to the one hit that is nearest the shot's center.
      final Cube nearCube = cube.getNearestCube(hitObject.getCenterX(), hitObject.getCenterY());
      if (nearCube != null && !Cube.hasObject(nearCube)) {
        setObjectOnCube(hitObject, nearCube);
      } else {
        hitObject.remove();
        Launcher.hitList.removeIndex(0);
        makeTouchable(TAG);
      }
    } else {
      if (cube != null && !Cube.hasObject(cube)) {
        setObjectOnCube(hitObject, cube);
      } else {
        hitObject.remove();
        Launcher.hitList.removeIndex(0);
        makeTouchable(TAG);
      }
    }
  }

  /**
   * All match and special handling runs in the callback that putObjectOnCube is given.
   */
  private static void setObjectOnCube(final PrimeEntity hitObject, final Cube cube) {
    cube.putObjectOnCube(hitObject, new Runnable() {
      @Override
      public void run() {
        final Array<Cube> surroundingCubes = cube.getSurroundingBubbles(false);
        isRotate = true;
        boolean hasBombAround = false;
        boolean hasStoneAround = false;
        boolean hasRowBreakerAround = false;
        boolean hasCollectableAround = false;
        // Each neighbour is checked in turn for a row breaker, then a bomb; only a stone shot
        // turns normal neighbours into stone bubbles and marks both cubes to fall.
        for (final Cube eachCube : surroundingCubes) {
          if (Cube.hasObject(eachCube) && eachCube.getObject().isRowBreaker()) {
            hasRowBreakerAround = true;
            eachCube.rowBlast();
          } else if (Cube.hasObject(eachCube) && eachCube.getObject().isBomb()) {
            hasBombAround = true;
            eachCube.bombBlast();
          } else if (Cube.hasObject(eachCube) && eachCube.getObject().isNormal() && hitObject.isStone()) {
            hasStoneAround = true;
            PrimeEntity.remove(eachCube.row, eachCube.column, false);
            PrimeEntity.make(objectGroup, PrimeEntity.size, eachCube.getPosition(), BubbleType.STONE, 1, true);
            eachCube.isFall = true;
            cube.isFall = true;
          }
        }
        boolean match = false;
        // When a bomb goes off, the match test is skipped and match stays false.
        if (!hasBombAround) {
          match = cube.isMatch(checkList);
        }
        for (final Cube eachCube : cube.getSurroundingBubbles(false)) {
          if (Cube.hasObject(eachCube) && eachCube.getObject().hasIce()) {
            PrimeEntity.removeFreezeCover(eachCube);
          } else if (Cube.hasObject(eachCube) && eachCube.getObject().isCollectable()) {
            PrimeEntity.remove(eachCube.row, eachCube.column, false);
            AnimationBuilder.getAnimation(eachCube.getPosition(), AnimationBuilder.AnimationType.BUBBLE_BLAST);
            PrimeEntity.remove(cube.row, cube.column, false);
            AnimationBuilder.getAnimation(cube.getPosition(), AnimationBuilder.AnimationType.BUBBLE_BLAST);
            hasCollectableAround = true;
          } else if (Cube.hasObject(eachCube) && eachCube.getObject().isRocket()) {
            eachCube.getObject().rocketAction();
          } else if (Cube.hasObject(eachCube) && eachCube.getObject().isSpike()) {
            AnimationBuilder.getAnimation(hitObject.getPosition(), AnimationBuilder.AnimationType.BUBBLE_BLAST);
            cube.setHasWhat(Cube.HAS.NOTHING);
            PrimeEntity.entityList.removeValue(hitObject, true);
            hitObject.remove();
          }
        }
        // The quiet path, with no match, special blast or hollow bubble. findCube cleared
        // Cube.isNewRow, so shiftUp runs only if a row was added after that.
        if (!match && !hasStoneAround && !hasBombAround && !hasRowBreakerAround && !hasCollectableAround && PrimeEntity.hollowBubbleList.size <= 0) {
          if (!levelData.isGhostLevel()) {
            if (cube.isInLastRow()) {
              Cube.addNewCubeRow();
            }
            if (Cube.isNewRow) {
              matrixGroup.shiftUp(cube);
            }
          }
          if (PrimeEntity.isAllInStaticState()) {
            PrimeEntity.morphBubbleAction();
            PrimeEntity.spelledBubbleAction();
          }
          Thrust.applyThrust(cube);
          SoundManager.playSound(SoundManager.BUBBLE_HIT);
          makeTouchable(TAG);
          // A pending loss becomes the out-of-moves banner only if no result page is up and no win
          // is pending.
          if (!checkResultForWin && checkResultForLoose && !hasResultPage) {
            outOfMove();
          }
        } else {
          // Matched bubbles are removed in every non-quiet case; afterBlast runs here only when a
          // special caused the removal without a color match.
          final boolean removeMatch = Cube.removeMatchedBubble(checkList);
          if ((hasStoneAround || hasBombAround || hasRowBreakerAround || hasCollectableAround || PrimeEntity.hollowBubbleList.size > 0) && !match && removeMatch) {
            afterBlast();
          }
        }
        rotateMatrix();
        // The hollow list and the shot's queue slot are cleared last, after the branches above
        // have read them.
        PrimeEntity.hollowBubbleList.clear();
        Launcher.hitList.removeIndex(0);
      }
    });
  }

  /**
   * Order matters: loose bubbles drop before vacant rows are removed and the grid shifts down to
   * the current board row count.
   */
  public static void afterBlast() {
    checkList.clear();
    unAttachedFall();
    isFallAfterMatch = false;
    if (!levelData.isGhostLevel()) {
      Cube.removeVacantRow();
    }
    matrixGroup.shiftDown(Cube.getBoardRow());
    // A win needs the level's goal met and every entity at rest; collection-type levels then clear
    // the remaining board.
    if (levelData.checkResult() && PrimeEntity.isAllInStaticState()) {
      if (levelData.isAnimalLevel() || levelData.isStarLevel() || levelData.isDogLevel() || levelData.isCollectable()) {
        startDestruction();
      }
      makeUnTouchable(TAG);
      checkResultForWin = true;
      Launcher.removeBubbleFromStack();
    }
    if (!checkResultForWin && checkResultForLoose && !hasResultPage) {
      outOfMove();
    }
  }

  private static void rotateMatrix() {
    MathUtils.sinDeg(Launcher.angleProjection);
    final PrimeEntity entity = Launcher.hitList.get(0);
    entityCenter.set(entity.getCenterX(), entity.getCenterY());
    final Vector2 vector = objectGroup.localToStageCoordinates(entityCenter);
    final float startX = vector.x;
    objectGroup.getOriginX();
    Math.sqrt((vector.x - objectGroup.getOriginX()) * (vector.x - objectGroup.getOriginX()) + (vector.y - objectGroup.getOriginY()) * (vector.y - objectGroup.getOriginY()));
    final float cellSide = Main.cellSide;
    final Interpolation interpolation = Interpolation.pow4Out;
  }

  /**
   * canTouch is the only gate the touch handlers read, through isTouchable.
   */
  public static void makeTouchable(String tag) {
    canTouch = true;
  }

  public static void makeUnTouchable(final String tag) {
    canTouch = false;
  }

  public static boolean isTouchable() {
    return canTouch;
  }

  /**
   * Isolation is computed from the current links before isConnected and isFall are reset on every
   * cube.
   */
  private static void unAttachedFall() {
    Cube.cubeListSetUnIterate();
    isolatedCubesList.clear();
    for (int index = 0; index < Cube.cubeList.size; index++) {
      Cube cube = Cube.cubeList.get(index);
      if (cube.isIsolatedCube()) {
        isolatedCubesList.add(cube);
      }
    }
    for (Cube element: Cube.cubeList) {
      element.isConnected = false;
      element.isFall = false;
    }
    PrimeEntity.fallDownIsolatedBubble(isolatedCubesList);
    Animal.removeFreedAnimal(isolatedCubesList);
    // While a rotator is present, touch is not re-enabled here.
    if (!PrimeEntity.hasRotator()) {
      if (PrimeEntity.isAllInStaticState()) {
        PrimeEntity.spelledBubbleAction();
        PrimeEntity.morphBubbleAction();
      }
      makeTouchable(TAG);
    }
  }

  @Override
  public void resize(final int width, final int height) {
    // The final true recenters the camera on the new viewport.
    stage.getViewport().update(width, height, true);
    if (isStart) {
      portrait();
      isStart = false;
    }
  }

  /**
   * Sets the background, then clears the table before UI.createUI fills the screen.
   */
  private void portrait() {
    rootTable.setBackground(port);
    rootTable.clear();
    UI.createUI();
  }

  private static void startDestruction() {
    // h - heightAboveGrid is the grid's top edge when h equals Main.h: with 1280, 200, 10 and 80,
    // heightAboveGrid = 280 and the blast sits at y = 1000.
    float heightAboveGrid = Main.h - (Main.startY + Constants.DEPTH * Main.cellSide);
    AnimationBuilder.getAnimation(Position.makePosition(w * 0.5f, h - heightAboveGrid), AnimationBuilder.AnimationType.LINE_BLAST);
    // Ten star bursts spread from one cell right of startX to DEPTH - 1 cells right of it, at the
    // grid's top edge.
    StarDust.create(h - heightAboveGrid, 10, Main.startX + Main.cellSide, Main.startX + (Constants.DEPTH - 1) * Main.cellSide);
    // Every occupied cube is removed with the flag set to true.
    for (Cube cube : Cube.cubeList) {
      if (Cube.hasObject(cube)) {
        PrimeEntity.remove(cube.row, cube.column, true);
      }
    }
  }

  public static void showRewardDialog() {
    // Centered on the stage, 9 by 10 cells, with its origin 5 cells in from each side.
    final VideoDialog videoDialog = new VideoDialog(UI.uiGroup, Main.cellSide * 9, Main.cellSide * 10, stage.getWidth() * 0.5f, stage.getHeight() * 0.5f);
    videoDialog.setOrigin(Main.cellSide * 5, Main.cellSide * 5);
  }
}
