/*
 * Models the board's cells as scene2d actors, each centred on a grid point and tagged with what it
 * currently holds. init resets the shared static state and must run before any cube is made;
 * addNewCubeRow then appends whole rows to cubeList in row-major order, so getCube can compute an
 * index as row * DEPTH + col, and removeVacantRow trims empty rows at the high-index end. Each
 * cube caches its neighbours in surroundingCubes, and the match, blast, rotation and fall checks
 * all walk those lists. A cube finds its bubble by hit-testing the object group at its own centre
 * instead of holding a reference.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Constants;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.GroupBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Size;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.SoundManager;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.AnimationBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.BubbleType;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.CheckSeries;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.GamePoints;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Helper;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.LabelBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.MotionState;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Thrust;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.UI;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

import java.util.HashMap;
import java.util.LinkedList;

public class Cube extends Actor {
   private static final String TAG = "Cube";
   /**
    * Scratch list of distances reused by getNearestCube; it is created in init, so getNearestCube
    * fails if init has not run.
    */
   private static FloatArray distance;
   /**
    * Set by addNewCubeRow; within this class only init clears it again.
    */
   public static boolean isNewRow;
   static Group cubeGroup;
   /**
    * Index of the newest row; init sets it to -1 so the first addNewCubeRow makes it 0.
    */
   public static int maximumRow;
   /**
    * Vertical step derived from the cell side; for example, a cellSide of 60 with a DEPTH of 10
    * gives 60 - 6 = 54.
    */
   public static float cellSideInY;
   /**
    * All live cubes in row-major order; removing a cube through remove() also drops it from here.
    */
   public static Array<Cube> cubeList;
   private static Array<Cube> surroundingBuffer = new Array<>();
   /**
    * Content tag read by the has* checks and getColor; it can say OBJECT while getObject still
    * finds nothing, so the static hasObject checks both.
    */
   private HAS hasWhat = HAS.NOTHING;
   public int row;
   public int column;
   /**
    * Visited mark for the search in isIsolatedCube, reset for every cube before that search
    * returns.
    */
   public boolean isIterate;
   /**
    * Set when the cube is found anchored; isIsolatedCube never clears it, so it acts as a cached
    * result between calls.
    */
   public boolean isConnected;
   public boolean isFall;
   /**
    * Neighbour cells filled by updateSurrounding; their order sets the rotation direction in
    * findRotationTarget.
    */
   public Array<Cube> surroundingCubes;
   /**
    * Centre point given at construction, while the actor's own x and y are its lower-left corner.
    */
   private Position pos;
   static final String CUBE_NAME = "cube";

   /**
    * Offsets by half the size so the actor is centred on pos, and puts the origin at the centre so
    * scaling happens around the middle. The name lets the hit tests tell cubes from other actors.
    */
   private Cube(Group group, Position pos) {
      Size size = Size.makeSize(Main.cellSide, Main.cellSide);
      setSize(size.x, size.y);
      this.surroundingCubes = new Array<>();
      setPosition(pos.x - size.x / 2, pos.y - size.y / 2);
      setOrigin(size.x / 2, size.y / 2);
      group.addActor(this);
      setName(CUBE_NAME);
      this.pos = pos;
   }

   /**
    * Resets every static field, so calling it again discards the previous board's list and starts
    * a new group. The group is childrenOnly touchable, so hits land on cubes rather than on the
    * group itself.
    */
   public static Group init(Group parent) {
      maximumRow = -1;
      isNewRow = false;
      cubeList = new Array<>();
      distance = new FloatArray();
      cubeGroup = GroupBuilder.makeGroup(parent, 0, 0, 1, 1, "cubeGroup");
      Cube.cubeGroup.setTouchable(Touchable.childrenOnly);
      cellSideInY = Main.cellSide - Main.cellSide / Constants.DEPTH;
      return cubeGroup;
   }

   /**
    * Appends to cubeList, so cells must be created row by row and column by column for getCube's
    * index arithmetic to hold.
    */
   private static Cube makeCube(Group group, Position pos, int row, int col) {
      Cube cube = new Cube(group, pos);
      cube.hasWhat = HAS.NOTHING;
      cube.row = row;
      cube.column = col;
      Cube.cubeList.add(cube);
      return cube;
   }

   /**
    * Walks rows from boardRow - 2 down to startRow and skips the newest row. For example, with
    * DEPTH 8 and 12 full rows, startRow is 4 and rows 10 to 4 are returned. DEPTH serves as both
    * the column count and the row window here.
    */
   public static Array<Cube> getOnScreenCubes() {
      Array<Cube> onScreenCubes = new Array<>();
      int boardRow = getBoardRow();
      int startRow = boardRow > Constants.DEPTH ? boardRow - Constants.DEPTH : 0;
      for (int i = (boardRow - 2); i >= startRow; i--) {
         for (int j = 0; j < Constants.DEPTH; j++) {
            Cube cube = getCube(i, j);
            onScreenCubes.add(cube);
         }
      }
      return onScreenCubes;
   }

   /**
    * Integer division, so a partly filled row is not counted.
    */
   public static int getBoardRow() {
      return (cubeList.size / Constants.DEPTH);
   }

   public void setHasWhat(HAS hasWhat) {
      this.hasWhat = hasWhat;
   }

   public HAS getHasWhat() {
      return this.hasWhat;
   }

   /**
    * No bounds check; a row or column past the list makes the libGDX Array throw
    * IndexOutOfBoundsException.
    */
   public static Cube getCube(int row, int col) {
      return cubeList.get(row * Constants.DEPTH + col);
   }

   /**
    * Clears every object in this cube's row through PrimeEntity.remove with its last argument
    * true, then plays one line-blast effect at screen mid-width on this row's height.
    */
   public void rowBlast() {
      SoundManager.playSound(SoundManager.ROW_SOUND);
      for (int i = 0; i < Constants.DEPTH; i++) {
         Cube needChangeCube = getCube(row, i);
         if (hasObject(needChangeCube)) {
            PrimeEntity obj = needChangeCube.getObject();
            if (obj.isNormal()) {
            } else if (obj.isHurdle()) {
            } else if (obj.isStone()) {
            } else if (obj.isRotator()) {
            } else if (obj.isWooden()) {
            } else if (obj.isAnonymous()) {
               // Only anonymous bubbles get the smoke effect before removal.
               AnimationBuilder.getAnimation(needChangeCube.getPosition(),
                     AnimationBuilder.AnimationType.SMOKE_PUFF);
            } else if (obj.isRowBreaker()) {
            }
            PrimeEntity.remove(needChangeCube.row, needChangeCube.column, true);
         }
      }
      AnimationBuilder.getAnimation(Position.makePosition(Main.w * .5f, getPosition().y),
            AnimationBuilder.AnimationType.LINE_BLAST);
   }

   /**
    * Removes the objects among the neighbours that hold anything other than nothing or a star,
    * starts a board ripple, then removes this cube's own object and ends the rotation flag.
    */
   public void bombBlast() {
      AnimationBuilder.getAnimation(.05f, getPosition(), AnimationBuilder.AnimationType.SAGA_SAVE,
            AnimationBuilder.scale(AnimationBuilder.AnimationType.SAGA_SAVE)).scaleBy(.75f);
      Array<Cube> neighbours = getSurroundingBubbles(false);
      for (Cube cube : neighbours) {
         if (hasObject(cube))
            PrimeEntity.remove(cube.row, cube.column, false);
      }
      Thrust.createRippleOnBoard(this, Main.cellSide * 100, .45f);
      SoundManager.playSound(SoundManager.BOMB_BLAST_SOUND);
      PrimeEntity.remove(row, column, false);
      GameScreen.isRotate = false;
      GameScreen.bgGroup.addAction(Actions.sequence(Actions.delay(.5f), Actions.run(new Runnable() {
         @Override
         public void run() {
         }
      })));
   }

   /**
    * Hit-tests with touchability respected and returns null when the point is over no cube.
    */
   public static Cube getCube(Position pos) {
      Actor actor = cubeGroup.hit(pos.x, pos.y, true);
      if (actor != null && actor.getName() != null && actor.getName().equals(CUBE_NAME))
         return ((Cube) actor);
      return null;
   }

   public static Cube getCube(float x, float y) {
      Actor actor = cubeGroup.hit(x, y, true);
      if (actor != null && actor.getName() != null && actor.getName().equals(CUBE_NAME))
         return ((Cube) actor);
      return null;
   }

   /**
    * Null-safe; a null cube counts as not visible.
    */
   public static boolean isVisible(Cube cube) {
      if (cube != null)
         return cube.isVisible();
      return false;
   }

   /**
    * Scans upward from the second-last row and removes the row below each row that holds no
    * object, animal or Morgana, stopping at the first occupied row. For example, with 6 rows where
    * rows 4 and 3 are empty and row 2 is not, rows 5 and 4 go and empty row 3 remains. Rows
    * holding only stars or ghosts count as empty.
    */
   public static void removeVacantRow() {
      for (int i = getBoardRow() - 2; i >= 0; i--) {
         boolean canRemove = true;
         for (int j = Constants.DEPTH - 1; j >= 0; j--) {
            Cube thisCube = getCube(i, j);
            if (hasObject(thisCube) || hasAnimal(thisCube) || hasMorgana(thisCube)) {
               canRemove = false;
            }
         }
         if (canRemove)
            removeRow(i + 1);
         else
            break;
      }
   }

   /**
    * Only ever called with the current last row, so removing its cubes from the end of cubeList
    * leaves the other rows' indices unchanged.
    */
   private static void removeRow(int rowToBeRemoved) {
      for (int j = Constants.DEPTH - 1; j >= 0; j--) {
         getCube(rowToBeRemoved, j).remove();
      }
      --maximumRow;
      // The row above loses neighbours, so its lists are rebuilt from scratch rather than merged.
      if (rowToBeRemoved - 1 >= 0)
         updateSurrounding(rowToBeRemoved - 1, false);
   }

   public boolean isInLastRow() {
      if (row == maximumRow)
         return true;
      else
         return false;
   }

   /**
    * With add true, new neighbours are merged into the existing list, keeping its order and
    * skipping duplicates by identity; with add false, the list is cleared first so it holds only
    * the current neighbours.
    */
   private static void updateSurrounding(int rowNumberToUpdate, boolean add) {
      if (add) {
         for (int i = 0; i < Constants.DEPTH; i++) {
            Cube cube = getCube(rowNumberToUpdate, i);
            // surroundingBuffer is a shared static scratch array that is cleared before each use.
            surroundingBuffer.clear();
            CheckSeries.getSurrounding(cube, surroundingBuffer, CheckSeries.AccessType.ANY);
            for (Cube c : surroundingBuffer) {
               if (!cube.surroundingCubes.contains(c, true))
                  cube.surroundingCubes.add(c);
            }
         }
      } else {
         for (int i = 0; i < Constants.DEPTH; i++) {
            Cube cube = getCube(rowNumberToUpdate, i);
            surroundingBuffer.clear();
            CheckSeries.getSurrounding(cube, surroundingBuffer, CheckSeries.AccessType.ANY);
            cube.surroundingCubes.clear();
            for (Cube c : surroundingBuffer) {
               if (!cube.surroundingCubes.contains(c, true))
                  cube.surroundingCubes.add(c);
            }
         }
      }
   }

   /**
    * GamePoints.addPanelRow supplies, per cell, a centre under "xy" and the row and column under
    * "rc" (x is the row, y the column). maximumRow is raised before the cubes are made so
    * updateSurrounding targets the new row.
    */
   public static void addNewCubeRow() {
      maximumRow++;
      for (HashMap<String, Position> map : GamePoints.addPanelRow()) {
         Position cellPosition = map.get("xy");
         Position rowColumn = map.get("rc");
         makeCube(cubeGroup, cellPosition, (int) rowColumn.x, (int) rowColumn.y);
      }
      updateSurrounding(maximumRow, true);
      // The previous row gains neighbours in the new row, so it is refreshed too.
      if (maximumRow > 0)
         updateSurrounding(maximumRow - 1, true);
      isNewRow = true;
   }

   @Override
   public boolean remove() {
      // Dropping the cube from cubeList first keeps getBoardRow and the index arithmetic in step
      // with the actors actually on the board.
      cubeList.removeValue(this, true);
      return super.remove();
   }

   /**
    * Clockwise steps one index back and counter-clockwise one forward, wrapping between 0 and 5,
    * so at least six neighbours are required. A cube not in the list (index -1) maps to entry 5
    * clockwise and entry 0 otherwise.
    */
   private Cube findRotationTarget(Cube cube, boolean clock) {
      Cube target;
      int idx = surroundingCubes.indexOf(cube, true);
      if (clock) {
         target = idx > 0 ? surroundingCubes.get(idx - 1) : surroundingCubes.get(5);
      } else {
         target = idx < 5 ? surroundingCubes.get(idx + 1) : surroundingCubes.get(0);
      }
      return target;
   }

   /**
    * Only an actor named NAME_OBJECT lying under the cell centre counts, so a bubble that has
    * moved off the centre is not found.
    */
   public PrimeEntity getObject() {
      Position po = getPosition();
      Actor actor = PrimeEntity.objectGroup.hit(po.x, po.y, true);
      if (actor != null && actor.getName() != null && actor.getName().equals(PrimeEntity.NAME_OBJECT))
         return (PrimeEntity) actor;
      return null;
   }

   public Position getPosition() {
      return pos;
   }

   /**
    * Requires the OBJECT tag, visibility and an actual entity under the centre.
    */
   public static boolean hasObject(Cube cube) {
      return cube != null && cube.isVisible() && cube.hasObject() && cube.getObject() != null;
   }

   public static void cubeListSetUnIterate() {
      for (Cube c : cubeList)
         c.isIterate = false;
   }

   /**
    * Returns 0 for null, hidden or non-object cells and when no entity is found.
    */
   public static int getColor(Cube cube) {
      if (cube == null || !cube.isVisible() || cube.hasWhat != HAS.OBJECT)
         return 0;
      PrimeEntity entity = cube.getObject();
      return entity != null ? entity.bubbleType.value : 0;
   }

   public static boolean hasHingeStar(Cube cube) {
      return cube != null && cube.isVisible() && cube.hasWhat == HAS.STAR;
   }

   public static boolean hasNothing(Cube cube) {
      return cube != null && cube.isVisible() && cube.hasWhat == HAS.NOTHING;
   }

   public static boolean hasGhost(Cube cube) {
      return cube != null && cube.isVisible() && cube.hasWhat == HAS.GHOST;
   }

   public static boolean hasAnimal(Cube cube) {
      return cube != null && cube.isVisible() && cube.hasWhat == HAS.ANIMAL;
   }

   public static boolean hasMorgana(Cube cube) {
      return cube != null && cube.isVisible() && cube.hasWhat == HAS.MORGANA;
   }

   public static Array<Cube> getVisibleCubes(Array<Cube> source) {
      Array<Cube> visibleCubes = new Array<>();
      for (int i = 0; i < source.size; i++) {
         Cube cube = source.get(i);
         if (cube.isVisible()) visibleCubes.add(cube);
      }
      return visibleCubes;
   }

   @Override
   public String toString() {
      return super.toString() + String.valueOf(row) + "And" + String.valueOf(column) + "And" + hasWhat;
   }

   private boolean hasObject() {
      return this.hasWhat == HAS.OBJECT;
   }

   private boolean hasNothing() {
      return this.hasWhat == HAS.NOTHING;
   }

   private boolean hasStar() {
      return this.hasWhat == HAS.STAR;
   }

   /**
    * With object true, keeps the neighbours whose colour matches this cube's, treating rainbows as
    * wildcards on either side. With object false, keeps any neighbour that is neither empty nor a
    * star, including ghosts, animals and Morganas. For example, a morph whose beforeMorph value is
    * 3 matches a neighbour of type 3, a rainbow, or a morph with beforeMorph 3.
    */
   public Array<Cube> getSurroundingBubbles(boolean object) {
      Array<Cube> surrounding = new Array<>();
      // A rainbow bubble matches any object around it. A morph bubble matches by its beforeMorph
      // colour instead of its current type.
      boolean rainbow = (hasObject(this) && getObject().isRainbow());
      int matchValue = (hasObject(this) ? getObject().bubbleType.value : 0);
      if (hasObject(this) && getObject().isMorph())
         matchValue = getObject().beforeMorph.value;
      for (Cube neighbour : surroundingCubes) {
         if (object) {
            if (rainbow) {
               if (hasObject(neighbour))
                  surrounding.add(neighbour);
            } else {
               if ((hasObject(neighbour) && neighbour.getObject().isRainbow()) ||
                     (hasObject(neighbour) && neighbour.getObject().bubbleType.value == matchValue)) {
                  surrounding.add(neighbour);
               } else if (hasObject(neighbour) && neighbour.getObject().isMorph() && neighbour.getObject().beforeMorph.value == matchValue) {
                  surrounding.add(neighbour);
               }
            }
         } else {
            // These tag checks ignore visibility, unlike the static has* helpers.
            if (!neighbour.hasNothing() && !neighbour.hasStar())
               surrounding.add(neighbour);
         }
      }
      return surrounding;
   }

   /**
    * Counts a neighbour as vacant by its NOTHING tag alone, whether or not it is visible.
    */
   public Array<Cube> getSurroundingVacantBubbles() {
      Array<Cube> surrounding = new Array<>();
      for (Cube neighbour : surroundingCubes) {
         if (neighbour.hasNothing())
            surrounding.add(neighbour);
      }
      return surrounding;
   }

   /**
    * Turns anonymous bubbles among the occupied neighbours into identified ones.
    */
   public void checkAnonymousTouch() {
      Array<Cube> neighbours = getSurroundingBubbles(false);
      for (Cube cube : neighbours) {
         if (hasObject(cube) && cube.getObject().isAnonymous())
            PrimeEntity.anonymousToIdentified(cube);
      }
   }

   /**
    * Hidden neighbours take the given bubble type.
    */
   public void checkHiddenTouch(BubbleType bubbleType) {
      Array<Cube> neighbours = getSurroundingBubbles(false);
      for (Cube cube : neighbours) {
         if (hasObject(cube) && cube.getObject().isHidden())
            PrimeEntity.hiddenToDefined(cube, bubbleType);
      }
   }

   /**
    * Anchoring depends on the level kind: the ghost's own cube on ghost levels, row 0 on star,
    * animal, dog and collectable levels, and any Morgana-associated cube on Morgana levels. A
    * match also sets isConnected; other level kinds never anchor here.
    */
   public boolean isReturn() {
      if (GameScreen.levelData.isGhostLevel()) {
         if (this.row == Ghost.ghost.containCube.row && this.column == Ghost.ghost.containCube.column) {
            isConnected = true;
            return true;
         }
      } else if (GameScreen.levelData.isStarLevel() ||
            GameScreen.levelData.isAnimalLevel() ||
            GameScreen.levelData.isDogLevel() ||
            GameScreen.levelData.isCollectable()) {
         if (row == 0) {
            isConnected = true;
            return true;
         }
      } else if (GameScreen.levelData.isMorganaLevel()) {
         for (Morgana morgana : Morgana.morganaList) {
            if (morgana.associatedCubes.contains(this, true)) {
               isConnected = true;
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Returns true when the cube is cut off from every anchor and should fall. The cheap tests run
    * first: empty cells never fall, an anchor or cached connection means no, and a cached isFall
    * means yes. The search then ends on the first connected or anchoring neighbour found, or
    * reports isolation once the queue empties.
    */
   public boolean isIsolatedCube() {
      if (this.hasWhat == HAS.NOTHING) return false;
      if (isReturn()) return false;
      if (isConnected)
         return false;
      if (isFall)
         return true;
      // Breadth-first search for a path to an anchored cube
      LinkedList<Cube> queue = new LinkedList<>();
      queue.add(this);
      while (queue.size() != 0) {
         Cube first = queue.poll();
         Array<Cube> firstSurrounding = first.getSurroundingBubbles(false);
         first.isIterate = true;

         for (Cube checkingCube : firstSurrounding) {
            if (checkingCube.isConnected) {
               // Visited marks are cleared before each return so the next search starts fresh,
               // while isConnected stays set as a cached result.
               cubeListSetUnIterate();
               first.isConnected = true;
               return false;
            } else if (checkingCube.isReturn()) {
               cubeListSetUnIterate();
               return false;
            } else if (first.isFall) {
               cubeListSetUnIterate();
               return true;
            } else if (!checkingCube.isIterate) {
               queue.add(checkingCube);
            }
         }
      }
      cubeListSetUnIterate();
      return true;
   }

   /**
    * Only runs when the centre cube holds an object. Each neighbouring bubble that is not a
    * rotator moves one slot around, skipping slots that hold rotators; for example, clockwise from
    * index 2 it targets index 1, or index 0 if index 1 holds a rotator.
    */
   void rotateSurrounding(boolean clock) {
      if (hasObject(this)) {
         Cube to;
         for (int i = 0; i < surroundingCubes.size; i++) {
            Cube cube = surroundingCubes.get(i);
            to = findRotationTarget(cube, clock);
            if (hasObject(cube)) {
               final PrimeEntity bubble = cube.getObject();
               if (bubble.isRotator())
                  continue;
               while (hasObject(to) && to.getObject().isRotator()) {
                  to = findRotationTarget(to, clock);
               }
               // The source slot is marked empty at once, and the destination is marked in the
               // completion callback by looking up the cube under the bubble's final position.
               cube.setHasWhat(HAS.NOTHING);
               bubble.motionState = MotionState.MOTION;
               bubble.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(to.getX(), to.getY(), 1f), Actions.sequence(Actions.scaleTo(.6f, .6f, .5f, Interpolation.sineOut), Actions.scaleTo(1f, 1f, .5f, Interpolation.sineIn))), Actions.run(new Runnable() {
                  @Override
                  public void run() {
                     bubble.motionState = MotionState.STATIC;
                     Cube.getCube(bubble.getPosition()).setHasWhat(HAS.OBJECT);
                     // Once no entity is still moving, the rotation ends and afterBlast runs.
                     if (PrimeEntity.isAllInStaticState()) {
                        GameScreen.isRotate = false;
                        GameScreen.afterBlast();
                     }
                  }
               })));
            }
         }
      }
   }

   /**
    * With at least MIN_MATCH cells, normal, rainbow and morph bubbles pop one after another, each
    * delayed by index * 0.05 s, so the fifth entry pops after 0.2 s. Lazy bubbles wobble and are
    * removed only when the match reaches LAZY_MIN_MATCH. afterBlast runs exactly once, either from
    * the last pop or immediately when nothing popped.
    */
   public static boolean removeMatchedBubble(final Array<Cube> checkList) {
      boolean match = false;
      if (checkList.size >= Constants.MIN_MATCH) {
         // The index of the last entry that pops, set by this loop before any delayed action runs;
         // lazy, stone and other bubbles that do not pop may follow it.
         final int[] lastPop = {-1};
         for (final Cube cube : checkList) {
            int index = checkList.indexOf(cube, true);
            if (hasObject(cube)) {
               final PrimeEntity obj = cube.getObject();
               if (obj.isNormal() || obj.isRainbow() || obj.isMorph()) {
                  lastPop[0] = index;
                  obj.addAction(Actions.sequence(Actions.delay(index * .05f), Actions.run(new Runnable() {
                     @Override
                     public void run() {
                        AnimationBuilder.getAnimation(cube.getPosition(), AnimationBuilder.AnimationType
                              .BUBBLE_BLAST);
                        SoundManager.playSound(SoundManager.BOOM_COMMON_SOUND);
                        cube.checkAnonymousTouch();
                        if (cube.getObject() != null) {
                           cube.checkHiddenTouch(cube.getObject().bubbleType);
                        }
                        PrimeEntity.remove(cube.row, cube.column, false);
                        // The delayed action reads checkList.size when it runs, so the list must
                        // keep its contents until then; a 6-cell match shows 30 on each popped
                        // bubble.
                        LabelBuilder lb = LabelBuilder.makeLabel(String.valueOf(checkList.size * 5), obj.getScoreColor(), GameScreen.hingeGroup, cube.getPosition().x - Main.cellSide / 2,
                              cube.getPosition().y + Main.cellSide / 2, .01f * Main.cellSide);
                        lb.addAction(Actions.sequence(Actions.moveBy(Main.cellSide, Main.cellSide, .5f), Actions.run(new Runnable() {
                           @Override
                           public void run() {
                              lb.remove();
                           }
                        })));
                        // afterBlast runs from the last popping entry's delayed action, after the
                        // whole staggered sequence.
                        if (index == lastPop[0]) {
                           GameScreen.afterBlast();
                        }
                     }
                  })));
                  match = true;
               } else if (obj.isLazy()) {
                  obj.addAction(Actions.sequence(Actions.scaleBy(.2f, .2f, .2f), Actions.scaleBy(-.2f, -.2f, .2f)));
                  if (checkList.size >= Constants.LAZY_MIN_MATCH) {
                     final Image lazyExp = ImageBuilder.makeImage(AnimationBuilder.animGroup, Assets.getAssets()
                           .getLazyExplodeTex(), PrimeEntity.size, obj.getPosition());
                     lazyExp.addAction(Actions.sequence(Actions.parallel(Actions.scaleBy(3, 3,
                           .75f), Actions.alpha(0, .75f)), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                           lazyExp.remove();
                        }
                     })));
                     PrimeEntity.remove(cube.row, cube.column, false);
                  }
               } else if (obj.isStone()) {
               }
            }
         }
      }
      if (!match) GameScreen.afterBlast();
      return match;
   }

   /**
    * Refills the caller's list from the breadth-first match search and flags a fall check only
    * when the match is large enough.
    */
   public boolean isMatch(Array<Cube> checkList) {
      checkList.clear();
      CheckSeries.checkMatchBreadthFirst(this, checkList);
      if (checkList.size >= Constants.MIN_MATCH) {
         GameScreen.isFallAfterMatch = true;
         return true;
      }
      return false;
   }

   public void putObjectOnCube(final PrimeEntity entity, Runnable runnable) {
      // A star on the target cell is collected first and the target label is refreshed.
      if (hasHingeStar(this)) {
         HingeStar.getHingeStar(getPosition()).remove();
         UI.targetLabel.setText(String.valueOf(GameScreen.levelData.getObtained()) + "/" +
               String.valueOf(GameScreen.levelData.totalTarget));
      }
      PrimeEntity.entityList.add(entity);
      setHasWhat(HAS.OBJECT);
      // Neighbouring shrink bubbles that overlap the new entity's centre start shrinking.
      Array<Cube> nearCube = getSurroundingBubbles(false);
      for (Cube aNearCube : nearCube) {
         if (hasObject(aNearCube)) {
            PrimeEntity nearEntity = aNearCube.getObject();
            if (nearEntity.isShrink() && Helper.isCollide(nearEntity.getPosition(), entity.getCenterX(), entity.getCenterY()))
               nearEntity.isShrinking = true;
         }
      }
      // Snaps the entity to this cell's lower-left corner almost instantly, then runs the caller's
      // callback.
      entity.addAction(Actions.sequence(Actions.moveTo(getX(), getY(), .001f, Interpolation.sineOut), Actions.run(runnable)));
   }

   /**
    * Picks the vacant neighbour closest to the given point, or logs and returns null when none are
    * vacant. Because the comparison is <=, a tie goes to the later entry; distances 12, 8, 8 pick
    * index 2. Main.w * 10 serves as a starting bound larger than any distance checked.
    */
   public Cube getNearestCube(float xx, float yy) {
      Array<Cube> vacantCubes = getSurroundingVacantBubbles();

      if (vacantCubes.size > 0) {
         distance.clear();
         for (Cube vacantCube : vacantCubes) {
            float dis = Helper.getDistance(vacantCube.getPosition(), xx, yy);
            distance.add(dis);
         }
         float nearest = Main.w * 10;
         int idx = 0;
         for (int i = 0; i < distance.size; i++) {
            float t = distance.get(i);
            if (t <= nearest) {
               nearest = t;
               idx = i;
            }
         }
         return vacantCubes.get(idx);
      } else {
         Gdx.app.log(TAG, "Return null from getNearest Cube Method");
         return null;
      }
   }

   /**
    * Content tags a cell can hold.
    */
   public enum HAS {NOTHING, OBJECT, GHOST, ANIMAL, MORGANA, STAR}
}
