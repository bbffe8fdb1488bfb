/*
 * Extends Label with factory methods that wrap each new label in a Container. The container is
 * transformable, centred for scaling, positioned, excluded from touch input and added to the given
 * group. The three factories differ only in font: makeLabel and makeLevelLabel use uiFont, and
 * makeNumberLabel uses numberFont. Removing the label also removes its wrapper.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.Assets;

public class LabelBuilder extends Label {
	public LabelBuilder(CharSequence text, LabelStyle style) {
		super(text, style);
	}

	/**
	 * Set only by the factories. A label built with the constructor alone has no container, and
	 * remove would then fail on null.
	 */
	public Container<Label> container;

	/**
	 * Returns the label, but the container is what sits in the group, so moving or scaling must go
	 * through label.container.
	 */
	public static LabelBuilder makeLabel(String text, Color color, Group group, float x, float y, float scale) {
		LabelStyle labelStyle = new LabelStyle(Assets.getAssets().uiFont, color);
		LabelBuilder label = new LabelBuilder(text, labelStyle);
		label.setAlignment(Align.center);
		label.container = new Container<Label>(label);

		// A scene2d group applies its scale to its children only when transform is enabled.
		label.container.setTransform(true);
		// The origin is set to half the container's current size, so the scale pivots around that
		// point.
		label.container.setOrigin(label.container.getWidth() / 2, label.container.getHeight() / 2);
		label.container.setPosition(x, y);
		label.container.setTouchable(Touchable.disabled);
		label.container.setScale(scale);

		group.addActor(label.container);

		return label;
	}

	/**
	 * Identical to makeLabel except that it uses numberFont.
	 */
	public static LabelBuilder makeNumberLabel(String text, Color color, Group group, float x, float y, float scale) {
		LabelStyle labelStyle = new LabelStyle(Assets.getAssets().numberFont, color);
		LabelBuilder label = new LabelBuilder(text, labelStyle);
		label.setAlignment(Align.center);
		label.container = new Container<Label>(label);

		label.container.setTransform(true);
		label.container.setOrigin(label.container.getWidth() / 2, label.container.getHeight() / 2);
		label.container.setPosition(x, y);
		label.container.setTouchable(Touchable.disabled);
		label.container.setScale(scale);

		group.addActor(label.container);

		return label;
	}

	/**
	 * Identical to makeLabel, including the uiFont.
	 */
	public static LabelBuilder makeLevelLabel(String text, Color color, Group group, float x, float y, float scale) {
		LabelStyle labelStyle = new LabelStyle(Assets.getAssets().uiFont, color);
		LabelBuilder label = new LabelBuilder(text, labelStyle);
		label.setAlignment(Align.center);
		label.container = new Container<Label>(label);

		label.container.setTransform(true);
		label.container.setOrigin(label.container.getWidth() / 2, label.container.getHeight() / 2);
		label.container.setPosition(x, y);
		label.container.setTouchable(Touchable.disabled);
		label.container.setScale(scale);

		group.addActor(label.container);

		return label;
	}

	/**
	 * The container is removed first because it, not the label, is the actor attached to the
	 * group.
	 */
	@Override
	public boolean remove() {
		container.remove();
		return super.remove();
	}

}
