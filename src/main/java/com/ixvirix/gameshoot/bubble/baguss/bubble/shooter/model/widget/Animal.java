/*
 * Animal is a scene2d Image for a critter that takes up one or more grid cubes and keeps a static
 * registry of all live animals in animalList and totalCount. make builds an animal, marks its
 * cubes as holding an animal, and adds it to the registry, so init must run first.
 * removeFreedAnimal takes a list of freed cubes, removes each animal whose last associated cube is
 * in it, and flies a copy of it to the UI group. Both checkCollision methods test a bubble or a
 * point against every associated cube.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Constants;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Size;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.SoundManager;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.AnimationBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Border;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Helper;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.UI;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

public class Animal extends Image
{
    /**
     * Name given to every animal, so getAni can tell an animal actor apart from other actors hit
     * in objectGroup.
     */
    private static final String ANIMAL_NAME = "ani";
    /**
     * Overlay images that follow the base image. Only MOUSE and FROG create them; OWL leaves both
     * null, and act only touches them for the first two types.
     */
    private Image image, capImage;
    /**
     * Stays null until init runs, so make and removeFreedAnimal depend on init having been called.
     */
    public static Array<Animal> animalList;
    /**
     * Raised by make and lowered by remove, so it counts the animals made since init that have not
     * been removed.
     */
    public static int totalCount;
    public Position pos;
    public AnimalType type;
    /**
     * Order matters: removeFreedAnimal removes the animal only when the freed cube is the last
     * entry of this list.
     */
    public Array<Cube> associatedCubes;

    public enum AnimalType
    {
        MOUSE,
        FROG,
        OWL
    }

    public static void init()
    {
        animalList = new Array<Animal>();
        totalCount = 0;
    }

    private Animal(Group objectGroup, TextureRegion textureRegion, Position position, float size, AnimalType animalType)
    {
        super(textureRegion);

        // The side is a multiple of cellSide: 1 for MOUSE, 2 for FROG, 3 for OWL. With a cellSide
        // of 40, a FROG is 80 by 80.
        Size animalSize = Size.makeSize(Main.cellSide * size, Main.cellSide * size);
        setSize(animalSize.x, animalSize.y);
        associatedCubes = new Array<Cube>();
        objectGroup.addActor(this);

        if (animalType == AnimalType.MOUSE)
        {
            // position is a centre, but setPosition takes the lower-left corner, so half the size
            // is subtracted.
            setPosition(position.x - animalSize.x / 2f, position.y - animalSize.y / 2f);

            image = ImageBuilder.makeImage(objectGroup, Assets.getAssets().getSingleCritter(), animalSize, position);
            image.setTouchable(Touchable.disabled);
            // Squashes the height by 0.2 over one second and then restores it, forever. scaleBy is
            // relative, so each loop ends where it began.
            image.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0, -0.2f, 1), Actions.scaleBy(0, 0.2f, 1))));

            capImage = ImageBuilder.makeImage(objectGroup, Assets.getAssets().getSingleCritterCap(), animalSize, position);
            capImage.setTouchable(Touchable.disabled);
        }
        else if (animalType == AnimalType.FROG)
        {
            // The FROG centre is moved half a cell right and up, between its cubes. With cellSide
            // 40, size 80 and position (100, 200), the corner is (80, 180).
            setPosition(position.x - animalSize.x / 2f + Main.cellSide / 2f, position.y - animalSize.y / 2f + Main.cellSide / 2f);

            image = ImageBuilder.makeImage(objectGroup, Assets.getAssets().getTriangularCritter(), animalSize, Position.makePosition(position.x + Main.cellSide / 2f, position.y + Main.cellSide / 2f));
            image.setTouchable(Touchable.disabled);
            image.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0, -0.2f, 1), Actions.scaleBy(0, 0.2f, 1))));

            capImage = ImageBuilder.makeImage(objectGroup, Assets.getAssets().getTriangularCritterCap(), animalSize, Position.makePosition(position.x + Main.cellSide / 2f, position.y + Main.cellSide / 2f));
            capImage.setTouchable(Touchable.disabled);
        }
        else if (animalType == AnimalType.OWL)
        {
            setPosition(position.x - animalSize.x / 2f, position.y - animalSize.y / 2f);
        }

        // Keeps the start cube's position, even for FROG, whose drawn centre is offset from it.
        this.pos = position;
        setName(ANIMAL_NAME);
    }

    public static Animal getAni(Position pos)
    {
        // Overlay images have touch disabled, so a hit at an animal's spot returns the base actor
        // that carries ANIMAL_NAME.
        Actor actor = GameScreen.objectGroup.hit(pos.x, pos.y, true);
        if (actor != null && actor.getName() != null)
        {
            if (actor.getName().equals(ANIMAL_NAME)) return (Animal) actor;
        }
        return null;
    }

    /**
     * A cube must exist at (startRow, startCol). FROG also needs cubes at column + 1 and at row -
     * 1.
     */
    public static Animal make(Group objectGroup, int startRow, int startCol, AnimalType animalType)
    {
        // Must be non-null, or setHasWhat below fails.
        Cube cube = Cube.getCube(startRow, startCol);

        TextureRegion textureRegion = null;
        float size = 0;
        if (animalType == AnimalType.MOUSE)
        {
            textureRegion = Assets.getAssets().getCritterBubble();
            size = 1;
        }
        else if (animalType == AnimalType.FROG)
        {
            textureRegion = Assets.getAssets().getTriangularCritterBase();
            size = 2;
        }
        else if (animalType == AnimalType.OWL)
        {
            textureRegion = Assets.getAssets().getPentagonCritter();
            size = 3;
        }
        cube.setHasWhat(Cube.HAS.ANIMAL);
        // type is not yet set while the constructor runs; it is assigned after the cubes are
        // attached.
        Animal animal = new Animal(objectGroup, textureRegion, cube.getPosition(), size, animalType);

        if (animalType == AnimalType.MOUSE)
        {
            addCube(animal, cube);
        }
        else if (animalType == AnimalType.FROG)
        {
            // Which cube in row - 1 joins the FROG depends on row parity. Even rows use
            // column startCol, odd rows use startCol + 1.
            if (startRow % 2 == 0)
            {
                addCube(animal, Cube.getCube(startRow, startCol));
                addCube(animal, Cube.getCube(startRow, startCol + 1));
                addCube(animal, Cube.getCube(startRow - 1, startCol));
            }
            else
            {
                addCube(animal, Cube.getCube(startRow, startCol));
                addCube(animal, Cube.getCube(startRow, startCol + 1));
                addCube(animal, Cube.getCube(startRow - 1, startCol + 1));
            }
        }
        else if (animalType == AnimalType.OWL)
        {
            addCube(animal, cube);
            // OWL takes the start cube plus every cube in its surroundingCubes. The start cube is
            // added first, so the last surrounding cube is the one whose freeing removes the owl.
            for (Cube c : cube.surroundingCubes)
            {
                addCube(animal, c);
            }
        }

        totalCount++;
        animal.type = animalType;
        animalList.add(animal);
        return animal;
    }

    private static void addCube(Animal animal, Cube cube)
    {
        animal.associatedCubes.add(cube);
        cube.setHasWhat(Cube.HAS.ANIMAL);
    }

    @Override
    public boolean remove()
    {
        // Clearing the cubes stops the collision checks from seeing this animal.
        totalCount--;
        associatedCubes.clear();
        return super.remove();
    }

    private void fly(Group fromGroup, Group toGroup)
    {
        SoundManager.playSound(SoundManager.CRITTER_RELEASE);
        // Centre of the animal in its parent's coordinates, where the flying copy starts.
        Position pos = Position.makePosition(getX() + getWidth() / 2f, getY() + getHeight() / 2f);

        TextureRegion textureRegion = null;
        if (type == AnimalType.MOUSE) textureRegion = Assets.getAssets().getSingleCritter();
        else if (type == AnimalType.FROG) textureRegion = Assets.getAssets().getTriangularCritter();
        else if (type == AnimalType.OWL) textureRegion = Assets.getAssets().getPentagonCritter();

        // The target x lies DEPTH / 2 - 1 cells right of startX, and the target y is at 80% of the
        // screen height.
        final float destX = (Main.startX + (Main.cellSide * (Constants.DEPTH / 2f - 1f)));
        final float destY = Main.h * 0.8f;
        final Image image = ImageBuilder.makeImage(fromGroup, textureRegion, getWidth(), getHeight(), pos.x, pos.y);
        // Starts the copy at 1.25 times its size.
        image.scaleBy(0.25f);
        // After 0.8 seconds, the copy is moved into toGroup at the stage coordinates of the
        // animal's centre. It then moves to the target over 0.5 seconds while scaleTo, which has
        // no duration, snaps it to one cell in size. Finally the copy removes itself.
        image.addAction(Actions.sequence(Actions.delay(0.8f),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    Position pos = Position.makePosition(getX() + getWidth() / 2f, getY() + getHeight() / 2f);
                    Vector2 stageCoords = fromGroup.localToStageCoordinates(pos.cpy());
                    toGroup.addActor(image);
                    image.setPosition(stageCoords.x, stageCoords.y);
                }
            }),
            Actions.parallel(Actions.moveTo(destX, destY, 0.5f), Actions.scaleTo(Main.cellSide / getWidth(), Main.cellSide / getHeight())),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    image.remove();
                }
            })));
    }

    @Override
    public void act(float delta)
    {
        // super.act runs the actions first, so the overlays follow the base image's position for
        // this frame.
        super.act(delta);
        if (type == AnimalType.MOUSE)
        {
            image.setPosition(getX(), getY());
            capImage.setPosition(getX(), getY());
        }
        else if (type == AnimalType.FROG)
        {
            image.setPosition(getX(), getY());
            capImage.setPosition(getX(), getY());
        }
    }

    public static void removeFreedAnimal(Array<Cube> freedList)
    {
        for (Animal animal : animalList)
        {
            boolean toFly = false;
            for (Cube cube : animal.associatedCubes)
            {
                int currentIndex = animal.associatedCubes.indexOf(cube, true), animalCubeSize = animal.associatedCubes.size;
                if (freedList.contains(cube, true))
                {
                    // The animal is removed only when the freed cube is the last one in its list
                    // and it is still attached. The hasParent check stops a second removal.
                    if (currentIndex == animalCubeSize - 1 && animal.hasParent())
                    {
                        toFly = true;
                        animal.remove();
                        UI.targetLabel.setText(String.valueOf(GameScreen.levelData.getObtained()) + "/" + String.valueOf(GameScreen.levelData.totalTarget));
                    }
                    // Every freed associated cube is cleared, whether or not the animal was
                    // removed.
                    cube.setHasWhat(Cube.HAS.NOTHING);
                }
            }
            // Flies the animal after its cube loop, once per removed animal.
            if (toFly) animal.fly(AnimationBuilder.animGroup, UI.uiGroup);
        }
        // Second pass drops the removed animals from the list, walking back so a removal skips
        // none.
        for (int i = animalList.size - 1; i >= 0; i--)
        {
            if (!animalList.get(i).hasParent()) animalList.removeIndex(i);
        }
    }

    public Position getPosition()
    {
        return pos;
    }

    public static void checkCollision(PrimeEntity bubble)
    {
        // Collisions count only while a throw is in flight.
        if (GameScreen.isThrow)
        {
            for (Animal animal : animalList)
            {
                for (Cube cube : animal.associatedCubes)
                {
                    if (Helper.isCollide(cube.getPosition(), bubble.getPosition()))
                    {
                        // A fire bubble goes to Border.fireHitBorder. Any other bubble ends the
                        // throw and is snapped through findCube next to the hit cube.
                        if (bubble.isFire())
                        {
                            Border.fireHitBorder(bubble, true);
                        }
                        else
                        {
                            GameScreen.isThrow = false;
                            GameScreen.findCube(cube, true);
                        }
                        // Leaves only this animal's cube loop, so the outer loop goes on to test
                        // the remaining animals.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns true if the point collides with any cube of any animal. The inner break only skips
     * the rest of that animal's cubes.
     */
    public static boolean checkCollision(Vector2 fireVec)
    {
        boolean check = false;
        for (Animal animal : animalList)
        {
            for (Cube cube : animal.associatedCubes)
            {
                if (Helper.isCollide(cube.getPosition(), fireVec.x, fireVec.y))
                {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }
}
