/*
 * Shows a current value and, when a next value is given, an arrow followed by that next value on
 * the same line. setValues measures the first text with the skin's medium font and places the
 * arrow and the second label after it.
 */
package com.alvalix.royalprotectors.screens.ui;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;

public class ValuesGroup extends Group {
	private final Label labelCurrentValue;
	private final Image arrowImage;
	private final Label labelNextValue;
	private final GlyphLayout glyphLayout;

	public ValuesGroup() {
		labelCurrentValue = new Label("1", Assets.getSkin(), "medium", Colors.DIAMOND);
		addActor(labelCurrentValue);
		labelCurrentValue.setY(0);
		labelCurrentValue.setAlignment(Align.left);

		arrowImage = new Image(Assets.getRegion("arrow"));
		addActor(arrowImage);
		arrowImage.setY(Profile.Skills.$arrowY);

		labelNextValue = new Label("1", Assets.getSkin(), "medium", Colors.DIAMOND);
		addActor(labelNextValue);
		labelNextValue.setAlignment(Align.left);
		labelNextValue.setY(0);

		glyphLayout = new GlyphLayout();
	}

	/**
	 * Positions follow the measured width: a width of 30, an interval of 5 and an arrow 20 wide
	 * put the arrow at 35 and the next value at 60. A null second hides both the arrow and the
	 * next label.
	 */
	public void setValues(CharSequence first, CharSequence second) {
		labelCurrentValue.setText(first);
		glyphLayout.setText(Assets.getSkin().getFont("medium"), first);
		if (second != null) {
			arrowImage.setVisible(true);
			labelNextValue.setVisible(true);
			arrowImage.setX(glyphLayout.width + Profile.Skills.$interval);
			labelNextValue.setText(second);
			labelNextValue.setX(glyphLayout.width + Profile.Skills.$interval * 2 + arrowImage.getWidth());
		} else {
			arrowImage.setVisible(false);
			labelNextValue.setVisible(false);
		}
	}
}
