/*
 * Puts spinning, pulsing star images on grid cells and marks each cell as STAR. A static list and
 * count track every star. init must run first, because it creates the list that make appends to
 * and that remove takes from. getHingeStar finds a star by hit testing GameScreen's hinge group at
 * a point.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.GroupBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Size;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

public class HingeStar extends Image {
    private static final String TAG = HingeStar.class.getSimpleName();
    /**
     * Made by init and returned to the caller; make adds stars to whatever group it is passed.
     */
    private static Group hingeGroup;
    private static Array<HingeStar> hingeStars;
    private static final String name_ice = "ice1";
    private Position pos;
    /**
     * Recorded by make; remove finds the cell from pos instead.
     */
    private int row, col;
    public static int totalCount;

    /**
     * Must run before make, which adds to hingeStars. Each call starts a fresh list, count and
     * group.
     */
    public static Group init(Group group){
        hingeStars = new Array<>();
        totalCount = 0;
        hingeGroup = GroupBuilder.makeGroup(group, 0, 0, 1, 1, "hingeGroup");
        return hingeGroup;
    }

    private HingeStar(Group group, TextureRegion texture, Position pos) {
        super(texture);
        // One cell square, which is smaller than a Ghost.
        Size s = Size.makeSize(Main.cellSide, Main.cellSide);
        setSize(s.x, s.y);
        // The origin is at the centre, so the rotation and scaling in make happen around the
        // star's middle.
        setOrigin(s.x/2, s.y/2);
        setPosition(pos.x -s.x/2, pos.y - s.y/2);
        this.pos = pos;
        setName(name_ice);
        group.addActor(this);
    }

    public static HingeStar getHingeStar(Position pos) {
        // Hit testing only reaches touchable actors. An actor whose name is not ice1 is sent
        // gliding to the screen centre over one second, and null is returned.
        Actor actor = GameScreen.hingeGroup.hit(pos.x, pos.y, true);
        if (actor != null && actor.getName() != null){
            if(actor.getName().equals(name_ice)) return (HingeStar) actor;
            else actor.addAction(Actions.moveTo(Main.width / 2f, Main.height / 2f, 1));
        }
        return null;
    }

    public static HingeStar make(Group group, int row, int col) {
        Cube cube = Cube.getCube(row, col);
        HingeStar hingeStar = new HingeStar(group, Assets.getAssets().getHingeStar(), cube.getPosition());
        totalCount++;
        hingeStar.row = row;
        hingeStar.col = col;
        // The two actions run together forever: a full turn every 5 seconds, and a one-second
        // pulse that grows 0.25 over 0.5 s and then shrinks back.
        hingeStar.addAction(Actions.parallel(Actions.forever(Actions.rotateBy(360, 5)), Actions.forever(Actions.sequence(Actions.scaleBy(0.25f, 0.25f, 0.5f),Actions.scaleBy(-0.25f, -0.25f, 0.5f)))));
        cube.setHasWhat(Cube.HAS.STAR);
        hingeStars.add(hingeStar);
        return hingeStar;
    }

    public Position getPosition() {
        return pos;
    }

    @Override
    public boolean remove() {
        // The cell is looked up by the stored position, then cleared.
        Cube.getCube(pos).setHasWhat(Cube.HAS.NOTHING);
        // Identity comparison, so only this instance leaves the list even if another star is
        // equal.
        hingeStars.removeValue(this, true);
        totalCount--;
        return super.remove();
    }

}
