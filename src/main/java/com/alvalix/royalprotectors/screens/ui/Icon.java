/*
 * Wraps one image in a group, built either from a named atlas region at its native size or from a
 * texture fitted into a given box. setRegion later swaps the texture.
 */
package com.alvalix.royalprotectors.screens.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.alvalix.royalprotectors.assets.Assets;

public class Icon extends Group {
	private Image icon;

	public Icon(String icon) {
		TextureRegion region = Assets.getRegion(icon);
		this.icon = new Image(region);
		this.icon.setScaling(Scaling.none);
		addActor(this.icon);

		setBounds(0, 0, region.getRegionWidth(), region.getRegionHeight());
	}
	
	public Icon(Texture texture, int width, int height) {
		TextureRegion region = new TextureRegion(texture);
		icon = new Image(region);
		// Scaling.fill keeps the texture's aspect ratio and covers the whole width-by-height box,
		// so one side may overflow it.
		icon.setScaling(Scaling.fill);
		icon.setBounds(0, 0, width, height);
		addActor(icon);
		
		setBounds(0, 0, width, height);
	}
	
	/**
	 * Only the drawable changes; the image keeps the bounds set at construction, so the new
	 * texture is fitted into the same box.
	 */
	public void setRegion(Texture texture) {
		TextureRegion region = new TextureRegion(texture);
		icon.setDrawable(new TextureRegionDrawable(region));
	}
}
