/*
 * Stacks two atlas images in one actor. The region named by regionName goes on top, and below it
 * goes its variant named regionName plus "-" plus the current language, so only the lower part
 * changes with language.
 */
package com.alvalix.royalprotectors.screens.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.assets.Assets;

public class CompositeButton extends Group {
	public CompositeButton(String regionName) {
		TextureRegion top = Assets.getRegion(regionName);
		TextureRegion bottom = Assets.getRegion(regionName + "-" + Options.getLanguage());

		// Size comes from the button-units regions, not from regionName, so every instance gets
		// the same bounds.
		setWidth(Assets.getRegion("button-units").getRegionWidth());
		setHeight(Assets.getRegion("button-units-en").getRegionHeight() + Assets.getRegion("button-units").getRegionHeight());

		addActor(new Image(bottom));
		Image t = new Image(top);
		t.setPosition(0, bottom.getRegionHeight());
		addActor(t);
	}
}
