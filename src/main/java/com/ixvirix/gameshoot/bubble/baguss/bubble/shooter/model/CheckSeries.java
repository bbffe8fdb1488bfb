/*
 * Finds the neighbours of a cube on a bubble grid where odd rows sit half a cell right of even
 * rows. It serves two purposes: building clusters of the same colour, and listing free or occupied
 * cells next to a cube. Both cluster searches, the recursive checkMatch and the queue-based
 * checkMatchBreadthFirst, grow a list passed in by the caller. They use each cube's isIterate flag
 * to avoid visiting a cube twice. The boolean getSurrounding adds the cube and its neighbours
 * through addToList, which applies the colour and rainbow rules. The AccessType overload adds only
 * neighbours, through addToVacant, and every helper stops at row 0, Cube.maximumRow, column 0 and
 * column DEPTH-1.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.utils.Array;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Constants;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;

import java.util.LinkedList;

public class CheckSeries
{
	private static final String TAG = "CheckSeries";
	/**
	 * Chooses which neighbours the AccessType overload of getSurrounding collects: VACANT keeps
	 * only cubes holding nothing, and ANY keeps every neighbour.
	 */
	public enum AccessType
	{
		VACANT,	FILLED, ANY
	}
	
	/**
	 * Scratch array that each checkMatch call replaces. The loop in each call keeps walking the
	 * array that call built, even after a deeper call replaces the field.
	 */
	private static Array<Cube> arrayList = new Array<Cube>();

	 /**
	  * Depth-first flood of same-colour cubes. getSurrounding appends the cube and its matching
	  * neighbours to list and flags the cube as visited, then each entry not yet flagged is
	  * expanded in turn. The search ends once every reachable match carries isIterate. Because
	  * getSurrounding returns list itself, arrayList holds the whole result so far, not just this
	  * cube's neighbours. Unlike checkMatchBreadthFirst, this method does not clear isIterate
	  * first, so a cube already flagged is not expanded.
	  */
	 static Array<Cube> checkMatch(Cube cube, Array<Cube> list)
	{
		arrayList = new Array<Cube>();
		for(Cube item : CheckSeries.getSurrounding(cube,list,IS_SAME_COLOR))
			arrayList.add(item);
		for(Cube item : arrayList)
			if(!item.isIterate)
				CheckSeries.checkMatch(item,list);
		return list;
	}
	 /**
	  * Queue-based version of the same-colour flood. isIterate is cleared on all cubes first, so
	  * marks left by an earlier search do not hide cubes. The start cube goes into list
	  * unconditionally. Each neighbour enters list and the queue together, so the contains check
	  * keeps every cube from being queued twice. Example: a red start touching two reds, one of
	  * which touches a third red, gives list [start, red1, red2, red3].
	  */
	 public static Array<Cube> checkMatchBreadthFirst(Cube cube, Array<Cube> list)
	{
		Cube.cubeListSetUnIterate();
		LinkedList<Cube> queue = new LinkedList<Cube>();
		queue.add(cube);
		list.add(cube);
		while(queue.size() != 0)
		{
            Cube poppedElement=queue.poll();
			Array<Cube> surrounding = poppedElement.getSurroundingBubbles(IS_SAME_COLOR);
            poppedElement.isIterate=true;
			for(Cube item : surrounding)
                if(!item.isIterate && !list.contains(item,true))
                {
					list.add(item);
                    queue.add(item);
                }
		}
		return list;
	}


	/**
	 * Passed as checkColor to request colour matching; false instead collects any occupied
	 * neighbour.
	 */
	public static final boolean IS_SAME_COLOR = true;
	 /**
	  * Flags the cube as visited and adds it to list if absent, even when the cube is empty,
	  * though an empty cube contributes no neighbours. Otherwise its neighbours are appended in
	  * upper, lower, left, right order, with each helper growing and returning the same list.
	  */
	 static Array<Cube> getSurrounding(Cube cube,Array<Cube> list, boolean checkColor)
	{
		cube.isIterate = true;

        if(!list.contains(cube,true))
        	list.add(cube);

		if (Cube.hasNothing(cube))
			return list;
		else
		{
			list = getUpperCubes(cube,list,checkColor);
			list = getLowerCubes(cube,list,checkColor);
			list = getLeftSideCube(cube,list,checkColor);
			list = getRightSideCube(cube,list,checkColor);
		}
		return list;
	}
	/**
	 * Adds the one or two cubes in the row above that touch this one. Even rows reach up to
	 * columns c-1 and c, and odd rows to c and c+1, so row 4 column 3 yields (3,3) and (3,2) while
	 * row 5 column 3 yields (4,3) and (4,4). At column 0 an even row gets only (r-1,0), and at the
	 * last column an odd row gets only (r-1,c), because the other cell would lie outside the grid.
	 */
	private static Array<Cube> getUpperCubes(Cube cube,Array<Cube> list, boolean checkColor)
	{
		// With colour matching on, this cube's bubble value is the reference colour; otherwise 0
		// is passed and addToList ignores it.
		int color = (checkColor)? cube.getObject().bubbleType.value:0;
		if(cube.row == 0)
			return list;
		else
		if(cube.column == 0)
		{
			if(cube.row % 2 == 0)
				addToList(Cube.getCube(cube.row-1,cube.column), color, list, checkColor);
			else
				if(cube.row % 2 == 1)
				{
					addToList(Cube.getCube(cube.row-1,cube.column), color, list, checkColor);
					addToList(Cube.getCube(cube.row-1,cube.column+1), color, list, checkColor);
				}
		}
		else
				if(cube.column == Constants.DEPTH-1)
				{
					if(cube.row % 2 == 0)
					{
						addToList(Cube.getCube(cube.row-1,cube.column), color, list, checkColor);
						addToList(Cube.getCube(cube.row-1,cube.column-1), color, list, checkColor);
					}
					else
						if(cube.row % 2 == 1)
							addToList(Cube.getCube(cube.row-1,cube.column), color, list, checkColor);
				}

		else
				{
						if(cube.row % 2 == 0)
						{
							addToList(Cube.getCube(cube.row-1,cube.column), color, list, checkColor);
							addToList(Cube.getCube(cube.row-1, cube.column - 1), color, list, checkColor);
						}
						else
								{
								addToList(Cube.getCube(cube.row-1,cube.column), color,   list, checkColor);
								addToList(Cube.getCube(cube.row-1, cube.column + 1), color, list, checkColor);
								}
				}
		return list;
	}
	/**
	 * Mirror of getUpperCubes for the row below, with the same parity rule and stopping at
	 * Cube.maximumRow; for example, row 5 column 0 yields (6,0) and (6,1).
	 */
	private static Array<Cube> getLowerCubes(Cube cube,Array<Cube> list, boolean checkColor)
	{
		int color = (checkColor)? cube.getObject().bubbleType.value:0;
		if(cube.row == Cube.maximumRow)
			return list;
		else
		if(cube.column == 0)
		{
			if(cube.row % 2 == 0)
				addToList(Cube.getCube(cube.row+1,cube.column), color, list, checkColor);
			else
				if(cube.row % 2 == 1)
				{
					addToList(Cube.getCube(cube.row+1,cube.column), color, list, checkColor);
					addToList(Cube.getCube(cube.row+1,cube.column+1), color, list, checkColor);
				}
		}
		else
				if(cube.column == Constants.DEPTH-1)
				{
					if(cube.row % 2 == 0)
					{
						addToList(Cube.getCube(cube.row+1,cube.column), color, list, checkColor);
						addToList(Cube.getCube(cube.row+1,cube.column-1), color, list, checkColor);
					}
					else
						if(cube.row % 2 == 1)
						{
							addToList(Cube.getCube(cube.row+1,cube.column), color, list, checkColor);
						}
				}
		else
				{
						if(cube.row % 2 == 0)
						{
							addToList(Cube.getCube(cube.row+1,cube.column), color, list, checkColor);
							addToList(Cube.getCube(cube.row+1,cube.column-1), color, list, checkColor);
						}
						else
								{
								addToList(Cube.getCube(cube.row+1,cube.column), color, list, checkColor);
								addToList(Cube.getCube(cube.row+1,cube.column+1), color, list, checkColor);
								}
				}
		return list;
	}
	/**
	 * Same-row neighbour to the left; column 0 has none.
	 */
	private static Array<Cube> getLeftSideCube(Cube cube,Array<Cube> list, boolean checkColor)
	{
		int color = (checkColor)? cube.getObject().bubbleType.value:0;
		
		if(cube.column == 0)
			return list;

		addToList(Cube.getCube(cube.row,cube.column-1), color,  list, checkColor);

		return list;
	}
	private static Array<Cube> getRightSideCube(Cube cube,Array<Cube> list, boolean checkColor)
	{
		int color = (checkColor)? cube.getObject().bubbleType.value:0;
		if(cube.column == Constants.DEPTH-1)
			return list;

		addToList(Cube.getCube(cube.row,cube.column+1), color,   list, checkColor);

		return list;
	}

	/**
	 * Decides whether a neighbour joins list and never adds a cube twice, comparing by identity.
	 * With colour matching, the rainbow rule applies only while list holds a single rainbow entry,
	 * so it admits just the first occupied neighbour. After that, neighbours must pass isSameColor
	 * against the reference colour. Without colour matching, any cube holding a ghost, object,
	 * animal or Morgana is added.
	 */
	private static void addToList(Cube added, int color, Array<Cube> list, boolean checkColor)
	{
		if(checkColor)
		{
			// A lone rainbow bubble accepts any neighbouring bubble
			if(list.size == 1 && Cube.hasObject(list.get(0)) && list.get(0).getObject().isRainbow() && !list.contains(added, true) && Cube.hasObject(added))
				list.add(added);
			else
			if(    isSameColor(added, color)   )
			{
				if(!list.contains(added,true))
					list.add(added);
			}
		}
        else if(Cube.hasGhost(added) || Cube.hasObject(added) || Cube.hasAnimal(added)  || Cube.hasMorgana(added))
            if(!list.contains(added,true))
				list.add(added);
			
	}
	private static boolean isSameColor(Cube added, int color)
	{
		// The && pairs bind before ||: a rainbow neighbour always matches, any other occupied
		// neighbour matches only when its colour equals color, and an empty cube never matches.
		return Cube.hasObject(added) && added.getObject().isRainbow() || Cube.hasObject(added) && Cube.getColor(added) == color;
	}

	 /**
	  * Flags the cube as visited and adds its neighbours in right, upper, left, lower order.
	  * Unlike the boolean overload, it does not add the cube itself and checks no colour.
	  */
	 public static Array<Cube> getSurrounding(Cube cube,Array<Cube> array, AccessType accessType)
	{
		cube.isIterate = true;
		array = getRightSideCubeVacant(cube,  array,accessType);
		array = getUpperCubesVacant(cube,array,accessType);
		array = getLeftSideCubeVacant(cube,array, accessType);
		array = getLowerCubesVacant(cube,array,accessType);
		return array;
	}
	/**
	 * Same parity rule as getUpperCubes, with each cell passed through addToVacant; for odd rows
	 * the c+1 cell is listed before c.
	 */
	private static Array<Cube> getUpperCubesVacant(Cube cube,Array<Cube> array, AccessType accessType)
	{
		if(cube.row == 0)
			return array;
		else
			if(cube.column == 0)
			{
				if(cube.row % 2 == 0)
					addToVacant(accessType,  Cube.getCube(cube.row-1,cube.column),array);
				else
					if(cube.row % 2 == 1)
					{
						addToVacant(accessType,  Cube.getCube(cube.row-1,cube.column + 1),array);
						addToVacant(accessType,  Cube.getCube(cube.row-1,cube.column),array);
					}
			}
			else
				if(cube.column == Constants.DEPTH-1)
				{
					if(cube.row % 2 == 0)
					{
						addToVacant(accessType,  Cube.getCube(cube.row-1,cube.column),array);
						addToVacant(accessType,  Cube.getCube(cube.row-1,cube.column-1),array);
					}
					else
						if(cube.row % 2 == 1)
						{
							addToVacant(accessType,  Cube.getCube(cube.row-1,cube.column),array);
						}
				}
			else
			{
				if(cube.row % 2 == 0)
				{
					addToVacant(accessType,  Cube.getCube(cube.row-1,cube.column),array);
					addToVacant(accessType,  Cube.getCube(cube.row-1,cube.column-1),array);
				}
				else
					{
						addToVacant(accessType,  Cube.getCube(cube.row-1,cube.column+1),array);
						addToVacant(accessType,  Cube.getCube(cube.row-1,cube.column),array);
					}
			}
		return array;
	}

	/**
	 * Skips cubes already in array; then VACANT adds only a cube holding nothing, and ANY adds the
	 * cube whatever it holds.
	 */
	private static void addToVacant(AccessType accessType, Cube cube, Array<Cube> array)
	{
		if(   !array.contains(cube,true))
			if(accessType == AccessType.VACANT)
			{
				if(Cube.hasNothing(cube))
					array.add(cube);
			}
			else if(accessType == AccessType.ANY)
					array.add(cube);
	}

	/**
	 * Row below, with the same parity rule as getLowerCubes; for even rows away from column 0, the
	 * c-1 cell is listed first.
	 */
	private static Array<Cube> getLowerCubesVacant(Cube cube, Array<Cube> array, AccessType accessType)
	{
		if(cube.row == Cube.maximumRow)
			return array;
		else
			if(cube.column == 0)
			{
				if(cube.row % 2 == 0)
					addToVacant(accessType,  Cube.getCube(cube.row+1,cube.column), array);
				else
					if(cube.row % 2 == 1)
					{
						addToVacant(accessType,  Cube.getCube(cube.row+1,cube.column),array);
						addToVacant(accessType,  Cube.getCube(cube.row+1,cube.column+1),array);
					}
			}
			else
				if(cube.column == Constants.DEPTH-1)
				{
					if(cube.row % 2 == 0)
					{
						addToVacant(accessType,  Cube.getCube(cube.row+1,cube.column-1),array);
						addToVacant(accessType,  Cube.getCube(cube.row+1,cube.column),array);
					}
					else
						if(cube.row % 2 == 1)
						{
							addToVacant(accessType,  Cube.getCube(cube.row+1,cube.column),array);
						}
				}
			else
			{
				if(cube.row % 2 == 0)
				{
					addToVacant(accessType,  Cube.getCube(cube.row+1,cube.column-1),array);
					addToVacant(accessType,  Cube.getCube(cube.row+1,cube.column),array);
				}
				else
					{
						addToVacant(accessType,  Cube.getCube(cube.row+1,cube.column),array);
						addToVacant(accessType,  Cube.getCube(cube.row+1,cube.column+1),array);
					}
			}

		return array;
	}
	private static Array<Cube> getLeftSideCubeVacant(Cube cube,Array<Cube> array, AccessType accessType)
	{
		if(cube.column == 0)
			return array;

			addToVacant(accessType,  Cube.getCube(cube.row,cube.column-1),array);

		return array;
	}
	private static Array<Cube> getRightSideCubeVacant(Cube cube,Array<Cube> array, AccessType accessType)
	{
		if(cube.column == Constants.DEPTH-1)
			return array;

			addToVacant(accessType, Cube.getCube(cube.row,cube.column+1),array);

		return array;
	}
	
	

}
