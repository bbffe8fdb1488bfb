package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class TextureManager
{
	/**
	 * A one-pixel texture of the given colour, stretched by its caller (the dialogs' backdrop).
	 */
	public static Texture getPixmapTexture(Color color)
	{
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		pixmap.fill();
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}
}
