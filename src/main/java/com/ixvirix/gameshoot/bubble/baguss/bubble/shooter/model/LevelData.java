package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Animal;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.HingeStar;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.PrimeEntity;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.TopObject;

/**
 * One level of data/levels.txt, a line each:
 * columns moves goal randomRows board [upper], the boards as comma separated tile codes that
 * Filling reads, "-" for none. A level with random rows has no board.
 */
public class LevelData {
    public enum TargetType {
        STAR, ANIMAL, GHOST, MORGANA, DOG, COLLECTABLE
    }

    private static final String FILE = "data/levels.txt";
    /** Current level, 0-based. */
    public static int level;
    /** Random rows of the level last read; 0 when it has a board. */
    public static int randomVerticalDepth;
    /** Columns of each level. */
    public static final Array<Integer> DEPTH = new Array<>();
    /** Levels that show a hint picture (Assets.getHintTex). */
    public static final Array<Integer> hint = Array.with(0, 5, 7, 10, 12, 20, 25);
    private static final Array<String[]> levels = new Array<>();

    public int[] boardBubble;
    public int[] boardUpper;
    public int move;
    public int totalTarget;
    public TargetType target_type;
    private final int randomRows;

    static {
        for (String line : Gdx.files.internal(FILE).readString().split("\n")) {
            if (line.trim().isEmpty() || line.startsWith("#"))
                continue;
            String[] fields = line.trim().split("\\s+");
            levels.add(fields);
            DEPTH.add(Integer.parseInt(fields[0]));
        }
    }

    private LevelData(String[] fields) {
        move = Integer.parseInt(fields[1]);
        target_type = TargetType.valueOf(fields[2]);
        randomRows = randomVerticalDepth = Integer.parseInt(fields[3]);
        boardBubble = codes(fields[4]);
        boardUpper = fields.length > 5 ? codes(fields[5]) : null;
        totalTarget = isBoardGoal() ? 1 : 0;
    }

    private static int[] codes(String field) {
        if (field.equals("-"))
            return new int[0];
        String[] parts = field.split(",");
        int[] codes = new int[parts.length];
        for (int i = 0; i < parts.length; i++)
            codes[i] = Integer.parseInt(parts[i]);
        return codes;
    }

    public static LevelData getLevelData(int level) {
        return new LevelData(levels.get(level));
    }

    public static LevelData getLevelData() {
        return getLevelData(level);
    }

    public boolean isStarLevel() {
        return target_type == TargetType.STAR;
    }

    public boolean isAnimalLevel() {
        return target_type == TargetType.ANIMAL;
    }

    public boolean isGhostLevel() {
        return target_type == TargetType.GHOST;
    }

    public boolean isMorganaLevel() {
        return target_type == TargetType.MORGANA;
    }

    public boolean isDogLevel() {
        return target_type == TargetType.DOG;
    }

    public boolean isCollectable() {
        return target_type == TargetType.COLLECTABLE;
    }

    /**
     * The seal and the shark are never removed, and a level of random rows has no goal objects:
     * these are won once no bubble is left on the board.
     */
    private boolean isBoardGoal() {
        return isGhostLevel() || isMorganaLevel() || randomRows > 0;
    }

    private int goalCount() {
        if (isBoardGoal()) {
            for (Cube cube : Cube.cubeList)
                if (Cube.hasObject(cube))
                    return 1;
            return 0;
        }
        switch (target_type) {
            case STAR:
                return HingeStar.totalCount;
            case ANIMAL:
                return Animal.totalCount;
            case DOG:
                return TopObject.totalCount;
            default:
                return PrimeEntity.collectableTotalCount;
        }
    }

    /** Takes the goal's count once the board is filled. */
    public void setLevelTarget() {
        if (!isBoardGoal())
            totalTarget = goalCount();
    }

    /** How many of the goal objects have gone since the board was filled. */
    public int getObtained() {
        return isBoardGoal() ? 1 - goalCount() : totalTarget - goalCount();
    }

    public boolean checkResult() {
        return getObtained() >= totalTarget;
    }
}
