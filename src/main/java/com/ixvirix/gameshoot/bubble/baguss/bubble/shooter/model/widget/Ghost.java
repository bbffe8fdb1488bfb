/*
 * Places one image of the stone sprite on a grid cell, roughly twice a cell wide, and marks that
 * cell as GHOST until the image is removed. The static ghost field holds the image from the latest
 * make call, and totalCount tracks how many are on the board. Lookups go through a hit test on the
 * UI group, and checkCollision compares a point against the held ghost's cell.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Size;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Helper;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.UI;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

public class Ghost extends Image {
    /**
     * Overwritten by every make call, so checkCollision only ever tests the ghost made last.
     */
    public static Ghost ghost;
    private static final String name_stone = "stone1";
    public Cube containCube;
    /**
     * Raised in make and lowered in remove; nothing in this class resets it.
     */
    public static int totalCount;
    public Position pos;

    private Ghost(Group group, TextureRegion texture, Position pos) {
        super(texture);
        // The image spans 1.85 cells, so it spills over neighbouring cells; with cellSide 40 it is
        // 74 by 74.
        Size s = Size.makeSize(1.85f * Main.cellSide, 1.85f * Main.cellSide);
        setSize(s.x, s.y);
        // pos is the cell centre, so half the size is taken off to get the bottom-left corner that
        // Actor positions use.
        setPosition(pos.x -s.x/2, pos.y - s.y/2);
        setOrigin(s.x/2, s.y/2);
        this.pos = pos;
        setName(name_stone);
        group.addActor(this);
    }

    public static Ghost getGhost(Position pos) {
        // Only touchable actors are hit. The name check then accepts only actors named stone1, and
        // the cast relies on every such actor being a Ghost.
        Actor actor = UI.uiGroup.hit(pos.x, pos.y, true);
        if(actor != null && actor.getName() != null && actor.getName().equals(name_stone)) {
            return (Ghost) actor;
        }
        return null;
    }

    public static Ghost make(Group group, int row, int col) {
        Cube cube = Cube.getCube(row, col);
        ghost = new Ghost(group, Assets.getAssets().getSealHead(), cube.getPosition());
        ghost.containCube = cube;
        cube.setHasWhat(Cube.HAS.GHOST);
        totalCount++;
        return ghost;
    }

    @Override
    public boolean remove() {
        totalCount--;
        // The cell is cleared before the actor is detached, so the grid stops reporting GHOST at
        // once.
        containCube.setHasWhat(Cube.HAS.NOTHING);
        return super.remove();
    }

    public Position getPosition() {
        return pos;
    }

    /**
     * On ghost levels this reads ghost without a null check, so make must have run first. A
     * removed ghost is hit no more.
     */
    public static boolean checkCollision(Vector2 pos) {
        if(GameScreen.levelData.isGhostLevel() && ghost.hasParent()) {
            // The test uses the contained cube's position, which make took from the same cube as
            // pos.
            return Helper.isCollide(ghost.containCube.getPosition(), pos.x, pos.y);
        }
        return false;
    }
}
