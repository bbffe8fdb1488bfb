/*
 * Builds a power-up button: a bubble icon, a badge image and a label showing the stock read from
 * Prefs. The label text is the live count. A click parses that text and passes it to
 * Launcher.createPower, except for the line extender, which uses up one unit itself. The updateUI
 * methods change the label and write the new value back to Prefs.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.ImageBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Prefs;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.BubbleType;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.HintLine;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.LabelBuilder;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Launcher;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.GameScreen;

public class PowerBubble {
    /**
     * The only part with a click listener; the badge and the label are not clickable.
     */
    private Image bubble;
    /**
     * Its text is the current count and is read back with Integer.valueOf, so it must stay plain
     * digits.
     */
    private Label quantity;
    public BubbleType bubbleType;

    private PowerBubble(Group group, BubbleType bubbleType, float bubbleSize, float posX, float posY) {
        this.bubbleType = bubbleType;
        bubble = ImageBuilder.makeImage(group, getTexture(bubbleType), bubbleSize, bubbleSize, posX, posY);
        TextureRegion texture = Assets.getAssets().getLabelBackTex();
        // The badge is 0.6 of the bubble size, placed half a bubble to the right and half a bubble
        // below posY.
        ImageBuilder.makeImage(group, texture, bubbleSize * 0.6f, bubbleSize * 0.6f, posX + bubbleSize / 2, posY - bubbleSize * 0.5f);
        // The font scale follows the bubble size; a bubble size of 100 gives a scale of 1.
        quantity = LabelBuilder.makeNumberLabel(String.valueOf(getStoredQuantity(bubbleType)), Color.WHITE, group, posX + bubbleSize / 2, posY + bubbleSize * 0.2f, bubbleSize * 0.01f);
        bubble.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The count comes from the label rather than from Prefs.
                int quantity = Integer.valueOf(PowerBubble.this.quantity.getText().toString());
                if (bubbleType != BubbleType.LINE_EXTENDER) Launcher.createPower(bubbleType, quantity);
                else {
                    updateLineExtender(quantity);
                }
                // Calling super keeps the ClickListener's own tap bookkeeping running.
                super.clicked(event, x, y);
            }
        });
    }

    private void updateLineExtender(int quantity) {
        // Needs stock left, a screen that accepts touch and a line not already extended, so only
        // one extension can be active at a time.
        if (quantity > 0 && GameScreen.isTouchable() && !HintLine.isExtendedLine()){
            // For example, 3 becomes 2, which is then saved to Prefs and shown on the label.
            quantity = quantity - 1;
            HintLine.extendLine();
            // Switches to frame 1 of the texture; getTexture chose frame 0 for the idle state.
            bubble.setDrawable(new TextureRegionDrawable(Assets.getAssets().getBubbleTex(BubbleType.LINE_EXTENDER.resourceName, 1)));
            Prefs.setLineExtender(quantity);
            this.quantity.setText(String.valueOf(quantity));
        }
    }

    public static PowerBubble make(Group group, BubbleType bubbleType, float bubbleSize, float posX, float posY) {
        return new PowerBubble(group, bubbleType, bubbleSize, posX, posY);
    }

    private int getStoredQuantity(BubbleType bubbleType) {
        if (bubbleType == BubbleType.RAINBOW) {
            return Prefs.getTotalRainbowBubbles();
        } else if (bubbleType == BubbleType.STONE) {
            return Prefs.getTotalStoneBubbles();
        } else if (bubbleType == BubbleType.FIRE) {
            return Prefs.getTotalFireBubbles();
        } else if (bubbleType == BubbleType.LINE_EXTENDER) {
            return Prefs.getTotalLineExtender();
        }
        // Any type not listed starts with a count of 0.
        return 0;
    }

    private TextureRegion getTexture(BubbleType bubbleType) {
        // Only the line extender uses the indexed texture lookup, at frame 0.
        if (bubbleType != BubbleType.LINE_EXTENDER) {
            TextureRegion textureRegion = Assets.getAssets().getBubbleTex(bubbleType.resourceName);
            // The filter is set on the whole texture, so it applies to every region that shares
            // it.
            textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            return textureRegion;
        } else {
            TextureRegion textureRegion = Assets.getAssets().getBubbleTex(bubbleType.resourceName, 0);
            textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            return textureRegion;
        }
    }

    /**
     * Sets the total directly. LINE_EXTENDER is not handled here, so its label and stored value
     * are left unchanged.
     */
    public void updateUI(int totalQuantity) {
        if (bubbleType == BubbleType.RAINBOW) {
            quantity.setText(String.valueOf(totalQuantity));
            Prefs.setRainbowBubble(totalQuantity);
        } else if (bubbleType == BubbleType.STONE){
            quantity.setText(String.valueOf(totalQuantity));
            Prefs.setStoneBubble(totalQuantity);
        } else if (bubbleType == BubbleType.FIRE) {
            quantity.setText(String.valueOf(totalQuantity));
            Prefs.setFireBubble(totalQuantity);
        }
    }

    public void updateUI(PrimeEntity primeEntity) {
        // Adds one to this button's shown count and stores it under the kind the entity reports,
        // not under bubbleType.
        if(primeEntity.isRainbow()) {
            int newQuantity = Integer.valueOf(quantity.getText().toString()) + 1;
            quantity.setText(String.valueOf(newQuantity));
            Prefs.setRainbowBubble(newQuantity);
        } else if (primeEntity.isStone()) {
            int newQuantity = Integer.valueOf(quantity.getText().toString()) + 1;
            quantity.setText(String.valueOf(newQuantity));
            Prefs.setStoneBubble(newQuantity);
        } else if (primeEntity.isFire()) {
            int newQuantity = Integer.valueOf(quantity.getText().toString()) + 1;
            quantity.setText(String.valueOf(newQuantity));
            Prefs.setFireBubble(newQuantity);
        }
    }
}
