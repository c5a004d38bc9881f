/*
 * Builds a horizontally scrolling row of unit panels, one per UnitId the hero has enabled, in enum
 * declaration order. The panels are also kept in an array so that showAgain can forward to each
 * one. embedInto swaps the pane into a host group, and showHelp does nothing.
 */
package com.alvalix.royalprotectors.screens.windows;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.screens.panels.UnitPanel;
import com.alvalix.royalprotectors.screens.ui.PickScrollPane;

public class UnitsWindow implements Window
{
	private final PickScrollPane scrollPane;

	/**
	 * Holds the same panels as the table, in the same order.
	 */
	private final Array<UnitPanel> panels = new Array<>();


	public UnitsWindow()
	{
		final Table table = new Table();
		scrollPane = new PickScrollPane(table, Profile.Stats.$statsPanelInterval);
		scrollPane.setFillParent(true);

		final int leftMargin = (TDGame.SCREEN_RESOLUTION_X / 2) - (Profile.Stats.$statsPanelWidth / 2);
		table.padLeft(leftMargin);

		// index counts only kept units, so the panels are numbered 0, 1, 2… with no gaps even when
		// units in between are disabled.
		int index = 0;
		UnitId[] ids = UnitId.values();
		for (UnitId id : ids)
		{
			if (!Hero.i().isUnitEnabled(id))
			{
				continue;
			}

			final UnitPanel sp = new UnitPanel(id, index++, scrollPane);
			panels.add(sp);
			table.add(sp).spaceRight(Profile.Stats.$statsPanelInterval).spaceLeft(Profile.Stats.$statsPanelInterval).center();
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

	}

	@Override
	public void showAgain()
	{
		for (int i = 0, size = panels.size; i < size; ++i)
		{
			panels.get(i).showAgain();
		}
	}
}
