/*
 * Builds and updates the in-game HUD as static state: level title, target counter, move counter
 * and a row of power-bubble widgets. init stores the stage size and level data and creates
 * uiGroup, and createUI then fills that group, so it must follow init. The move counter is read
 * back from its own label text, and the updateUI methods refresh only the power-bubble widgets
 * that createUI created.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Constants;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.GroupBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Main;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.Cube;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.PowerBubble;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.PrimeEntity;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

public class UI {

   public static float            h;
   private static final boolean   hasUI = true;
   private static PowerBubble[]   powerBubbles;
   public static LevelData        levelData;
   public static Label            moveLabelText;
   public static Label            moveLabel;
   public static Label            targetLabel;
   public static Group            uiGroup;
   public static float            w;
   /**
    * Set true the first time a reward dialog is offered from moveDecrease, so later run-outs of
    * moves go straight to the lose check.
    */
   public static boolean         isRewardShown=false;

   public static Group init(Stage stage, LevelData levelData, float w, float h) {
      UI.w = w;
      UI.h = h;
      UI.levelData = levelData;
      uiGroup = GroupBuilder.makeGroup(stage, 0f, 0f, 1f, 1f, "UIGroup");
      return uiGroup;
   }

   public static void createUI() {
      System.out.println("isRewardShown "+isRewardShown);
      // uiy is the first height above the board: startY, plus DEPTH rows, plus 1.5 rows. For
      // example, startY 100, DEPTH 10 and cellSideInY 80 give 1020, and with Main.h 1280 the HUD
      // band uih is 260.
      float uiy = Main.startY + Constants.DEPTH * Cube.cellSideInY + Cube.cellSideInY * 1.5f;
      float uih = Main.h - uiy;
      // The banner is sized w by 0.1h and then placed at (0, 0.9h), so it fills the top tenth of
      // the screen.
      ImageBuilder.makeImage(uiGroup, Assets.getAssets().getTopPortrait(), w, 0.1f * h, 0.5f * w, 0.95f * h)
            .setPosition(0, 0.9f * h);
      // The level index is stored from zero, so level 0 is shown as LEVEL 1.
      LabelBuilder.makeLabel("LEVEL " + String.valueOf(LevelData.level + 1), Color.WHITE, uiGroup, w * 0.15f, uiy + uih * 1.05f, Main.cellSide * 0.015f);

      ImageBuilder.makeImage(uiGroup, Assets.getAssets().getTargetImage(GameScreen.levelData), Main.cellSide, Main.cellSide, w * 0.45f, uiy + uih * 0.65f);

      targetLabel = LabelBuilder.makeLabel(String.valueOf(levelData.getObtained()) + "/" + String.valueOf(levelData.totalTarget), Color.WHITE, uiGroup, w * 0.55f, uiy + uih * 0.95f, Main.cellSide * 0.012f);

      moveLabel = LabelBuilder.makeLabel(String.valueOf(levelData.move), Color.WHITE, uiGroup, w * 0.9f, uiy + uih * 0.95f, Main.cellSide * 0.012f);
      moveLabelText = LabelBuilder.makeLabel(String.valueOf("MOVE  "), Color.WHITE, uiGroup, w * 0.8f, uiy + uih * 0.95f, Main.cellSide * 0.012f);

      BubbleType[] elementalBubbles = { BubbleType.LINE_EXTENDER, BubbleType.RAINBOW, BubbleType.STONE, BubbleType.FIRE };
      powerBubbles = new PowerBubble[elementalBubbles.length];
      // With four power bubbles the step is width / 8, placing them at 0.5, 0.625, 0.75 and 0.875
      // of the width, a cell below bottomMargin.
      float xIncrement = Main.width / (elementalBubbles.length + 4);
      for (int i = 0; i < elementalBubbles.length; i++) {
         powerBubbles[i] = PowerBubble.make(uiGroup, elementalBubbles[i], Main.cellSide, Main.width * 0.5f +  i * xIncrement, GameScreen.bottomMargin-Main.cellSide);
      }
   }

   public static void moveDecrease() {
      // The label is the only move counter here, so it must hold a plain integer, or
      // Integer.valueOf throws.
      int movesLeft = Integer.valueOf(moveLabel.getText().toString());
      if (movesLeft >= 0) {
         movesLeft--;
         // Trace: "1" becomes 0, is shown, and triggers the end-of-moves check; "0" becomes -1 and
         // leaves the label and flags unchanged.
         if (movesLeft >= 0) {
            moveLabel.setText(String.valueOf(movesLeft));
         }
         if (movesLeft == 0) {
            System.out.println("Main.myads.isRewardVideoLoaded() " + Main.myads.isRewardVideoLoaded()+" "+isRewardShown
                    + " "+GameScreen.checkResultForWin);
            // The reward dialog is offered only once, only if a reward video is loaded and only if
            // the level is not already won; otherwise the loss check is flagged.
            if (isRewardShown == false && Main.myads.isRewardVideoLoaded()==true && GameScreen.checkResultForWin == false) {
               System.out.println("inside is reward loaded check");
               isRewardShown=true;
               GameScreen.showRewardDialog();
            } else {
               GameScreen.checkResultForLoose = true;
            }
         }
      }
   }

   /**
    * Refreshes every widget of the given type with its new count.
    */
   static void updateUI(BubbleType bubbleType, int totalQuantity) {
      for (PowerBubble pb : powerBubbles) {
         if (pb.bubbleType == bubbleType) {
            pb.updateUI(totalQuantity);
         }
      }
   }

   static void updateUI(PrimeEntity bubble) {
      for (PowerBubble pb : powerBubbles) {
         if (pb.bubbleType == bubble.bubbleType) {
            pb.updateUI(bubble);
         }
      }
   }
}
