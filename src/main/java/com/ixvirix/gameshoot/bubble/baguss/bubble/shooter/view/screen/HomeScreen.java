/*
 * Builds the title menu. show() creates a new stage on a 720x720 extend viewport, makes that stage
 * the input processor and fills one background group with the backdrop, the title, a play button
 * and four round buttons for sound, music, rating and privacy. Play switches to the level screen
 * only when the touch is released over it, while the other buttons animate and then toggle a
 * preference or open a web page. render() draws and then advances the stage, and resize() updates
 * the viewport and rebuilds any open exit dialog. hide() disposes the stage, so show() has to run
 * again before the next render.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.GroupBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Prefs;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Size;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.GameInput;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog.ExitDialog;

public class HomeScreen extends AbstractScreen {
    
    private Group bgGroup;
    /**
     * Static, so every instance shares it, and each call to show() replaces it.
     */
    private static Stage stage;
    private ExitDialog exitDialog;
    private Image playButton;
    private SpriteDrawable port;
    private Table profile;
    
    
    public HomeScreen(Main game) {
        super(game);
    }

    
    @Override
    public void show() {
        
       
        profile = new Table();
        profile.defaults().pad(5);
        profile.setColor(Color.SKY);
       
        // ExtendViewport keeps at least 720 world units on each axis and stretches one axis to
        // match the window's shape, so stageWidth or stageHeight can exceed 720. All positions
        // below are fractions of those two values.
        ExtendViewport viewport  = new ExtendViewport(720, 720);
        stage = new Stage(viewport);
        // Read once here, so the buttons keep their places on resize. Only the exit dialog is
        // placed again, in portrait().
        final float stageWidth = stage.getWidth();
        final float stageHeight = stage.getHeight();
        Gdx.input.setInputProcessor(stage);
        bgGroup = GroupBuilder.makeGroup(stage, 0f, 0f, 1f, 1f, "bgGroup");
        
        // Catching the back key stops the system from acting on it and leaves it to the app's own
        // input handling.
        Gdx.input.setCatchBackKey(true);
        GameInput.addInput(this, stage);
        

        // The backdrop fills the stage. The title is 75% of the width wide and 40% of the width
        // high, at 80% of the height; a 720x720 stage gives 540x288 at (360, 576).
        ImageBuilder.makeImage(bgGroup, Assets.getAssets().getHomeBGTex(), stageWidth, stageHeight, stageWidth * 0.5f, stageHeight * 0.5f);
        ImageBuilder.makeImage(bgGroup, Assets.getAssets().getTitleTex(), stageWidth * 0.75f, stageWidth * 0.4f, stageWidth * 0.5f, stageHeight * 0.8f);
        
       
        
        playButton = ImageBuilder.makeImage(bgGroup, Assets.getAssets().getPlayTex(), Size.makeSize(145f, 145f), Position.makePosition(stageWidth * 0.5f, stageHeight * 0.5f));
        
        // Press shrinks the button to 0.7. Release bounces it back to 1 and, when released over
        // the button, only then changes screen. ClickListener calls touchUp after any press that
        // began here, even when released off the button.
        playButton.addListener(new ClickListener()
                               {
                                   @Override
                                   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                       playTouchDown();
                                       return super.touchDown(event, x, y, pointer, button);
                                   }

                                   @Override
                                   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                       // The release point is tested in the listener actor's
                                       // coordinates, so a finger dragged off the button before
                                       // release leads to the else branch, which restores the
                                       // scale without changing screen.
                                       if (isOver(event.getListenerActor(), x, y))
                                           playTouchUp();
                                       else
                                           playButton.addAction(Actions.scaleTo((1f), (1f), 0.5f, Interpolation.bounceOut));
                                       super.touchUp(event, x, y, pointer, button);
                                   }
                               }
           
        );
        
        
        // The button works on press, not release. scaleBy(-1) takes scale 1 to 0, so the
        // preference flips and the texture is fetched again while the icon is invisible, and
        // scaleBy(+1) brings it back. Because the steps are relative, presses that overlap add
        // their changes together.
        final Image sound = ImageBuilder.makeImage(bgGroup, Assets.getAssets().getSoundTex(), Size.makeSize(125f, 125f), Position.makePosition(stageWidth * 0.15f, stageHeight * 0.25f));
        sound.addListener(new ClickListener()
                          {
                              @Override
                              public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                  sound.addAction(Actions.sequence(Actions.scaleBy((-1.0f), (-1.0f), 0.25f, Interpolation.exp5In), Actions.run(new Runnable() {
                                                                                                                  @Override
                                                                                                                  public void run() {
                                                                                                                      Prefs.setSound(!Prefs.hasSound());
                                                                                                                      sound.setDrawable(new TextureRegionDrawable(Assets.getAssets().getSoundTex()));
                                                                                                                  }
                                                                                                              })
                                          , Actions.scaleBy((1.0f), (1.0f), 0.25f, Interpolation.exp5Out)));
                                  return super.touchDown(event, x, y, pointer, button);
                              }
                          }
        );
        
        // Same press-time flip as the sound button, applied to the music preference, at 38% of the
        // width.
        final Image music = ImageBuilder.makeImage(bgGroup, Assets.getAssets().getMusicTex(), Size.makeSize(125f, 125f), Position.makePosition(stageWidth * 0.38f, stageHeight * 0.25f));
        music.addListener(new ClickListener()
                          {
                              @Override
                              public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                  
                                  music.addAction(Actions.sequence(Actions.scaleBy((-1.0f), (-1.0f), 0.25f, Interpolation.exp5In),
                                                           Actions.run(new Runnable() {
                                                                   @Override
                                                                   public void run() {
                                                                       Prefs.setMusic(!Prefs.hasMusic());
                                                                       music.setDrawable(new TextureRegionDrawable(Assets.getAssets().getMusicTex()));
                                                                   }
                                                               })
                                          , Actions.scaleBy((1.0f), (1.0f), 0.25f, Interpolation.exp5Out)));
                                  return super.touchDown(event, x, y, pointer, button);
                              }
                          }
        );
        
        // Unlike the sound and music buttons, the page opens only after the 0.25 s shrink and the
        // 0.25 s regrow have both finished.
        final Image rate = ImageBuilder.makeImage(bgGroup, Assets.getAssets().getRateTex(), Size.makeSize(125f, 125f), Position.makePosition(stageWidth * 0.62f, stageHeight * 0.25f));
        rate.addListener(new ClickListener()
                         {
                             @Override
                             public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                 
                                 rate.addAction(Actions.sequence(Actions.scaleBy((-0.25f), (-0.25f), 0.25f, Interpolation.exp5In),
                                                         Actions.scaleBy((0.25f), (0.25f), 0.25f, Interpolation.exp5Out)
                                                         ,Actions.run(new Runnable() {
                                                                 @Override
                                                                 public void run() {
                                                                     Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.ixvirix.gameshoot.bubble.baguss.bubble.shooter");
                                                                 }
                                                             })
                                               ));
                                 return super.touchDown(event, x, y, pointer, button);
                             }
                         }
        );
           
        // Follows the rate button's pattern: shrink, regrow, then open the privacy page in the
        // system browser.
        final Image privacy = ImageBuilder.makeImage(bgGroup, Assets.getAssets().getPrivacyTex(), Size.makeSize(125f, 125f), Position.makePosition(stageWidth * 0.85f, stageHeight * 0.25f));
        privacy.addListener(new ClickListener()
                            {
                                @Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    
                                    privacy.addAction(Actions.sequence(Actions.scaleBy((-0.25f), (-0.25f), 0.25f, Interpolation.exp5In),
                                                               Actions.scaleBy((0.25f), (0.25f), 0.25f, Interpolation.exp5Out),
                                                               Actions.run(new Runnable() {
                                                                       @Override
                                                                       public void run() {
                                                                           Gdx.net.openURI("http://studio.example/privacy-policy/");
                                                                       }
                                                                   })));
                                    
                                    return super.touchDown(event, x, y, pointer, button);
                                }
                            }
        );
        
        // Added in this order, the zero-duration alpha-0 action runs first in the stage's first
        // act(). The fade then reads 0 as its start value and rises to full opacity over 0.5 s.
        stage.addAction(Actions.alpha((0.0f)));
        stage.addAction(Actions.fadeIn(0.5f));

 
    }
    
    public void playTouchDown()
    {
        // scaleTo is absolute, so repeated presses never shrink the button below 0.7.
        playButton.addAction(Actions.scaleTo((0.7f), (0.7f)
                , 0.5f, Interpolation.bounceOut));
    }
    
    public void playTouchUp()
    {
        // The screen changes only after the 0.5 s bounce back to full size has finished.
        playButton.addAction(Actions.sequence(Actions.scaleTo((1f), (1f)
                , 0.5f, Interpolation.bounceOut)
                , Actions.run(new Runnable() {
                          @Override
                          public void run() {
                              game.setScreen(Main.levelScreen);
                          }
                      })));
    }
    
   
    
    
    
    /**
     * Toggles the exit dialog using its static flag. With none open, it builds a 500x500 dialog on
     * bgGroup centred at 60% of the stage height; otherwise it removes the dialog this screen
     * holds, if any.
     */
    public void keyUpDialogAction() {
        
        if (!ExitDialog.hasDialog) {
            exitDialog = new ExitDialog(bgGroup, 500, 500, stage.getWidth() * 0.5f, stage.getHeight() * 0.6f);
        } else if (exitDialog != null) {
            if (ExitDialog.hasDialog) {
                exitDialog.remove();
            }
        }
    }

    
    
   
    @Override
    public void render(float delta) {
        super.render(delta);
        
        // Drawing comes before act(), so each frame shows the actors as they were after the
        // previous frame's update. act() with no argument uses the graphics delta time.
        stage.draw();
        stage.act();
    }

    
    

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Passing true centres the camera on the world, so world (0, 0) stays at the lower-left of
        // the view after a resize.
        stage.getViewport().update(width, height, true);
        portrait();
    }

    
    private void portrait() {
        
        profile.clear();
        
        // Rebuild an open exit dialog so it is placed for the new stage size
        if (exitDialog != null && ExitDialog.hasDialog && exitDialog.hasParent()) {
            exitDialog.remove();
            // The replacement is centred at 55% of the stage height, while keyUpDialogAction uses
            // 60%.
            exitDialog = new ExitDialog(bgGroup, 500, 500, stage.getWidth() * 0.5f, stage.getHeight() * 0.55f);
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Disposing here frees the stage each time the screen is left, which is why show() builds
        // a new one.
        dispose();
    }

    

    @Override
    public void dispose() {
        stage.dispose();
      
    }

    
}
