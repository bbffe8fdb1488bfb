/*
 * Fills the board with bubbles and level objects before play. randomFilling puts a random bubble
 * on every visible cube. preDefinedFilling reads the level's boardBubble and boardUpper codes and
 * builds the matching bubbles, animals, stars, ghost, Morgana and top objects. Both methods first
 * empty PrimeEntity's entity list and object group. Both log any exception instead of passing it
 * on, which leaves whatever was built before the failure in place.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Constants;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Size;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Animal;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Ghost;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.HingeStar;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Morgana;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.PrimeEntity;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.TopObject;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

public class Filling
{
	private static final String TAG = Filling.class.getSimpleName();
	
	public static void randomFilling()
	{
		try
		{
			PrimeEntity.entityList.clear();
			// A copy is walked, since each removal shifts the group's children.
			for(Actor actor : new Array<>(PrimeEntity.objectGroup.getChildren()))
				actor.remove();
			
			for(Cube cube:Cube.getVisibleCubes(Cube.cubeList))
				PrimeEntity.make(PrimeEntity.objectGroup, PrimeEntity.size, cube.getPosition(), BubbleType.values()[PrimeEntity.getRandomObject(false)], 1,true);
			GameScreen.matrixGroup.shiftInitialUp(Cube.getBoardRow() -1);
		}
		catch(Exception e)
		{
			Gdx.app.error(TAG,"Exception in randomFilling method",e);
		}
	}
	
	public static void preDefinedFilling()
	{
		try
		{
			PrimeEntity.entityList.clear();
			// A copy is walked, since each removal shifts the group's children.
			for(Actor actor : new Array<>(PrimeEntity.objectGroup.getChildren()))
				actor.remove();
			
			Array<Cube> visibleCubes = Cube.getVisibleCubes(Cube.cubeList);
			LevelData levelData = GameScreen.levelData;


			Group hingeGroup = GameScreen.hingeGroup;
			Group objectGroup = GameScreen.objectGroup;
			Size size = PrimeEntity.size;
			
			// boardBubble is row-major with DEPTH cells per row: with a DEPTH of 10, index 23 is
			// row 2, column 3. Its length must not exceed the number of visible cubes, since
			// visibleCubes.get(index) supplies each position.
			for(int index = 0; index < levelData.boardBubble.length; index++)
			{
				int i = index / Constants.DEPTH;
				int j = index % Constants.DEPTH;
				Position position =  visibleCubes.get(index).getPosition();
				int tileNo = levelData.boardBubble[index];
				int bubbleType;
				
				// Code -1 places a random bubble, and codes 1 to 5 place bubble types 0 to 4, so
				// tile 3 gives type 2. The other listed codes build special bubbles or board
				// objects, and any unlisted code leaves the cell empty.
				switch(tileNo)
				{
					case -1:
					{
						PrimeEntity.make(objectGroup, size, position, PrimeEntity.getRandomObject(false), 1, true);
						break;
					}
					case 1: case 2: case 3: case 4: case 5:
					{
						bubbleType = levelData.boardBubble[index]-1;
						PrimeEntity.make(objectGroup, size, position,bubbleType, 1, true);
						break;
					}
					case 14:
					{
						// Animals, hinge stars, the ghost and Morgana are placed by grid row and
						// column instead of by cube position.
						Animal.make(hingeGroup,i,j, Animal.AnimalType.OWL);
						break;
					}
					case 23:
					{
						PrimeEntity.make(objectGroup, size, position, BubbleType.ROW_BREAKER, 1, true);
						break;
					}
					case 25:
					{
						PrimeEntity.make(objectGroup, size, position, BubbleType.HURDLE, 1, true);
						break;
					}
					case 27:
					{
						PrimeEntity.make(objectGroup, size, position, BubbleType.BOMB, 1, true);
						break;
					}
					case 37:
					{
						PrimeEntity.make(objectGroup, size, position, BubbleType.FREEZE, 1, true);
						break;
					}
					case 39:
					{
						PrimeEntity.make(objectGroup, size, position, BubbleType.COLLECTABLE, 1, true);
	                    break;
					}
					case 40:	//spike
					{
						PrimeEntity.make(objectGroup, size, position, BubbleType.SPIKE, 1, true);
						break;
					}
		            
					case 41:
					{
						PrimeEntity.make(objectGroup, size, position, BubbleType.ROCKET, 1, true);
						break;
					}
					case 42:
					{
						PrimeEntity.make(objectGroup, size, position, PrimeEntity.getRandomObject(true), 1, true).addMorphCover();
						break;
					}
					case 43:
					{
						HingeStar.make(hingeGroup, i, j);
						break;
					}
					case 44:
					{
						// The seal sits where Ghost.getGhost looks for it; the board turns around it.
						Ghost.make(UI.uiGroup, i, j);
						break;
					}
					case 45:
					{
						Morgana.make(hingeGroup, i, j);
						break;
					}
					default:
						continue;
				}

			}

	
			// boardUpper is optional and uses the same row-major layout; only code 38 has an
			// effect, placing a TopObject.
			if(levelData.boardUpper != null)
			{
				for(int ind = 0; ind < levelData.boardUpper.length; ind++)
				{
					int i = ind / Constants.DEPTH;
					int j = ind % Constants.DEPTH;

					int tileNo = levelData.boardUpper[ind];
					
					switch(tileNo)
					{
						case 38:
		                {
		                	TopObject.make(objectGroup, i, j);
		                }
					}
				}
			}

			levelData.setLevelTarget();
	
			// A ghost level creates the launcher ball here and skips the initial upward shift that
			// other levels get.
			if (levelData.isGhostLevel())
			{
				Launcher.createBall();
			}else
				GameScreen.matrixGroup.shiftInitialUp(Cube.getBoardRow() -1);
	
			if (levelData.isGhostLevel())
			{
				// The object, animation and hinge groups take the ghost's cube as their origin, so
				// any rotation or scale applied to them pivots there. This needs Ghost.ghost to be
				// non-null; otherwise the exception is caught and logged.
				Position position = Ghost.ghost.containCube.getPosition();
				objectGroup.setOrigin(position.x, position.y);
				AnimationBuilder.animGroup.setOrigin(position.x,position.y);
				hingeGroup.setOrigin(position.x,position.y);
			}
		}
		catch(Exception e)
		{
			Gdx.app.error(TAG,"Exception in preDefinedFilling method",e);
		}
	}
}
