/*
 * A one-shot action that calls close on its dialog the first time it acts and always returns true,
 * so it completes in one frame.
 */
package com.alvalix.royalprotectors.screens.ui.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.alvalix.royalprotectors.screens.dialogs.common.CloseDialogInterface;

public class CloseDialogAction extends Action
{
	private CloseDialogInterface dialog;
	private boolean removed;


	@Override
	public boolean act(float delta)
	{
		if (!removed)
		{
			// The flag is set first, so a null dialog still marks the action done. restart clears
			// the flag.
			removed = true;
			if (dialog != null)
			{
				dialog.close();
			}
		}

		return true;
	}

	@Override
	public void restart()
	{
		removed = false;
	}

	@Override
	public void reset()
	{
		super.reset();
		dialog = null;
	}

	public CloseDialogAction setDialog(CloseDialogInterface newDialog)
	{
		dialog = newDialog;
		return this;
	}
}
