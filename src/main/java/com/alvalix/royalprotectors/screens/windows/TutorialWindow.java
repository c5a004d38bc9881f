/*
 * Builds a horizontally scrolling row of help panels from the first twelve entries of
 * Help.getHelp(), in array order, with side padding that centres the end panels. embedInto swaps
 * the pane into a host group, and both hooks are empty.
 */
package com.alvalix.royalprotectors.screens.windows;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.misc.help.Help;
import com.alvalix.royalprotectors.screens.panels.HelpPanel;
import com.alvalix.royalprotectors.screens.ui.PickScrollPane;

public class TutorialWindow implements Window
{
	private final PickScrollPane scrollPane;


	public TutorialWindow()
	{
		final Table table = new Table();
		scrollPane = new PickScrollPane(table, Profile.Stats.$statsPanelInterval);
		scrollPane.setFillParent(true);

		final int leftMargin = (TDGame.SCREEN_RESOLUTION_X / 2) - (Profile.Stats.$statsPanelWidth / 2);
		table.padLeft(leftMargin);

		// The count is fixed at twelve. If Help.getHelp() returns fewer entries, the loop throws
		// ArrayIndexOutOfBoundsException. Any extra entries are never shown.
		for (int i = 0; i < 12; ++i)
		{
			final HelpPanel hp = new HelpPanel(Help.getHelp()[i]);

			table.add(hp).spaceRight(Profile.Stats.$statsPanelInterval).spaceLeft(Profile.Stats.$statsPanelInterval).center();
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

	}
}
