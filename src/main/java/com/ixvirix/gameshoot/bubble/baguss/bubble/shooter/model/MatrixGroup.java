package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Constants;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

/**
 * Holds the bubble grid. offScreenDistance is static and tracks how far the group is currently
 * shifted up, in pixels.
 */
public class MatrixGroup extends Group {
    private GameScreen gameScreen;
    public static float offScreenDistance;
    private int shiftRow;

    /**
     * Constructor to initialize properties for matrixGroup
     *
     * @param gameScreen reference of screen to which group is attached
     */
    public MatrixGroup(GameScreen gameScreen) {
        this.setPosition(0, 0);
        this.setSize(1f, 1f);
        this.setName("matrixGroup");
        this.gameScreen = gameScreen;
        // Reset here because the static value would otherwise carry over from the previous game.
        offScreenDistance = 0;
        GameScreen.stage.addActor(this);
    }

    /**
     * Method to shift bubble block structure one row up when the hit cube ends up at or below the launcher bottom line
     *
     * @param cube hit cube which is attached to stacks of cubes
     */
    public void shiftUp(Cube cube) {
        // Compares the cube's shifted height with the launcher line. Each trigger raises the grid
        // by exactly one row.
        if ((cube.getPosition().y + offScreenDistance) <= Launcher.bottomValue) {
            offScreenDistance = offScreenDistance + Cube.cellSideInY;
            shiftRow++;
            this.addAction(Actions.sequence(Actions.moveBy(0, Cube.cellSideInY, 0.25f)));
        }
    }

    /**
     * Method to shift bubble block structure down after blocks were destroyed
     *
     * @param row current absolute row number of block from top-row
     */
    public void shiftDown(int row) {
        // number of rows the structure is currently shifted up
        float rowsShiftedUp = offScreenDistance / Cube.cellSideInY;
        // Moves down by the smaller of the shifted rows and factor. For example, VERTICAL_DEPTH 8,
        // rowsShiftedUp 2 and row 5 give factor 7, so both rows come down.
        float factor = Constants.VERTICAL_DEPTH + 1 + rowsShiftedUp - row + 1;
        if (rowsShiftedUp > 0) {
            if (rowsShiftedUp <= factor) {
                shiftRow -= rowsShiftedUp;
                offScreenDistance -= rowsShiftedUp * Cube.cellSideInY;
                // Animation takes 0.15 s per row.
                this.addAction(Actions.sequence(Actions.moveBy(0, -rowsShiftedUp * Cube.cellSideInY, rowsShiftedUp * 0.15f)));
            } else {
                shiftRow -= factor;
                offScreenDistance -= factor * Cube.cellSideInY;
                this.addAction(Actions.sequence(Actions.moveBy(0, -factor * Cube.cellSideInY, factor * 0.15f)));
            }
        }
    }

    /**
     * method to shift block structure at very start of game i.e when level depth is greater than "VERTICAL_DEPTH"
     * <p/>
     * balls are created in the launcher once the shift up is done
     *
     * @param depth vertical depth of level
     */
    public void shiftInitialUp(int depth) {
        if (depth > Constants.VERTICAL_DEPTH) {
            // For example, depth 12 with VERTICAL_DEPTH 8 shifts 3 rows up over 0.3 s. Depth
            // VERTICAL_DEPTH + 1 shifts 0 rows but still takes the callback path.
            shiftRow = depth - (Constants.VERTICAL_DEPTH + 1);
            float _y = shiftRow * Cube.cellSideInY;
            offScreenDistance += _y;
            addAction(Actions.sequence(Actions.moveBy(0, _y, shiftRow * 0.1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Balls are created only after the shift finishes.
                    Launcher.createBall();
                }
            })));
        } else {
            Launcher.createBall();
        }
    }
}
