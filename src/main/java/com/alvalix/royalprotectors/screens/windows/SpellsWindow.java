/*
 * Builds a horizontally scrolling row of three fixed spell panels: meteor, acid and freeze. They
 * are indexed 0 to 2 and each is handed the shared scroll pane. No hero state filters them, so all
 * three always appear. embedInto swaps the pane into a host group. showAgain forwards to each
 * panel, and showHelp is empty.
 */
package com.alvalix.royalprotectors.screens.windows;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.game.spells.SpellId;
import com.alvalix.royalprotectors.screens.panels.SpellPanel;
import com.alvalix.royalprotectors.screens.ui.PickScrollPane;

public class SpellsWindow implements Window
{
	private final PickScrollPane scrollPane;

	/**
	 * The panels are held as fields so that showAgain can reach them after construction.
	 */
	private final SpellPanel meteorPanel;
	private final SpellPanel acidPanel;
	private final SpellPanel freezePanel;


	public SpellsWindow()
	{
		final Table table = new Table();
		scrollPane = new PickScrollPane(table, Profile.Stats.$statsPanelInterval);
		scrollPane.setFillParent(true);

		// Each side margin is half the screen minus half a panel width, which centres the end
		// panels.
		final int leftMargin = (TDGame.SCREEN_RESOLUTION_X / 2) - (Profile.Stats.$statsPanelWidth / 2);
		table.padLeft(leftMargin);

		meteorPanel = new SpellPanel(SpellId.Meteor, 0, scrollPane);
		table.add(meteorPanel).spaceRight(Profile.Stats.$statsPanelInterval).spaceLeft(Profile.Stats.$statsPanelInterval).center();

		acidPanel = new SpellPanel(SpellId.Acid, 1, scrollPane);
		table.add(acidPanel).spaceRight(Profile.Stats.$statsPanelInterval).spaceLeft(Profile.Stats.$statsPanelInterval).center();

		freezePanel = new SpellPanel(SpellId.Freeze, 2, scrollPane);
		table.add(freezePanel).spaceRight(Profile.Stats.$statsPanelInterval).spaceLeft(Profile.Stats.$statsPanelInterval).center();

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
		// Calls are made in the same order the panels were laid out.
		meteorPanel.showAgain();
		acidPanel.showAgain();
		freezePanel.showAgain();
	}
}
