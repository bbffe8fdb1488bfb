/*
 * Spawns falling debris when a brick cube breaks. createScrap makes one randomly sized particle
 * for each wooden or ice piece texture and places it at the cube's position. setInitialVelocity
 * then picks a random speed and angle from the shared tables, starts an endless spin, adds the
 * particle to AnimationBuilder.animGroup and turns on isFall. From then on act moves it by
 * projectile motion each frame until it drops below the off-screen margin and removes itself.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.AnimationBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.MatrixGroup;

public class ScrapParticle extends Image{
	private boolean isFall;
	private int throwAngle;
	private float throwVelocity;
	/**
	 * Multiplies delta so the motion plays four times faster than real time.
	 */
	private float timeScale = 4;
	public static Array<Integer> angleArray = new Array<Integer>();
	static {
		// Angles are in degrees from straight up, because x uses sin and y uses cos: 0 rises
		// vertically, 45 and 30 lean right, 315 and 330 lean left.
		angleArray.addAll(45, 30, 0, 315, 330);
	}
	public static Array<Float> throwVelocityArray = new Array<Float>();
	static {
		// Read from Main.cellSide once, when the class loads, so later changes to cellSide do not
		// change these speeds.
		throwVelocityArray.addAll(new Float(Main.cellSide * 0.5f),new Float(Main.cellSide ),
				new Float(Main.cellSide * 1.5f));
	}
	private static final String TAG = ScrapParticle.class.getSimpleName();
	private Vector2 initialVelocity = new Vector2();
	private static Vector2 gravity;
	static {
		// Needs Gdx.graphics to exist when the class first loads; gravity is a tenth of the screen
		// height per scaled second.
		gravity = new Vector2(0, Gdx.graphics.getHeight() * 0.1f);
	}
	public enum ScrapType{WOODEN, ICE}
	
	public ScrapParticle(TextureRegion tex){
		super(tex);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Stays false until setInitialVelocity runs, so a particle moves only after it has been
		// thrown.
		if(isFall){
			// calculate using projectile motion
			setX( getX() + initialVelocity.x * delta * timeScale);
			setY( getY() + initialVelocity.y * delta * timeScale);
			// Position is advanced before velocity. gravity.y is subtracted, so it pulls the
			// particle downward.
			initialVelocity.x +=  gravity.x * delta * timeScale;
			initialVelocity.y -= gravity.y* delta  * timeScale;
			// Removes the particle once its y falls below minus offScreenDistance.
			if(getY() + MatrixGroup.offScreenDistance < 0){
				remove();
			}
		}
	}

	private void setInitialVelocity(){
		throwVelocity = throwVelocityArray.get(Main.random.nextInt(throwVelocityArray.size));
		throwAngle = angleArray.get( Main.random.nextInt(angleArray.size ));
		// Example: angle 45 and speed cellSide give x = y ≈ 0.707 × cellSide, a throw up and to
		// the right.
		initialVelocity.set((float)(throwVelocity * Math.sin(throwAngle*Math.PI/180)),
				(float)(throwVelocity * Math.cos(throwAngle*Math.PI/180)));
		addAction(Actions.forever(Actions.rotateBy(180, 0.5f)));
		AnimationBuilder.animGroup.addActor( this);
		isFall=true;
	}

	public static void createScrap(Cube brickCube, ScrapType type) {
		TextureRegion[] texList = null;
		if(type==ScrapType.WOODEN){
			texList = Assets.getAssets().getWoodenPiece();
		}else{
			texList = Assets.getAssets().getIcePiece();
		}
		Position worldPos = brickCube.getPosition();
		for(int i = 0; i < texList.length; i++){
			ScrapParticle scrap = new ScrapParticle( texList[i]);
			scrap.setPosition(worldPos.x, worldPos.y);
			scrap.setSize(MathUtils.random(Main.cellSide * 0.2f, Main.cellSide * 0.4f),
					MathUtils.random(Main.cellSide * 0.2f, Main.cellSide * 0.4f));
			scrap.setInitialVelocity();
			scrap.setTouchable(Touchable.disabled);
		}
	}
	
	
}
