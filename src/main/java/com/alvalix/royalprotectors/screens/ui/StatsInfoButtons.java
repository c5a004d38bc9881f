/*
 * Each click plays the button sound and puts one of two tables into the shared cell. The group is
 * sized to hold both buttons plus the gap between them.
 */
package com.alvalix.royalprotectors.screens.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;

/**
 * Pair of radio buttons that switch the given cell between the stats table and the description table
 */
public class StatsInfoButtons extends Group {
	public StatsInfoButtons(final Cell cell, final Table rightTable, final Table descTable) {
		final Button buttonStats = new Button(Assets.getSkin(), "button-stats");
		addActor(buttonStats);
		buttonStats.setChecked(true);
		buttonStats.setX(0);
		// The stats button sits above the info button, separated by twice the small interval.
		buttonStats.setY(buttonStats.getMinHeight() + Profile.Common.$smallInterval * 2);

		final Button buttonInfo = new Button(Assets.getSkin(), "button-info");
		addActor(buttonInfo);
		buttonInfo.setChecked(false);
		buttonInfo.setX(0);
		buttonInfo.setY(0);

		ButtonGroup buttonGroup = new ButtonGroup<Button>(buttonStats, buttonInfo);
		buttonGroup.setMaxCheckCount(1);
		// A minimum and maximum check count of 1 keep exactly one button checked, so clicking the
		// checked button cannot uncheck it.
		buttonGroup.setMinCheckCount(1);

		buttonStats.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Sounds.play(Sounds.BUTTON_PRESSED);
				cell.setActor(rightTable);
			}
		});
		buttonInfo.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Sounds.play(Sounds.BUTTON_PRESSED);
				// Only the description table is set to fill the cell.
				cell.setActor(descTable).fill();
			}
		});
		setBounds(0, 0, buttonStats.getMinWidth(), buttonStats.getMinHeight() * 2 + Profile.Common.$smallInterval * 2);
	}
}
