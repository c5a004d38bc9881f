/*
 * A one-shot action that posts a MapMessages message of the configured type on its first act. This
 * lets a message fire at a set point in an action sequence.
 */
package com.alvalix.royalprotectors.screens.ui.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.alvalix.royalprotectors.screens.MapMessages;
import com.alvalix.royalprotectors.screens.MapMessages.Type;

public class SendMessageAction extends Action
{
	private Type type;
	private boolean send;


	@Override
	public boolean act(float delta)
	{
		if (!send)
		{
			send = true;
			// A null type makes the action finish without sending anything.
			if (type != null)
			{
				MapMessages.sendMessage(type);
			}
		}

		return true;
	}

	@Override
	public void restart()
	{
		send = false;
	}

	@Override
	public void reset()
	{
		super.reset();
		type = null;
	}

	public SendMessageAction setMessage(Type newType)
	{
		type = newType;
		return this;
	}
}
