/*
 * A one-shot scene2d action that adds a dialog actor to a stage on its first act and finishes in
 * that same frame. restart rearms it, and reset drops both references.
 */
package com.alvalix.royalprotectors.screens.ui.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class AddDialogAction extends Action
{
	private Stage stage;
	private Actor dialog;
	private boolean added;


	@Override
	public boolean act(float delta)
	{
		// The flag is set before the null check, so an action with no dialog still counts as done.
		if (!added)
		{
			added = true;
			if (dialog != null)
			{
				stage.addActor(dialog);
			}
		}

		return true;
	}

	@Override
	public void restart()
	{
		added = false;
	}

	@Override
	public void reset()
	{
		super.reset();
		dialog = null;
		stage = null;
	}

	public AddDialogAction setDialog(Actor actor)
	{
		dialog = actor;
		return this;
	}

	public AddDialogAction setStage(Stage newStage)
	{
		stage = newStage;
		return this;
	}
}
