package com.alvalix.royalprotectors.screens.dialogs.common;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Dialog base that takes every touch on the stage, so nothing under it can be touched while it is
 * shown.
 */
public class ModalDialog extends Group {
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// The same early exits as Group.hit. Without them the fallback below would return this for
		// a hidden or untouchable dialog.
		if (touchable && getTouchable() == Touchable.disabled) return null;
		if (!isVisible()) return null;
		Actor hit = super.hit(x, y, touchable);
		// A touch that misses every child still lands on the dialog, so it never reaches actors
		// beneath.
		return hit != null ? hit : this;
	}
}
