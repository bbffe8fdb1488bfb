/*
 * Draws a texture cropped from the left as a horizontal fill bar. setxy moves x to an offset from
 * startx, and setTextureSrc turns that offset into a fill ratio capped at 1, a source width in
 * texels and a drawn width. act copies the actor's rotation and scale into fields and recomputes
 * the crop. draw renders at the fixed startx and starty, so only the filled width changes on
 * screen.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ProgressBar extends Actor {
    Texture texture;
    /**
     * startx is fixed at construction; x is startx plus the last offset given to setxy.
     */
    public float x, startx;
    public float y,starty;
    public float sizex, sizey;
    public float rotation;
    public float scalex, scaley;
    /**
     * The source rectangle in texels always begins at the texture's left edge and full height;
     * only srcw grows with the ratio.
     */
    int srcx,srcy,srcw,srch;

    /**
     * drawx is the drawn width in world units and drawy the drawn height.
     */
    public float drawx,drawy;
    public float collectx;
    float ratio;


    public ProgressBar(Group group,Texture t, float x, float y, float sx, float sy) {
        texture = t;
        this.x = x;
        startx = x;
        this.y = y;
        starty = y;
        this.sizex = sx;
        this.sizey = sy;

        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        group.addActor(this);
        this.setScale(1);
        this.setRotation(0f);
        this.setSize(sx,sy);
        this.setOrigin(getWidth()/2f,getHeight()/2f);

        srcx = 0;
        srcy = 0;
        // A zero source width makes the bar start empty.
        srcw = 0;
        srch = t.getHeight();

        drawx = 0;
        drawy = sy;
        setTextureSrc();
        setPosition(x,y);
        setSize(sx,sy);

    }
    public void changeSize(float sx,float sy){
        sizex = sx;
        sizey = sy;

        setSize(sizex,sizey);
    }

    /**
     * The argument is an offset from startx, not an absolute x.
     */
    public void setxy(float x) {
        this.x = startx+x;

        setPosition(this.x,y);
        setTextureSrc();
    }
    // fraction of the bar that is filled, capped at 1
    private void setTextureSrc(){
        // E.g. with sizex 300 and an offset of 150, ratio is 0.5, srcw is half the texture width
        // and drawx is 150.
        ratio = (x - startx)/sizex;
        if(ratio>=1){
            srcw = texture.getWidth();
            ratio = 1;
        }
        else
            srcw = (int)(texture.getWidth()*ratio);
        drawx = sizex * ratio;
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    }

    public float getRatio(){
        return ratio;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        rotation = this.getRotation();
        scalex = this.getScaleX();
        scaley = this.getScaleY();

        setTextureSrc();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The cropped part of the texture is stretched to drawx by drawy and turned about the
        // bar's centre with the scale and rotation copied in act.
        batch.draw(texture, startx, starty, sizex/2, sizey/2, drawx, drawy, scalex, scaley, rotation, srcx, srcy, srcw, srch, false, false);
    }

}
