/*
 * Holds animation frame arrays that the whole game shares as static fields, loaded from Assets
 * when the class is first initialised. A Frames actor placed in a group re-fetches them during its
 * act call whenever Constants.flushFrames is set. Any other code can therefore request a reload by
 * setting that flag.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Constants;

public class Frames extends Actor
{

    private static final String TAG = Frames.class.getSimpleName();
    /**
     * These initialisers run during class initialisation, so Assets must be ready before Frames is
     * first touched.
     */
    public static TextureRegion[] bubbleSprite  = Assets.getAssets().getBubbleBlast();

    public static TextureRegion[] bubbleSave 	        = Assets.getAssets().getBubbleSave();

    public static TextureRegion[] frames_boom, frames_boomBlast;

    public static TextureRegion[] sagaSave 	            = Assets.getAssets().getSagaSave();

    public static TextureRegion[] shark, sharkBlast, dogAni;

    public static TextureRegion[] lineBlast             = Assets.getAssets().getLineBlast();

    /**
     * Only waterRipple has an initialiser here; smokePuff and hollowBurst start null.
     */
    public static TextureRegion[] smokePuff, waterRipple = Assets.getAssets().getWaterRipple(), hollowBurst;

    public Frames(Group group)
    {
        group.addActor(this);
    }
    public static Frames make(Group group)
    {
        return new Frames(group);
    }
    
    @Override
    public void act(float delta){
    	super.act(delta);
    	// Reloads once per request: the flag is cleared after the five arrays and
    	// ParticleBuilder's static content are fetched again. This runs only while the actor sits
    	// in a stage that is being acted.
    	if(Constants.flushFrames)
    	{
    		bubbleSprite = Assets.getAssets().getBubbleBlast();
    		bubbleSave = Assets.getAssets().getBubbleSave();
    		sagaSave = Assets.getAssets().getSagaSave();
    		lineBlast = Assets.getAssets().getLineBlast();
    		waterRipple = Assets.getAssets().getWaterRipple();
    		ParticleBuilder.loadStaticContent();
    		Constants.flushFrames = false;
    	}
    }


}
