/*
 * Help page panel built from a HelpEntry: a centered title, a fixed-size image and a wrapped,
 * centered description stacked in one column. It replaces the inherited background drawing with a
 * dialog-style frame made of a stretched background, four borders and the corners.
 */
package com.alvalix.royalprotectors.screens.panels;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.misc.help.HelpEntry;
import com.alvalix.royalprotectors.screens.ui.Icon;

public class HelpPanel extends SimplePanel {

	public HelpPanel(HelpEntry helpEntry) {
		super(Profile.HowToPlay.$height);

		Texture texture = Assets.getTexture(helpEntry.image);
		Icon image = new Icon(texture, Profile.HowToPlay.$imageWidth, Profile.HowToPlay.$imageHeight);

		Label title = new Label(helpEntry.title, Assets.getSkin(), "medium", Colors.HELP_TITLE);
		title.setAlignment(Align.center);
		// A description of just "." is shown as a newline instead, leaving the label with no
		// visible text.
		Label description = new Label(helpEntry.description.equals(".") ? "\n" : helpEntry.description, Assets.getSkin(), "medium", Colors.TEXT);
		description.setWrap(true);
		description.setAlignment(Align.center);

		// The extra top padding adds the stats panel reserve to the usual interval.
		content.padTop(Profile.Common.$mediumInterval + Profile.Stats.$statsPanelReserve).padBottom(Profile.Common.$mediumInterval);
		content.padLeft(Profile.Common.$mediumInterval).padRight(Profile.Common.$mediumInterval);

		content.add(title).expand().fill().padTop(Profile.Common.$smallInterval);
		content.row();
		content.add(image).pad(Profile.Common.$smallInterval);
		content.row();
		content.add(description).expand().fill().top().padBottom(Profile.Common.$smallInterval).padLeft(Profile.Common.$mediumInterval).padRight(Profile.Common.$mediumInterval);
	}

	@Override
	protected void drawBackground(Batch batch, float parentAlpha) {
		float x = getX();
		float y = getY();

		final int borderTopHeight = Regions.borderTop.getRegionHeight();

		// The background is opaque, so it is drawn with blending off. Blending is turned back on
		// before the borders, which need alpha.
		batch.disableBlending();
		Regions.background.draw(batch, x + Profile.Dialogs.$backgroundOffset,
				y + Profile.Dialogs.$backgroundOffset, w - Profile.Dialogs.$backgroundOffset * 2,
				h - Profile.Dialogs.$backgroundOffset * 2);
		batch.enableBlending();

		// The top border sits flush with the top edge and the bottom one with the bottom edge,
		// both shifted right by the border offset.
		batch.draw(Regions.borderTop, Profile.Dialogs.$borderOffset + x, h + y - borderTopHeight);
		batch.draw(Regions.borderBottom, Profile.Dialogs.$borderOffset + x, y);
		// The side borders are stretched vertically between the offsets at the top and bottom.
		Regions.borderLeft.draw(batch, x, y + Profile.Dialogs.$borderOffset, Regions.borderLeft.getMinWidth(),
				h - Profile.Dialogs.$borderOffset * 2);
		Regions.borderRight.draw(batch, w + x - Regions.borderRight.getMinWidth(), y + Profile.Dialogs.$borderOffset,
				Regions.borderRight.getMinWidth(), h - Profile.Dialogs.$borderOffset * 2);

		// The corners are drawn last so they cover the border ends.
		drawCorners(batch, x, y, w, h);
	}
}
