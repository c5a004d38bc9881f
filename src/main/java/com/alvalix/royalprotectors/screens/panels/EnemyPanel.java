/*
 * Stats panel for one enemy type in a picker list: an animated frame on the left and a column of
 * stat rows (life, armor, damage, speed, ability) on the right. A description table is built
 * alongside and handed to StatsInfoButtons. The animation runs only while this panel's index is
 * the one picked in the scroll pane.
 */
package com.alvalix.royalprotectors.screens.panels;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.enemies.EnemyId;
import com.alvalix.royalprotectors.screens.frames.EnemyFrame;
import com.alvalix.royalprotectors.screens.ui.PickScrollPane;
import com.alvalix.royalprotectors.screens.ui.StatsInfoButtons;
import com.alvalix.royalprotectors.screens.ui.StatsPanel;

public class EnemyPanel extends SimplePanel {

	/**
	 * Position of this panel in pickScrollPane, compared with getPickedIndex in act.
	 */
	private final int index;
	private final PickScrollPane pickScrollPane;

	private EnemyFrame frame;
	private final Cell cell;

	public EnemyPanel(EnemyId enemyId, int index, PickScrollPane pickScrollPane) {
		super(Profile.Stats.$statsPanelHeight);

		this.index = index;
		this.pickScrollPane = pickScrollPane;

		EnemyData enemyData = EnemyData.getData(enemyId);

		frame = new EnemyFrame(enemyId);

		setTitle(enemyData.title);
		setIcon(enemyData.iconRegionName);

		Table rightTable = new Table();

		rightTable.padLeft(Profile.Common.$mediumInterval);
		rightTable.defaults().padBottom(Profile.Stats.$statsBottomPad).fillX().left();

		rightTable.add(new StatsPanel("hi-heart", String.valueOf(enemyData.lifes), StatsPanel.Type.MEDIUM, Colors.RED));
		rightTable.row();
		rightTable.add(new StatsPanel("hi-armor", String.valueOf(enemyData.armor), StatsPanel.Type.MEDIUM, Colors.STATS_1));
		rightTable.row();
		rightTable.add(new StatsPanel("hi-damage", enemyData.damageString, StatsPanel.Type.MEDIUM, Colors.STATS_1));
		rightTable.row();
		rightTable.add(new StatsPanel("hi-speed", enemyData.speed.getString(), StatsPanel.Type.MEDIUM, Colors.STATS_1));
		rightTable.row();
		// padBottom(0) overrides the table default, so the last row leaves no gap below it.
		rightTable.add(new StatsPanel("hi-other", enemyData.ability, StatsPanel.Type.BIG, Colors.STATS_4)).padBottom(0);

		Label desc = new Label(enemyData.description, Assets.getSkin(), "medium", Colors.TEXT);
		desc.setWrap(true);
		desc.setAlignment(Align.topLeft);

		Table descTable = new Table();
		// The description fills and expands from the top-left, so wrapped text grows downward.
		descTable.add(desc).fill().top().expand().padTop(Profile.Stats.$descPadTop).left();

		content.padLeft(Profile.Stats.$padLeft).padRight(Profile.Stats.$padRight);
		content.add(frame).spaceRight(Profile.Common.$mediumInterval).top();
		// The cell holding the stats column is kept and passed to StatsInfoButtons together with
		// both tables.
		cell = content.add(rightTable).expandX().left().top();

		StatsInfoButtons buttons = new StatsInfoButtons(cell, rightTable, descTable);
		buttons.setX(Profile.Stats.$buttonX);
		buttons.setY(Profile.Stats.$buttonY);
		addActor(buttons);
	}

	@Override
	public void act(float delta) {
		// Group's own act is not called here, so only the frame advances, and only for the picked
		// panel; the other panels stay still.
		if (index == pickScrollPane.getPickedIndex()) {
			frame.act(delta);
		}
	}
}
