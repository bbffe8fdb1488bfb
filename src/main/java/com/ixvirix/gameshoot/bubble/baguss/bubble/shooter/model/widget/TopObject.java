/*
 * Puts a dog image on top of a bubble cell and later flies a target icon from it to the header.
 * make centres a cell-sized image on the cube, links it into the cube's object and counts it in
 * totalCount. remove lowers that count. init resets the count to zero. fly plays a sound, removes
 * the dog and animates a separate target image along a curved path toward a point near the top.
 * When the path ends it refreshes the target label and discards the image.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.MoveAlongAction;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Size;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.SoundManager;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Helper;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Path;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.UI;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

public class TopObject extends Image{
	public static int totalCount;
	private static final String TAG = TopObject.class.getSimpleName();
	private static final String TOPOBJECT_NAME = "topobject";
	
	public static void init() {
		totalCount = 0;
	}


	/**
	 * The position given is the cell centre; half the size is subtracted so the image sits centred
	 * on it.
	 */
	private TopObject(Group objectGroup, TextureRegion tex, Position position) {
		super(tex);
		Size size = Size.makeSize( Main.cellSide, Main.cellSide);
		setSize( size.x, size.y);
		// A centred origin makes the 0.9 scale shrink the image evenly around the cell centre.
		setOrigin(size.x / 2, size.y / 2);
		setPosition( position.x - size.x / 2, position.y - size.y / 2);
		setScale(0.9f);
		setName( TOPOBJECT_NAME);
		objectGroup.addActor( this);
	}
	
	public static TopObject make(Group objectGroup, int row, int column){
		Cube dogCube = Cube.getCube(row, column);
		TopObject dogTop = new TopObject( objectGroup, Assets.getAssets().getBubbleDogTex(), dogCube.getPosition());
		dogTop.setTouchable(Touchable.disabled);
		// The cube's object then refers to this actor and is flagged as having a top.
		dogCube.getObject().bubbleComponent = dogTop;
		dogCube.getObject().hasTop = true;
		totalCount++;
		return dogTop;
	}

	@Override
	public boolean remove(){
		// Decrements on each call, including the one inside fly.
		totalCount--;
		return super.remove();
	}

	public void fly(float x, float y){
		SoundManager.playSound( SoundManager.PET_SOUND);
		Position position = Position.makePosition(x, y);
		remove();
		// cpy() is needed because localToStageCoordinates overwrites and returns the vector it is
		// given.
		Vector2 initial = PrimeEntity.objectGroup.localToStageCoordinates( position.cpy());
		// flying copy of the target image
		final Image image = ImageBuilder.makeImage(UI.uiGroup, 
				Assets.getAssets().getTargetImage( GameScreen.levelData), Main.cellSide, Main.cellSide,
				 initial.x + Main.cellSide /2,
				initial.y + Main.cellSide /2);
		float targetX = Main.w * 0.45f;
		float targetY = Main.h * 0.925f;
		// get angle from initial to target
		double angle = (Math.toDegrees(Math.atan2(Main.height - targetY 
				- (Main.height - initial.y), targetX - initial.x)));
        if(angle < 0){
            angle += 360;
        }
        
		
		float dx = targetX - initial.x;
		float dy = targetY - initial.y;
		
		// The path is built from offsets relative to the start point, using the angle worked out
		// above.
		Vector2[] points = Path.getBucketPath(dx, dy, angle);
        double distance = Math.sqrt( Helper.getDistance(initial, new Vector2(targetX, targetY)));
		// Moves the image along a Bezier curve through the path points, then runs the update
		// below.
		image.addAction(Actions.sequence(MoveAlongAction.obtain(new Bezier(points), 1),
				Actions.run(new Runnable() {
			public void run() {
				// Writes the count as obtained/total, for example "3/10".
				UI.targetLabel.setText( String.valueOf(GameScreen.levelData.getObtained()) + '/'
						+ String.valueOf(GameScreen.levelData.totalTarget));
				image.remove();
			}
		})));
	
	}
	
	
	

}
