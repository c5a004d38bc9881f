/*
 * Builds a horizontally scrolling row of five tier panels, ranked 1 to 5, each with a localized
 * title and an icon name. The panels are also kept in an array so that help can target the first
 * one. embedInto swaps the pane into a host group. showHelp shows the first panel's help once,
 * recording the callout key in Options so later calls do nothing.
 */
package com.alvalix.royalprotectors.screens.windows;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.screens.panels.TierPanel;
import com.alvalix.royalprotectors.screens.ui.PickScrollPane;

public class RewardsWindow implements Window
{
	/**
	 * Key under which Options records that the rewards callout has been shown.
	 */
	private static final String CALLOUT_KEY = "rewards";

	private final PickScrollPane scrollPane;
	/**
	 * Slot i holds the panel of rank i + 1. showHelp reads only slot 0.
	 */
	private final TierPanel[] panels = new TierPanel[5];


	public RewardsWindow()
	{
		final Table table = new Table();
		scrollPane = new PickScrollPane(table, Profile.Stats.$statsPanelInterval);
		scrollPane.setFillParent(true);

		// Half the screen minus half a panel width, on each side, lets the first and last panels
		// sit at screen centre.
		final int leftMargin = (TDGame.SCREEN_RESOLUTION_X / 2) - (Profile.Stats.$statsPanelWidth / 2);
		table.padLeft(leftMargin);

		final TierPanel sp1 = new TierPanel(1, Strings.get("TIER_ROOKIE"), "icon-rookie");
		panels[0] = sp1;
		table.add(sp1).spaceRight(Profile.Stats.$statsPanelInterval).spaceLeft(Profile.Stats.$statsPanelInterval).center();

		final TierPanel sp2 = new TierPanel(2, Strings.get("TIER_ADEPT"), "icon-adept");
		panels[1] = sp2;
		table.add(sp2).spaceRight(Profile.Stats.$statsPanelInterval).spaceLeft(Profile.Stats.$statsPanelInterval).center();

		final TierPanel sp3 = new TierPanel(3, Strings.get("TIER_VETERAN"), "icon-veteran");
		panels[2] = sp3;
		table.add(sp3).spaceRight(Profile.Stats.$statsPanelInterval).spaceLeft(Profile.Stats.$statsPanelInterval).center();

		final TierPanel sp4 = new TierPanel(4, Strings.get("TIER_WARMASTER"), "icon-warmaster");
		panels[3] = sp4;
		table.add(sp4).spaceRight(Profile.Stats.$statsPanelInterval).spaceLeft(Profile.Stats.$statsPanelInterval).center();

		final TierPanel sp5 = new TierPanel(5, Strings.get("TIER_COMMANDER"), "icon-commander");
		panels[4] = sp5;
		table.add(sp5).spaceRight(Profile.Stats.$statsPanelInterval).spaceLeft(Profile.Stats.$statsPanelInterval).center();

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
		// The help appears only while Options has no record of the key. The key is marked after
		// the help is shown, which turns every later call into a no-op.
		if (!Options.i().isEssenceAlreadyShown(CALLOUT_KEY))
		{
			panels[0].showHelp();
			Options.i().setThatEssenceIsShown(CALLOUT_KEY);
		}
	}

	@Override
	public void showAgain()
	{

	}
}
