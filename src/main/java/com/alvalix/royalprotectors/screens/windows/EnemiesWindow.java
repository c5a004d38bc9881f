/*
 * Builds a horizontally scrolling row of enemy panels: one per enemy that each campaign mission
 * newly introduces, skipping missions the hero has not enabled. Missions are visited in campaign
 * order. Panels receive consecutive indexes across missions and the shared scroll pane. embedInto
 * swaps the pane into a host group, and both hooks are empty.
 */
package com.alvalix.royalprotectors.screens.windows;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.alvalix.royalprotectors.Campaign;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.game.enemies.EnemyId;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.screens.panels.EnemyPanel;
import com.alvalix.royalprotectors.screens.ui.PickScrollPane;

public class EnemiesWindow implements Window
{
	private final PickScrollPane scrollPane;


	public EnemiesWindow()
	{
		final Table table = new Table();
		scrollPane = new PickScrollPane(table, Profile.Stats.$statsPanelInterval);
		scrollPane.setFillParent(true);

		// Padding each side by half the screen minus half a panel centres the end panels. For
		// example, an 800-wide screen and 300-wide panels give 400 - 150 = 250.
		final int leftMargin = (TDGame.SCREEN_RESOLUTION_X / 2) - (Profile.Stats.$statsPanelWidth / 2);
		table.padLeft(leftMargin);

		int index = 0;
		for (String missionId : Campaign.i().missionIds)
		{
			if (!Hero.i().missions.isEnabled(missionId))
			{
				continue;
			}
			final EnemyId[] enemies = Campaign.i().getNewEnemies(missionId);
			for (EnemyId enemyId : enemies)
			{
				// index is never reset between missions, so the panels are numbered 0, 1, 2… along
				// the whole row.
				final EnemyPanel panel = new EnemyPanel(enemyId, index++, scrollPane);
				table.add(panel).spaceRight(Profile.Stats.$statsPanelInterval).spaceLeft(Profile.Stats.$statsPanelInterval).center();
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

	}

	@Override
	public void showAgain()
	{

	}
}
