/*
 * Builds a paged level-select screen in which every level pad sits on one wide strip, with page i
 * shifted i stage widths to the right, and paging slides the whole strip. show() makes a new stage
 * each time it runs and creates every pad, page dot and arrow; hide() disposes that stage. Pads
 * whose index is below Prefs.getLevel() open a LevelDialog when tapped. The static
 * Dialog.hasDialog flag decides whether taps open a dialog, whether the back button closes the
 * dialog or leaves, and whether resize rebuilds the dialog. currentPage survives between shows,
 * and moveCurrentPage restores that page when the screen is built again.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.GroupBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Position;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Prefs;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Size;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.GameInput;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.LevelPad;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog.Dialog;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog.LevelDialog;

public class LevelScreen extends AbstractScreen {
    private LevelDialog dialog;
    private Table root;
    private SpriteDrawable port;
    private Stage stage;
    private Group bgGroup;
    /**
     * Zero-based index of the visible page, from 0 to 9, changed only by the arrow handlers;
     * show() does not reset it.
     */
    public int currentPage=0;
    /**
     * Highlighted page dot, drawn over the dull dot of currentPage and moved by updatePointer.
     */
    public Image currentIndex;
    private static int COLUMN = 4;
    private static int PAGE = 10;
    private static int ROW = 5;
    /**
     * Computed once when the class loads, from the initial ROW and COLUMN, as 5*4 = 20; it turns a
     * page, row and column into a zero-based level index, e.g. page 1, row 2, column 3 gives
     * 20+2*4+3 = 31, shown as level 32.
     */
    public static int LEVEL_IN_ONE_PAGE = ROW*COLUMN;
    /**
     * Holds every pad, locked or not, so both arrows can move all of them together.
     */
    private Array<LevelPad> imageList;
    public LevelScreen(Main game){
        super(game);
    }
    @Override
    public void show() {
        // The list is rebuilt because hide() disposes the stage that held the old pads.
        imageList = new Array<>();

        float W = 720;
        float H = 720;

        float M = 20;

        // ExtendViewport keeps at least 720 by 720 world units and widens one axis to match the
        // screen shape, so stageWidth and stageHeight can exceed 720; the layout below scales from
        // them.
        ExtendViewport viewport = new ExtendViewport(W,H);
        stage = new Stage(viewport);
        GameInput.addInput(this,stage);
        float stageWidth =stage.getWidth();
        float stageHeight =stage.getHeight();
        root = new Table();
        root.setFillParent(true);
        root.defaults().pad(M);
        stage.addActor(root);
        // Parent of the pads, dots, arrows and dialogs.
        bgGroup = GroupBuilder.makeGroup(stage,0,0,1,1,"BGGROUP");
        port = new SpriteDrawable(new Sprite(Assets.getAssets().getLevelBG()));


        Image topImage = new Image(Assets.getAssets().getTopTexture());
        // The top bar overhangs both sides by 2.5% of the width and covers the top 12% of the
        // height.
        topImage.setBounds(-0.025f*stageWidth,0.88f*stageHeight,1.05f*stageWidth,0.12f*stageHeight);
        bgGroup.addActor(topImage);
        ROW = 5;
        COLUMN = 4;
        // Sizes pads so four pads plus three half-pad gaps fill 90% of the width: 0.9*stageWidth/6.5,
        // which is about 99.7 for a width of 720.
        float levelPadSize = stageWidth*0.9f/(COLUMN+0.75f*(COLUMN)-0.5f);
        // With width 720 and pad size about 99.7, leftPad is (720 - (398.8 + 149.5)) / 2, which is
        // about 85.8; column k on page i then gets x = leftPad + size + k*size + (k-1)*size/2 +
        // i*stageWidth, so column 0 sits at about 135.7 and each further column adds about 149.5.
        float leftPad = (stageWidth-(levelPadSize*COLUMN+(COLUMN-1)*levelPadSize/2f))/2f;
        float levelPadPadX = levelPadSize/2f; //atur padding
        float levelPadPadY = levelPadSize/2f;
        // Row j gets y = topPad - j*size - (j-1)*size/2, so row 0 is half a pad above 75% of the
        // height and each further row is 1.5 pads lower.
        float topPad = 0.75f*stageHeight;
        // i is the page, j the row and k the column; the pad's zero-based index is i*20 + j*4 + k
        // and its shown number is that index plus one.
        for(int i = 0;i<PAGE;i++){
            for(int j = 0;j<ROW; j++){
                for(int k= 0; k<COLUMN ; k++){
                    // Only pads below the stored level open a dialog; locked pads (the else
                    // branch) just bounce.
                    if (j * COLUMN + k + LEVEL_IN_ONE_PAGE *i < Prefs.getLevel()) {
                        LevelPad image = LevelPad.make(bgGroup, Assets.getAssets().getLevelPad(j * COLUMN + k + LEVEL_IN_ONE_PAGE * i), j*COLUMN+k+1+ LEVEL_IN_ONE_PAGE *i, Size.makeSize(levelPadSize, levelPadSize)
                                ,
                                Position.makePosition(leftPad + levelPadSize + k * levelPadSize + (k-1) * levelPadPadX+i*stage.getWidth(), topPad - j * levelPadSize - levelPadPadY * (j-1))
                        );
                        // The name keeps the zero-based index, which the tap handler parses back
                        // to choose the dialog's level.
                        image.setName(String.valueOf(j * COLUMN + k + LEVEL_IN_ONE_PAGE *i));
                        // star images are created and sized but never added to the stage
                        for (int l = 0; l < 3; l++) {
                            Image star = new Image(Assets.getAssets().getStarDullTexture());
                            star.setBounds((leftPad + levelPadSize + k * levelPadSize + (k - 1) * levelPadPadX + i * stage.getWidth()) - 0.075f*stageWidth+l * (0.05f*stageWidth), topPad - j * levelPadSize - levelPadPadY * (j-1) - 0.04f*stageHeight, 35, 35);
                        }

                        image.addListener(new ActorGestureListener() {
                            @Override
                            public void tap(InputEvent event, float x, float y, int count, int button) {
                                // While a dialog is open, a tap on an unlocked pad neither bounces
                                // it nor opens anything.
                                if (!Dialog.hasDialog) {
                                    image.image.addAction(Actions.sequence(
                                            Actions.scaleBy(-0.25f, -0.25f, 0.1f), Actions.scaleBy(0.25f, 0.25f, 0.1f)
                                            , Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                        // A pad tapped during another pad's tap animation
                                                        // opens no second dialog.
                                                        if (Dialog.hasDialog)
                                                            return;
                                                        int lvl = Integer.parseInt(image.getName());
                                                        // The dialog is 550 by 600 and placed at half the
                                                        // width and 55% of the height, with bgGroup as its
                                                        // parent.
                                                        dialog = new LevelDialog(bgGroup, 550, 600, stage.getWidth() * 0.5f, stage.getHeight() * 0.55f, lvl);
                                                        // Kept so portrait() can rebuild the dialog for the
                                                        // same level after a resize.
                                                        dialog.currentLevel = lvl;
                                                        dialog.setOrigin(200, 200);
                                                        // The dialog is first lifted one stage height and
                                                        // then slid back down over 0.5 s with a swingOut
                                                        // overshoot, ending at its constructed spot.
                                                        dialog.moveBy(0, stage.getHeight());
                                                        dialog.addAction(Actions.moveBy(0, -stage.getHeight(), 0.5f, Interpolation.swingOut));
                                                }
                                            })));
                                }
                                super.tap(event, x, y, count, button);
                            }
                        });
                        imageList.add(image);
                    }
                    else{
                        // A locked pad gets no name and only a bounce, so it can never open a
                        // dialog.
                        LevelPad image = LevelPad.make(bgGroup,Assets.getAssets().getLevelPad(LEVEL_IN_ONE_PAGE * i+ j * COLUMN + k),LEVEL_IN_ONE_PAGE * i+ j * COLUMN + k+1,Size.makeSize(levelPadSize,levelPadSize),
                                Position.makePosition(leftPad+levelPadSize+k*levelPadSize+(k-1)*levelPadPadX+i*stage.getWidth(),topPad-j*levelPadSize-levelPadPadY*(j-1)));
                        image.addListener(new ActorGestureListener(){
                                   @Override
                                   public void tap(InputEvent event, float x, float y, int count, int button) {
                                       image.image.addAction(Actions.sequence(
                                               Actions.scaleBy(-0.25f,-0.25f,0.1f),Actions.scaleBy(0.25f,0.25f,0.1f)
                                       ));
                                       super.tap(event, x, y, count, button);
                                   }
                               });
                        imageList.add(image);
                    }
                }
            }
        }

        // One dull dot per page, at 27% of the width plus 5% per page and 95.5% of the height; the
        // ten dots span 27% to 72%.
        for(int i = 0;i<PAGE;i++){
            ImageBuilder.makeImage(bgGroup,Assets.getAssets().getLevelPagePointerTex(false),levelPadSize/4,levelPadSize/4,stage.getWidth()*0.27f+i*0.05f*stageWidth,stageHeight*0.955f);
        }
        // Made after the dull dots so it draws over them; its first position comes from the kept
        // currentPage.
        currentIndex = ImageBuilder.makeImage(bgGroup,Assets.getAssets().getLevelPagePointerTex(true),levelPadSize/4,levelPadSize/4,stage.getWidth()*0.27f+currentPage*0.05f*stage.getWidth(),stageHeight*0.955f);
        final Image leftImage =ImageBuilder.makeImage(bgGroup,Assets.getAssets().getLeftTex(),0.75f*levelPadSize,0.75f*levelPadSize,stageWidth*0.1f,0.94f*stageHeight);
        leftImage.addListener(new ClickListener(){
           @Override
           public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
               // The page changes only in the Runnable, after the 0.2 s press animation, so each
               // press queues its own delayed page turn.
               leftImage.addAction(Actions.sequence(
                       Actions.scaleBy(-0.1f,-0.1f,0.1f),Actions.scaleBy(0.1f,0.1f,0.1f)
                       , Actions.run(new Runnable() {
                           @Override
                           public void run() {
                               // Moving every pad one stage width to the right over 0.5 s brings
                               // the previous page into view; on page 0 the press only animates
                               // the arrow.
                               if(currentPage>0) {
                                   for (LevelPad levelPad : imageList)
                                       levelPad.addAction(Actions.moveBy(stage.getWidth(), 0, 0.5f));
                                   currentPage = currentPage - 1;
                                   updatePointer(currentPage, topPad - ROW * levelPadSize - levelPadSize / 2 * (ROW-1)-currentPage/2);
                               }
                           }
                       })));
               return super.touchDown(event, x, y, pointer, button);
           }
       });
        final Image rightImage = ImageBuilder.makeImage(bgGroup,Assets.getAssets().getRightTex(),0.75f*levelPadSize,0.75f*levelPadSize,stageWidth*0.9f,0.94f*stageHeight);
        rightImage.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                rightImage.addAction(Actions.sequence(
                        Actions.scaleBy(0.1f,0.1f,0.1f),Actions.scaleBy(-0.1f,-0.1f,0.1f)
                        ,Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // 9 is the last page index for ten pages; each pad moves one stage
                                // width left so the next page slides in.
                                if(currentPage<9) {
                                    for (LevelPad levelPad : imageList)
                                        levelPad.addAction(Actions.moveBy(-stage.getWidth(), 0, 0.5f));
                                    currentPage = currentPage + 1;
                                    updatePointer(currentPage, topPad - ROW * levelPadSize - levelPadSize / 2 * (ROW-1)-currentPage/2f);
                                }
                            }
                        })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        // alpha(0) is added before fadeIn, so on the first act it clears the stage root's alpha
        // before fadeIn records its starting value, and the screen fades in over 0.5 s.
        stage.addAction(Actions.alpha(0));
        stage.addAction(Actions.fadeIn(0.5f));
        moveCurrentPage(currentPage);
    }

    /**
     * Shifts every pad left by page stage widths over 0.1 s, e.g. page 3 moves them 3*stageWidth,
     * so a returning visit opens on the kept page; page 0 needs no move.
     */
    public void moveCurrentPage(int page){
        if(page>0) {
            for (LevelPad levelPad : imageList)
                levelPad.addAction(Actions.moveBy(-stage.getWidth()*page, 0, 0.1f));
        }
    }

    /**
     * The dot's x is 27% of the width plus 5% per page, e.g. with width 720 page 2 gives 194.4 +
     * 72 = 266.4 before the half-width offset.
     */
    public void updatePointer(int page,float Y){
        // Subtracts half the dot size so the highlighted dot is centered on its page slot, as the
        // dull dots are.
        currentIndex.setPosition(stage.getWidth()*0.27f+page*0.05f*stage.getWidth()-currentIndex.getWidth()/2,stage.getHeight()*0.955f-currentIndex.getHeight()/2);
    }

    /**
     * With a dialog open, the back action only removes that dialog; otherwise it leaves for the
     * home screen.
     */
    public void backButtonAction(){
        if(Dialog.hasDialog){
            dialog.remove();
        }
        else{
            game.setScreen(Main.homeScreen);
            Dialog.hasDialog = false;
        }
    }
    public void openGamePlay(int level){
        // The structure is set before setScreen so it is in place when the game screen is shown.
        Main.setStructure(level);
        game.setScreen(Main.gameScreen);
    }
    @Override
    public void render(float delta) {
        super.render(delta);
        // act() runs before draw() so each frame shows the animations already advanced by the
        // frame's delta.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Passing true re-centres the camera on the world after the viewport recomputes its size.
        stage.getViewport().update(width,height,true);
        portrait();
    }
    /**
     * Removes a dialog that is open and attached and builds a new one for the same level, because
     * a dialog's size and position are fixed from the stage size at construction.
     */
    private void portrait () {
        root.setBackground(port);
        root.clear();
        if(dialog!=null&&Dialog.hasDialog) {
            if (dialog.hasParent()) {
                dialog.remove();
                dialog = new LevelDialog(bgGroup, 550, 600, 0.5f*stage.getWidth(), 0.55f*stage.getHeight(), dialog.currentLevel);
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Each hide disposes the stage, and the next show builds a fresh one.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
