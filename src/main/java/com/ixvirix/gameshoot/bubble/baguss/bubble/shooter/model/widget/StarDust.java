/*
 * Makes falling star-dust sparkles. create places count stars at random x positions between
 * minWorldX and maxWorldX on the row WorldY, each square and between half and one and a half cells
 * wide. setInitialVelocity gives each star a random upward throw and a slow spin and adds it to
 * AnimationBuilder.animGroup. act then applies projectile motion until the star leaves the bottom
 * of the screen.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.AnimationBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.MatrixGroup;

public class StarDust extends Image{
	private boolean isFall;
	private int throwAngle;
	private float throwVelocity;
	private float timeScale = 4;
	private static Array<Integer> angleArray = new Array<Integer>();
	static {
		// Degrees from vertical, a narrower spread than the scrap angles: 35 and 20 lean right,
		// 325 and 340 lean left.
		angleArray.addAll(35, 20, 0, 325, 340);
	}
	private static Array<Float> throwVelocityArray = new Array<Float>();
	static {
		// Fixed from Main.cellSide when the class first loads.
		throwVelocityArray.addAll(new Float(Main.cellSide * 1.5f),new Float(Main.cellSide ),
				new Float(Main.cellSide * 0.5f));
	}
	private static final String TAG = StarDust.class.getSimpleName();
	private Vector2 initialVelocity = new Vector2();
	private static Vector2 gravity;
	static {
		// Half the scrap gravity, so the stars float down more slowly; this needs Gdx.graphics
		// when the class loads.
		gravity = new Vector2(0, Gdx.graphics.getHeight() * 0.05f);
	}
	
	public StarDust(TextureRegion tex){
		super(tex);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(isFall){
			// calculate using projectile motion
			setX( getX() + initialVelocity.x * delta * timeScale);
			// The position moves by the current velocity first; the velocity then loses gravity.y
			// × delta × 4 on the y axis.
			setY( getY() + initialVelocity.y * delta * timeScale);
			initialVelocity.x +=  gravity.x * delta * timeScale;
			initialVelocity.y -= gravity.y* delta  * timeScale;
			// Self-removal once below minus offScreenDistance keeps finished stars out of
			// animGroup.
			if(getY() + MatrixGroup.offScreenDistance < 0){
				remove();
			}
		}
	}

	private void setInitialVelocity(){
		throwVelocity = throwVelocityArray.get(Main.random.nextInt(throwVelocityArray.size));
		throwAngle = angleArray.get( Main.random.nextInt(angleArray.size ));
		// Example: angle 0 gives x = 0 and y = full speed, a straight vertical toss.
		initialVelocity.set((float)(throwVelocity * Math.sin(throwAngle*Math.PI/180)),
				(float)(throwVelocity * Math.cos(throwAngle*Math.PI/180)));
		// Half a turn per second, which is slower than the scrap spin.
		addAction(Actions.forever(Actions.rotateBy(180, 1f)));
		AnimationBuilder.animGroup.addActor( this);
		isFall=true;
	}

	public static void create(float WorldY, int count, float minWorldX, float maxWorldX) {
		for(int i = 0; i < count; i++){
			StarDust star = new StarDust(Assets.getAssets().getStarDustTex());
			star.setPosition(MathUtils.random(minWorldX, maxWorldX), WorldY);
			float size = MathUtils.random(Main.cellSide * 0.5f, Main.cellSide * 1.5f);
			star.setSize(size, size);
			star.setInitialVelocity();
		}
	}
	
	
}
