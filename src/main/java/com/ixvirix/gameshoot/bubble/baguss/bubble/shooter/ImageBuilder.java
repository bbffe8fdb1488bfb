/*
 * Builds scene2d Image actors, sizes them, places them and adds them to the given Group before
 * returning them. Most overloads treat the given point as the image centre and put the origin in
 * the middle, so later rotation and scaling pivot there. The Texture and AtlasRegion versions also
 * switch the whole texture to linear filtering, which affects every image drawn from that texture.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImageBuilder
{
	public static Image makeImage(Group group, Texture texture, Size size, Position position, String name)
	{
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image image = new Image(texture);
		image.setSize(size.x, size.y);
		// Converts the centre to the lower-left corner: a 100×50 image at (300, 200) lands at
		// (250, 175), with origin (50, 25).
		image.setPosition((position.x - (size.x / 2)), (position.y - (size.y / 2)));
		image.setOrigin((size.x / 2), (size.y / 2));
		image.setName(name);
		group.addActor(image);
		return image;
	}

	public static Image makeImage(Group group, AtlasRegion region, Size size, Position position, String name)
	{
		region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image image = new Image(region);
		image.setSize(size.x, size.y);
		image.setPosition((position.x - (size.x / 2)), (position.y - (size.y / 2)));
		image.setOrigin((size.x / 2), (size.y / 2));
		image.setName(name);
		group.addActor(image);
		return image;
	}

	/**
	 * Unlike the other region overloads, this one leaves the texture's filter as it is and sets no
	 * name.
	 */
	public static Image makeImage(Group group, TextureRegion region, Size size, Position position)
	{
		Image image = new Image(region);
		image.setSize(size.x, size.y);
		image.setPosition((position.x - (size.x / 2)), (position.y - (size.y / 2)));
		image.setOrigin((size.x / 2), (size.y / 2));
		group.addActor(image);
		return image;
	}

	public static Image makeImage(Group group, TextureRegion region, Size size, Position position, String name)
	{
		Image image = makeImage(group, region, size, position);
		image.setName(name);
		return image;
	}

	public static Image makeImage(Group group, Texture texture, float width, float height, float x, float y, int align)
	{
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image image = new Image(texture);
		image.setSize(width, height);
		image.setOrigin(width / 2, height / 2);
		// Here x and y are not a centre: Actor.setPosition places the corner or edge picked by
		// align at (x, y), so Align.center gives the same result as the centring overloads.
		image.setPosition(x, y, align);
		group.addActor(image);
		return image;
	}

	public static Image makeImage(Group group, TextureRegion region, float width, float height, float x, float y)
	{
		region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image image = new Image(region);
		image.setSize(width, height);
		image.setOrigin(width / 2, height / 2);
		// Uses the same centring as the Size/Position overloads, but takes width and height as
		// plain floats.
		image.setPosition(x - width / 2, y - height / 2);
		group.addActor(image);
		return image;
	}

	public static Image makeImage(Group group, Texture texture, float width, float height, float x, float y)
	{
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image image = new Image(texture);
		image.setSize(width, height);
		image.setOrigin(width / 2, height / 2);
		image.setPosition(x - width / 2, y - height / 2);
		group.addActor(image);
		return image;
	}

}
