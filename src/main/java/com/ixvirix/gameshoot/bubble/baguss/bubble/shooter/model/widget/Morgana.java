/*
 * Manages large sprites that cover a centre cell and all of its surrounding cells, marking each of
 * those cells as MORGANA. make creates only the cap image. addMorgana later gives the newest entry
 * a random prime object, which adds a tinted base, a rotating spiral and a looping animation into
 * a sibling group. act keeps the base and spiral aligned with the cap. The static list is shared
 * with checkCollision, which tests points against every covered cell.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.AnimationActor;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Size;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.AnimationBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Helper;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

public class Morgana extends Image {
    private static final String TAG = Morgana.class.getSimpleName();
    /**
     * Created by init; make and remove both use it, so init must run before make.
     */
    public static Array<Morgana> morganaList;
    private static final String name_morgana = "morgana";
    private Position pos;
    private Size size;
    /**
     * Indexed by the prime object's index in morganaAppear, so that index must lie between 0 and
     * 7.
     */
    private static Color[] colors = {Color.BLUE, Color.RED, Color.ORANGE, Color.PINK, Color.CYAN, Color.VIOLET, Color.BROWN, Color.GREEN};
    public static int totalCount;
    /**
     * The centre cube comes first, followed by its surrounding cubes.
     */
    public Array<Cube> associatedCubes;
    public int index;
    /**
     * Holds the overlays; it goes into the parent before the cap, so the overlays draw beneath it.
     */
    private Group group;
    private AnimationActor animationActor;
    private Image baseImage;
    private Image spiralImage;
    boolean isAppeared;
    int jsonInput;

    public static void init(GameScreen gameScreen) {
        morganaList = new Array<Morgana>();
    }

    private Morgana(Group group, TextureRegion texture, Position pos, float scale) {
        super(texture);
        // A scale of 3 makes it three cells square; with cellSide 40 that is 120 by 120.
        Size s = Size.makeSize(Main.cellSide * scale,  scale * Main.cellSide);
        setSize(s.x, s.y);
        this.size = s;
        associatedCubes = new Array<Cube>();
        this.group = new Group();
        setPosition(pos.x - size.x / 2, pos.y - size.y / 2);
        group.addActor(this.group);
        this.pos = pos;
        setName(name_morgana);
        group.addActor(this);

    }

    public static void addMorgana() {
        // Takes the most recently added Morgana still in the list, so at least one must exist.
        Morgana morgana = morganaList.get(morganaList.size - 1);
        morgana.morganaAppear(PrimeEntity.getRandomObject(true));
    }

    private void morganaAppear(int jsonInput) {
        this.jsonInput = jsonInput;
        // jsonInput is a key into the prime objects, and that object's index chooses the tint.
        index = Assets.getPrime().primeObjects.get(jsonInput).index;
        isAppeared = true;
        // At 90 percent of the cap's size, each overlay leaves a 5 percent margin on every side.
        baseImage = ImageBuilder.makeImage(group, Assets.getAssets().getSharkBase(), size.x * 0.9f, size.y * 0.9f, pos.x, pos.y);
        baseImage.setColor(colors[index]);
        // Overlays ignore touches, so hit tests fall through to the cap or the board.
        baseImage.setTouchable(Touchable.disabled);
        spiralImage = ImageBuilder.makeImage(group, Assets.getAssets().getSharkSpiral(), size.x * 0.9f, size.y * 0.9f, pos.x, pos.y);
        spiralImage.addAction(Actions.forever(Actions.rotateBy(360, 5)));
        spiralImage.setTouchable(Touchable.disabled);
        animationActor = AnimationBuilder.getAnimation(pos, AnimationBuilder.AnimationType.SHARK);
        group.addActor(animationActor);
        // Looped so the animation keeps repeating while the Morgana is on the board.
        animationActor.animation.setPlayMode(Animation.PlayMode.LOOP);
        animationActor.setColor(1, 1, 1, 1);
    }

    public static Morgana make(Group parentGroup, int row, int col) {
        Cube pCube = Cube.getCube(row, col);
        TextureRegion textureRegion = Assets.getAssets().getSharkCap();
        Morgana morgana = new Morgana(parentGroup, textureRegion, pCube.getPosition(), 3);
        totalCount++;
        morgana.associatedCubes.add(pCube);
        pCube.setHasWhat(Cube.HAS.MORGANA);
        morganaList.add(morgana);
        for (Cube cube : pCube.surroundingCubes) {
            cube.setHasWhat(Cube.HAS.MORGANA);
            morgana.associatedCubes.add(cube);
        }
        return morgana;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // baseImage and spiralImage are null until morganaAppear runs, hence the flag.
        if(isAppeared) {
            // Offsetting by 5 percent of the size centres the 90 percent images on the cap, and
            // they follow it if it moves.
            baseImage.setPosition(getX() + size.x * 0.05f, getY() + size.y * 0.05f);
            spiralImage.setPosition(getX() + size.x * 0.05f, getY() + size.y * 0.05f);
        }
    }

    public Position getPosition() {
        return pos;
    }

    @Override
    public boolean remove() {
        totalCount--;
        // Removing the group also removes the base, spiral and animation.
        group.remove();
        morganaList.removeValue(this, true);
        return super.remove();
    }

    public static boolean checkCollision(Vector2 pos) {
        // The first covered cell that collides returns true. Morganas count whether or not they
        // have appeared yet.
        for (int i = 0; i < morganaList.size; i++) {
            Morgana morgana = morganaList.get(i);
            for (Cube cube : morgana.associatedCubes) {
                if (Helper.isCollide(cube.getPosition(), pos.x, pos.y)) {
                    return true;
                }
            }
        }
        return false;
    }
}
