/*
 * Builds a horizontally scrolling row of skill section panels from the hero's sections, in section
 * order. It keeps spell sections, the Misc section, and sections whose target unit the hero has
 * enabled, and passes the Upgradeable parent to each panel. The panel targeting Archmage is
 * remembered so that showHelp can scroll to it and show its help once, recorded in Options.
 */
package com.alvalix.royalprotectors.screens.windows;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.game.hero.SkillsSection;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.screens.panels.SectionPanel;
import com.alvalix.royalprotectors.screens.ui.PickScrollPane;
import com.alvalix.royalprotectors.screens.ui.Upgradeable;

public class SkillsWindow implements Window
{
	private static final String CALLOUT_KEY = "skills";

	private final PickScrollPane scrollPane;
	/**
	 * Left null when no kept section targets Archmage.
	 */
	private SectionPanel archmagePanel;


	public SkillsWindow(Upgradeable parent)
	{
		final Table table = new Table();
		scrollPane = new PickScrollPane(table, Profile.Stats.$statsPanelInterval);
		scrollPane.setFillParent(true);

		final int leftMargin = (TDGame.SCREEN_RESOLUTION_X / 2) - (Profile.Stats.$statsPanelWidth / 2);
		table.padLeft(leftMargin);

		for (int i = 0; i < Hero.i().skills.size(); ++i)
		{
			SkillsSection section = Hero.i().skills.getSection(i);
			// Order matters. A spell section short-circuits first, and the Misc test runs before
			// UnitId.valueOf, which throws IllegalArgumentException for any target that names no
			// UnitId constant.
			if (section.isSpell
					|| section.target.equals("Misc")
					|| Hero.i().isUnitEnabled(UnitId.valueOf(section.target)))
			{
				final SectionPanel sp = new SectionPanel(section, parent);

				table.add(sp).spaceRight(Profile.Stats.$statsPanelInterval).spaceLeft(Profile.Stats.$statsPanelInterval).center();
				// If several kept sections target Archmage, the last one wins.
				if (section.target.equals("Archmage"))
				{
					archmagePanel = sp;
				}
			}
		}

		final int rightMargin = (TDGame.SCREEN_RESOLUTION_X / 2) - (Profile.Stats.$statsPanelWidth / 2);
		table.padRight(rightMargin);
	}

	@Override
	public void embedInto(Group group)
	{
		group.clearChildren();
		group.addActor(scrollPane);
	}

	@Override
	public void showHelp()
	{
		if (!Options.i().isEssenceAlreadyShown(CALLOUT_KEY))
		{
			// The rectangle is the Archmage panel's bounds in table coordinates, which the pane
			// scrolls to bring into view.
			scrollPane.scrollTo(archmagePanel.getX(), archmagePanel.getY(), archmagePanel.getWidth(), archmagePanel.getHeight());
			scrollPane.scrollToPicked();
			// advance the pane so the scroll is finished before the help is shown
			scrollPane.act(2);
			scrollPane.act(2);
			scrollPane.act(2);
			archmagePanel.showHelp();
			Options.i().setThatEssenceIsShown(CALLOUT_KEY);
		}
	}

	@Override
	public void showAgain()
	{

	}
}
