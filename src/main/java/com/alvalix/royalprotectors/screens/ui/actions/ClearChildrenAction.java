/*
 * A one-shot action that clears a group's children on its first act and finishes at once. restart
 * rearms the flag, and reset drops the group reference.
 */
package com.alvalix.royalprotectors.screens.ui.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ClearChildrenAction extends Action
{
	private Group group;
	private boolean cleared;


	@Override
	public boolean act(float delta)
	{
		if (!cleared)
		{
			// Setting the flag first means a null group still marks the action done.
			cleared = true;

			if (group != null)
			{
				group.clearChildren();
			}
		}

		return true;
	}

	@Override
	public void restart()
	{
		cleared = false;
	}

	@Override
	public void reset()
	{
		super.reset();
		group = null;
	}

	public ClearChildrenAction setGroup(Group newGroup)
	{
		group = newGroup;
		return this;
	}
}
