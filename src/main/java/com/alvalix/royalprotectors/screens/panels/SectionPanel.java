/*
 * Panel for one skills section: three SkillPanels in a column, a reset button, and a title and
 * icon taken from the section. It is the Upgradeable parent of its SkillPanels, so any change
 * refreshes all three panels and then passes up to its own parent.
 */
package com.alvalix.royalprotectors.screens.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.hero.SkillsSection;
import com.alvalix.royalprotectors.game.spells.SpellData;
import com.alvalix.royalprotectors.game.spells.SpellId;
import com.alvalix.royalprotectors.game.units.UnitData;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.screens.ui.Upgradeable;

public class SectionPanel extends SimplePanel implements Upgradeable {

	private final SkillsSection section;
	private final Upgradeable parent;

	private final SkillPanel[] panels;

	public SectionPanel(SkillsSection section, Upgradeable parent) {
		super(Profile.Stats.$statsPanelHeight);

		this.section = section;
		this.parent = parent;

		Button reset = new Button(Assets.getSkin(), "button-reset");
		addActor(reset);
		reset.setX(Profile.Skills.$resetX);
		reset.setY(Profile.Skills.$resetY);
		reset.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				buttonResetClicked();
			}
		});

		panels = new SkillPanel[3];
		content.add(panels[0] = new SkillPanel(section, 0, this)).padBottom(Profile.Skills.$padBottom);
		content.row();
		content.add(panels[1] = new SkillPanel(section, 1, this)).padBottom(Profile.Skills.$padBottom);
		content.row();
		content.add(panels[2] = new SkillPanel(section, 2, this));

		setIcon(section.iconName);
		// "Misc" sections use a localized title. Other sections name a spell or unit id in target,
		// chosen by isSpell, and valueOf throws IllegalArgumentException if target names no
		// constant.
		if (section.target.equals("Misc")) {
			setTitle(Strings.get(section.title));
		} else {
			setTitle(section.isSpell ? SpellData.getData(SpellId.valueOf(section.target)).title :
					UnitData.getData(UnitId.valueOf(section.target)).title);
		}
	}

	/**
	 * Resets the section's skills, then runs upgrade so every panel and the parent refresh.
	 */
	private void buttonResetClicked() {
		Sounds.play(Sounds.BUTTON_PRESSED);
		section.reset();
		upgrade();
	}

	@Override
	public void upgrade() {
		// The panels recheck first, then the change goes up to the parent.
		for (SkillPanel panel : panels) {
			panel.check();
		}
		parent.upgrade();
	}

	@Override
	public void showHelp() {
		// Callout image names end in the current language, one per callout position.
		showCallout(Profile.Skills.$calloutX1, Profile.Skills.$calloutY1, "callout-skills-1-" + Options.getLanguage());
		showCallout(Profile.Skills.$calloutX2, Profile.Skills.$calloutY2, "callout-skills-2-" + Options.getLanguage());
		showCallout(Profile.Skills.$calloutX3, Profile.Skills.$calloutY3, "callout-skills-3-" + Options.getLanguage());
	}

	private void showCallout(int x, int y, String imageName) {
		Image image = new Image(Assets.getRegion(imageName));
		image.setX(x);
		image.setY(y);
		// Each callout removes itself after 60 seconds, and calling showHelp again adds a new set.
		image.addAction(Actions.sequence(Actions.delay(60), Actions.removeActor()));
		addActor(image);
	}
}
