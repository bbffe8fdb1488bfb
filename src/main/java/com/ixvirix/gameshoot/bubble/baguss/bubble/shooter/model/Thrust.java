/*
 * Queues short out-and-back scene2d move actions on bubbles, animals and Morgana actors around a
 * hit Cube, so the board appears to ripple on impact. applyThrust and createSurroundRipple both
 * walk outward in rings: the cube's neighbours, then the not-yet-seen neighbours of those, then
 * the links inside that second ring, with the nearest ring queued last. applyThrust offsets each
 * actor by its column relative to the centre through addThrust. createSurroundRipple pushes each
 * actor away from the centre, less the farther it is. createRippleOnBoard moves every PrimeEntity
 * on the board. The ring arrays and neighbour buffer are static, so each call overwrites what the
 * previous call left in them.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Animal;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Morgana;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.PrimeEntity;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

public class Thrust {

   /**
    * The outward half of each bounce eases with sineOut and the return half with sineIn, so an
    * actor slows into its peak offset and leaves it slowly.
    */
   private static Interpolation thrustInterpolationIN  = Interpolation.sineIn;
   private static Interpolation thrustInterpolationOUT = Interpolation.sineOut;
   private static final String  TAG                    = Thrust.class.getSimpleName();
   /**
    * Reused by every call instead of new arrays: firstThrust holds the centre's neighbours,
    * secondThrust the ring beyond them, and surroundingBuffer is scratch space for
    * CheckSeries.getSurrounding.
    */
   private static Array<Cube>   firstThrust            = new Array<Cube>();
   private static Array<Cube>   secondThrust           = new Array<Cube>();
   private static Array<Cube>   surroundingBuffer      = new Array<Cube>();

   /**
    * Pushes bubbles around a cube outward by column and back again. The nearest ring uses firstPush and
    * the next ring uses secondPush. The outer pass uses secondPush / 2.
    */
   public static void applyThrust(Cube cube) {
      // Each push direction is chosen by comparing an actor's column with this centre column.
      int column = cube.column;
      // The neighbours are copied into firstThrust, which stays the reference set that excludes
      // them from the outer rings.
      Array<Cube> list = cube.getSurroundingBubbles(false);
      firstThrust.clear();
      for (Cube puppet : list) {
         firstThrust.add(puppet);
      }

      // Push sizes scale with cellSide. For example, with cellSide 100, firstPush is 30 and secondPush is 15, and
      // the outer pass gets 7.5. Ghost levels halve these to 15, 7.5 and 3.75.
      float firstPush = Main.cellSide * 0.3f;
      float secondPush = Main.cellSide * 0.15f;
      if (GameScreen.levelData.isGhostLevel()) {
         firstPush = Main.cellSide * 0.15f;
         secondPush = Main.cellSide * 0.075f;
      }

      // apply thrust second row
      secondThrust.clear();
      for (Cube thrustable : firstThrust) {
         Array<Cube> thrustableNeighbours = thrustable.getSurroundingBubbles(false);
         for (Cube puppet : thrustableNeighbours) {
            // Skips neighbours that are already in the nearest ring, so those neighbours get only
            // the larger firstPush later, and those already pushed from another cube of it.
            if (!firstThrust.contains(puppet, true) && !secondThrust.contains(puppet, true)) {
               secondThrust.add(puppet);
               // Only one branch runs per cube: a cube holding an object is never treated as an
               // animal or Morgana cell, even if it is also one.
               if (Cube.hasObject(puppet)) {
                  addThrust(puppet.getObject(), puppet.column, column, secondPush, 0.2f);
               } else if (Cube.hasAnimal(puppet)) {
                  // A cube links to its animal only through associatedCubes, so the whole list is
                  // scanned and every animal covering this cube is considered.
                  for (Animal animal : Animal.animalList) {
                     if (animal.associatedCubes.contains(puppet, true)) {
                        // The check skips any animal still running an action, including one queued
                        // earlier in this same call, so a multi-cell animal bounces at most once
                        // per call however many ring cells it covers.
                        if (!animal.hasActions()) {
                           addThrust(animal, puppet.column, column, secondPush, 0.2f);
                        }
                     }
                  }
               } else if (Cube.hasMorgana(puppet)) {
                  for (Morgana m : Morgana.morganaList) {
                     if (m.associatedCubes.contains(puppet, true)) {
                        if (!m.hasActions()) {
                           addThrust(m, puppet.column, column, secondPush, 0.2f);
                        }
                     }
                  }
               }
            }
         }
      }

      // apply thrust to third row
      for (Cube thrustable : secondThrust) {
         Array<Cube> thrustableNeighbours = thrustable.getSurroundingBubbles(false);
         for (Cube neighbor : thrustableNeighbours) {
            // This pass reaches no new cubes: each second-ring cube gets an extra secondPush / 2
            // bounce for every second-ring cube it borders. Objects have no hasActions check, so
            // these bounces stack on the ones queued above.
            if (secondThrust.contains(neighbor, true) && !firstThrust.contains(neighbor, true)) {
               if (Cube.hasObject(neighbor)) {
                  addThrust(neighbor.getObject(), neighbor.column, column, secondPush / 2, 0.2f);
               } else if (Cube.hasAnimal(neighbor)) {
                  for (Animal animal : Animal.animalList) {
                     if (animal.associatedCubes.contains(neighbor, true)) {
                        if (!animal.hasActions()) {
                           addThrust(animal, neighbor.column, column, secondPush / 2, 0.2f);
                        }
                     }
                  }
               } else if (Cube.hasMorgana(neighbor)) {
                  for (Morgana m : Morgana.morganaList) {
                     if (m.associatedCubes.contains(neighbor, true)) {
                        if (!m.hasActions()) {
                           addThrust(m, neighbor.column, column, secondPush / 2, 0.2f);
                        }
                     }
                  }
               }
            }
         }
      } // end of for

      // apply thrust first row
      for (Cube thrustable : firstThrust) {
         if (Cube.hasObject(thrustable)) {
            addThrust(thrustable.getObject(), thrustable.column, column, firstPush, 0.2f);
         } else if (Cube.hasAnimal(thrustable)) {
            for (Animal animal : Animal.animalList) {
               if (animal.associatedCubes.contains(thrustable, true)) {
                  if (!animal.hasActions()) {
                     addThrust(animal, thrustable.column, column, firstPush, 0.2f);
                  }
               }
            }
         } else if (Cube.hasMorgana(thrustable)) {
            for (Morgana m : Morgana.morganaList) {
               if (m.associatedCubes.contains(thrustable, true)) {
                  if (!m.hasActions()) {
                     addThrust(m, thrustable.column, column, firstPush, 0.2f);
                  }
               }
            }
         }
      }

   }

   /**
    * Adds one 2 * duration bounce that ends where it started. Cells right of the centre move
    * up-right, cells left of it move up-left, and the centre column moves straight up. For
    * example, dimension 30 in a higher column moves by (30, 30) in 0.2 s and then by (-30, -30).
    */
   private static void addThrust(Actor bubble, int thisColumn, int centralColumn, float dimension, float duration) {
      if (thisColumn > centralColumn) {
         bubble.addAction(sequence(moveBy(dimension, dimension, duration, thrustInterpolationOUT), moveBy(-dimension, -dimension, duration, thrustInterpolationIN)));
      } else if (thisColumn < centralColumn) {
         bubble.addAction(sequence(moveBy(-dimension, dimension, duration, thrustInterpolationOUT), moveBy(dimension, -dimension, duration, thrustInterpolationIN)));
      } else if (thisColumn == centralColumn) {
         bubble.addAction(sequence(moveBy(0, dimension, duration, thrustInterpolationOUT), moveBy(0, -dimension, duration, thrustInterpolationIN)));
      }
   }

   /**
    * Radial version of applyThrust using CheckSeries.getSurrounding: each actor in the three rings
    * moves away from the centre by thrust / dist over 0.25 s and back over 0.25 s, and then the
    * centre object bounces along the launcher angle.
    */
   public static void createSurroundRipple(Cube cube) {
      surroundingBuffer.clear();
      Position cubePosition = cube.getPosition();
      // The offset per actor is thrust / dist. With cellSide 100, thrust is 1500, so an actor at
      // dist 150 moves 10 units out and back, and one at dist 300 moves 5.
      float thrust = Main.cellSide * 15;
      // The result is copied out because surroundingBuffer is cleared and passed again for every
      // later lookup.
      Array<Cube> list = CheckSeries.getSurrounding(cube, surroundingBuffer, false);
      firstThrust.clear();
      for (Cube puppet : list) {
         firstThrust.add(puppet);
      }

      surroundingBuffer.clear();
      secondThrust.clear();
      for (Cube thrustable : firstThrust) {
         Array<Cube> thrustableNeighbours = CheckSeries.getSurrounding(thrustable, surroundingBuffer, false);
         for (Cube puppet : thrustableNeighbours) {
            if (!firstThrust.contains(puppet, true) && !secondThrust.contains(puppet, true)) {
               secondThrust.add(puppet);
               // The centre cube is excluded here so it only gets its own launcher-angle bounce at
               // the end.
               if (Cube.hasObject(puppet) && puppet != cube) {
                  // dist is the square root of what Helper.getDistance returns for the two cube
                  // positions.
                  float dist = (float) Math.sqrt(Helper.getDistance(cubePosition, puppet.getPosition()));
                  Position thrustablePosition = puppet.getPosition();
                  // atan2 of centre minus neighbour points from the neighbour toward the centre;
                  // the negated magnitude in the first moveBy sends the actor the opposite way,
                  // and the second moveBy brings it back.
                  float angleInRadians = (float) Math.atan2(cubePosition.y - thrustablePosition.y, cubePosition.x - thrustablePosition.x);
                  float angle = angleInRadians * MathUtils.radiansToDegrees;
                  angle = Helper.getAngleInCap(angle);
                  PrimeEntity bubble = puppet.getObject();
                  bubble.addAction(sequence(moveBy(MathUtils.cosDeg(angle) * (-thrust / dist), (-thrust / dist) * MathUtils.sinDeg(angle), 0.25F, thrustInterpolationOUT),
                        moveBy(MathUtils.cosDeg(angle) * (thrust / dist), (thrust / dist) * MathUtils.sinDeg(angle), 0.25F, thrustInterpolationIN)));
               } else if (Cube.hasAnimal(puppet)) {
                  for (Animal animal : Animal.animalList) {
                     if (animal.associatedCubes.contains(puppet, true)) {
                        if (!animal.hasActions()) {
                           float dist = (float) Math.sqrt(Helper.getDistance(cubePosition, puppet.getPosition()));
                           Position thrustablePosition = puppet.getPosition();
                           float angleInRadians = (float) Math.atan2(cubePosition.y - thrustablePosition.y, cubePosition.x - thrustablePosition.x);
                           float angle = angleInRadians * MathUtils.radiansToDegrees;
                           angle = Helper.getAngleInCap(angle);
                           animal.addAction(sequence(moveBy(MathUtils.cosDeg(angle) * (-thrust / dist), (-thrust / dist) * MathUtils.sinDeg(angle), 0.25F, thrustInterpolationOUT),
                                 moveBy(MathUtils.cosDeg(angle) * (thrust / dist), (thrust / dist) * MathUtils.sinDeg(angle), 0.25F, thrustInterpolationIN)));
                        }
                     }
                  }
               }
            }
         }
         // The buffer is emptied before the next neighbour lookup so results from different cubes
         // do not mix.
         surroundingBuffer.clear();
      }

      // apply thrust to third row
      for (Cube thrustable : secondThrust) {
         Array<Cube> thrustableNeighbours = CheckSeries.getSurrounding(thrustable, surroundingBuffer, false);
         for (Cube neighbor : thrustableNeighbours) {
            // As in applyThrust, this pass adds no new cubes: each second-ring cube bounces again
            // once for every second-ring cube it borders.
            if (secondThrust.contains(neighbor, true) && !firstThrust.contains(neighbor, true)) {
               if (Cube.hasObject(neighbor) && neighbor != cube) {
                  float dist = (float) Math.sqrt(Helper.getDistance(cubePosition, neighbor.getPosition()));
                  Position thrustablePosition = neighbor.getPosition();
                  float angleInRadians = (float) Math.atan2(cubePosition.y - thrustablePosition.y, cubePosition.x - thrustablePosition.x);
                  float angle = angleInRadians * MathUtils.radiansToDegrees;
                  angle = Helper.getAngleInCap(angle);
                  PrimeEntity bubble = neighbor.getObject();
                  bubble.addAction(sequence(moveBy(MathUtils.cosDeg(angle) * (-thrust / dist), (-thrust / dist) * MathUtils.sinDeg(angle), 0.25F, thrustInterpolationOUT),
                        moveBy(MathUtils.cosDeg(angle) * (thrust / dist), (thrust / dist) * MathUtils.sinDeg(angle), 0.25F, thrustInterpolationIN)));
               } else if (Cube.hasAnimal(neighbor)) {
                  for (Animal animal : Animal.animalList) {
                     if (animal.associatedCubes.contains(neighbor, true)) {
                        if (!animal.hasActions()) {
                           float dist = (float) Math.sqrt(Helper.getDistance(cubePosition, neighbor.getPosition()));
                           Position thrustablePosition = neighbor.getPosition();
                           float angleInRadians = (float) Math.atan2(cubePosition.y - thrustablePosition.y, cubePosition.x - thrustablePosition.x);
                           float angle = angleInRadians * MathUtils.radiansToDegrees;
                           angle = Helper.getAngleInCap(angle);
                           animal.addAction(sequence(moveBy(MathUtils.cosDeg(angle) * (-thrust / dist), (-thrust / dist) * MathUtils.sinDeg(angle), 0.25F, thrustInterpolationOUT),
                                 moveBy(MathUtils.cosDeg(angle) * (thrust / dist), (thrust / dist) * MathUtils.sinDeg(angle), 0.25F, thrustInterpolationIN)));
                        }
                     }
                  }
               }
            }
         }
         surroundingBuffer.clear();
      } // end of for

      // apply thrust first row
      for (Cube thrustable : firstThrust) {
         if (Cube.hasObject(thrustable) && thrustable != cube) {
            float dist = (float) Math.sqrt(Helper.getDistance(cubePosition, thrustable.getPosition()));
            Position thrustablePosition = thrustable.getPosition();
            float angleInRadians = (float) Math.atan2(cubePosition.y - thrustablePosition.y, cubePosition.x - thrustablePosition.x);
            float angle = angleInRadians * MathUtils.radiansToDegrees;
            angle = Helper.getAngleInCap(angle);
            PrimeEntity bubble = thrustable.getObject();
            bubble.addAction(sequence(moveBy(MathUtils.cosDeg(angle) * (-thrust / dist), (-thrust / dist) * MathUtils.sinDeg(angle), 0.25F, thrustInterpolationOUT),
                  moveBy(MathUtils.cosDeg(angle) * (thrust / dist), (thrust / dist) * MathUtils.sinDeg(angle), 0.25F, thrustInterpolationIN)));
         } else if (Cube.hasAnimal(thrustable)) {

            for (Animal animal : Animal.animalList) {
               if (animal.associatedCubes.contains(thrustable, true)) {
                  if (!animal.hasActions()) {
                     float dist = (float) Math.sqrt(Helper.getDistance(cubePosition, thrustable.getPosition()));
                     Position thrustablePosition = thrustable.getPosition();
                     float angleInRadians = (float) Math.atan2(cubePosition.y - thrustablePosition.y, cubePosition.x - thrustablePosition.x);
                     float angle = angleInRadians * MathUtils.radiansToDegrees;
                     angle = Helper.getAngleInCap(angle);
                     animal.addAction(sequence(moveBy(MathUtils.cosDeg(angle) * (-thrust / dist), (-thrust / dist) * MathUtils.sinDeg(angle), 0.25F, thrustInterpolationOUT),
                           moveBy(MathUtils.cosDeg(angle) * (thrust / dist), (thrust / dist) * MathUtils.sinDeg(angle), 0.25F, thrustInterpolationIN)));
                  }
               }
            }
         }

      }
      Cube.cubeListSetUnIterate();
      // The centre's own object moves 10 units along Launcher.angleProjection and back, so it
      // appears to carry on in the shot's direction.
      if (Cube.hasObject(cube)) {
         cube.getObject().addAction(sequence(moveBy(MathUtils.cosDeg(Launcher.angleProjection) * 10, MathUtils.sinDeg(Launcher.angleProjection) * 10, 0.25F, thrustInterpolationOUT),
               moveBy(MathUtils.cosDeg(Launcher.angleProjection) * -10, MathUtils.sinDeg(Launcher.angleProjection) * -10, 0.25F, thrustInterpolationIN)));
      }
      surroundingBuffer.clear();
   }

   /**
    * Ripples the whole board from the object in cube: every other PrimeEntity moves away by dist /
    * dist_t in duration and returns in 2 * duration. Each actor is marked MOTION until its
    * sequence ends and the final run action sets it STATIC.
    */
   public static void createRippleOnBoard(Cube cube, float dist, float duration) {
      PrimeEntity hitEntity = cube.getObject();
      for (final PrimeEntity actorEntity : PrimeEntity.entityList) {
         if (hitEntity != actorEntity) {
            // dist_t is the root of Helper.getDistance, so nearer entities move more; for example,
            // dist 500 at dist_t 250 gives a 2-unit push.
            float dist_t = (float) Math.sqrt(Helper.getDistance(hitEntity.getPosition(), actorEntity.getPosition()));
            float angleInRadians = (float) Math.atan2(hitEntity.getCenterY() - actorEntity.getCenterY(), hitEntity.getCenterX() - actorEntity.getCenterX());
            float angle = angleInRadians * MathUtils.radiansToDegrees;
            angle = Helper.getAngleInCap(angle);
            // The state is set before the action starts, so the entity reads as moving for the
            // whole out-and-back sequence.
            actorEntity.motionState = MotionState.MOTION;
            actorEntity.addAction(sequence(moveBy(MathUtils.cosDeg(angle) * (-dist / dist_t), (-dist / dist_t) * MathUtils.sinDeg(angle), duration, thrustInterpolationOUT),
                  moveBy(MathUtils.cosDeg(angle) * (dist / dist_t), (dist / dist_t) * MathUtils.sinDeg(angle), 2 * duration, thrustInterpolationIN), Actions.run(new Runnable() {
                     @Override
                     public void run() {
                        actorEntity.motionState = MotionState.STATIC;
                     }
                  })));
         } else {
            // Unlike the others, both halves of the hit entity's bounce take duration, so it
            // settles after 2 * duration instead of 3 * duration.
            hitEntity.motionState = MotionState.MOTION;
            // In this branch actorEntity is hitEntity, so the runnable below resets the hit
            // entity itself. It moves 30 units along the launcher angle and back.
            hitEntity.addAction(sequence(moveBy(MathUtils.cosDeg(Launcher.angleProjection) * 30, MathUtils.sinDeg(Launcher.angleProjection) * 30, duration, thrustInterpolationOUT),
                  moveBy(MathUtils.cosDeg(Launcher.angleProjection) * -30, MathUtils.sinDeg(Launcher.angleProjection) * -30, duration, thrustInterpolationIN), Actions.run(new Runnable() {
                     @Override
                     public void run() {
                        actorEntity.motionState = MotionState.STATIC;
                     }
                  })));
         }

      }
   }
}
