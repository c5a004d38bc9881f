/*
 * Builds a two-row help menu of four buttons. Each button plays the button sound and posts a
 * MapMessages message naming its section: tutorial, units, spells or enemies. The root table is
 * built once in the constructor and fills whatever group embedInto places it in. showHelp and
 * showAgain do nothing here.
 */
package com.alvalix.royalprotectors.screens.windows;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.screens.MapMessages;
import com.alvalix.royalprotectors.screens.MapMessages.Type;
import com.alvalix.royalprotectors.screens.ui.CompositeButton;

public class HelpWindow implements Window
{
	private final Table root;


	public HelpWindow()
	{
		root = new Table();
		root.setFillParent(true);

		// The width of the how-to-play button art sets the stagger. The top row is padded on the
		// right and the bottom row on the left by half of it, so the rows shift in opposite
		// directions. Integer halving turns 201 into 100.
		int width = Assets.getRegion("button-how-to-play").getRegionWidth();

		final Table topRow = new Table();
		final Actor tutorialButton = new CompositeButton("button-how-to-play");
		final Actor unitsButton = new CompositeButton("button-units");
		topRow.add(tutorialButton);
		topRow.add(unitsButton).padRight(width / 2);

		final Table bottomRow = new Table();
		final Actor spellsButton = new CompositeButton("button-spells");
		final Actor enemiesButton = new CompositeButton("button-enemies");
		bottomRow.add(spellsButton).padLeft(width / 2);
		bottomRow.add(enemiesButton);

		// The rows end up separated by twice the help dialog pad, because each row contributes one
		// pad.
		root.add(topRow).padBottom(Profile.Common.$helpDialogPad);
		root.row();
		root.add(bottomRow).padTop(Profile.Common.$helpDialogPad);


		// The four listeners are identical except for the message type they post.
		tutorialButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent e, float x, float y)
			{
				Sounds.play(Sounds.BUTTON_PRESSED);
				MapMessages.sendMessage(Type.TUTORIAL);
			}
		});

		unitsButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent e, float x, float y)
			{
				Sounds.play(Sounds.BUTTON_PRESSED);
				MapMessages.sendMessage(Type.UNITS);
			}
		});

		spellsButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent e, float x, float y)
			{
				Sounds.play(Sounds.BUTTON_PRESSED);
				MapMessages.sendMessage(Type.SPELLS);
			}
		});

		enemiesButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent e, float x, float y)
			{
				Sounds.play(Sounds.BUTTON_PRESSED);
				MapMessages.sendMessage(Type.ENEMIES);
			}
		});
	}

	@Override
	public void embedInto(Group group)
	{
		// Clearing first leaves the help menu as the group's only child.
		group.clearChildren();
		group.addActor(root);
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
