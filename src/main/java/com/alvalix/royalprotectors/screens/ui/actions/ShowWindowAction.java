/*
 * A one-shot action that, on its first act, embeds a window into a group and slides the group from
 * below its parent's origin to (0, y) over 0.2 seconds.
 */
package com.alvalix.royalprotectors.screens.ui.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.alvalix.royalprotectors.screens.windows.Window;

public class ShowWindowAction extends Action
{
	private Window window;
	private Group group;
	private float y;

	private boolean opened;


	@Override
	public boolean act(float delta)
	{
		if (!opened)
		{
			opened = true;
			if (window != null)
			{
				// group must be non-null whenever a window is set, because the window's embedInto
				// clears the group and mounts its own content.
				window.embedInto(group);
				// Starting at minus the group's height puts its top edge at zero. For example, a
				// 480-high group starts at -480 and rises into view.
				group.setY(-group.getHeight());
				group.addAction(Actions.moveTo(0, y, 0.2f));
			}
		}

		return true;
	}

	@Override
	public void restart()
	{
		opened = false;
	}

	@Override
	public void reset()
	{
		super.reset();
		window = null;
		group = null;
		y = 0;
	}

	public ShowWindowAction setWindow(Window newWindow)
	{
		window = newWindow;
		return this;
	}

	public ShowWindowAction setGroup(Group newGroup)
	{
		group = newGroup;
		return this;
	}

	public ShowWindowAction setY(float newY)
	{
		y = newY;
		return this;
	}
}
