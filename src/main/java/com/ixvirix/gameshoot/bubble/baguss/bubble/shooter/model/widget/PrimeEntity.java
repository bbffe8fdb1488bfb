/*
 * Models one bubble on a bubble-shooter board as a scene2d Image, and holds the static board-wide
 * state and the operations that create, replace and destroy bubbles. init must run first, since it
 * builds the shared lists, the size and the object group that the other static methods use. make
 * builds a bubble, marks its cube occupied and appends it to entityList. remove(row, column,
 * throwUpward) clears the cube, runs collectable and top-object effects, and either detaches the
 * actor or launches it on a falling arc that act integrates each frame until it drops off screen.
 * The special-bubble actions (spelled, morph, freeze, rocket, rotator, shrink row) all replace
 * bubbles through that same remove-then-make pair.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Constants;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.GroupBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.MoveAlongAction;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Size;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.SoundManager;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.AnimationBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.BubbleType;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Helper;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.MotionState;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Path;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Type;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.UI;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

public class PrimeEntity extends Image {
    /**
     * Parent group for board bubbles and their companion images; a new one is created on each init
     * call.
     */
    public static Group objectGroup;
    static String NAME_OBJECT = "object";
    /**
     * BLANK bubbles already burst by the current shot, so checkCollision handles each one once.
     */
    public static Array<PrimeEntity> hollowBubbleList;
    /**
     * Bubbles already burned through by a fire shot, so checkCollision removes each one once.
     */
    public static Array<PrimeEntity> fireList;
    private static final String TAG = PrimeEntity.class.getSimpleName();
    /**
     * Shared bubble size, 1.03 times the cell side, set in init and passed to every static make
     * call here.
     */
    public static Size size;
    /**
     * Incremented by the private constructor for COLLECTABLE bubbles, decremented in
     * collectCollectable, reset to zero by init.
     */
    public static int collectableTotalCount;
    /**
     * Scratch list of distinct jsonInput indices, refilled on each getRandomObject(true) call;
     * spelledBubbleAction also reads its size to decide whether a reroll can yield a different
     * colour.
     */
    private static IntArray availableOnBoard;
    /**
     * Holds every bubble built through make; only the static remove(row, column, ...) takes
     * entries out, so a plain Actor.remove leaves the bubble listed.
     */
    public static Array<PrimeEntity> entityList;
    public BubbleType bubbleType;
    /**
     * Companion actor drawn with the bubble (cloud, black hole, morph cover or top object); act
     * moves it to follow the bubble each frame.
     */
    public Actor bubbleComponent;
    /**
     * One reused instance that getPosition overwrites and returns, so every caller receives this
     * same object.
     */
    public Position position;
    public MotionState motionState = MotionState.STATIC;
    private Rectangle boundRect;
    public boolean isLocked;
    boolean marked;
    public boolean hasTop;
    public boolean isShrinking;
    public int rocketBreak;
    public int shrinkPower = 2;
    /**
     * Indexed by bubbleType.value in getScoreColor; filled by init.
     */
    public static Color[] color;
    /**
     * Type the bubble had before addMorphCover switched it to MORPH.
     */
    public BubbleType beforeMorph;

    private BoundsCalculator calculator = new BoundsCalculator();

    /**
     * Falls back to white for values past the table; with the nine colours set in init, a value of
     * 9 or more gives white.
     */
    public Color getScoreColor() {
        return bubbleType.value < color.length ? color[bubbleType.value] : Color.WHITE;
    }

    /**
     * Set only by setInitialVelocity; act reads it only while isFall is true.
     */
    private Vector2 initialVelocity;
    /**
     * Only the y part is nonzero, and act subtracts it from the vertical velocity, so a falling
     * bubble curves downward.
     */
    private static Vector2 gravity;
    private boolean isFall;
    /**
     * Scales delta for both the position step and the velocity step, so the fall runs four times
     * faster than real time.
     */
    private float timeScale = 4f;
    /**
     * Filled from the first Constants.OBJECT_COLOR of the eight names in the static block, so that
     * constant must not exceed eight.
     */
    public static String[] objectId_common = new String[Constants.OBJECT_COLOR];
    /**
     * Launch angles in degrees, measured from straight up: 330 and 345 lean to one side, 15 and 30
     * to the other.
     */
    public static Array<Integer> angleArray;
    public static Array<Float> throwVelocityArray;
    private float throwVelocity;
    private int throwAngle;
    /**
     * Index into Assets.getPrime().primeObjects; getRandomObject gathers these values to choose a
     * replacement bubble.
     */
    private int jsonInput;

    static {
        // The throw speeds and gravity below are computed once when the class loads, from
        // Main.cellSide and the screen height as they stand at that moment.
        String[] tmpObjectId_common = new String[8];
        tmpObjectId_common[0] = "bubble (1)";
        tmpObjectId_common[1] = "bubble (2)";
        tmpObjectId_common[2] = "bubble (3)";
        tmpObjectId_common[3] = "bubble (4)";
        tmpObjectId_common[4] = "bubble (5)";
        tmpObjectId_common[5] = "bubble (6)";
        tmpObjectId_common[6] = "bubble (7)";
        tmpObjectId_common[7] = "bubble (8)";
        for (int i = 0; i < Constants.OBJECT_COLOR; i++) {
            objectId_common[i] = tmpObjectId_common[i];
        }
        angleArray = new Array<Integer>();
        Integer[] arr = new Integer[5];
        arr[0] = 30;
        arr[1] = 15;
        arr[2] = 0;
        arr[3] = 330;
        arr[4] = 345;
        angleArray.addAll(arr);
        throwVelocityArray = new Array<Float>();
        Float[] velocity = new Float[3];
        // Three throw speeds, half, one and two cell sides per unit of scaled time.
        velocity[0] = Main.cellSide * 0.5f;
        velocity[1] = Main.cellSide;
        velocity[2] = Main.cellSide * 2f;
        throwVelocityArray.addAll(velocity);
        // Gravity is ten percent of the screen height; for a 1000-pixel screen that is 100.
        gravity = new Vector2(0.f, Gdx.graphics.getHeight() * 0.1f);
    }

    /**
     * Builds a board bubble centred on position; only make calls it, and make then handles
     * entityList and the cube flag.
     */
    private PrimeEntity(Group objectGroup, TextureRegion texture, Size size, Position position, BubbleType bubbleType) {
        super(texture);
        if (bubbleType == BubbleType.COLLECTABLE) {
            // Counted here so collectCollectable can tell how many remain.
            collectableTotalCount++;
        }

        Size fSize = Size.makeSize(size.x, size.y);
        setSize(fSize.x, fSize.y);
        // Converts the centre to the actor's bottom-left corner; a 50 by 50 bubble at (100, 200)
        // lands at (75, 175).
        setPosition(position.x - fSize.x / 2, position.y - fSize.y / 2);
        setOrigin(fSize.x / 2, fSize.y / 2);
        boundRect = new Rectangle();

        // Every type except ANONYMOUS joins the group here; ANONYMOUS joins only after its cloud
        // image has been created, at the end of its branch.
        if (bubbleType != BubbleType.ANONYMOUS) {
            objectGroup.addActor(this);
        }

        if (bubbleType == BubbleType.ANONYMOUS) {
            // The starting y is above the bubble, but act resets the cloud to the bubble's corner
            // on every frame.
            bubbleComponent = ImageBuilder.makeImage(objectGroup, Assets.getAssets().getCloudRotator(), getHeight(), getWidth(), getX(), getY() + getHeight());
            bubbleComponent.rotateBy(MathUtils.random(0, 360));
            bubbleComponent.addAction(Actions.forever(Actions.rotateBy(360, 2)));
            bubbleComponent.setTouchable(Touchable.disabled);
            objectGroup.addActor(this);
        } else if (bubbleType == BubbleType.SHRINK) {
            // The black hole is 1.25 times the bubble; act offsets it by 0.125 of the size on each
            // side to keep it centred.
            bubbleComponent = ImageBuilder.makeImage(objectGroup, Assets.getAssets().getBlackHoleTex(1), fSize.x * 1.25f, fSize.y * 1.25f, position.x, position.y);
            bubbleComponent.addAction(Actions.forever(Actions.rotateBy(360, 5f)));
            bubbleComponent.setTouchable(Touchable.disabled);
            // The bubble spins the opposite way at the same rate as its black hole.
            this.addAction(Actions.forever(Actions.rotateBy(-360, 5f)));
        }
        setName(NAME_OBJECT);
        this.bubbleType = bubbleType;
        // Recomputed from the placed actor, so position holds the same centre that was passed in.
        this.position = Position.makePosition(getX() + getOriginX(), getY() + getOriginY());
    }

    /**
     * Builds a standalone BLUE bubble in any parent, without touching entityList, the cube flags
     * or the collectable count; it starts at the parent's origin until moved.
     */
    public PrimeEntity(TextureRegion texture, Group parent, float width, float height) {
        super(texture);
        setSize(width, height);
        setOrigin(width / 2, height / 2);
        parent.addActor(this);
        bubbleType = BubbleType.BLUE;
        position = Position.makePosition(getX() + getOriginX(), getY() + getOriginY());
        boundRect = new Rectangle();
    }

    @Override
    public void act(float delta) {
        // Actions run first, so the companion and bounds below follow this frame's rotation, scale
        // and movement.
        super.act(delta);
        // Cloud, black hole and morph cover are aligned only when the bubble's type category is
        // SPECIAL.
        if (bubbleType.type == Type.SPECIAL) {
            if(isAnonymous()){
                bubbleComponent.setPosition(getX(), getY());
            }else if(isShrink()){
                bubbleComponent.setPosition(getX() - getWidth() * 0.125f, getY() - getHeight() * 0.125f);
            }
            if(isMorph()){
                bubbleComponent.setPosition(getX(), getY());
            }
        }
        if(hasTop()){
            bubbleComponent.setPosition(getX(), getY());
        }

        // The bounding rectangle is refreshed every frame from the current scale and rotation.
        calculator.updateBounds(boundRect);

        // Simple Euler step: position moves with the old velocity, then velocity changes; with
        // velocity.y 100, delta 0.016 and timeScale 4, y rises 6.4 and velocity.y drops by
        // gravity.y times 0.064.
        if (isFall) {
            setX(getX() + initialVelocity.x * delta * timeScale);
            setY(getY() + initialVelocity.y * delta * timeScale);
            initialVelocity.x = (initialVelocity.x + gravity.x * delta * timeScale);
            initialVelocity.y = (initialVelocity.y - gravity.y * delta * timeScale);

            //hide below y
            if (getY() < Main.h * 0.35f) {

                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        SoundManager.playSound(SoundManager.BUBBLE_FALL);
                        // The falling bubble lives in the UI group in stage coordinates, so its
                        // centre is mapped into the animation group's space.
                        Vector2 converterPos = AnimationBuilder.animGroup.stageToLocalCoordinates(getPosition());
                        AnimationBuilder.getAnimation(converterPos, AnimationBuilder.AnimationType.WATER_RIPPLE);
                    }
                });
                remove();
            }
        }
    }

    @Override
    public boolean remove() {

        if (bubbleType.type == Type.SPECIAL) {
            // A falling bubble's coordinates are stage coordinates in the UI group, so a cube
            // lookup from them is skipped.
            if(!isFall){
                Cube.getCube(getPosition()).setHasWhat(Cube.HAS.NOTHING);
            }

            if (bubbleComponent != null) {
                bubbleComponent.remove();
            }
        }
        return super.remove();
    }

    public float getCenterX() {
        return getX() + getWidth() / 2;
    }

    public float getCenterY() {
        return getY() + getHeight() / 2;
    }

    /**
     * Computes the axis-aligned box enclosing the actor after scale and rotation about its origin.
     */
    private class BoundsCalculator {
        private static final int X1 = 0;
        private static final int X2 = 1;
        private static final int X3 = 2;
        private static final int X4 = 3;
        private static final int Y1 = 4;
        private static final int Y2 = 5;
        private static final int Y3 = 6;
        private static final int Y4 = 7;
        /**
         * Corner x values sit in slots 0 to 3 and y values in slots 4 to 7.
         */
        private float[] vertices = new float[8];

        /**
         * Takes the min and max over the four corners; a 10 by 10 actor at (0, 0) rotated 45
         * degrees about (5, 5) gives x from about -2.07 to 12.07, width about 14.14.
         */
        void updateBounds(Rectangle bounds) {
            updateVertices();
            float minX, maxX, minY, maxY;
            minX = vertices[X1];
            minY = vertices[Y1];
            maxX = vertices[X1];
            maxY = vertices[Y1];

            if (minX > vertices[X2]) minX = vertices[X2];
            if (minX > vertices[X3]) minX = vertices[X3];
            if (minX > vertices[X4]) minX = vertices[X4];
            if (maxX < vertices[X2]) maxX = vertices[X2];
            if (maxX < vertices[X3]) maxX = vertices[X3];
            if (maxX < vertices[X4]) maxX = vertices[X4];
            if (minY > vertices[Y2]) minY = vertices[Y2];
            if (minY > vertices[Y3]) minY = vertices[Y3];
            if (minY > vertices[Y4]) minY = vertices[Y4];
            if (maxY < vertices[Y2]) maxY = vertices[Y2];
            if (maxY < vertices[Y3]) maxY = vertices[Y3];
            if (maxY < vertices[Y4]) maxY = vertices[Y4];

            bounds.x = minX;
            bounds.y = minY;
            bounds.width = maxX - minX;
            bounds.height = maxY - minY;
        }

        private void updateVertices() {
            float[] vertices = this.vertices;
            // Corners are expressed relative to the origin, and worldOrigin is the origin's
            // position in the parent.
            float localX = -PrimeEntity.this.getOriginX();
            float localY = -PrimeEntity.this.getOriginY();
            float localX2 = localX + PrimeEntity.this.getWidth();
            float localY2 = localY + PrimeEntity.this.getHeight();
            float worldOriginX = PrimeEntity.this.getX() - localX;
            float worldOriginY = PrimeEntity.this.getY() - localY;

            // Scaling the local corners scales the box about the origin rather than the corner.
            if (PrimeEntity.this.getScaleX() != 1 || PrimeEntity.this.getScaleY() != 1) {
                localX *= PrimeEntity.this.getScaleX();
                localY *= PrimeEntity.this.getScaleY();
                localX2 *= PrimeEntity.this.getScaleX();
                localY2 *= PrimeEntity.this.getScaleY();
            }
            // Rotates three corners about the origin; the fourth follows because the rotated box
            // is a parallelogram.
            if (PrimeEntity.this.getRotation() != 0) {
                float cos = MathUtils.cosDeg(PrimeEntity.this.getRotation());
                float sin = MathUtils.sinDeg(PrimeEntity.this.getRotation());
                float localXCos = localX * cos;
                float localXSin = localX * sin;
                float localYCos = localY * cos;
                float localYSin = localY * sin;
                float localX2Cos = localX2 * cos;
                float localX2Sin = localX2 * sin;
                float localY2Cos = localY2 * cos;
                float localY2Sin = localY2 * sin;

                float x1 = localXCos - localYSin + worldOriginX;
                float y1 = localYCos + localXSin + worldOriginY;

                vertices[X1] = x1;
                vertices[Y1] = y1;

                float x2 = localXCos - localY2Sin + worldOriginX;
                float y2 = localY2Cos + localXSin + worldOriginY;

                vertices[X2] = x2;
                vertices[Y2] = y2;

                float x3 = localX2Cos - localY2Sin + worldOriginX;
                float y3 = localY2Cos + localX2Sin + worldOriginY;

                vertices[X3] = x3;
                vertices[Y3] = y3;

                // Fourth corner is x1 + (x3 - x2) and y3 - (y2 - y1), completing the rectangle
                // from the other three.
                vertices[X4] = x1 + (x3 - x2);
                vertices[Y4] = y3 - (y2 - y1);
            } else {
                // Without rotation the corners are the axis-aligned rectangle itself.
                float x1 = localX + worldOriginX;
                float y1 = localY + worldOriginY;
                float x2 = localX2 + worldOriginX;
                float y2 = localY2 + worldOriginY;

                vertices[X1] = x1;
                vertices[Y1] = y1;
                vertices[X2] = x1;
                vertices[Y2] = y2;
                vertices[X3] = x2;
                vertices[Y3] = y2;
                vertices[X4] = x2;
                vertices[Y4] = y1;
            }
        }
    }

    /**
     * Resets all shared board state for a new game; it must run before make, remove or any
     * collision check, since those use the lists built here.
     */
    public static Group init(Group groupGame) {
        size = new Size(Main.cellSide * 1.03f, Main.cellSide * 1.03f);
        entityList = new Array<PrimeEntity>();
        fireList = new Array<PrimeEntity>();
        hollowBubbleList = new Array<PrimeEntity>();
        availableOnBoard = new IntArray();
        collectableTotalCount = 0;
        objectGroup = GroupBuilder.makeGroup(groupGame, 0, 0, 1, 1, "objectGroup");
        // The group itself takes no hits; only its child actors do.
        objectGroup.setTouchable(Touchable.childrenOnly);
        color = new Color[]{Color.ORANGE, Color.YELLOW, Color.CYAN, Color.VIOLET, Color.BLUE, Color.GREEN, Color.RED, Color.GREEN, Color.WHITE};
        return objectGroup;
    }

    public boolean isAnonymous() {
        return bubbleType == BubbleType.ANONYMOUS;
    }

    /**
     * Swaps an anonymous bubble for a random colour currently on the board, with a smoke puff at
     * the cell.
     */
    public static void anonymousToIdentified(Cube cube) {
        remove(cube.row, cube.column, false);
        AnimationBuilder.getAnimation(cube.getPosition(), AnimationBuilder.AnimationType.SMOKE_PUFF);
        make(objectGroup, size, cube.getPosition(), PrimeEntity.getRandomObject(true), 1.f, true);
    }

    public boolean isStone() {
        return bubbleType == BubbleType.STONE;
    }

    public boolean isFire() {
        return bubbleType == BubbleType.FIRE;
    }

    public boolean isRainbow() {
        return bubbleType == BubbleType.RAINBOW;
    }

    public boolean isFreeze() {
        return bubbleType == BubbleType.FREEZE;
    }

    public boolean isRowBreaker() {
        return bubbleType == BubbleType.ROW_BREAKER;
    }

    public boolean isCollectable() {
        return bubbleType == BubbleType.COLLECTABLE;
    }

    public boolean isRocket() {
        return bubbleType == BubbleType.ROCKET;
    }

    public boolean isHurdle() {
        return bubbleType == BubbleType.HURDLE;
    }

    public boolean isLazy() {
        return bubbleType == BubbleType.LAZY;
    }

    public boolean isShrink() {
        return bubbleType == BubbleType.SHRINK;
    }

    public boolean isSpelledBubble() {
        return bubbleType == BubbleType.SPELLED;
    }

    /**
     * Runs only while a shot is in flight, testing it against every listed bubble in list order;
     * fire and BLANK hits let the shot keep going, and the first other hit ends the throw.
     */
    public static void checkCollision(PrimeEntity object) {
        if (!GameScreen.isThrow) return;

        Position position = object.getPosition();
        for (PrimeEntity entity : entityList) {
            if (Helper.isCollide(entity.getPosition(), position)) {

                if (object.isFire()) {
                    // entity stays in entityList after Actor remove(), so these lists stop the same
                    // bubble being handled again on later frames. Fire passes through every bubble
                    // it touches.
                    if (!fireList.contains(entity, true)) {
                        fireList.add(entity);
                        entity.remove();
                    }
                    continue;
                } else if (entity.bubbleType == BubbleType.BLANK) {
                    if (!hollowBubbleList.contains(entity, true)) {
                        hollowBubbleList.add(entity);
                        AnimationBuilder.getAnimation(entity.getPosition(), AnimationBuilder.AnimationType.HOLLOW_BURST);
                        entity.remove();
                    }
                    continue;
                }

                // Cleared before snapping, so later calls during this throw return at once.
                GameScreen.isThrow = false;
                // The shot is placed relative to the cube of the bubble it hit.
                GameScreen.findCube(entity.getCube(), true);
                return;
            }
        }
    }


    public boolean isSpike() {
        return bubbleType == BubbleType.SPIKE;
    }

    /**
     * Point test against every listed bubble; a bubble detached only through Actor.remove still
     * counts while it stays in entityList.
     */
    public static boolean checkCollision(Vector2 position) {
        for (PrimeEntity entityRole : entityList) {
            if (Helper.isCollide(entityRole.getPosition(), position.x, position.y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flies a collect icon from the bubble's stage position to a point at 45 percent of the width
     * and 90 percent of the height, then updates the target label.
     */
    public void collectCollectable() {
        collectableTotalCount--;
        Position pos = Position.makePosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
        // A copy is converted so the new Position is not altered by the conversion.
        Vector2 dest = objectGroup.localToStageCoordinates(pos.cpy());

        final Image image = ImageBuilder.makeImage(UI.uiGroup, Assets.getAssets().getCollectTex(), Main.cellSide * 2, Main.cellSide * 2, dest.x, dest.y);
        float destX = Main.w * 0.45f;
        float destY = Main.h * 0.9f;


        float dx = destX - dest.x;
        float dy = destY - dest.y;
        double heightFromBottom = Main.height - dest.y;
        // Reduces to atan2(dest.y - destY, dx), an angle with y flipped; dx 100 and dy 200 give
        // about -63.4 degrees, shifted to 296.6.
        double angle = Math.atan2((Main.height - destY) - heightFromBottom, dx);
        angle = Math.toDegrees(angle);
        if (angle < 0) angle += 360;

        Vector2[] points = Path.getBucketPath(dx, dy,
                angle);
        double bezierLength = Math.sqrt(Helper.getDistance(dest, new Vector2(destX, destY)));
        Bezier bezier = new Bezier(points);
        image.addAction(Actions.sequence(MoveAlongAction.obtain(bezier, 1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                image.remove();
                // The label reads the level data when the icon lands, one second after launch.
                UI.targetLabel.setText(String.valueOf(GameScreen.levelData.getObtained()) + "/" + String.valueOf(GameScreen.levelData.totalTarget));
            }
        })));
    }



    public boolean hasTop() {
        return hasTop;
    }

    /**
     * Each SPELLED bubble spins once and rerolls every NORMAL neighbour to a colour taken from the
     * board.
     */
    public static void spelledBubbleAction() {
        // A copy is walked, since rerolling a neighbour removes it from entityList.
        Array<PrimeEntity> entities = new Array<>(entityList);
        for (int i = 0; i < entities.size; i++) {
            PrimeEntity entity = entities.get(i);
            if (entity.isSpelledBubble()) {
                entity.addAction(Actions.rotateBy(360, 0.5f));

                Array<Cube> cubeArray = entity.getCube().getSurroundingBubbles(false);
                for (Cube cube : cubeArray) {
                    PrimeEntity surroundingEntity = cube.getObject();
                    if (surroundingEntity.bubbleType.type == Type.NORMAL) {

                        // keep rerolling until the bubble differs from the old one, while the board
                        // offers another colour
                        while (true) {
                            // getRandomObject refreshes availableOnBoard after the old bubble has
                            // been removed, so the check below sees the colours actually left.
                            remove(cube.row, cube.column, false);
                            PrimeEntity newEntity = make(objectGroup, size, cube.getPosition(), PrimeEntity.getRandomObject(true), 1.f, true);
                            // A retry replaces the bubble just made; once only one colour is on
                            // the board a match is accepted, so the loop can end.
                            if (cube.getObject().bubbleType == surroundingEntity.bubbleType && availableOnBoard.size > 1) continue;
                            // Only the accepted bubble gets the pop-in scale animation.
                            newEntity.setScale(0.25f);
                            newEntity.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.sineOut));

                            break;
                        }
                    }
                }


            }

        }
    }

    public boolean isHidden() {
        return bubbleType == BubbleType.HIDDEN;
    }

    /**
     * Reveals a hidden bubble as the given type, popping in from a quarter scale.
     */
    public static void hiddenToDefined(Cube cube, BubbleType bubbleType) {
        remove(cube.row, cube.column, false);
        PrimeEntity object = make(objectGroup, size, cube.getPosition(), bubbleType, 1f, true);
        object.setScale(0.25f);
        object.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));
    }

    /**
     * Works only when rotation is enabled and no bubble is moving; each rotator turns a sixth of a
     * full turn backward while its cube rotates its neighbours, and the result says whether any
     * rotator acted.
     */
    public static boolean hasRotator() {
        if (GameScreen.isRotate && isAllInStaticState()) {
            boolean isAdded = false;
            for (int i = 0; i < Cube.cubeList.size; i++) {
                Cube cube = Cube.cubeList.get(i);
                if (Cube.hasObject(cube)) {
                    PrimeEntity primeEntity = cube.getObject();
                    if (primeEntity.isRotator()) {
                        primeEntity.addAction(Actions.rotateBy(-60, 1f));
                        cube.rotateSurrounding(true);
                        isAdded = true;
                    }
                }
            }
            return isAdded;
        }
        return false;
    }

    public boolean isRotator() {
        return bubbleType == BubbleType.ROTATOR;
    }

    /**
     * Turns every occupied cell in the generator's row, for column indices below Constants.DEPTH,
     * into a SHRINK bubble.
     */
    public static void generateShrinkRow(Cube shrinkGenerator) {
        for (int i = 0; i < Constants.DEPTH; i++) {
            Cube cube = Cube.getCube(shrinkGenerator.row, i);
            if (Cube.hasObject(cube)) {
                remove(cube.row, cube.column, false);
                make(objectGroup, size, cube.getPosition(), BubbleType.SHRINK, 1f, true);
            }
        }
        // The generator's own cell is rebuilt as SHRINK last, after the row walk.
        remove(shrinkGenerator.row, shrinkGenerator.column, false);
        make(objectGroup, size, shrinkGenerator.getPosition(), BubbleType.SHRINK, 1f, true);

    }

    public boolean isShrinkGenerator() {
        return bubbleType == BubbleType.SHRINK_GENERATOR;
    }

    public boolean isBomb() {
        return bubbleType == BubbleType.BOMB;
    }

    public boolean isWooden() {
        // All three wood damage stages count as wooden.
        return bubbleType == BubbleType.WOOD || bubbleType == BubbleType.WOOD_CRACKED || bubbleType == BubbleType.WOOD_EXTREME_CRACKED;
    }

    public boolean hasIce() {
        return bubbleType == BubbleType.FREEZE;
    }
    /**
     * The cover is built at the bubble's current centre and is not added to entityList.
     */
    public void addMorphCover() {
        bubbleComponent = ImageBuilder.makeImage(objectGroup, Assets.getAssets().getMorphCoverTex(), getWidth(), getHeight(), getX() + getWidth() / 2, getY() + getHeight() / 2);
        // The type before the cover is kept in beforeMorph, and MORPH makes act keep the cover
        // aligned.
        beforeMorph = bubbleType;
        bubbleType = BubbleType.MORPH;
        bubbleComponent.setTouchable(Touchable.disabled);
    }

    /**
     * Breaks the ice with sound and scraps, then puts a random board colour in the cell with a
     * pop-in.
     */
    public static void removeFreezeCover(Cube cube) {
        SoundManager.playSound(SoundManager.ICE_EXPLODE);
        ScrapParticle.createScrap(cube, ScrapParticle.ScrapType.ICE);
        remove(cube.row, cube.column, false);
        PrimeEntity entity = make(objectGroup, size, cube.getPosition(), PrimeEntity.getRandomObject(true), 1f, true);
        entity.setScale(0.25f);
        entity.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));
    }

    public boolean isMorph() {
        return bubbleType == BubbleType.MORPH;
    }

    /**
     * Each MORPH bubble shrinks to half size over half a second, then becomes a new random board
     * colour that gets its own cover, so it stays MORPH for the next call.
     */
    public static void morphBubbleAction() {
        for (int i = 0; i < entityList.size; i++) {
            PrimeEntity entity = entityList.get(i);
            if (entity.isMorph()) {
                // The cube is captured now so the replacement lands in the same cell after the
                // shrink.
                final Cube cube = entity.getCube();
                entity.addAction(Actions.sequence(Actions.scaleTo(0.5f, 0.5f, 0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Replacement happens inside the action, after the loop has finished, so
                        // entityList is not changed while it is being walked.
                        remove(cube.row, cube.column, false);
                        PrimeEntity newEntity = make(objectGroup, size, cube.getPosition(), PrimeEntity.getRandomObject(true), 1.f, true);
                        newEntity.setScale(0.25f);
                        newEntity.addMorphCover();
                        newEntity.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.5f)));
                    }
                })));
            }

        }
    }

    /**
     * Launches every still-occupied cube in the list off the board through the upward-throw path.
     */
    public static void fallDownIsolatedBubble(Array<Cube> cubeChecked) {
        for (Cube c : cubeChecked) {
            // Cubes already emptied are skipped.
            if (!Cube.hasObject(c)) continue;
            PrimeEntity thisBubble = c.getObject();
            if (!(thisBubble.isNormal() || thisBubble.isHurdle() || thisBubble.isAnonymous() || thisBubble.isStone() || thisBubble.isRotator() || thisBubble.isWooden())) {
                if (thisBubble.isAnonymous()) {
                    AnimationBuilder.getAnimation(c.getPosition(), AnimationBuilder.AnimationType.SMOKE_PUFF);
                } else if (thisBubble.isRowBreaker()) {
                }
            }
            remove(c.row, c.column, true);
        }
    }

    /**
     * Removes the rocket bubble, then flies a rocket image through five cubes that alternate
     * between neighbour slots 1 and 2, clearing each occupied one; the whole flight takes half a
     * second.
     */
    public void rocketAction() {
        SoundManager.playSound(SoundManager.ROCKET_SOUND);
        Cube cube = getCube();
        remove(cube.row, cube.column, false);
        // The five cubes are found before the flight starts, from the rocket's own cell.
        final Cube first = cube.surroundingCubes.get(1);
        final Cube second = first.surroundingCubes.get(2);
        final Cube third = second.surroundingCubes.get(1);
        final Cube fourth = third.surroundingCubes.get(2);
        final Cube fifth = fourth.surroundingCubes.get(1);
        final Image rocket = ImageBuilder.makeImage(objectGroup, Assets.getAssets().getRocketTex(), Main.cellSide, Main.cellSide, getPosition().x, getPosition().y);
        rocket.setTouchable(Touchable.disabled);
        rocket.addAction(Actions.sequence(
                Actions.moveTo(first.getX(), first.getY(), 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (Cube.hasObject(first)) {
                            remove(first.row, first.column, false);
                        }
                    }
                }),
                Actions.moveTo(second.getX(), second.getY(), 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (Cube.hasObject(second)) {
                            remove(second.row, second.column, false);
                        }
                    }
                }),
                Actions.moveTo(third.getX(), third.getY(), 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (Cube.hasObject(third)) {
                            remove(third.row, third.column, false);
                        }
                    }
                }),
                Actions.moveTo(fourth.getX(), fourth.getY(), 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (Cube.hasObject(fourth)) {
                            remove(fourth.row, fourth.column, false);
                        }
                    }
                }),
                Actions.moveTo(fifth.getX(), fifth.getY(), 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (Cube.hasObject(fifth)) {
                            remove(fifth.row, fifth.column, false);
                        }
                        // afterBlast runs only after the last cube has been cleared.
                        GameScreen.afterBlast();
                        rocket.remove();
                    }
                })));
    }


    public boolean isPower() {
        return bubbleType.type == Type.POWER;
    }

    public boolean isNormal() {
        return bubbleType.type == Type.NORMAL;
    }

    /**
     * Hit-tests the cube group at the bubble's centre, with touchability respected; returns null
     * unless the actor found is named "cube".
     */
    public Cube getCube() {
        Position position = getPosition();
        if (position == null) return null;
        Actor actor = Cube.cubeGroup.hit(position.x, position.y, true);
        if (actor == null || actor.getName() == null) return null;
        if (actor.getName().equals("cube")) {
            return (Cube) actor;
        }
        return null;
    }

    /**
     * Returns null when the cell holds no object.
     */
    public static PrimeEntity getObject(int row, int column) {
        Cube cube = Cube.getCube(row, column);
        if (Cube.hasObject(cube)) {
            return cube.getObject();
        }
        return null;
    }

    /**
     * Maps a primeObjects index to the BubbleType whose ordinal is that entry's index, then stores
     * the given index, overriding the value the inner make may set.
     */
    public static PrimeEntity make(Group objectGroup, Size size, Position position, int jsonInput, float scale, boolean add) {
        PrimeEntity object = make(objectGroup, size, position,
                BubbleType.values()[Assets.getPrime().primeObjects.get(jsonInput).index], scale, add);
        object.jsonInput = jsonInput;
        return object;
    }

    /**
     * Creates, scales and registers a bubble; NORMAL bubbles get their jsonInput from
     * getJsonValue, and with add set an empty cube is marked OBJECT.
     */
    public static PrimeEntity make(Group objectGroup, Size size, Position position, BubbleType bubbleType, float scale, boolean add) {

        PrimeEntity object = new PrimeEntity(objectGroup,
                Assets.getAssets().getGenericBubbleTex(bubbleType),
                size, position, bubbleType);

        object.setScale(scale);

        if (object.isNormal()) {
            object.jsonInput = getJsonValue(bubbleType);
        }
        if (add) {
            Cube cube = object.getCube();
            if (Cube.hasNothing(cube)) {
                cube.setHasWhat(Cube.HAS.OBJECT);
            }
        }
        // Every bubble made here is listed, whether or not add is set.
        entityList.add(object);
        return object;
    }

    // picks a bubble index, either among the normal bubbles on screen or at random
    public static int getRandomObject(boolean onBoard) {
        // If the board shows json 2 and 4, availableOnBoard becomes [2, 4] and random(1) picks one
        // of them; with nothing found it returns 0.
        if (onBoard) {
            availableOnBoard.clear();
            for (Cube c : Cube.getOnScreenCubes()) {
                if (Cube.hasObject(c)) {
                    PrimeEntity object = c.getObject();
                    if (object.isNormal() && !availableOnBoard.contains(object.jsonInput)) {

                        availableOnBoard.add(object.jsonInput);
                    }
                }
            }
            // On Morgana levels the colours of Morganas that have appeared are also candidates.
            if (GameScreen.levelData.isMorganaLevel()) {
                for (Morgana morgana : Morgana.morganaList) {
                    if (!morgana.isAppeared) continue;
                    if (!availableOnBoard.contains(morgana.jsonInput)) {

                        availableOnBoard.add(morgana.jsonInput);
                    }
                }
            }
            int inputId = 0;
            if (availableOnBoard.size > 0) {

                int index = MathUtils.random(availableOnBoard.size - 1);

                inputId = availableOnBoard.get(index);
            }
            return inputId;

        } else {
            // Inclusive range, so 0 to 4.
            return MathUtils.random(4);

        }
    }

    /**
     * Uses the off-board random value as a BubbleType ordinal, so only the first five types can
     * appear.
     */
    public static void replaceNewObject(Cube cube) {
        remove(cube.row, cube.column, false);
        make(objectGroup, size, cube.getPosition(), BubbleType.values()[getRandomObject(false)], 1f, true);
    }

    /**
     * Reverse lookup: the first primeObjects entry whose index equals the type's ordinal, or 0
     * when none matches.
     */
    public static int getJsonValue(BubbleType bubbleType) {
        int bubbleJson = bubbleType.ordinal();
        for (int i = 0; i < Assets.getPrime().primeObjects.size(); i++) {
            if (Assets.getPrime().primeObjects.get(i).index == bubbleJson) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Clears the cell and, if it held a bubble, runs collectable and top-object effects, then
     * either detaches the bubble or launches it falling; in both cases it leaves entityList.
     */
    public static final void remove(int row, int column, boolean throwUpward) {


        Cube cube = Cube.getCube(row, column);
        cube.setHasWhat(Cube.HAS.NOTHING);

        PrimeEntity object = cube.getObject();
        if (object != null) {

            if (object.isCollectable()) {
                // Called before detaching, while the bubble's coordinates still give the icon its
                // start point.
                object.collectCollectable();
            }
            if(object.hasTop){
                ((TopObject)object.bubbleComponent).fly(object.getX(),object.getY());
            }


            if (throwUpward) {
                // A launched bubble stays on stage in the UI group until act removes it below the
                // cutoff.
                object.setInitialVelocity();
            } else object.remove();

            entityList.removeValue(object, true);
        }
    }



    // launches the bubble with a random speed and angle so it falls off the board
    private void setInitialVelocity() {
        // x gets speed times sin of the angle and y speed times cos; speed one cell side at 30
        // degrees gives x 0.5 and y about 0.87 cell sides, and 330 degrees flips x.
        initialVelocity = new Vector2();
        throwVelocity = throwVelocityArray.get(Main.random.nextInt(throwVelocityArray.size));
        throwAngle = angleArray.get(Main.random.nextInt(angleArray.size));
        initialVelocity.set((float) (throwVelocity * Math.sin(throwAngle * Math.PI / 180)), (float) (throwVelocity * Math.cos(throwAngle * Math.PI / 180)));
        isFall = true;
        // Reparenting does not change the actor's x and y, so its centre is converted from
        // objectGroup space and written back as stage coordinates.
        UI.uiGroup.addActor(PrimeEntity.this);
        Vector2 converterPos = objectGroup.localToStageCoordinates(getPosition());
        setPosition(converterPos.x - getWidth() / 2, converterPos.y - getHeight() / 2);

    }

    /**
     * Overwrites and returns the shared position field, so a caller that changes it alters this
     * bubble's position object until the next call.
     */
    public Position getPosition() {
        position.set(getX() + getWidth() / 2, getY() + getHeight() / 2);
        return position;
    }

    /**
     * True when no listed bubble is in MOTION, including when the list is empty.
     */
    public static boolean isAllInStaticState() {
        for (PrimeEntity entity : entityList) {
            if (entity.motionState == MotionState.MOTION) {
                return false;
            }
        }
        return true;
    }
}
